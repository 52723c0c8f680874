package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The connector type of a serial interface (SerialInterface ConnectorType).
 */
public enum SerialConnectorTypes implements RedfishAllowValues {
    RJ45("RJ45"),
    RJ11("RJ11"),
    DB9Female("DB9 Female"),
    DB9Male("DB9 Male"),
    DB25Female("DB25 Female"),
    DB25Male("DB25 Male"),
    USB("USB"),
    mUSB("mUSB"),
    uUSB("uUSB");

    private final String value;

    SerialConnectorTypes(String value) {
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
