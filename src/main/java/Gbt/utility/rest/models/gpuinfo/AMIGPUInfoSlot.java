/*
 * Carries a GPU info payload's "Slot" value as a string array, named for Jackson by the getter's
 * JsonProperty.
 */
package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class AMIGPUInfoSlot extends AbstractJSONPOJO {
    private String[] slot;

    /**
     * Get slot.
     *
     * @return Slot.
     */
    @JsonProperty("Slot")
    public String[] getSlot() {
        // Returns the held array itself, so a caller's edits change this object.
        return slot;
    }

    /**
     * Set slot.
     *
     * @param slot Slot.
     */
    public void setSlot(String[] slot) {
        this.slot = slot;
    }
}
