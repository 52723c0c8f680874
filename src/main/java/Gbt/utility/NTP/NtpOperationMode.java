package Gbt.utility.NTP;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * NTP operation mode of the BMC, sent and read as the mode byte of the NTP raw requests.
 * Unknown stands for any byte or text that matches no mode; NtpCommand rejects it for a set.
 */
public enum NtpOperationMode {
    Disable("Disable", (byte) 0x00),
    DaemonMode("Daemon Mode", (byte) 0x01),
    RequestedMode("Requested Mode", (byte) 0x02),
    Unknown("Unknown", (byte) 0xFF);

    /**
     * Case labels must be constants, so these repeat the constructor bytes; change both together.
     */
    private static final byte DISABLE_BYTE = (byte) 0x00;
    private static final byte DAEMON_MODE_BYTE = (byte) 0x01;
    private static final byte REQUESTED_MODE_BYTE = (byte) 0x02;

    private final String item;
    private final byte code;

    NtpOperationMode(final String item, final byte code) {
        this.item = item;
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Serializes as the display text, e.g. DaemonMode writes "Daemon Mode".
     */
    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    /**
     * Maps the mode byte of a reply; any other byte gives Unknown.
     */
    public static NtpOperationMode parse(final byte code) {
        switch (code) {
            case DISABLE_BYTE:
                return Disable;
            case DAEMON_MODE_BYTE:
                return DaemonMode;
            case REQUESTED_MODE_BYTE:
                return RequestedMode;
            default:
                return Unknown;
        }
    }

    /**
     * Matches the keywords "disable", "daemon" and "requested", ignoring case. Null and any other
     * text give Unknown, so callers never get null.
     */
    public static NtpOperationMode parse(final String mode) {
        if (mode == null) {
            return Unknown;
        }
        switch (mode.toLowerCase()) {
            case "disable":
                return Disable;
            case "daemon":
                return DaemonMode;
            case "requested":
                return RequestedMode;
            default:
                return Unknown;
        }
    }
}
