package Gbt.utility.PEF;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Event trigger (event/reading type code) of a PEF event filter entry (IPMI v2.0, event filter
 * table byte 10): 0x01 threshold, 0x02-0x0C generic discrete, 0x6F sensor-specific, 0x70-0x7F
 * OEM, 0xFF any. Any other byte parses as UNKNOWN.
 */
public enum PEFEventTrigger {
    UNSPECIFIED("unspecified"), THRESHOLD("threshold"), GENERIC_DISCRETE("generic discrete"),
    SENSOR_SPECIFIC("sensor-specific"), OEM("oem"), ANY("any"), UNKNOWN("unknown");

    private final String item;

    PEFEventTrigger(final String item) {
        this.item = item;
    }

    @JsonValue
    @Override
    public String toString() {
        return item;
    }

    public static PEFEventTrigger parse(final byte trigger) {
        final int code = trigger & 0xFF;
        if (code == 0x00) {
            return UNSPECIFIED;
        } else if (code == 0x01) {
            return THRESHOLD;
        } else if (code >= 0x02 && code <= 0x0C) {
            return GENERIC_DISCRETE;
        } else if (code == 0x6F) {
            return SENSOR_SPECIFIC;
        } else if (code >= 0x70 && code <= 0x7F) {
            return OEM;
        } else if (code == 0xFF) {
            return ANY;
        }
        return UNKNOWN;
    }
}
