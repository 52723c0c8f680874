package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The rack unit type of a rack offset (Resource Placement.RackOffsetUnits).
 */
public enum RackUnits implements RedfishAllowValues {
    OpenU("OpenU"),
    EIA_310("EIA_310");

    private final String value;

    RackUnits(String value) {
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
