/*
 * Holds one network adapter capability flag, Capable, as a boxed Boolean so an absent value stays
 * null instead of false.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class DataCenterBridging extends RedfishBasicUnit {

    private Boolean capable;

    @JsonProperty("Capable")
    public Boolean getCapable() {
        return capable;
    }

    public void setCapable(Boolean capable) {
        this.capable = capable;
    }
}
