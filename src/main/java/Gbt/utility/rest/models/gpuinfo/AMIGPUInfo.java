/*
 * Holds one GPU record as read from or written to JSON. The slot number, memory and error are
 * plain strings, while the slot, information, status, temperature, power and clock sections are
 * nested model objects. Class-level Jackson settings turn off field and setter auto-detection and
 * detect only public getters, so each JSON name comes from the @JsonProperty on a getter. Input
 * keys with no matching property are skipped rather than causing a failure. No value is checked or
 * converted, and each getter returns whatever was last set, or null.
 */
package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for AMI collected data.
 */
@JsonAutoDetect(fieldVisibility= JsonAutoDetect.Visibility.NONE, setterVisibility= JsonAutoDetect.Visibility.NONE, getterVisibility= JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class AMIGPUInfo extends AbstractJSONPOJO {

    /**
     * Kept as text exactly as received, so callers must parse it themselves if they need a number.
     */
    private String slotNumber;
    private String memory;
    private AMIGPUInfoSlot slot;
    private AMIGPUInfoInformation information;
    private AMIGPUInfoStatus status;
    private AMIGPUInfoTemperature temperature;
    private AMIGPUInfoPower power;
    private AMIGPUInfoClock clock;
    /**
     * The error text travels in the same object as the data sections, under the JSON key "Error".
     * Nothing here ties it to the other fields being null.
     */
    private String error;

    @JsonProperty("SlotNumber")
    public String getSlotNumber() {
        return this.slotNumber;
    }

    public void setSlotNumber(String slotNumber) {
        this.slotNumber = slotNumber;
    }

    @JsonProperty("Memory")
    public String getMemory() {
        return this.memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    @JsonProperty("Slot")
    public AMIGPUInfoSlot getSlot() {
        return this.slot;
    }

    public void setSlot(AMIGPUInfoSlot slot) {
        this.slot = slot;
    }

    @JsonProperty("Information")
    public AMIGPUInfoInformation getInformation() {
        return this.information;
    }

    public void setInformation(AMIGPUInfoInformation information) {
        this.information = information;
    }

    @JsonProperty("Status")
    public AMIGPUInfoStatus getStatus() {
        return this.status;
    }

    public void setStatus(AMIGPUInfoStatus status) {
        this.status = status;
    }

    @JsonProperty("Temperature")
    public AMIGPUInfoTemperature getTemperature() {
        return this.temperature;
    }

    public void setTemperature(AMIGPUInfoTemperature temperature) {
        this.temperature = temperature;
    }

    @JsonProperty("Power")
    public AMIGPUInfoPower getPower() {
        return this.power;
    }

    public void setPower(AMIGPUInfoPower power) {
        this.power = power;
    }

    @JsonProperty("Clock")
    public AMIGPUInfoClock getClock() {
        return this.clock;
    }

    public void setClock(AMIGPUInfoClock clock) {
        this.clock = clock;
    }

    @JsonProperty("Error")
    public String getError() { return this.error; }

    public void setError(String error) { this.error = error; }

}
