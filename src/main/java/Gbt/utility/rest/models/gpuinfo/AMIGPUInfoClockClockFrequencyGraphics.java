/*
 * Holds the graphics clock's current, minimum programmable and maximum programmable values under
 * the JSON keys "Current", "MinProgrammable" and "MaxProgrammable". All three are stored as
 * strings, so nothing here checks that the current value lies between the two limits or that the
 * limits are ordered.
 */
package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMIGPUInfoClockClockFrequencyGraphics extends AbstractJSONPOJO {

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
