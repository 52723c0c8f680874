package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The flow control of a serial interface (SerialInterface FlowControl).
 */
public enum SerialFlowControl implements RedfishAllowValues {
    None("None"),
    Software("Software"),
    Hardware("Hardware");

    private final String value;

    SerialFlowControl(String value) {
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
