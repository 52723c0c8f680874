/*
 * Carries one input range entry as read from Redfish JSON: the input type, the minimum and maximum
 * voltage and frequency, and the output wattage. Each value is bound to its JSON key by the
 * JsonProperty on its getter. Numbers are held as BigDecimal, so decimals keep their exact written
 * value. A key that is absent leaves its field null.
 */
package Gbt.utility.redfish.models.common.power;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class InputRange extends RedfishCommonResource{
    private InputType inputType;
    private BigDecimal maximumFrequencyHz;
    private BigDecimal maximumVoltage;
    private BigDecimal minimumFrequencyHz;
    private BigDecimal minimumVoltage;
    /**
     * This field name is capitalised, but the JSON key comes from the getter's annotation, so the
     * name does not change the serialized key "OutputWattage".
     */
    private BigDecimal OutputWattage;

    @JsonProperty("InputType")
    public InputType getInputType(){
        return this.inputType;
    }
    public void setInputType(InputType inputType){
        this.inputType = inputType;
    }

    @JsonProperty("MaximumFrequencyHz")
    public BigDecimal getMaximumFrequencyHz(){
        return this.maximumFrequencyHz;
    }
    public void setMaximumFrequencyHz(BigDecimal maximumFrequencyHz){
        this.maximumFrequencyHz = maximumFrequencyHz;
    }

    @JsonProperty("MaximumVoltage")
    public BigDecimal getMaximumVoltage(){
        return this.maximumVoltage;
    }
    public void setMaximumVoltage(BigDecimal maximumVoltage){
        this.maximumVoltage = maximumVoltage;
    }

    @JsonProperty("MinimumFrequencyHz")
    public BigDecimal getMinimumFrequencyHz(){
        return this.minimumFrequencyHz;
    }
    public void setMinimumFrequencyHz(BigDecimal minimumFrequencyHz){
        this.minimumFrequencyHz = minimumFrequencyHz;
    }

    @JsonProperty("MinimumVoltage")
    public BigDecimal getMinimumVoltage(){
        return this.minimumVoltage;
    }
    public void setMinimumVoltage(BigDecimal minimumVoltage){
        this.minimumVoltage = minimumVoltage;
    }

    @JsonProperty("OutputWattage")
    public BigDecimal getOutputWattage(){
        return this.OutputWattage;
    }
    public void setOutputWattage(BigDecimal outputWattage){
        this.OutputWattage = outputWattage;
    }



    /**
     * The inherited links, actions and OEM accessors are stubbed: each getter returns null and
     * each setter discards its argument. Setting a value and reading it back therefore still gives
     * null.
     */
    @Override
    public RedfishResourceLinks getLinks() { return null; }
    @Override
    public void setLinks(RedfishResourceLinks links) { }

    @Override
    public RedfishResourceActions getActions() { return null; }
    @Override
    public void setActions(RedfishResourceActions actions) { }

    @Override
    public RedfishResourceOem getResourceOem() { return null; }
    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) { }

}
