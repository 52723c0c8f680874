package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * What a log service does when it is full (LogService OverWritePolicy).
 */
public enum OverWritePolicy implements RedfishAllowValues {
    Unknown("Unknown"),
    WrapsWhenFull("WrapsWhenFull"),
    NeverOverWrites("NeverOverWrites");

    private final String value;

    OverWritePolicy(String value) {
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
