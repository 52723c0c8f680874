package Gbt.utility.redfish.models.common.identifier;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The state of the indicator LED used to identify a resource (Resource IndicatorLED).<br>
 * Unknown also stands for a state that is not set.
 */
public enum IndicatorLED implements RedfishAllowValues {
    Unknown("Unknown"),
    Lit("Lit"),
    Blinking("Blinking"),
    Off("Off");

    private final String value;

    IndicatorLED(String value) {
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
