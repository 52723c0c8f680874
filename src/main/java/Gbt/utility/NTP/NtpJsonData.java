/*
 * Holds one set of NTP settings, used both as the input for a set and as the result of a get.
 * Jackson serializes it through the public getters only, under the @JsonProperty names, and the
 * setters return this so calls can be chained.
 */
package Gbt.utility.NTP;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Field and setter detection are off, so only the four annotated public getters decide the JSON
 * output.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class NtpJsonData extends AbstractJSONPOJO {

    private NtpOperationMode operationMode;
    /**
     * Left at 0 unless set; execute reads 0 as "no frequency given" and skips that request.
     */
    private int frequency;
    private List<NtpServerHostData> ntpServerHostData;
    /**
     * Defaults to UNKNOWN so the mode request always has a method code, even when no tsm argument
     * was parsed.
     */
    private NtpTscMode timeSynchronizationMethod = NtpTscMode.UNKNOWN;

    @JsonProperty("OperationMode")
    public NtpOperationMode getOperationMode() {
        return operationMode;
    }

    public NtpJsonData setOperationMode(NtpOperationMode operationMode) {
        this.operationMode = operationMode;
        return this;
    }

    @JsonProperty("Frequency")
    public int getFrequency() {
        return frequency;
    }

    public NtpJsonData setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    @JsonProperty("NtpServerHostData")
    public List<NtpServerHostData> getNtpServerHostData() {
        return ntpServerHostData;
    }

    /**
     * The list is stored by reference, and the builder and execute keep adding to it after this
     * call.
     */
    public NtpJsonData setNtpServerHostData(List<NtpServerHostData> ntpServerHostData) {
        this.ntpServerHostData = ntpServerHostData;
        return this;
    }

    @JsonProperty("TimeSynchronizationMethod")
    public NtpTscMode getTimeSynchronizationMethod() {
        return timeSynchronizationMethod;
    }

    public NtpJsonData setTimeSynchronizationMethod(NtpTscMode timeSynchronizationMethod) {
        this.timeSynchronizationMethod = timeSynchronizationMethod;
        return this;
    }
}
