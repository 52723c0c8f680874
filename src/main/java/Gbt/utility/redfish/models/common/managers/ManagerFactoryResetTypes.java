/*
 * Lists the factory reset choices for a manager, each carrying the exact string used for it.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * ManagerFactoryResetTypes
 * Reset the contents of the manager to factory defaults
 */
public enum ManagerFactoryResetTypes implements RedfishAllowValues {

    Unknown("Unknown"),
    ResetAll("ResetAll");

    private final String value;

    ManagerFactoryResetTypes(String value) {
        this.value = value;
    }

    /**
     * Delegates to toString, so both methods return the stored string, which here is identical to
     * the constant name.
     */
    @Override
    public String getValue() {
        return toString();
    }

    @Override
    public String toString() {
        return value;
    }
}
