package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The flow control of a network port (NetworkPort FlowControlStatus / FlowControlConfiguration).
 */
public enum NetworkPortFlowControl implements RedfishAllowValues {
    None("None"),
    TX("TX"),
    RX("RX"),
    TX_RX("TX_RX");

    private final String value;

    NetworkPortFlowControl(String value) {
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
