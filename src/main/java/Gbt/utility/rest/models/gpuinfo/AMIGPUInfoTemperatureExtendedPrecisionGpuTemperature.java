package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds the same four readings as AMIGPUInfoTemperatureGpuTemperature, kept as text. Any extra
 * precision in the payload is therefore not rounded away here; a caller converting to a number
 * decides the rounding.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoTemperatureExtendedPrecisionGpuTemperature extends AbstractJSONPOJO {
    private String primaryGPU;
    /**
     * SecondaryGPU and the two sensor readings are null when their keys are absent; nothing here
     * supplies a default. Check for null before parsing any of them.
     */
    private String secondaryGPU;
    private String sensorMonitoringBoard;
    private String sensorMonitoringMemory;

    /**
     * Get primary GPU.
     *
     * @return Primary GPU.
     */
    @JsonProperty("PrimaryGPU")
    public String getPrimaryGPU() {
        return primaryGPU;
    }

    /**
     * Set primary GPU.
     *
     * @param primaryGPU Primary GPU.
     */
    public void setPrimaryGPU(String primaryGPU) {
        this.primaryGPU = primaryGPU;
    }

    /**
     * Get secondary GPU.
     *
     * @return Secondary GPU.
     */
    @JsonProperty("SecondaryGPU")
    public String getSecondaryGPU() {
        return secondaryGPU;
    }

    /**
     * Set secondary GPU.
     *
     * @param secondaryGPU secondaryGPU.
     */
    public void setSecondaryGPU(String secondaryGPU) {
        this.secondaryGPU = secondaryGPU;
    }

    /**
     * Get sensor monitoring board.
     *
     * @return Sensor monitoring board.
     */
    @JsonProperty("SensorMonitoringBoard")
    public String getSensorMonitoringBoard() {
        return sensorMonitoringBoard;
    }

    /**
     * Set sensor monitoring board.
     *
     * @param sensorMonitoringBoard Sensor monitoring board.
     */
    public void setSensorMonitoringBoard(String sensorMonitoringBoard) {
        this.sensorMonitoringBoard = sensorMonitoringBoard;
    }

    /**
     * Get sensor monitoring memory.
     *
     * @return Sensor monitoring memory.
     */
    @JsonProperty("SensorMonitoringMemory")
    public String getSensorMonitoringMemory() {
        return sensorMonitoringMemory;
    }

    /**
     * Set sensor monitoring memory.
     *
     * @param sensorMonitoringMemory Sensor monitoring memory.
     */
    public void setSensorMonitoringMemory(String sensorMonitoringMemory) {
        this.sensorMonitoringMemory = sensorMonitoringMemory;
    }
}
