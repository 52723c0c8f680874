package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The state of the boot source override (ComputerSystem Boot.BootSourceOverrideEnabled).
 */
public enum BootSourceOverrideEnabled implements RedfishAllowValues {
    Disabled("Disabled"),
    Once("Once"),
    Continuous("Continuous");

    private final String value;

    BootSourceOverrideEnabled(String value) {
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
