package Gbt.utility.redfish.models.common.redundancy;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The redundancy mode of a redundancy group (Redundancy Mode).
 */
public enum RedundancyModes implements RedfishAllowValues {
    Failover("Failover"),
    NPlusM("N+m"),
    Sharing("Sharing"),
    Sparing("Sparing"),
    NotRedundant("NotRedundant");

    private final String value;

    RedundancyModes(String value) {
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
