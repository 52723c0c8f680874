package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds power supply state for a GPU as three strings, each null when its key is missing.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoStatusPowerSupply extends AbstractJSONPOJO {
    /**
     * This is a String, not a boolean: under Jackson's default coercion a JSON true or false
     * arrives here as text, so compare it as text.
     */
    private String sufficientExternalPower;
    /**
     * PowerSupplyStatus and BoardPowerSupplyStatus are separate keys and separate fields; neither
     * falls back to the other when missing.
     */
    private String powerSupplyStatus;
    private String boardPowerSupplyStatus;

    /**
     * Get sufficient external power.
     *
     * @return Sufficient external power.
     */
    @JsonProperty("SufficientExternalPower")
    public String getSufficientExternalPower() {
        return sufficientExternalPower;
    }

    /**
     * Set sufficient external power.
     *
     * @param sufficientExternalPower Sufficient external power.
     */
    public void setSufficientExternalPower(String sufficientExternalPower) {
        this.sufficientExternalPower = sufficientExternalPower;
    }

    /**
     * Get power supply status.
     *
     * @return Power supply status.
     */
    @JsonProperty("PowerSupplyStatus")
    public String getPowerSupplyStatus() {
        return powerSupplyStatus;
    }

    /**
     * Set power supply status.
     *
     * @param powerSupplyStatus Power supply status.
     */
    public void setPowerSupplyStatus(String powerSupplyStatus) {
        this.powerSupplyStatus = powerSupplyStatus;
    }

    /**
     * Get board power supply status.
     *
     * @return Board power supply status.
     */
    @JsonProperty("BoardPowerSupplyStatus")
    public String getBoardPowerSupplyStatus() {
        return boardPowerSupplyStatus;
    }

    /**
     * Set board power supply status.
     *
     * @param boardPowerSupplyStatus Board power supply status.
     */
    public void setBoardPowerSupplyStatus(String boardPowerSupplyStatus) {
        this.boardPowerSupplyStatus = boardPowerSupplyStatus;
    }
}
