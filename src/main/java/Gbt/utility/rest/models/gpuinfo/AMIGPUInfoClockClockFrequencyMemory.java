/*
 * Holds the same three string values as the graphics clock model, here for the memory clock, under
 * "Current", "MinProgrammable" and "MaxProgrammable". The values are not parsed, so a non-numeric
 * or empty reading passes through unchanged, and the minimum, maximum and current values are never
 * compared.
 */
package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMIGPUInfoClockClockFrequencyMemory extends AbstractJSONPOJO {

    private String current;
    private String minProgrammable;
    private String maxProgrammable;

    @JsonProperty("Current")
    public String getCurrent() {
        return this.current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    @JsonProperty("MinProgrammable")
    public String getMinProgrammable() {
        return this.minProgrammable;
    }

    public void setMinProgrammable(String minProgrammable) {
        this.minProgrammable = minProgrammable;
    }

    @JsonProperty("MaxProgrammable")
    public String getMaxProgrammable() {
        return this.maxProgrammable;
    }

    public void setMaxProgrammable(String maxProgrammable) {
        this.maxProgrammable = maxProgrammable;
    }

}
