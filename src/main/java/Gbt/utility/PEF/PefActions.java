/*
 * Maps the power actions a PEF filter can take to their action bit codes and their text names, in
 * both directions. getFilterActionCode packs an action and the alert flag into one filter action
 * byte, with bit 0 as the alert. The two parse methods read an action back and treat anything
 * unknown as OFF.
 */
package Gbt.utility.PEF;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PefActions {
    OFF(2, "off"), NONE(0, "none"),
    REBOOT(4, "reboot"), CYCLE(8, "cycle");

    private static final String OFF_ITEM = "off";
    private static final String NONE_ITEM = "none";
    private static final String REBOOT_ITEM = "reboot";
    private static final String CYCLE_ITEM = "cycle";
    /**
     * 对应IPMI规范的配置
     */
    private static final int OFF_CODE = 0x02;
    private static final int NONE_CODE = 0x00;
    private static final int REBOOT_CODE = 0x04;
    private static final int CYCLE_CODE = 0x08;
    
    private final int code;
    private final String item;

    private PefActions(int code, String item) {
        this.code = code;
        this.item = item;
    }

    /**
     * Each action's code has bit 0 clear, so adding 1 sets the alert bit: CYCLE gives 0x08, or
     * 0x09 with alert on.
     */
    public final byte getFilterActionCode(final boolean enable) {
        switch (this) {
            case NONE: 
                return enable ? (byte)(code + 1) : (byte)code;
            case REBOOT:
                return enable ? (byte)(code + 1) : (byte)code;
            case CYCLE:
                return enable ? (byte)(code + 1) : (byte)code;
            case OFF:
            default:
                return enable ? (byte)(code + 1) : (byte)code;
        }
    }

    /**
     * Jackson writes the action as its lowercase name, such as reboot.
     */
    @JsonValue
    @Override
    public String toString() {
        return item;
    }

    /**
     * Null or unrecognised text yields OFF, and matching is exact and case-sensitive.
     */
    public final static PefActions parse(String rawString) {
        if (rawString == null)
            return OFF;
        switch (rawString) {
            case NONE_ITEM: {
                return NONE;
            } case REBOOT_ITEM: {
                return REBOOT;
            } case CYCLE_ITEM: {
                return CYCLE;
            }
            case OFF_ITEM:
            default: 
                return OFF;
        }
    }

    /**
     * Expects the action byte with the alert bit already cleared; 0x05 or any other unlisted value
     * yields OFF.
     */
    public final static PefActions parseByte(byte action) {
        switch (action) {
            case NONE_CODE: {
                return NONE;
            } case REBOOT_CODE: {
                return REBOOT;
            } case CYCLE_CODE: {
                return CYCLE;
            } case OFF_CODE:
            default: 
                return OFF;
        }
    }

}
