package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * One entry of the "IPv6Addresses" array of an Ethernet interface (IPAddresses IPv6Address).
 */
public final class EthernetInterfaceIPv6Beans extends RedfishBasicUnit {
    private String address;
    private BigDecimal prefixLength;
    private String addressOrigin;
    private String addressState;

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

    /** How the address was set: "Static", "DHCPv6", "LinkLocal" or "SLAAC". */
    @JsonProperty("AddressOrigin")
    public String getAddressOrigin() {
        return addressOrigin;
    }

    public void setAddressOrigin(String addressOrigin) {
        this.addressOrigin = addressOrigin;
    }

    /** "Preferred", "Deprecated", "Tentative" or "Failed". */
    @JsonProperty("AddressState")
    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }
}
