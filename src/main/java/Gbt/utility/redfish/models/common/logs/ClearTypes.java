package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The ClearType parameter of the #LogService.ClearLog action.
 */
public enum ClearTypes implements RedfishAllowValues {
    ClearAll("ClearAll");

    private final String value;

    ClearTypes(String value) {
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
