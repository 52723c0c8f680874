package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The number of data bits of a serial interface (SerialInterface DataBits).
 */
public enum SerialDataBits implements RedfishAllowValues {
    DB5("5"),
    DB6("6"),
    DB7("7"),
    DB8("8");

    private final String value;

    SerialDataBits(String value) {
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
