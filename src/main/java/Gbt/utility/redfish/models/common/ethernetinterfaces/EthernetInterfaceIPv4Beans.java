/*
 * Maps one IPv4 address object of an Ethernet interface onto four string fields, which the JSON
 * mapper binds by the keys named on the getters. Nothing is parsed or checked: each value stays
 * text as received, and a key missing from the JSON leaves its field null.
 */
package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the "IPv4Addresses" array of an Ethernet interface (IPAddresses IPv4Address).
 */
public final class EthernetInterfaceIPv4Beans extends RedfishBasicUnit {
    private String address;
    private String subnetMask;
    private String addressOrigin;
    private String gateway;

    @JsonProperty("Address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("SubnetMask")
    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    /** How the address was set: "Static", "DHCP", "BOOTP" or "IPv4LinkLocal". */
    @JsonProperty("AddressOrigin")
    public String getAddressOrigin() {
        return addressOrigin;
    }

    public void setAddressOrigin(String addressOrigin) {
        this.addressOrigin = addressOrigin;
    }

    @JsonProperty("Gateway")
    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
