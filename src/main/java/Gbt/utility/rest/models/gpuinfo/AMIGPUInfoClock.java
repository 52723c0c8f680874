/*
 * Wraps the clock section of a GPU record and exposes its single nested frequency object under the
 * JSON key "ClockFrequency". The getter returns null when none was set.
 */
package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMIGPUInfoClock extends AbstractJSONPOJO {

    private AMIGPUInfoClockClockFrequency clockFrequency;

    @JsonProperty("ClockFrequency")
    public AMIGPUInfoClockClockFrequency getClockFrequency() {
        return this.clockFrequency;
    }

    public void setClockFrequency(AMIGPUInfoClockClockFrequency clockFrequency) {
        this.clockFrequency = clockFrequency;
    }

}
