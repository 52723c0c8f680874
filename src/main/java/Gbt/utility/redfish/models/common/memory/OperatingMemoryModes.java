/*
 * Lists the operating memory modes; getValue returns each constant's own name, for example PMEM.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum OperatingMemoryModes implements RedfishAllowValues {
    Block, PMEM, Volatile;
    @Override
    public String getValue() {
        return super.toString();
    }
}
