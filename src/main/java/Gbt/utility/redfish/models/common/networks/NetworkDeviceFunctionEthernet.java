/*
 * Holds the Ethernet settings of a network device function: permanent and current MAC address and
 * MTU size, each mapped to JSON by its getter's @JsonProperty.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class NetworkDeviceFunctionEthernet extends RedfishBasicUnit {

    /**
     * Both MAC addresses are kept as the text given, with no format check.
     */
    private String permanentMACAddress;
    private String MACAddress;
    /**
     * MTU size is held as BigDecimal and is null when absent.
     */
    private BigDecimal MTUSize;

    public NetworkDeviceFunctionEthernet() {
        super();
    }

    @JsonProperty("PermanentMACAddress")
    public String getPermanentMACAddress() {
        return permanentMACAddress;
    }

    @JsonProperty("MACAddress")
    public String getMACAddress() {
        return MACAddress;
    }

    @JsonProperty("MTUSize")
    public BigDecimal getMTUSize() {
        return MTUSize;
    }

    public void setPermanentMACAddress(String permanentMACAddress) {
        this.permanentMACAddress = permanentMACAddress;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public void setMTUSize(BigDecimal MTUSize) {
        this.MTUSize = MTUSize;
    }
}
