/*
 * Maps a one-byte memory array location code to an enum constant with a readable label.
 * parseLocation reads the raw byte, getCode returns it, and toString gives the label that Jackson
 * serializes. The valid codes form two runs, 0x01..0x0A and 0xA0..0xA3.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PhysicalMemoryArrayLocations {
    Other((byte) 0x01, "Other"),
    Unknown((byte) 0x02, "Unknown"),
    SystemBoardorMotherboard((byte) 0x03, "System board or motherboard"),
    ISAAddonCard((byte) 0x04, "ISA add-on card"),
    EISAAddonCard((byte) 0x05, "EISA add-on card"),
    PCIAddonCard((byte) 0x06, "PCI add-on card"),
    MCAAddonCard((byte) 0x07, "MCA add-on card"),
    PCMCIAAddonCard((byte) 0x08, "PCMCIA add-on card"),
    ProprietaryAddonCard((byte) 0x09, "Proprietary add-on card"),
    NuBus((byte) 0x0A, "NuBus"),
    /**
     * Java bytes are signed, so codes 0xA0..0xA3 need the (byte) cast and are stored as -96..-93.
     * getCode returns those negative values, not 160..163.
     */
    PC98C20AddonCard((byte) 0xA0, "PC-98/C20 add-on card"),
    PC98C24AddonCard((byte) 0xA1, "PC-98/C24 add-on card"),
    PC98EAddonCard((byte) 0xA2, "PC-98/E add-on card"),
    PC98LocalBusAddonCard((byte) 0xA3, "PC-98/Local bus add-on card");

    private final static byte CODE_1 = 0x01;
    private final static byte CODE_2 = 0x02;
    private final static byte CODE_3 = 0x03;
    private final static byte CODE_4 = 0x04;
    private final static byte CODE_5 = 0x05;
    private final static byte CODE_6 = 0x06;
    private final static byte CODE_7 = 0x07;
    private final static byte CODE_8 = 0x08;
    private final static byte CODE_9 = 0x09;
    private final static byte CODE_A = 0x0A;
    /**
     * These four constants are cast as well, so that they compare equal to a raw byte of
     * 0xA0..0xA3 in the switch.
     */
    private final static byte CODE_A0 = (byte) 0xA0;
    private final static byte CODE_A1 = (byte) 0xA1;
    private final static byte CODE_A2 = (byte) 0xA2;
    private final static byte CODE_A3 = (byte) 0xA3;
    private static final String ITEM_1 = "Other";
    private static final String ITEM_2 = "Unknown";
    private static final String ITEM_3 = "System board or motherboard";
    private static final String ITEM_4 = "ISA add-on card";
    private static final String ITEM_5 = "EISA add-on card";
    private static final String ITEM_6 = "PCI add-on card";
    private static final String ITEM_7 = "MCA add-on card";
    private static final String ITEM_8 = "PCMCIA add-on card";
    private static final String ITEM_9 = "Proprietary add-on card";
    private static final String ITEM_A = "NuBus";
    private static final String ITEM_A0 = "PC-98/C20 add-on card";
    private static final String ITEM_A1 = "PC-98/C24 add-on card";
    private static final String ITEM_A2 = "PC-98/E add-on card";
    private static final String ITEM_A3 = "PC-98/Local bus add-on card";

	private final byte code;
	private final String item;

    PhysicalMemoryArrayLocations(byte code, String item) {
        this.code = code;
        this.item = item;
    }

    /**
	 * Get the code value.
	 *
	 * @return type code
	 */
    public byte getCode() {
        return code;
    }

    /**
	 * Get the String.
	 *
	 * @return type String
	 */
    @Override
    @JsonValue
    public String toString() {
        return item;
    }

    /**
	 * Parse byte to location
	 *
	 * @param rawLoc
	 * @return location
	 */
    public static final PhysicalMemoryArrayLocations parseLocation(byte rawLoc) {
        // Example: a raw byte 0xA1 is -95 as a Java byte and matches CODE_A1, giving
        // PC98C24AddonCard, while 0x0A gives NuBus. Case order does not affect the result. Any
        // other byte, such as 0x00, 0x0B or 0x9F, returns null, which callers must handle.
        switch (rawLoc) {
        	case CODE_A0:return PC98C20AddonCard;
        	case CODE_A1:return PC98C24AddonCard;
        	case CODE_A2:return PC98EAddonCard;
        	case CODE_A3:return PC98LocalBusAddonCard;
        	case CODE_1:return Other;
        	case CODE_2:return Unknown;
        	case CODE_3:return SystemBoardorMotherboard;
        	case CODE_4:return ISAAddonCard;
        	case CODE_5:return EISAAddonCard;
        	case CODE_6:return PCIAddonCard;
        	case CODE_7:return MCAAddonCard;
        	case CODE_8:return PCMCIAAddonCard;
        	case CODE_9:return ProprietaryAddonCard;
        	case CODE_A:return NuBus;
        	default: return null;
        }
    }
}
