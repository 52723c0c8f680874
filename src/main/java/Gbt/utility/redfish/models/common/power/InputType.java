package Gbt.utility.redfish.models.common.power;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The input type of a power supply input range (Power InputRange.InputType).
 */
public enum InputType implements RedfishAllowValues {
    AC("AC"),
    DC("DC");

    private final String value;

    InputType(String value) {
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
