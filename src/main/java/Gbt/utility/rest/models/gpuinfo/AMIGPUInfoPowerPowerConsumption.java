package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Power is kept as the received text; no unit is given here and nothing parses it.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoPowerPowerConsumption extends AbstractJSONPOJO {
    private String power;

    /**
     * Get the power consumption.
     *
     * @return The power consumption.
     */
    @JsonProperty("Power")
    public String getPower() {
        return power;
    }

    /**
     * Set the power consumption.
     *
     * @param power The power consumption.
     */
    public void setPower(String power) {
        this.power = power;
    }
}
