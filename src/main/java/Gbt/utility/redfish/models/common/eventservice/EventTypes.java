package Gbt.utility.redfish.models.common.eventservice;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The types of events (Event EventType), as in EventTypesForSubscription and the SubmitTestEvent EventType.
 */
public enum EventTypes implements RedfishAllowValues {
    StatusChange("StatusChange"),
    ResourceUpdated("ResourceUpdated"),
    ResourceAdded("ResourceAdded"),
    ResourceRemoved("ResourceRemoved"),
    Alert("Alert");

    private final String value;

    EventTypes(String value) {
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
