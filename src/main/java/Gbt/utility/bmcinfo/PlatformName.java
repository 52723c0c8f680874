/*
 * Maps a single platform ID byte to a named platform constant with a fixed switch table, and
 * exposes a display string for each constant. The display string, not the constant name, is what
 * toString returns and what Jackson writes when the value is serialized, because toString carries
 * @JsonValue. parse is the only way the shown code turns a byte into a value, and any byte absent
 * from the table yields Unknown. The same byte passed to PlatformArch.parse classifies each group
 * of this table: IDs up to 0x77 as x86, 0xa0 to 0xb9 as ARM, 0xc0 and 0xc1 as OPENRACK, and 0xd0
 * to 0xd4 as OTHER.
 */
package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PlatformName {

    /**
     * Unknown is both a real constant and the fallback that parse returns for every byte without
     * its own case.
     */
    Unknown(PlatformName.UNKNOWN_ITEM), 
    GRANTLEY(PlatformName.GRANTLEY_ITEM), 
    GREENLOW(PlatformName.GREENLOW_ITEM), 
    BROADWELL(PlatformName.BROADWELL_ITEM), 
    PURLEY(PlatformName.PURLEY_ITEM), 
    MEHLOW(PlatformName.MEHLOW_ITEM), 
    BASINFALLS(PlatformName.BASINFALLS_ITEM), 
    SKYLAKE_D(PlatformName.SKYLAKE_D_ITEM), 
    SKYLAKE_X(PlatformName.SKYLAKE_X_ITEM), 
    PURLEY_REFLASH(PlatformName.PURLEY_REFLASH_ITEM), 
    WHITLEY(PlatformName.WHITLEY_ITEM), 
    CEDAR_ISLAND(PlatformName.CEDAR_ISLAND_ITEM), 
    EAGLESTREAM(PlatformName.EAGLESTREAM_ITEM), 
    CATLOW(PlatformName.CATLOW_ITEM), 
    TATLOW(PlatformName.TATLOW_ITEM), 
    BIRCH_STREAM(PlatformName.BIRCH_STREAM_ITEM), 
    FISHHAWK_FALLS(PlatformName.FISHHAWK_FALLS_ITEM), 
    ARROW_LAKE(PlatformName.ARROW_LAKE_ITEM), 
    NAPLES(PlatformName.NAPLES_ITEM), 
    ROME(PlatformName.ROME_ITEM), 
    E3000(PlatformName.E3000_ITEM), 
    MILAN(PlatformName.MILAN_ITEM), 
    GENOA(PlatformName.GENOA_ITEM), 
    TURIN(PlatformName.TURIN_ITEM), 
    SIENA(PlatformName.SIENA_ITEM), 
    STORMPEAK(PlatformName.STORMPEAK_ITEM), 
    THUNDER_X2(PlatformName.THUNDER_X2_ITEM), 
    THUNDER_X3(PlatformName.THUNDER_X3_ITEM), 
    GRACE(PlatformName.GRACE_ITEM), 
    QDF2400(PlatformName.QDF2400_ITEM), 
    CENTRIQ3600(PlatformName.CENTRIQ3600_ITEM), 
    QUICK_SILVER(PlatformName.QUICK_SILVER_ITEM), 
    SIRYN(PlatformName.SIRYN_ITEM), 
    RMC(PlatformName.RMC_ITEM), 
    CB(PlatformName.CB_ITEM), 
    NVMEOF(PlatformName.NVMEOF_ITEM), 
    JBOD(PlatformName.JBOD_ITEM), 
    POWERSHELFRMC(PlatformName.POWERSHELFRMC_ITEM), 
    CMC_2U4N(PlatformName.CMC_2U4N_ITEM), 
    TMC(PlatformName.TMC_ITEM);

    /**
     * Several display strings contain spaces, hyphens or parentheses, so they differ from the
     * constant names; PlatformName.valueOf on such a string throws IllegalArgumentException.
     */
    private static final String UNKNOWN_ITEM = "Unknown";
    private static final String GRANTLEY_ITEM = "Grantley";
    private static final String GREENLOW_ITEM = "Greenlow";
    private static final String BROADWELL_ITEM = "Broadwell-DE";
    private static final String PURLEY_ITEM = "Purley";
    private static final String MEHLOW_ITEM = "Mehlow";
    private static final String BASINFALLS_ITEM = "Basin falls";
    private static final String SKYLAKE_D_ITEM = "Skylake-D";
    private static final String SKYLAKE_X_ITEM = "Skylake-X";
    private static final String PURLEY_REFLASH_ITEM = "Purley reflash";
    private static final String WHITLEY_ITEM = "Whitley";
    private static final String CEDAR_ISLAND_ITEM = "Cedar Island";
    private static final String EAGLESTREAM_ITEM = "EagleStream";
    private static final String CATLOW_ITEM = "Catlow";
    private static final String TATLOW_ITEM = "Tatlow";
    private static final String BIRCH_STREAM_ITEM = "Birch Stream";
    private static final String FISHHAWK_FALLS_ITEM = "Fishhawk falls";
    private static final String ARROW_LAKE_ITEM = "Arrow Lake";
    private static final String NAPLES_ITEM = "Naples";
    private static final String ROME_ITEM = "Rome";
    private static final String E3000_ITEM = "E3000";
    private static final String MILAN_ITEM = "Milan";
    private static final String GENOA_ITEM = "Genoa";
    private static final String TURIN_ITEM = "Turin";
    private static final String SIENA_ITEM = "Siena";
    private static final String STORMPEAK_ITEM = "Stormpeak";
    private static final String THUNDER_X2_ITEM = "Thunder X2";
    private static final String THUNDER_X3_ITEM = "Thunder X3";
    private static final String GRACE_ITEM = "Grace";
    private static final String QDF2400_ITEM = "QDF2400";
    private static final String CENTRIQ3600_ITEM = "Centriq 3600";
    private static final String QUICK_SILVER_ITEM = "Quick Silver";
    private static final String SIRYN_ITEM = "Siryn";
    private static final String RMC_ITEM = "RMC";
    private static final String CB_ITEM = "CB";
    private static final String NVMEOF_ITEM = "NVMeOF";
    private static final String JBOD_ITEM = "JBOD";
    private static final String POWERSHELFRMC_ITEM = "PowerShelfRMC";
    private static final String CMC_2U4N_ITEM = "CMC(2U4N)";
    private static final String TMC_ITEM = "TMC";

    /**
     * Fixed per constant by the constructor and never changed, so the display text of each
     * constant is constant.
     */
    private final String item;

    PlatformName(final String item) {
        this.item = item;
    }

    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    /**
     * Switches on the signed byte, so each ID is matched exactly once and the table can be read
     * top to bottom; the first block runs without gaps from 0x00 to 0x10.
     */
    public static final PlatformName parse(final byte id) {
        switch (id) {
            case 0x00:
                return GRANTLEY;
            case 0x01:
                return GREENLOW;
            case 0x02:
                return BROADWELL;
            case 0x03:
                return PURLEY;
            case 0x04:
                return MEHLOW;
            case 0x05:
                return BASINFALLS;
            case 0x06:
                return SKYLAKE_D;
            case 0x07:
                return SKYLAKE_X;
            case 0x08:
                return PURLEY_REFLASH;
            case 0x09:
                return WHITLEY;
            case 0x0a:
                return CEDAR_ISLAND;
            case 0x0b:
                return EAGLESTREAM;
            case 0x0c:
                return CATLOW;
            case 0x0d:
                return TATLOW;
            case 0x0e:
                return BIRCH_STREAM;
            case 0x0f:
                return FISHHAWK_FALLS;
            case 0x10:
                return ARROW_LAKE;
            // This block skips 0x72, so that byte returns Unknown.
            case 0x70:
                return NAPLES;
            case 0x71:
                return ROME;
            case 0x73:
                return MILAN;
            case 0x74:
                return GENOA;
            case 0x75:
                return TURIN;
            case 0x76:
                return SIENA;
            case 0x77:
                return STORMPEAK;
            // A byte case label must lie between -128 and 127, so IDs from 0x80 up are written as
            // casts; 0xa0 becomes -96 and still matches the byte read from the reply.
            case (byte) 0xa0:
                return THUNDER_X2;
            case (byte) 0xa1:
                return THUNDER_X3;
            case (byte) 0xa4:
                return GRACE;
            case (byte) 0xb0:
                return QDF2400;
            case (byte) 0xb1:
                return CENTRIQ3600;
            case (byte) 0xb8:
                return QUICK_SILVER;
            case (byte) 0xb9:
                return SIRYN;
            case (byte) 0xc0:
                return RMC;
            case (byte) 0xc1:
                return CB;
            case (byte) 0xd0:
                return NVMEOF;
            case (byte) 0xd1:
                return JBOD;
            case (byte) 0xd2:
                return POWERSHELFRMC;
            case (byte) 0xd3:
                return CMC_2U4N;
            case (byte) 0xd4:
                return TMC;
            // Covers every unlisted byte, such as 0x11, 0x72 or 0xff.
            default:
                return Unknown;
        }
    }
}
