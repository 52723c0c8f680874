/*
 * Holds two NPIV login limits for a network adapter controller, each exposed to JSON under its
 * getter's @JsonProperty name.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

public final class NPIV extends RedfishBasicUnit {

    /**
     * Limits are whole numbers kept as BigInteger, so no JSON value overflows them; each is null
     * when absent.
     */
    private BigInteger maxDeviceLogins;
    private BigInteger maxPortLogins;

    @JsonProperty("MaxDeviceLogins")
    public BigInteger getMaxDeviceLogins() {
        return maxDeviceLogins;
    }

    public void setMaxDeviceLogins(BigInteger maxDeviceLogins) {
        this.maxDeviceLogins = maxDeviceLogins;
    }

    @JsonProperty("MaxPortLogins")
    public BigInteger getMaxPortLogins() {
        return maxPortLogins;
    }

    public void setMaxPortLogins(BigInteger maxPortLogins) {
        this.maxPortLogins = maxPortLogins;
    }
}
