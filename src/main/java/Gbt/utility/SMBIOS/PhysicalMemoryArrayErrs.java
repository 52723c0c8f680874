/*
 * Maps a one-byte memory array error-correction code to an enum constant with a readable label.
 * toString returns the label, which Jackson uses as the serialized form. parseErrCorrection
 * converts a raw byte, and getCode goes the other way.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PhysicalMemoryArrayErrs {
	Other((byte) 0x01, "Other"),
	Unknown((byte) 0x02, "Unknown"),
	None((byte) 0x03, "None"),
	Parity((byte) 0x04, "Parity"),
	MultiBitECC((byte) 0x05, "Multi-bit ECC"),
	NonVolatileRAM((byte) 0x06, "Non-volatile RAM"),
	CRC((byte) 0x07, "CRC");

	/**
	 * Case labels in parseErrCorrection need compile-time constants, so these values must stay
	 * equal to the codes given to the constants above.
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
	private static final String ITEM_3 = "None";
	private static final String ITEM_4 = "Parity";
	private static final String ITEM_5 = "Multi-bit ECC";
	private static final String ITEM_6 = "Non-volatile RAM";
	private static final String ITEM_7 = "CRC";

	private final byte code;
	private final String item;

    PhysicalMemoryArrayErrs(byte code, String item) {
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
	 * Parse byte to errorCorrectionType
	 *
	 * @param errCorr
	 * @return errorCorrection
	 */
    public static final PhysicalMemoryArrayErrs parseErrCorrection(byte errCorr) {
        // Example: (byte) 0x05 gives MultiBitECC, serialized as "Multi-bit ECC". Codes outside
        // 0x01..0x07, including 0x00, return null, so callers must check for null.
        switch (errCorr) {
        	case CODE_1:return Other;
        	case CODE_2:return Unknown;
        	case CODE_3:return None;
        	case CODE_4:return Parity;
        	case CODE_5:return MultiBitECC;
        	case CODE_6:return NonVolatileRAM;
        	case CODE_7:return CRC;
        	default: return null;
        }
    }
}
