/*
 * Lists memory security states; getValue returns each constant's own name, for example Locked or
 * Unlocked.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum SecurityStates implements RedfishAllowValues {
    Disabled, Enabled, Frozen, Locked, Passphraselimit, Unlocked;

    @Override
    public String getValue() {
        return super.toString();
    }
}
