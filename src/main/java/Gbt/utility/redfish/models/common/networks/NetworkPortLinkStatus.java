package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The link status of a network port (NetworkPort LinkStatus).
 */
public enum NetworkPortLinkStatus implements RedfishAllowValues {
    Down("Down"),
    Up("Up");

    private final String value;

    NetworkPortLinkStatus(String value) {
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
