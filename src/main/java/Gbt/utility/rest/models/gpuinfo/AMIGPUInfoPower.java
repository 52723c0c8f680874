package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wraps the PowerConsumption object. Its field stays null when that key is missing, so check it
 * for null before calling getPower.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoPower extends AbstractJSONPOJO {
    private AMIGPUInfoPowerPowerConsumption powerConsumption;

    /**
     * Get power consumption of GPUs.
     *
     * @return Power Consumption of GPUs
     */
    @JsonProperty("PowerConsumption")
    public AMIGPUInfoPowerPowerConsumption getPowerConsumption() {
        return powerConsumption;
    }

    /**
     * Set power consumption of GPUs.
     *
     * @param powerConsumption Power Consumption of GPUs
     */
    public void setPowerConsumption(AMIGPUInfoPowerPowerConsumption powerConsumption) {
        this.powerConsumption = powerConsumption;
    }
}
