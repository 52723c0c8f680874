/*
 * Lists memory classifications for the allowed-values interface.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum MemoryClassification implements RedfishAllowValues {
    Block,
    ByteAccessiblePersistent,
    Volatile;

    /**
     * The JSON value is the constant's name from Enum.toString, for example "Volatile".
     */
    @Override
    public String getValue() {

        return super.toString();
    }
}
