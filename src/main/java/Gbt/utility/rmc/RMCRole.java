package Gbt.utility.rmc;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Role of a rack management controller in an Open Rack: the AM or the BS side of the rack's RMC
 * pair. Unknown stands for any code the BMC reports that is neither.
 */
public enum RMCRole {
    Unknown((byte) 0xFF, "Unknown"),
    AM((byte) 0x00, "AM"),
    BS((byte) 0x01, "BS");

    private final byte code;
    private final String item;

    RMCRole(final byte code, final String item) {
        this.code = code;
        this.item = item;
    }

    /**
     * The byte the BMC uses for this role.
     */
    public byte getCode() {
        return this.code;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.item;
    }

    public static final RMCRole parse(final byte code) {
        for (RMCRole role : values()) {
            if (role != Unknown && role.code == code) {
                return role;
            }
        }
        return Unknown;
    }
}
