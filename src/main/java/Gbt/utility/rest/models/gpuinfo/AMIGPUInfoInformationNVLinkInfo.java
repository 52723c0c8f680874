package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * One NVLink's number, status and speed as received text, plus a map of per-index error counters.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoInformationNVLinkInfo extends AbstractJSONPOJO {
    private String nvLinkNumber;
    private String nvLinkStatus;
    private String nvLinkSpeed;
    /**
     * JSON object keys are strings, and Jackson converts each one to an Integer for this map, so a
     * key that is not an integer fails deserialization. The map is null when ErrorCount is absent.
     */
    private Map<Integer, AMIGPUInfoInformationNVLinkInfoErrorCount> errorCount;

    /**
     * Get NVLink number.
     *
     * @return NVLink number.
     */
    @JsonProperty("NVLinkNumber")
    public String getNvLinkNumber() {
        return nvLinkNumber;
    }

    /**
     * Set NVLink number.
     *
     * @param nvLinkNumber NVLink number.
     */
    public void setNvLinkNumber(String nvLinkNumber) {
        this.nvLinkNumber = nvLinkNumber;
    }

    /**
     * Get NVLink status.
     *
     * @return NVLink status.
     */
    @JsonProperty("NVLinkStatus")
    public String getNvLinkStatus() {
        return nvLinkStatus;
    }

    /**
     * Set NVLink status.
     *
     * @param nvLinkStatus NVLink status.
     */
    public void setNvLinkStatus(String nvLinkStatus) {
        this.nvLinkStatus = nvLinkStatus;
    }

    /**
     * Get NVLink speed.
     *
     * @return NVLink speed.
     */
    @JsonProperty("NVLinkSpeed")
    public String getNvLinkSpeed() {
        return nvLinkSpeed;
    }

    /**
     * Set NVLink speed.
     *
     * @param nvLinkSpeed NVLink speed.
     */
    public void setNvLinkSpeed(String nvLinkSpeed) {
        this.nvLinkSpeed = nvLinkSpeed;
    }

    /**
     * Get error count.
     *
     * @return Error count.
     */
    @JsonProperty("ErrorCount")
    public Map<Integer, AMIGPUInfoInformationNVLinkInfoErrorCount> getErrorCount() {
        // Returns this map itself, not a copy, so changes made by a caller show up in this object.
        return errorCount;
    }

    /**
     * Set error count.
     *
     * @param errorCount Error count.
     */
    public void setErrorCount(Map<Integer, AMIGPUInfoInformationNVLinkInfoErrorCount> errorCount) {
        this.errorCount = errorCount;
    }
}
