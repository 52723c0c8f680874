package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The BIOS boot mode used when the boot source is overridden (ComputerSystem Boot.BootSourceOverrideMode).
 */
public enum BootSourceOverrideMode implements RedfishAllowValues {
    Legacy("Legacy"),
    UEFI("UEFI");

    private final String value;

    BootSourceOverrideMode(String value) {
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
