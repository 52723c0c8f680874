package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The memory mirroring mode of a system (ComputerSystem MemorySummary.MemoryMirroring).
 */
public enum MemoryMirroring implements RedfishAllowValues {
    System("System"),
    DIMM("DIMM"),
    Hybrid("Hybrid"),
    None("None");

    private final String value;

    MemoryMirroring(String value) {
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
