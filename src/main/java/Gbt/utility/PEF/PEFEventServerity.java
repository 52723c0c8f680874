package Gbt.utility.PEF;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Event severity byte of a PEF event filter entry (IPMI v2.0, event filter table byte 5). Any
 * byte not listed parses as UNKNOWN.
 */
public enum PEFEventServerity {
    UNSPECIFIED(0x00, "unspecified"), MONITOR(0x01, "monitor"), INFORMATION(0x02, "information"),
    OK(0x04, "ok"), NON_CRITICAL(0x08, "non-critical"), CRITICAL(0x10, "critical"),
    NON_RECOVERABLE(0x20, "non-recoverable"), UNKNOWN(-1, "unknown");

    private final int code;
    private final String item;

    PEFEventServerity(final int code, final String item) {
        this.code = code;
        this.item = item;
    }

    @JsonValue
    @Override
    public String toString() {
        return item;
    }

    public static PEFEventServerity parse(final byte severity) {
        for (PEFEventServerity value : values()) {
            if (value.code == (severity & 0xFF)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
