package Gbt.utility.redfish.models.common.virtualmedia;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The media types a virtual media device supports (VirtualMedia MediaTypes).
 */
public enum VirtualMediaTypes implements RedfishAllowValues {
    CD("CD"),
    Floppy("Floppy"),
    USBStick("USBStick"),
    DVD("DVD");

    private final String value;

    VirtualMediaTypes(String value) {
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
