/*
 * Maps a one-byte memory array use code to an enum constant with a readable label, which toString
 * returns for Jackson serialization. parseUse converts a raw byte, and getCode returns it.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PhysicalMemoryArrayUses {
	Other((byte) 0x01, "Other"),
	Unknown((byte) 0x02, "Unknown"),
	SystemMemory((byte) 0x03, "System memory"),
	VideoMemory((byte) 0x04, "Video memory"),
	FlashMemory((byte) 0x05, "Flash memory"),
	NonVolatileRAMMemory((byte) 0x06, "Non-volatile RAM"),
	CacheMemory((byte) 0x07, "Cache memory");

	/**
	 * These copies exist because switch case labels must be compile-time constants. Each must
	 * match the code given to its enum constant.
	 */
	private static final byte CODE_1 = 0x01;
	private static final byte CODE_2 = 0x02;
	private static final byte CODE_3 = 0x03;
	private static final byte CODE_4 = 0x04;
	private static final byte CODE_5 = 0x05;
	private static final byte CODE_6 = 0x06;
	private static final byte CODE_7 = 0x07;
	private static final String ITEM_1 = "Other";
	private static final String ITEM_2 = "Unknown";
	private static final String ITEM_3 = "System memory";
	private static final String ITEM_4 = "Video memory";
	private static final String ITEM_5 = "Flash memory";
	private static final String ITEM_6 = "Non-volatile RAM";
	private static final String ITEM_7 = "Cache memory";

	private final byte code;
	private final String item;

    PhysicalMemoryArrayUses(byte code, String item) {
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
	 * Parse byte to memory array use
	 *
	 * @param raw
	 * @return memory array use
	 */
    public static final PhysicalMemoryArrayUses parseUse(byte raw) {
        // Example: (byte) 0x03 gives SystemMemory, serialized as "System memory". Only 0x01..0x07
        // are recognized; 0x00, 0x08 and above, and negative bytes all return null.
        switch (raw) {
        	case CODE_1:return Other;
        	case CODE_2:return Unknown;
        	case CODE_3:return SystemMemory;
        	case CODE_4:return VideoMemory;
    		case CODE_5:return FlashMemory;
    		case CODE_6:return NonVolatileRAMMemory;
    		case CODE_7:return CacheMemory;
        	default: return null;
        }
    }
}
