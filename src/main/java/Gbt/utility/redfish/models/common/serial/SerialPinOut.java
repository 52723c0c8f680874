package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The physical pin configuration of a serial interface (SerialInterface PinOut).
 */
public enum SerialPinOut implements RedfishAllowValues {
    Cisco("Cisco"),
    Cyclades("Cyclades"),
    Digi("Digi");

    private final String value;

    SerialPinOut(String value) {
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
