package Gbt.utility.NTP;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Time synchronization method of the requested mode, sent as the last byte of the set-mode request
 * and read from reply byte 4. UNKNOWN (code 0x00) means no method was given or reported, and its
 * code is what the set-mode request carries then.
 */
public enum NtpTscMode {
    UNKNOWN("Unknown", (byte) 0x00),
    Step("Step", (byte) 0x01),
    Slew("Slew", (byte) 0x02);

    /**
     * Case labels must be constants, so these repeat the constructor bytes; change both together.
     */
    private static final byte STEP_BYTE = (byte) 0x01;
    private static final byte SLEW_BYTE = (byte) 0x02;

    private final String item;
    private final byte code;

    NtpTscMode(final String item, final byte code) {
        this.item = item;
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    /**
     * Maps the method byte of a reply; any other byte gives UNKNOWN.
     */
    public static NtpTscMode parse(final byte code) {
        switch (code) {
            case STEP_BYTE:
                return Step;
            case SLEW_BYTE:
                return Slew;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Matches "step" and "slew", ignoring case. Null and any other text give UNKNOWN.
     */
    public static NtpTscMode parse(final String method) {
        if (method == null) {
            return UNKNOWN;
        }
        switch (method.toLowerCase()) {
            case "step":
                return Step;
            case "slew":
                return Slew;
            default:
                return UNKNOWN;
        }
    }
}
