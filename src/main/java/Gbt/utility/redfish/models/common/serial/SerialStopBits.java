package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The number of stop bits of a serial interface (SerialInterface StopBits).
 */
public enum SerialStopBits implements RedfishAllowValues {
    SB1("1"),
    SB2("2");

    private final String value;

    SerialStopBits(String value) {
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
