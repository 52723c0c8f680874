package Gbt.utility.redfish.models.common.updateservice;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The firmware component a SimpleUpdate writes, sent as "UpdateComponent" beside the standard
 * SimpleUpdate parameters (an OEM parameter, not part of the DMTF UpdateService schema).
 */
public enum SimpleUpdateComponent implements RedfishAllowValues {
    BMC("BMC"),
    BIOS("BIOS");

    private final String value;

    SimpleUpdateComponent(String value) {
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
