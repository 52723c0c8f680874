package Gbt.utility.bmclanconfig;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The auth type ENUM data for user friendly accessing.<br>
 * <br>
 * Fields:<br>
 * {@link BMCLanConfigAuthType#NULL_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#NULL} ENUM.<br>
 * {@link BMCLanConfigAuthType#NONE_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#NONE} ENUM.<br>
 * {@link BMCLanConfigAuthType#MD2_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#MD2} ENUM.<br>
 * {@link BMCLanConfigAuthType#MD5_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#MD5} ENUM.<br>
 * {@link BMCLanConfigAuthType#RESERVED_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#RESERVED} ENUM.<br>
 * {@link BMCLanConfigAuthType#PASSWORD_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#PASSWORD} ENUM.<br>
 * {@link BMCLanConfigAuthType#OEM_BYTE}: The pre-defined raw byte value for {@link BMCLanConfigAuthType#OEM} ENUM.<br>
 * {@link BMCLanConfigAuthType#NULL_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#NULL} ENUM.<br>
 * {@link BMCLanConfigAuthType#NONE_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#NONE} ENUM.<br>
 * {@link BMCLanConfigAuthType#MD2_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#MD2} ENUM.<br>
 * {@link BMCLanConfigAuthType#MD5_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#MD5} ENUM.<br>
 * {@link BMCLanConfigAuthType#RESERVED_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#RESERVED} ENUM.<br>
 * {@link BMCLanConfigAuthType#PASSWORD_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#PASSWORD} ENUM.<br>
 * {@link BMCLanConfigAuthType#OEM_ITEM}: The pre-defined String literal for {@link BMCLanConfigAuthType#OEM} ENUM.<br>
 * <br>
 * Enums:<br>
 * {@link BMCLanConfigAuthType#NULL}: The auth type ENUM that only use for API fail case indicator.<br>
 * {@link BMCLanConfigAuthType#NONE}: The auth type ENUM that enable the try of the no password auth type.<br>
 * {@link BMCLanConfigAuthType#MD2}: The auth type ENUM that enable the try of the MD2 auth type.<br>
 * {@link BMCLanConfigAuthType#MD5}: The auth type ENUM that enable the try of the MD5 auth type.<br>
 * {@link BMCLanConfigAuthType#RESERVED}: The auth type ENUM for the reserved auth type bit.<br>
 * {@link BMCLanConfigAuthType#PASSWORD}: The auth type ENUM that enable the try of the password auth type.<br>
 * {@link BMCLanConfigAuthType#OEM}: The auth type ENUM that enable the try of the OEM defined auth type.<br>
 */
public enum BMCLanConfigAuthType {
	
	/**
	 * The auth type ENUM that only use for API fail case indicator.
	 */
	NULL(BMCLanConfigAuthType.NULL_ITEM, BMCLanConfigAuthType.NULL_BYTE),
	
	/**
	 * The auth type ENUM that enable the try of the no password auth type.
	 */
	NONE(BMCLanConfigAuthType.NONE_ITEM, BMCLanConfigAuthType.NONE_BYTE),
	
	/**
	 * The auth type ENUM that enable the try of the MD2 auth type.
	 */
	MD2(BMCLanConfigAuthType.MD2_ITEM, BMCLanConfigAuthType.MD2_BYTE),
	
	/**
	 * The auth type ENUM that enable the try of the MD5 auth type.
	 */
	MD5(BMCLanConfigAuthType.MD5_ITEM, BMCLanConfigAuthType.MD5_BYTE),
	
	/**
	 * The auth type ENUM for the reserved auth type bit.
	 */
	RESERVED(BMCLanConfigAuthType.RESERVED_ITEM, BMCLanConfigAuthType.RESERVED_BYTE),
	
	/**
	 * The auth type ENUM that enable the try of the password auth type.
	 */
	PASSWORD(BMCLanConfigAuthType.PASSWORD_ITEM, BMCLanConfigAuthType.PASSWORD_BYTE),
	
	/**
	 * The auth type ENUM that enable the try of the OEM defined auth type.
	 */
	OEM(BMCLanConfigAuthType.OEM_ITEM, BMCLanConfigAuthType.OEM_BYTE),
	;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#NULL} ENUM.
	 */
	private final static byte NULL_BYTE = 0x00;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#NONE} ENUM.
	 */
	private final static byte NONE_BYTE = 0x01;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#MD2} ENUM.
	 */
	private final static byte MD2_BYTE = 0x02;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#MD5} ENUM.
	 */
	private final static byte MD5_BYTE = 0x04;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#RESERVED} ENUM.
	 */
	private final static byte RESERVED_BYTE = 0x08;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#PASSWORD} ENUM.
	 */
	private final static byte PASSWORD_BYTE = 0x10;
	
	/**
	 * The pre-defined raw byte value for {@link BMCLanConfigAuthType#OEM} ENUM.
	 */
	private final static byte OEM_BYTE = 0x20;
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#NULL} ENUM.
	 */
	private final static String NULL_ITEM = "NULL";
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#NONE} ENUM.
	 */
	private final static String NONE_ITEM = "NONE";
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#MD2} ENUM.
	 */
	private final static String MD2_ITEM = "MD2";
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#MD5} ENUM.
	 */
	private final static String MD5_ITEM = "MD5";
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#RESERVED} ENUM.
	 */
	private final static String RESERVED_ITEM = "RESERVED";
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#PASSWORD} ENUM.
	 */
	private final static String PASSWORD_ITEM = "PASSWORD";
	
	/**
	 * The pre-defined String literal for {@link BMCLanConfigAuthType#OEM} ENUM.
	 */
	private final static String OEM_ITEM = "OEM";
	
	/**
	 * The String literal defined for each ENUM.
	 */
	private final String item;
	
	/**
	 * The raw byte value defined for each ENUM.
	 */
	private final byte matchByte;
	
	/**
	 * The constructor for each ENUM.
	 * @param item - The String literal for the ENUM.
	 * @param matchByte - The raw byte value for the ENUM.
	 */
	private BMCLanConfigAuthType(String item, byte matchByte) {
		// Every value except NULL is a distinct single bit, which lets
		// parseSupportedTypesByRawByte test one bit per type.
		this.item = item;
		this.matchByte = matchByte;
	}
	
	/**
	 * Getter of the matching byte.
	 * @return Returns the matching byte that corresponding to this auth type ENUM.
	 */
	public byte getMatchByte() {
		return this.matchByte;
	}
	
	/**
	 * The toString that help to show the String literal for the ENUM.
	 */
	@Override
	@JsonValue
	public String toString() {
		return this.item;
	}
	
	/**
	 * The main parser of the BMC LAN auth type data pulled from targeting BMC.
	 * @param rawByte - The input byte from targeting BMC that represent with the supported and enabled BMC LAN auth type.
	 * @return Returns a list of {@link BMCLanConfigAuthType} ENUMs, if there is no such auth type that can parse, returns an empty list.
	 */
	public final static List<BMCLanConfigAuthType> parseSupportedTypesByRawByte(byte rawByte) {
		final List<BMCLanConfigAuthType> output = new ArrayList<BMCLanConfigAuthType>();
		// Walks bits 0 to 5 from low to high, so the list is in that bit order. For example 0x15
		// (bits 0, 2 and 4) gives NONE, MD5, PASSWORD, while 0x00 or 0xc0 gives an empty list.
		for(int i=0; i<6; i++) {
			// Keeps only bit i of the raw byte, so matchByte is either 0 or exactly one of 0x01,
			// 0x02, 0x04, 0x08, 0x10 or 0x20. Bits 6 and 7 are never tested.
			byte matchByte = (byte)(rawByte & ~0x00 & (0x01 << i));
			BMCLanConfigAuthType support = parseByMatchByte(matchByte);
			// A clear bit yields 0, which parseByMatchByte maps to NULL, so it is skipped. A set
			// bit 3 is kept as RESERVED.
			if(support != NULL) {
				output.add(support);
			}
		}
		return output;
	}
	
	/**
	 * A secondary parser that use to match the actual LAN auth type according to raw byte.
	 * @param matchByte - The raw byte that use to parse the actual LAN auth type.
	 * @return Returns the matching auth type ENUM according to input raw byte, returns {@link BMCLanConfigAuthType#NULL} if there is no such auth type ENUM can be matched with input raw byte.
	 */
	public final static BMCLanConfigAuthType parseByMatchByte(byte matchByte) {
		// Case labels must be compile-time constants, so the byte fields have to stay static final
		// literals. Only single-bit values match. A combined value such as 0x03, and 0x00 too,
		// falls to default and returns NULL.
		switch(matchByte) {
			case NONE_BYTE:
				return NONE;
			case MD2_BYTE:
				return MD2;
			case MD5_BYTE:
				return MD5;
			case RESERVED_BYTE:
				return RESERVED;
			case PASSWORD_BYTE:
				return PASSWORD;
			case OEM_BYTE:
				return OEM;
			default:
				return NULL;
		}
	}
}
