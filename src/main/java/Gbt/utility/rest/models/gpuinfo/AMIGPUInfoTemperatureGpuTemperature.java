package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds four temperature readings as received text, with no unit and no parsing. The keys match
 * those of AMIGPUInfoTemperatureExtendedPrecisionGpuTemperature, but the two classes are separate,
 * so edit both if a key changes.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoTemperatureGpuTemperature extends AbstractJSONPOJO {
    private String primaryGPU;
    /**
     * A missing key leaves its field null, and a JSON number binds as its text form. Compare
     * readings only after parsing and null checks.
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
