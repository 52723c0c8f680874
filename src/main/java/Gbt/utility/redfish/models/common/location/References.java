package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The reference area of a part location (Resource PartLocation.Reference).
 */
public enum References implements RedfishAllowValues {
    Top("Top"),
    Bottom("Bottom"),
    Front("Front"),
    Rear("Rear"),
    Left("Left"),
    Right("Right"),
    Middle("Middle");

    private final String value;

    References(String value) {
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
