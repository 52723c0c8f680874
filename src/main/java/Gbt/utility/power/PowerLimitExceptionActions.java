/*
 * Maps a power limit exception action between a user word, a raw byte code and the display string
 * used as its JSON value. parse(byte) decodes a code and parse(String) reads the word given in the
 * command's args, while getCode exposes each constant's byte.
 */
package Gbt.utility.power;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PowerLimitExceptionActions {

    /**
     * UNKNOWN shares code 0 with NOACTION, so parse(byte) of 0 returns NOACTION, and getCode gives
     * the same byte for both.
     */
    UNKNOWN("Unknown", (byte)0b00000000),
    NOACTION("No action", (byte)0b00000000),
    HARDPOWEROFFANDSEL("Hard Power Off system & log event to SEL", (byte)0b00000001),
    LOGTOSEL("Log event to SEL", (byte)0b00010001);

    private static final byte CODE_00 = 0b00000000;
    private static final byte CODE_01 = 0b00000001;
    private static final byte CODE_11 = 0b00010001;

    private final String value;
    private final byte code;

    private PowerLimitExceptionActions(String value, byte code) {
        this.value = value;
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.value;
    }

    /**
     * Parse raw byte to exception action
     */
    public final static PowerLimitExceptionActions parse(byte rawByte) {
        switch (rawByte) {
            case CODE_00:
                return NOACTION;
            case CODE_01:
                return HARDPOWEROFFANDSEL;
            case CODE_11:
                return LOGTOSEL;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Parse value string to exception action
     */
    public final static PowerLimitExceptionActions parse(String rawString) {
        // rawString must not be null. Matching ignores case, so "LOG" and "log" both give
        // LOGTOSEL, and any other word gives UNKNOWN.
        switch (rawString.toLowerCase()) {
            case "no":
                return NOACTION;
            case "off":
                return HARDPOWEROFFANDSEL;
            case "log":
                return LOGTOSEL;
            default:
                return UNKNOWN;
        }
    }

}
