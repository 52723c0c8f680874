/*
 * Maps a one-byte board type code to an enum constant that carries a readable label. parse turns a
 * raw byte into a constant, getCode gives the byte back, and toString supplies the label that
 * Jackson writes when the constant is serialized.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BaseBoardTypes {
	UNKNOWN((byte) 0x01, "Unknown"), 
	OTHER((byte) 0x02, "Other"), 
	SERVERBLADE((byte) 0x03, "Server Blade"), 
	CONNECTIVITYSWITCH((byte) 0x04, "Connectivity Switch"), 
	SYSTEMMANAGEMENT((byte) 0x05, "System Management Module"), 
	PROCESSOR((byte) 0x06, "Processor Module"), 
	IO((byte) 0x07, "I/O Module"), 
	MEMORY((byte) 0x08, "Memory Module"), 
	DAUGHTER((byte) 0x09, "Daughter board"), 
	MOTHERBOARD((byte) 0x0a, "Motherboard (includes processor, memory, and I/O)"), 
	PROCESSORMEMORYMODULE((byte) 0x0b, "Processor/Memory Module"), 
	PROCESSORIOMODULE((byte) 0x0c, "Processor I/O Module"), 
	INTERCONNECTBOARD((byte) 0x0d, "Interconnect board");

	/**
	 * Switch case labels must be compile-time constants, so the codes are repeated here. Each one
	 * must equal the code passed to the matching constant above, or parse and getCode would
	 * disagree.
	 */
	private static final byte CODE_1 = 0x01;
	private static final byte CODE_2 = 0x02;
	private static final byte CODE_3 = 0x03;
	private static final byte CODE_4 = 0x04;
	private static final byte CODE_5 = 0x05;
	private static final byte CODE_6 = 0x06;
	private static final byte CODE_7 = 0x07;
	private static final byte CODE_8 = 0x08;
	private static final byte CODE_9 = 0x09;
	private static final byte CODE_10 = 0x0a;
	private static final byte CODE_11 = 0x0b;
	private static final byte CODE_12 = 0x0c;
	private static final byte CODE_13 = 0x0d;

	private final byte code;
	private final String item;

	BaseBoardTypes(byte code, String item) {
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
	 * Parse byte value to base board type.
	 * 
	 * @param code
	 * @return The matching type, UNKNOWN for unrecognized codes.
	 */
	public static final BaseBoardTypes parse(byte code) {
		// Example: parse((byte) 0x0a) returns MOTHERBOARD, whose JSON form is its label. A code
		// outside 0x01..0x0d, such as 0x00, falls to default and also gives UNKNOWN, so the result
		// is never null.
		switch (code) {
		case CODE_1:return UNKNOWN;
		case CODE_2:return OTHER;
		case CODE_3:return SERVERBLADE;
		case CODE_4:return CONNECTIVITYSWITCH;
		case CODE_5:return SYSTEMMANAGEMENT;
		case CODE_6:return PROCESSOR;
		case CODE_7:return IO;
		case CODE_8:return MEMORY;
		case CODE_9:return DAUGHTER;
		case CODE_10:return MOTHERBOARD;
		case CODE_11:return PROCESSORMEMORYMODULE;
		case CODE_12:return PROCESSORIOMODULE;
		case CODE_13:return INTERCONNECTBOARD;
		default:return UNKNOWN;
		}
	}
}
