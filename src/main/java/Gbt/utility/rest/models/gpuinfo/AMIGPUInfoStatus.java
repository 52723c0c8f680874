package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Groups the utilization-time and power-supply objects. Either one is null when its key is absent,
 * so check each before reading its members.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoStatus extends AbstractJSONPOJO {
    private AMIGPUInfoStatusAccumulatedUtilizationTime accumulatedUtilizationTime;
    /**
     * PowerSupply maps to its own type holding three status strings; none is converted to a
     * boolean or enum here.
     */
    private AMIGPUInfoStatusPowerSupply powerSupply;

    /**
     * Get the accumulated utilization time.
     *
     * @return The accumulated utilization time.
     */
    @JsonProperty("AccumulatedUtilizationTime")
    public AMIGPUInfoStatusAccumulatedUtilizationTime getAccumulatedUtilizationTime() {
        return accumulatedUtilizationTime;
    }

    /**
     * Set accumulated utilization time.
     *
     * @param accumulatedUtilizationTime The accumulated utilization time.
     */
    public void setAccumulatedUtilizationTime(AMIGPUInfoStatusAccumulatedUtilizationTime accumulatedUtilizationTime) {
        this.accumulatedUtilizationTime = accumulatedUtilizationTime;
    }

    /**
     * Get power supply.
     *
     * @return Power supply.
     */
    @JsonProperty("PowerSupply")
    public AMIGPUInfoStatusPowerSupply getPowerSupply() {
        return powerSupply;
    }

    /**
     * Set power supply.
     *
     * @param powerSupply Power supply.
     */
    public void setPowerSupply(AMIGPUInfoStatusPowerSupply powerSupply) {
        this.powerSupply = powerSupply;
    }
}
