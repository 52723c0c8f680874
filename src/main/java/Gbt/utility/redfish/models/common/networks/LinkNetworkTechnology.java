package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The link network technology of a network port (NetworkPort ActiveLinkTechnology, SupportedLinkCapabilities.LinkNetworkTechnology).
 */
public enum LinkNetworkTechnology implements RedfishAllowValues {
    Ethernet("Ethernet"),
    InfiniBand("InfiniBand"),
    FibreChannel("FibreChannel");

    private final String value;

    LinkNetworkTechnology(String value) {
        this.value = value;
    }

    /**
     * The Redfish text of the value; toString() gives the same text, which is what the JSON mapper
     * writes and reads.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
