package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The Ethernet capabilities a network port supports (NetworkPort SupportedEthernetCapabilities).
 */
public enum SupportedEthernetCapabilities implements RedfishAllowValues {
    WakeOnLAN("WakeOnLAN"),
    EEE("EEE");

    private final String value;

    SupportedEthernetCapabilities(String value) {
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
