/*
 * Holds the SR-IOV VEPA capability flag of a virtualization offload block. The value is null when
 * the key is absent or null.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SRIOV extends RedfishBasicUnit {

    private Boolean SRIOVVEPACapable;

    /**
     * The annotation on the getter binds the all-capitals JSON key and also renames the paired
     * setter.
     */
    @JsonProperty("SRIOVVEPACapable")
    public Boolean getSRIOVVEPACapable() {
        return SRIOVVEPACapable;
    }

    public void setSRIOVVEPACapable(Boolean SRIOVVEPACapable) {
        this.SRIOVVEPACapable = SRIOVVEPACapable;
    }
}
