package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Both times stay as received text, with no unit or format assumed. A caller that adds or compares
 * them must parse them first and treat null as a missing key.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoStatusAccumulatedUtilizationTime extends AbstractJSONPOJO {
    private String contextUtilizationTime;
    /**
     * The key is SMUtilizationTime with "SM" in capitals, unlike the Java name.
     */
    private String smUtilizationTime;

    /**
     * Get the context utilization time.
     *
     * @return The context utilization time.
     */
    @JsonProperty("ContextUtilizationTime")
    public String getContextUtilizationTime() {
        return contextUtilizationTime;
    }

    /**
     * Set the context utilization time.
     *
     * @param contextUtilizationTime The context utilization time.
     */
    public void setContextUtilizationTime(String contextUtilizationTime) {
        this.contextUtilizationTime = contextUtilizationTime;
    }

    /**
     * Get the SM utilization time.
     *
     * @return The SM utilization time.
     */
    @JsonProperty("SMUtilizationTime")
    public String getSmUtilizationTime() {
        return smUtilizationTime;
    }

    /**
     * Set the SM utilization time.
     *
     * @param smUtilizationTime The SM utilization time.
     */
    public void setSmUtilizationTime(String smUtilizationTime) {
        this.smUtilizationTime = smUtilizationTime;
    }
}
