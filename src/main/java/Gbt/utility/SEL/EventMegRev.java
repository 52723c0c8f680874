/*
 * Maps the raw event message revision byte of an SEL entry to one of two IPMI versions; Jackson
 * serializes each constant as its display text.
 */
package Gbt.utility.SEL;

import com.fasterxml.jackson.annotation.JsonValue;

public enum EventMegRev {

    IPMI_V10("IPMI v1.0"), IPMI_V20("IPMI v2.0");

    private static final String V10_ITEM = "IPMI v1.0";
    private static final String V20_ITEM = "IPMI v2.0";

    private final String item;

    private EventMegRev(String item) {
        this.item = item;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.item;
    }

    public static final EventMegRev parseByByte(final byte raw) {
        // Only 0x04 selects v2.0; any other byte falls back to v1.0.
        if (raw == (byte) 0x04) {
            return IPMI_V20;
        } else {
            return IPMI_V10;
        }
    }

}
