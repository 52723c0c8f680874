/*
 * Classifies an SEL generator ID byte as a system software ID or an IPMB address by its lowest
 * bit, with Jackson writing the label.
 */
package Gbt.utility.SEL;

import com.fasterxml.jackson.annotation.JsonValue;

public enum GeneratorIDAddressType {

    SYSTEM_SW_ID("System SW ID"), IPMB("IPMB");

    private static final String SYSTEM_SW_ID_ITEM = "System SW ID";
    private static final String IPMB_ITEM = "IPMB";

    private final String item;

    private GeneratorIDAddressType(String item) {
        this.item = item;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.item;
    }

    public static final GeneratorIDAddressType parseByByte(final byte addr) {
        // Only bit 0 is tested: 0x41 gives System SW ID, while 0x20 gives IPMB.
        if ((addr & 0x01) == 0x01) {
            return SYSTEM_SW_ID;
        } else {
            return IPMB;
        }
    }
}
