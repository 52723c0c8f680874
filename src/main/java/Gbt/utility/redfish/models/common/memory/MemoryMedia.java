package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The media types of a memory device (Memory MemoryMedia).
 */
public enum MemoryMedia implements RedfishAllowValues {
    DRAM("DRAM"),
    NAND("NAND"),
    Intel3DXPoint("Intel3DXPoint"),
    Proprietary("Proprietary");

    private final String value;

    MemoryMedia(String value) {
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
