/*
 * Maps one static IPv6 address entry onto its address text and prefix length, bound to the keys
 * named on the getters. Both are stored as received, with no check of the address or the prefix
 * range.
 */
package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * One entry of the "IPv6StaticAddresses" array of an Ethernet interface (IPAddresses
 * IPv6StaticAddress).
 */
public final class EthernetInterfaceIPv6Static extends RedfishBasicUnit {
    private String address;
    /**
     * BigDecimal keeps the JSON number as written, e.g. 64.
     */
    private BigDecimal prefixLength;

    @JsonProperty("Address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("PrefixLength")
    public BigDecimal getPrefixLength() {
        return prefixLength;
    }

    public void setPrefixLength(BigDecimal prefixLength) {
        this.prefixLength = prefixLength;
    }
}
