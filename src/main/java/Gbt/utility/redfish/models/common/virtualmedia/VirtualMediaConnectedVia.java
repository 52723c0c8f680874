package Gbt.utility.redfish.models.common.virtualmedia;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * How a virtual media is connected to the server (VirtualMedia ConnectedVia).
 */
public enum VirtualMediaConnectedVia implements RedfishAllowValues {
    NotConnected("NotConnected"),
    URI("URI"),
    Applet("Applet"),
    Oem("Oem");

    private final String value;

    VirtualMediaConnectedVia(String value) {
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
