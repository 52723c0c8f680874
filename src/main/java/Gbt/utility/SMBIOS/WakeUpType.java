/*
 * Maps the SMBIOS wake-up-type byte to a named constant with a display label; parseByByte does the
 * lookup, and toString supplies the label that Jackson writes through @JsonValue.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonValue;

public enum WakeUpType{

    Reserved(WakeUpType.B0, WakeUpType.ITEM_0),
    Other(WakeUpType.B1, WakeUpType.ITEM_1),
    Unknown(WakeUpType.B2, WakeUpType.ITEM_2),
    APMTimer(WakeUpType.B3, WakeUpType.ITEM_3),
    ModemRing(WakeUpType.B4, WakeUpType.ITEM_4),
    LANRemote(WakeUpType.B5, WakeUpType.ITEM_5),
    PowerSwitch(WakeUpType.B6, WakeUpType.ITEM_6),
    PCI_PME(WakeUpType.B7, WakeUpType.ITEM_7),
    ACPowerRestored(WakeUpType.B8, WakeUpType.ITEM_8);

    /**
     * Codes 0x00 to 0x08 are contiguous, one per constant, in the same order as the constants
     * above.
     */
    private static final byte B0 = (byte)0x00;
    private static final byte B1 = (byte)0x01;
    private static final byte B2 = (byte)0x02;
    private static final byte B3 = (byte)0x03;
    private static final byte B4 = (byte)0x04;
    private static final byte B5 = (byte)0x05;
    private static final byte B6 = (byte)0x06;
    private static final byte B7 = (byte)0x07;
    private static final byte B8 = (byte)0x08;

    private static final String ITEM_0 = "Reserved";
    private static final String ITEM_1 = "Other";
    private static final String ITEM_2 = "Unknown";
    private static final String ITEM_3 = "APM Timer";
    private static final String ITEM_4 = "Modem Ring";
    private static final String ITEM_5 = "LAN Remote";
    private static final String ITEM_6 = "Power Switch";
    private static final String ITEM_7 = "PCI PME#";
    private static final String ITEM_8 = "AC Power Restored";

    WakeUpType(byte code, String item){
        this.code = code;
        this.item = item;
    }

    /**
     * Returns the byte this constant was built from, the inverse of parseByByte for codes 0
     * through 8.
     */
    public byte getCode() {
        return code;
    }

    private final byte code;
    private final String item;

    /**
     * Serializes as the label, so PCI_PME is written as "PCI PME#".
     */
    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    /**
     * Looks up a constant by its code. Any byte outside 0x00-0x08, for example 0x09, returns null
     * rather than a fallback constant, so callers must handle null.
     */
    public static final WakeUpType parseByByte(byte code){
        switch(code){
            case WakeUpType.B0:
                return WakeUpType.Reserved;
            case WakeUpType.B1:
                return WakeUpType.Other;
            case WakeUpType.B2:
                return WakeUpType.Unknown;
            case WakeUpType.B3:
                return WakeUpType.APMTimer;
            case WakeUpType.B4:
                return WakeUpType.ModemRing;
            case WakeUpType.B5:
                return WakeUpType.LANRemote;
            case WakeUpType.B6:
                return WakeUpType.PowerSwitch;
            case WakeUpType.B7:
                return WakeUpType.PCI_PME;
            case WakeUpType.B8:
                return WakeUpType.ACPowerRestored;
            default:
                return null;
        }
    }
}
