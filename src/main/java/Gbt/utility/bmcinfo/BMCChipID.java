package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * BMC chip model. The OEM platform query reports it in byte 3 of its response (see
 * BmcPlatformIpmiOptions), read as one exact code per chip: the high nibble is the chip
 * generation (see BMCGeneration) and the low nibble the variant.
 */
public enum BMCChipID {
    Unknown((byte) 0xFF, "Unknown"),
    AST2400((byte) 0x40, "AST2400"),
    AST2500((byte) 0x50, "AST2500"),
    AST2520((byte) 0x52, "AST2520"),
    AST2600((byte) 0x60, "AST2600");

    private final byte code;
    private final String item;

    BMCChipID(final byte code, final String item) {
        this.code = code;
        this.item = item;
    }

    public byte getCode() {
        return this.code;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.item;
    }

    /**
     * Any code that is not one of the listed chips gives Unknown.
     */
    public static final BMCChipID parse(final byte id) {
        for (BMCChipID chip : values()) {
            if (chip != Unknown && chip.code == id) {
                return chip;
            }
        }
        return Unknown;
    }
}
