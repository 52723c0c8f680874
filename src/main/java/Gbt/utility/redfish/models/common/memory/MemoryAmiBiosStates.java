/*
 * Two-state enable flag carrying its JSON string, plus a lenient parser from raw text.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum MemoryAmiBiosStates implements RedfishAllowValues {
    Enabled("Enabled"),
    Disabled("Disabled");

    private final String value;


    MemoryAmiBiosStates(final String value) {

        this.value = value;
    }

    @Override
    public String getValue() {

        return value;
    }

    public static final MemoryAmiBiosStates parse(final String rawString) {

        if (rawString == null) {
            return Disabled;
        }

        // Matching ignores case, so "ENABLED" or "Enabled" gives Enabled; null, empty or any other
        // text, such as "on", falls back to Disabled.
        switch (rawString.toLowerCase()) {
            case "enabled":
                return Enabled;

            default:
                return Disabled;
        }
    }
}
