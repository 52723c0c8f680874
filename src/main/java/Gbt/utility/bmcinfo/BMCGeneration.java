package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * BMC chip generation, the high nibble of byte 3 of the OEM platform query response, the same byte
 * whose full value BMCChipID decodes: 4 covers the AST2400, 5 the AST2500 and AST2520, 6 the
 * AST2600.
 */
public enum BMCGeneration {
    Unknown("Unknown"), Gen4("4th generation"), Gen5("5th generation"), Gen6("6th generation");

    private final String item;

    BMCGeneration(final String item) {
        this.item = item;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.item;
    }

    public static final BMCGeneration parse(final byte id) {
        switch ((id & 0xF0) >> 4) {
            case 0x4:
                return Gen4;
            case 0x5:
                return Gen5;
            case 0x6:
                return Gen6;
            default:
                return Unknown;
        }
    }
}
