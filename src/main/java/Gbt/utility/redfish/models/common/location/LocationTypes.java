package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The type of location of a part (Resource PartLocation.LocationType).
 */
public enum LocationTypes implements RedfishAllowValues {
    Slot("Slot"),
    Bay("Bay"),
    Connector("Connector"),
    Socket("Socket");

    private final String value;

    LocationTypes(String value) {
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
