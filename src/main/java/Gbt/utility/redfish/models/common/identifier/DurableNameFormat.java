package Gbt.utility.redfish.models.common.identifier;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The format of a durable name (Resource Identifier.DurableNameFormat).
 */
public enum DurableNameFormat implements RedfishAllowValues {
    NAA("NAA"),
    iQN("iQN"),
    FC_WWN("FC_WWN"),
    UUID("UUID"),
    EUI("EUI"),
    NQN("NQN"),
    NSID("NSID");

    private final String value;

    DurableNameFormat(String value) {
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
