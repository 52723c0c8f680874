/*
 * Groups a port's VirtualFunction limits with its SRIOV flags. VirtualFunction uses field-level
 * mapping with Lombok, while SRIOV uses hand-written accessors annotated on the getter.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

public final class VirtualizationOffload extends RedfishBasicUnit {

    @JsonProperty("VirtualFunction") @Getter @Setter
    private VirtualFunction virtualFunction;

    /**
     * The field shares its type's name: in expressions SRIOV refers to this field, and in type
     * positions it refers to the class.
     */
    private SRIOV SRIOV;

    @JsonProperty("SRIOV")
    public SRIOV getSRIOV() {
        return SRIOV;
    }

    public void setSRIOV(SRIOV SRIOV) {
        this.SRIOV = SRIOV;
    }
}
