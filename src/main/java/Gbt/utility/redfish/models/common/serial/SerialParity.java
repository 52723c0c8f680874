package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The parity of a serial interface (SerialInterface Parity).
 */
public enum SerialParity implements RedfishAllowValues {
    None("None"),
    Even("Even"),
    Odd("Odd"),
    Mark("Mark"),
    Space("Space");

    private final String value;

    SerialParity(String value) {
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
