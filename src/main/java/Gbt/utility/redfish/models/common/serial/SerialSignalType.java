package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The signal type of a serial interface (SerialInterface SignalType).
 */
public enum SerialSignalType implements RedfishAllowValues {
    Rs232("Rs232"),
    Rs485("Rs485");

    private final String value;

    SerialSignalType(String value) {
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
