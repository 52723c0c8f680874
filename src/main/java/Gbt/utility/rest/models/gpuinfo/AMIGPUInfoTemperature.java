package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds two temperature readings. They share the same four keys but map to separate types, so a
 * change to one type does not carry over to the other.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoTemperature extends AbstractJSONPOJO {
    private AMIGPUInfoTemperatureGpuTemperature gpuTemperature;
    /**
     * This key begins with "ExtendedPrecision" and writes "Gpu" in mixed case, unlike the "GPU"
     * used elsewhere in this package. It must match the payload as written.
     */
    private AMIGPUInfoTemperatureExtendedPrecisionGpuTemperature extendedPrecisionGpuTemperature;

    /**
     * Get GPU temperature.
     *
     * @return GPU temperature.
     */
    @JsonProperty("GpuTemperature")
    public AMIGPUInfoTemperatureGpuTemperature getGpuTemperature() {
        return gpuTemperature;
    }

    /**
     * Set GPU temperature.
     *
     * @param gpuTemperature GPU temperature.
     */
    public void setGpuTemperature(AMIGPUInfoTemperatureGpuTemperature gpuTemperature) {
        this.gpuTemperature = gpuTemperature;
    }

    /**
     * Get extended precision GPU temperature.
     *
     * @return Extended precision GPU temperature.
     */
    @JsonProperty("ExtendedPrecisionGpuTemperature")
    public AMIGPUInfoTemperatureExtendedPrecisionGpuTemperature getExtendedPrecisionGpuTemperature() {
        return extendedPrecisionGpuTemperature;
    }

    /**
     * Set extended precision GPU temperature.
     *
     * @param extendedPrecisionGpuTemperature Extended precision GPU temperature.
     */
    public void setExtendedPrecisionGpuTemperature(AMIGPUInfoTemperatureExtendedPrecisionGpuTemperature extendedPrecisionGpuTemperature) {
        this.extendedPrecisionGpuTemperature = extendedPrecisionGpuTemperature;
    }
}
