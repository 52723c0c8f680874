/*
 * Holds the five text fields of one report, filled through chainable setters, and is turned into
 * JSON by Jackson through the public getters alone, under the capitalized names given by their
 * JsonProperty annotations; field and setter detection is switched off.
 */
package Gbt.core.engines;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(
                fieldVisibility = JsonAutoDetect.Visibility.NONE,
                setterVisibility = JsonAutoDetect.Visibility.NONE,
                getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY
)
public final class TaskReports extends AbstractJSONPOJO{
    // ~ Instance Variables ***************************************************
    
    private String testItemName;
    
    private String logMessages;
    
    private String errMsg;
    
    private String trayStatus;
    
    private String trayDescription;
    
    // ~ Methods **************************************************************
    
    public TaskReports setTestItemName(String testItemName){
        // Each setter returns this, so one report can be filled in a single chain.
        this.testItemName = testItemName;
        return this;
    }
    
    public TaskReports setlogMessages(String logMessage){
        this.logMessages = logMessage;
        return this;
    }
    
    public TaskReports setErrMsg(String errMsg){
        this.errMsg = errMsg;
        return this;
    }
    
    public TaskReports setTrayDescription(String trayDescription){
        this.trayDescription = trayDescription;
        return this;
    }
    
    public TaskReports setTrayStatus(String trayStatus){
        this.trayStatus = trayStatus;
        return this;
    }
    
    /**
     * The JSON key comes from this annotation value, so renaming the getter keeps the key and
     * changing the value changes the output.
     */
    @JsonProperty (value = "TestItemName")
    public String getTestItemName(){
        return testItemName;
    }
    
    @JsonProperty (value = "LogMessages")
    public String getLogMessages(){
        return logMessages;
    }
    
    @JsonProperty (value = "ErrMsg")
    public String getErrMsg(){
        return errMsg;
    }
    
    @JsonProperty (value = "TrayStatus")
    public String getTrayStatus(){
        return trayStatus;
    }
    
    @JsonProperty (value = "TrayDescription")
    public String getTrayDescription(){
        return trayDescription;
    }
    
}
