/*
 * Maps a platform ID byte to a coarse architecture class by unsigned range, and serializes each
 * class as its display text through Jackson.
 */
package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PlatformArch {
    Unknown(PlatformArch.UNKNOWN_ITEM), x86(PlatformArch.X86_ITEM), ARM(PlatformArch.ARM_ITEM), OPENRACK(PlatformArch.OPEN_RACK_ITEM), OTHER(PlatformArch.OTHER_ITEM);

    private static final String UNKNOWN_ITEM = "Unknown";
    private static final String X86_ITEM = "x86";
    private static final String ARM_ITEM = "ARM";
    private static final String OPEN_RACK_ITEM = "Open Rack";
    private static final String OTHER_ITEM = "Other";

    private final String item;

    PlatformArch(final String item) {
        this.item = item;
    }

    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    public static final PlatformArch parse(final byte id) {
        // ranges are unsigned byte values 0x00-0x9f, 0xa0-0xbf, 0xc0-0xcf, 0xd0-0xdf
        if ((id & 0xff) <= 0x9f) {
            return x86;
        } else if (id >= (byte) 0xa0 && id <= (byte) 0xbf) {
            return ARM;
        } else if (id >= (byte) 0xc0 && id <= (byte) 0xcf) {
            return OPENRACK;
        } else if (id >= (byte) 0xd0 && id <= (byte) 0xdf) {
            return OTHER;
        } else {
            return Unknown;
        }
    }

}
