/*
 * Static helpers that turn raw bytes into integers, hex, MAC, IPv4 or IPv6 text and back, map
 * device IDs to slot numbers and positions, and encode and decode IPMI timestamps. The
 * byte-to-text helpers all look up digits in the shared HEXES table. The IP helpers go through
 * InetAddress and BigInteger. The date helpers first parse text with a Joda formatter that accepts
 * many patterns, then store seconds or minutes through TypeConverter. No state is kept apart from
 * that constant, so the methods can be called in any order.
 */
package Gbt.utility.Common;

import org.sentrysoftware.ipmi.core.common.TypeConverter;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;

public final class GbtCommonConverters {
	/**
	 * Indexed by a nibble value 0-15 to get its uppercase hex digit.
	 */
	private static final String HEXES = "0123456789ABCDEF";

	private GbtCommonConverters() {
		// Private constructor for prevent instantiate class
	}

	/**
	 * Splits on "/", wraps each segment that contains a space in double quotes and joins the
	 * segments again, e.g. "a/my dir/b" becomes a/"my dir"/b.
	 */
	public static final String addPathQuotationMarks(String input) {
		StringBuilder output = new StringBuilder();
		String[] stringArray = input.split("/");

		for (int i = 0; i < stringArray.length; i++) {
			// indexOf must be greater than 0, so a segment whose first character is a space is
			// left unquoted.
			if (stringArray[i].indexOf(" ") > 0) {
				stringArray[i] = "\"" + stringArray[i] + "\"";
			}
			output.append(stringArray[i]).append("/");
		}

		// Drops the "/" added after the last segment; an empty input yields "".
		return output.substring(0, output.length() - 1);
	}

	/**
	 * An even id gives 82 - id and an odd id gives 80 - id, e.g. 10 -> 72 and 11 -> 69;
	 * IDtoArrayindex returns this value minus one.
	 */
	public static final int IDtoSlot(int id) {
		int slotIndex = 0;

		if (id % 2 == 0) {
			slotIndex = 80 - (id) + 2;
		} else {
			slotIndex = 80 - (id);
		}

		return slotIndex;
	}

	public static final int OR20IDtoSlot(int id) {
		int slotIndex = 0;

		// IDs above 51 are first moved down by 12, then every ID by 10, so 20 -> 74 and 60 -> 84 -
		// 38 = 46.
		if (id > 51) {
			id = id - 12;
		}
		id = id - 10;

		slotIndex = 84 - id;

		return slotIndex;
	}

	public static final int OR25IDtoSlot(int id) {
		int slotIndex = 0;

		// Same as OR20IDtoSlot except that IDs above 51 move down by 10, so 60 -> 84 - 40 = 44.
		if (id > 51) {
			id = id - 10;
		}
		id = id - 10;

		slotIndex = 84 - id;

		return slotIndex;
	}

	public static final String OR20IDtoPosition(int id) {
		int index = 0;

		id = id - 10;

		// index is 106 - id; the number is ceil(index / 2), and an odd index adds "A" while an
		// even one adds "B", e.g. id 20 -> 86 -> "43B" and id 21 -> 85 -> "43A".
		index = 96 - id;

		return (int) Math.ceil(index / 2f) + (index % 2 == 1 ? "A" : "B");
	}

	public static final String OR25IDtoPosition(int id) {
		int index = 0;

		id = id - 10;

		// Uses the same formula as OR20IDtoPosition.
		index = 96 - id;

		return (int) Math.ceil(index / 2f) + (index % 2 == 1 ? "A" : "B");
	}

	public static final String OCPIDtoPosition(int id) {
		int index = 0;

		id = id - 10;

		// index is 134 - id, e.g. id 20 -> 114 -> "57B".
		index = 124 - id;

		return (int) Math.ceil(index / 2f) + (index % 2 == 1 ? "A" : "B");
	}

	public static final int OCPIDtoSlot(int id) {
		int slotIndex = 0;

		// IDs above 51 move down by 12, then the slot is 130 - id, e.g. 20 -> 110.
		if (id > 51) {
			id = id - 12;
		}
		id = id - 10;

		slotIndex = 120 - id;

		return slotIndex;
	}

	public static final int IDtoArrayindex(int id) {
		int arrayIndex = 0;

		// Gives 81 - id for even IDs and 79 - id for odd IDs, which is one below IDtoSlot, e.g. 10
		// -> 71.
		if (id % 2 == 0) {
			arrayIndex = 80 - (id) + 1;
		} else {
			arrayIndex = 80 - (id) - 1;
		}

		return arrayIndex;
	}

	public static final int OR20IDtoArrayindex(int id) {
		int arrayIndex = 0;
		if (id > 51) {
			id = id - 12;
		}
		id = id - 10;

		// Only an original ID below 10 can end up negative here, and that ID is returned
		// unchanged; other IDs give OR20IDtoSlot minus one.
		if (id < 0) {
			arrayIndex = id + 10;
		} else {
			arrayIndex = 84 - id - 1;
		}

		return arrayIndex;
	}

	public static final int OR25IDtoArrayindex(int id) {
		int arrayIndex = 0;
		if (id > 51) {
			id = id - 10;
		}
		id = id - 10;

		// Only an original ID below 10 can end up negative here, and that ID is returned
		// unchanged; other IDs give OR25IDtoSlot minus one.
		if (id < 0) {
			arrayIndex = id + 10;
		} else {
			arrayIndex = 84 - id - 1;
		}

		return arrayIndex;
	}

	public static final int ByteArraytoInt(byte[] byteArray) {
		int value = 0;
		// Little-endian: index 0 is the least significant byte, so {0x34, 0x12} -> 0x1234; with
		// more than 4 bytes the high-index bytes are shifted out.
		for (int i = byteArray.length - 1; i >= 0; i--) {
			value = (value << 8) | (byteArray[i] & 0xFF);
		}
		return value;
	}

	public static final long ByteArraytoLong(byte[] byteArray) {
		long value = 0;
		// Same little-endian assembly, holding up to 8 bytes.
		for (int i = byteArray.length - 1; i >= 0; i--) {
			value = (value << 8) | (byteArray[i] & 0xFF);
		}
		return value;
	}

	// Convert an unsigned integer in range 0-255 to its signed byte form,
	// e.g. int 127 --> byte 127, int 128 --> byte -128, int 255 --> byte -1
	public static final byte intToByte(int value) throws IllegalArgumentException {
		// range checking
		if ((value > 255) || (value < 0)) {
			throw new IllegalArgumentException("Value must be in range 0-255.");
		}
		byte out;
		// JAVA not have unsigned byte, so values above 127 are shifted
		// into the negative range
		if (value < 128) {
			out = (byte) value;
		} else {
			out = (byte) ((value) - 256);
		}
		return out;
	}

	public static final byte[] intToByteArray(int value) {
		// Big-endian, the opposite order to ByteArraytoInt, e.g. 0x01020304 -> {1, 2, 3, 4}.
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static final byte[] LongToByteArray(long value) {
		// Set number of bytes in byteArray
		byte[] bytes = new byte[4];

		// Little-endian, keeping only the low 4 bytes of the long, e.g. 0x0A0B0C0D -> {0x0D, 0x0C,
		// 0x0B, 0x0A}.
		for (int i = 0; i < bytes.length; i++) {
			long mask = 0xFF;
			mask = mask << (i * 8);
			bytes[i] = (byte) ((value & mask) >> (i * 8));
		}

		return bytes;
	}

	public static final String bytesToHex(byte bytes) {
		// A single byte gets its own "0x" prefix, e.g. -1 -> "0xFF".
		return "0x" + bytesToHex(new byte[] { bytes });
	}

	public static final String bytesToHexWith0x(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		hex.append("0x");
		for (final byte b : bytes) {
			// The byte is sign-extended to int, but the 0xF0 mask keeps only bits 4-7, so the
			// index stays between 0 and 15.
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

	public static final String bytesToHex(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (final byte b : bytes) {
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

	public static final String bytesToHexReverse(byte bytes[]) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		hex.append("0x");
		// Walks from the last byte, so {0x01, 0x02} -> "0x0201".
		for (int i = bytes.length - 1; i >= 0; i--) {
			hex.append(HEXES.charAt((bytes[i] & 0xF0) >> 4)).append(HEXES.charAt((bytes[i] & 0x0F)));

		}
		return hex.toString();

	}

	public static final BigInteger bytesToDecReverse(byte bytes[]) {
		char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		int j = 0;
		// Reads the bytes as an unsigned little-endian number, e.g. {0x01, 0x02} -> 0x0201 = 513;
		// an empty array gives an empty string, which the BigInteger constructor rejects with
		// NumberFormatException.
		for (int i = bytes.length - 1; i >= 0; i--) {
			int v = bytes[i] & 0xFF;
			hexChars[j * 2] = HEX_ARRAY[v >>> 4];
			hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
			j++;
		}
		BigInteger bigInt = new BigInteger(new String(hexChars), 16);
		return bigInt;

	}

	public static final String bytesToHexWithSpace(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (final byte b : bytes) {
			// Every byte becomes "0xNN ", and the last trailing space is kept.
			hex.append("0x").append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F))).append(" ");
		}
		return hex.toString();
	}

	public static final String bytesToHexIpv6look(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (final byte b : bytes) {
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

	public static final String bytesToMacAddress(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (final byte b : bytes) {
			// Bytes are joined by colons and the last colon is cut off, e.g. {0x00, 0x1A} ->
			// "00:1A"; an empty array makes that substring throw.
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F))).append(":");
		}
		return hex.toString().substring(0, hex.length() - 1);
	}

	public static final String bytesToMacAddressPure(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (final byte b : bytes) {
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
		}
		return hex.toString().substring(0, hex.length());
	}

	public static final String bytesToIPv6Address(byte[] bytes) {
		final StringBuilder hex = new StringBuilder(2 * bytes.length);
		int s = 0;
		for (final byte b : bytes) {
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
			// A colon follows every second byte, so 16 bytes give eight 4-digit groups; with an
			// even length the substring below removes the final colon.
			if((s % 2) == 1){
				hex.append(":");
			}
			s++;
		}
		String ipv6Address = hex.toString().substring(0, hex.length() - 1);
		// Only the all-zero address is shortened to "::"; shorter runs of zero groups stay written
		// out.
		if(ipv6Address.equals("0000:0000:0000:0000:0000:0000:0000:0000")){
			ipv6Address = "::";
		}
		return ipv6Address;
	}
	
	public static final String bytesToIPv4Address(byte[] bytes) {
		if(bytes.length == 4){
			return (bytes[0] & 0xFF) + "." + (bytes[1] & 0xFF) + "." + (bytes[2] & 0xFF) + "." + (bytes[3] & 0xFF);
		}else{
			return "0.0.0.0";
		}
	}
	
	

	public static final long swap(long value) {
		long b1 = (value >> 0) & 0xff;
		long b2 = (value >> 8) & 0xff;
		long b3 = (value >> 16) & 0xff;
		long b4 = (value >> 24) & 0xff;
		long b5 = (value >> 32) & 0xff;
		long b6 = (value >> 40) & 0xff;
		long b7 = (value >> 48) & 0xff;
		long b8 = (value >> 56) & 0xff;

		// Reverses the 8 bytes, e.g. 0x0102030405060708 -> 0x0807060504030201.
		return b1 << 56 | b2 << 48 | b3 << 40 | b4 << 32 | b5 << 24 | b6 << 16 | b7 << 8 | b8 << 0;
	}

	public static final int swap(int value) {
		int b1 = (value >> 0) & 0xff;
		int b2 = (value >> 8) & 0xff;
		int b3 = (value >> 16) & 0xff;
		int b4 = (value >> 24) & 0xff;

		// Reverses the 4 bytes, e.g. 0x01020304 -> 0x04030201.
		return b1 << 24 | b2 << 16 | b3 << 8 | b4 << 0;
	}

	public static final BigInteger ipToBigInteger(String ipAddress) {
		byte[] bytes;
		ipAddress = ipAddress.replace(" ", "");
		ipAddress = ipAddress.trim();
		// Text that CommonFunction.isValidateIP rejects returns null instead of a number.
		if (!CommonFunction.isValidateIP(ipAddress)) {
			return null;
		}
		if (ipAddress.contains(":")) {
			// To support linklocal, we need to remove characters after "%"
			if (ipAddress.indexOf("%") > 0) {
				ipAddress = ipAddress.substring(0, ipAddress.indexOf("%"));
			}
			bytes = ipv6ToBytes(ipAddress);
		} else {
			bytes = ipv4ToBytes(ipAddress);
		}

		return new BigInteger(1, bytes);
	}

	public static final String BigIntegerToIp(BigInteger ipAddress) {
		byte[] unsignedBytes;

		byte[] bytes = ipAddress.toByteArray();

		unsignedBytes = Arrays.copyOfRange(bytes, 1, bytes.length);

		if (bytes.length == 4 || bytes.length == 16)
			unsignedBytes = bytes;
		// Shorter arrays are sign-extended to 4 or 16 bytes.
		if (bytes.length < 4 || (bytes.length > 5 && bytes.length < 16)) {
			unsignedBytes = new byte[bytes.length < 4 ? 4 : 16];
			Arrays.fill(unsignedBytes, (byte) (ipAddress.signum() < 0 ? 0xFF : 0));
			System.arraycopy(bytes, 0, unsignedBytes, unsignedBytes.length - bytes.length, bytes.length);
			bytes = unsignedBytes;
		}
		String ip;

		try {
			// getByAddress accepts only 4- or 16-byte arrays; any other length throws, and the
			// catch block below falls back by length.
			ip = InetAddress.getByAddress(unsignedBytes).getHostAddress();

			if (bytes.length == 16) {
				// Collapses a run of two or more ":0" groups into "::", e.g. "fe80:0:0:0:0:0:0:1"
				// -> "fe80::1".
				ip = ip.replaceAll("((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)", "::$2");
			}

			// When no '/' is present, indexOf returns -1 and the whole string is kept.
			return ip.substring(ip.indexOf('/') + 1).trim();
		} catch (UnknownHostException e) {
			if (bytes.length == 16) {
				return "::";
			} else {
				return "0.0.0.0";
			}

		}

	}

	public static final byte[] ipv6ToBytes(String ipv6) {
		// The required buffer = 128 bits, 16 bytes.
		byte[] output = new byte[16];

		InetAddress ipAddress = null;

		String ip = ipv6;

		try {
			// A literal address is parsed without a lookup, but a host name is resolved; an
			// IPv4-mapped literal comes back as a 4-byte address and hits the else branch.
			ipAddress = InetAddress.getByName(ip);
			// The real return value, should be 16 bytes.
			byte[] temp = ipAddress.getAddress();
			if (temp.length == 16) {
				System.arraycopy(temp, 0, output, 0, temp.length);
			} else {
				System.out.println("The host is not IPv6");
			}
		} catch (UnknownHostException e) {
			System.out.println("Unknown host " + ip);
		}

		// When the input is not IPv6 or cannot be resolved, the result is 16 zero bytes.
		return output;
	}

	public static final byte[] ipv6ToBytesWithIDCode(String ipv6) {
		// The required buffer = 128 bits, 16 bytes, plus 1 byte for ID.
		byte[] output = new byte[17];
		// Byte 0 tags the family and the address fills bytes 1-16; on failure only the tag is set.
		output[0] = (byte)1; // For IPv6
		InetAddress ipAddress = null;

		String ip = ipv6;

		try {
			ipAddress = InetAddress.getByName(ip);
			// The real return value, should be 16 bytes.
			byte[] temp = ipAddress.getAddress();
			if (temp.length == 16) {
				System.arraycopy(temp, 0, output, 1, temp.length);
			} else {
				System.out.println("The host is not IPv6");
			}
		} catch (UnknownHostException e) {
			System.out.println("Unknown host " + ip);
		}

		return output;
	}

	public static final byte[] ipv4ToBytes(String ipv4) {
		// The required buffer = 32 bits, 4 bytes.
		byte[] output = new byte[4];

		InetAddress ipAddress = null;

		String ip = ipv4;

		try {
			ipAddress = InetAddress.getByName(ip);
			// The real return value, should be 4 bytes.
			byte[] temp = ipAddress.getAddress();
			if (temp.length == 4) {
				System.arraycopy(temp, 0, output, 0, temp.length);
			} else {
				System.out.println("The host is not IPv4");
			}
		} catch (UnknownHostException e) {
			System.out.println("Unknown host " + ip);
		}

		return output;
	}
	
	public static final byte[] ipv4ToBytesWithIDCode(String ipv4) {
		// The return array include 4 bytes ipv and 1 byte for ID
		byte[] output = new byte[5];
		// Tag 0 marks IPv4, followed by the 4 address bytes; on failure only the tag is set.
		output[0] = 0; // For IPv4
		InetAddress ipAddress = null;

		String ip = ipv4;

		try {
			ipAddress = InetAddress.getByName(ip);
			
			byte[] temp = ipAddress.getAddress();
			if (temp.length == 4) {
				System.arraycopy(temp, 0, output, 1, temp.length);
			} else {
				System.out.println("The host is not IPv4");
			}
		} catch (UnknownHostException e) {
			
			System.out.println("Unknown host " + ip);
		}

		return output;
	}

	public static final long ipv4Tolong(String ipAddress) {
		long longIP = 0;

		byte[] ipBytes = ipv4ToBytes(ipAddress);

		// IPv4 = 32 bit = ipv4ToBytes.length(4) * 8
		for (int i = 0; i < 4; i++) {
			long l = ipBytes[i];
			long mask = 0xFF;

			int shift = 24 - 8 * i;
			mask = mask << shift;
			l = (l << shift) & mask;
			longIP += l;
		}

		return longIP;
	}

	public static final byte[] ArrayListToRawdata(ArrayList<byte[]> rawdataList) {
		int length = 0;
		List<Byte> byteArrayList = new ArrayList<Byte>();

		// Concatenates the arrays in list order; an empty list gives an empty array.
		for (byte[] rawBytes : rawdataList) {
			length += rawBytes.length;

			for (byte b : rawBytes) {
				byteArrayList.add(b);
			}
		}

		byte[] rawdata = new byte[length];

		for (int i = 0; i < rawdata.length; i++) {
			rawdata[i] = byteArrayList.get(i);
		}

		return rawdata;
	}

	public static final byte stringToByte(String data) {
		// Every "0x" is removed before parsing as hex; the cast keeps the low 8 bits, so "0xFF" ->
		// -1 and "300" -> 44; text that is not a number throws NumberFormatException.
		if (data.contains("0x")) {
			data = data.replace("0x", "");
			return (byte) Integer.parseInt(data, 16);
		} else {
			return (byte) Integer.parseInt(data, 10);
		}
	}

	public static final byte[] stringArray2ByteArray(String[] data) {
		byte[] resultArr = new byte[data.length];

		for (int i = 0; i < data.length; i++) {
			// Each element is read as hex even without a prefix, so "10" -> 16.
			if (!data[i].contains("0x")) {
				resultArr[i] = stringToByte("0x" + data[i]);
			} else {
				resultArr[i] = stringToByte(data[i]);
			}
		}

		return resultArr;
	}

	public static final byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			// Reads two characters per byte, upper or lower case, e.g. "A1B2" -> {0xA1, 0xB2}; an
			// odd length makes charAt(i + 1) throw.
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	public static final byte[] invertByteArray(byte[] bytes) {
		byte[] temp = new byte[bytes.length];

		for (int i = 0; i < temp.length; i++) {
			// Returns a reversed copy and leaves the input array unchanged.
			temp[i] = bytes[temp.length - 1 - i];
		}

		return temp;
	}

	public static final byte[] encodePowerLimitRequestData(int value) {
		byte[] reqData = new byte[2];
		int byteUpperBound = 0xFF;
		int wordUpperBound = 0x7FFF;

		// The result is little-endian: values up to 255 give {value, 0}, 256-32767 give {low,
		// high}, e.g. 300 -> {44, 1}, and anything larger gives 0x00DC = 220.
		if (value > byteUpperBound) {
			if (value < (wordUpperBound + 1)) {
				// word number
				reqData[1] = (byte) (value / (byteUpperBound + 1));
				reqData[0] = (byte) (value % (byteUpperBound + 1));
			} else {
				// default number
				reqData[1] = 0x00;
				reqData[0] = (byte) 0xDC;
			}
		} else {
			reqData[1] = 0x00;
			reqData[0] = (byte) value;
		}

		return reqData;
	}

	public static final byte[] javaDateToIPMIFRUBytes(String dateDate) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);

		byte[] output = new byte[3];

		try {
			byte[] buffer = new byte[4];
			// FRU date is stored as minutes since 1996-01-01
			buffer = LongToByteArray((stringToJavaDate(dateDate).getTime() - (df.parse("01/01/96")).getTime()) / 60000L);

			// Just select the lower 3 bytes
			System.arraycopy(buffer, 0, output, 0, output.length);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return output;
	}

	public static final byte[] javaDateToIPMIBytes(String dateDate) {
		byte[] buffer = new byte[4];
		try {
			// Seconds since the Unix epoch, cast to int; on a parse failure the 4 zero bytes are
			// returned.
			buffer = TypeConverter.intToLittleEndianByteArray((int) (stringToJavaDate(dateDate).getTime() / 1000));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return buffer;
	}

	public static final byte[] javaDateToIPMIBytes(Date dateDate) {
		byte[] buffer = new byte[4];
		try {
			buffer = TypeConverter.intToLittleEndianByteArray((int) (dateDate.getTime() / 1000));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return buffer;
	}

	public static final Date ipmiFruBytesToJavaDate(byte[] fruDate) throws ParseException {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
		byte[] buffer = new byte[4];

		// Copies the 3 FRU bytes into a 4-byte buffer whose top byte stays zero, so the minute
		// count cannot be negative; fruDate needs at least 3 bytes.
		System.arraycopy(fruDate, 0, buffer, 0, buffer.length - 1);

		return new Date(df.parse("01/01/96").getTime() + (TypeConverter.littleEndianByteArrayToInt(buffer) * 60000L));
	}

	public static final Date ipmiBytesToJavaDate(byte[] dateBytes) {
		// Multiplying by 1000L does the product in long, so large second counts do not overflow
		// int.
		return new Date(TypeConverter.littleEndianByteArrayToInt(dateBytes) * 1000L);
	}

	public static final Date stringToJavaDate(String source) {
		DateTimeParser[] dateTimeParsers = { DateTimeFormat.forPattern("EEE MMM dd HH:mm:ss zzz yyyy").getParser(), DateTimeFormat.forPattern("yyyy.MM.dd G 'at' HH:mm:ss z").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd").getParser(), DateTimeFormat.forPattern("yyyy/MM/dd").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").getParser(), DateTimeFormat.forPattern("yyyyy.MMMMM.dd GGG hh:mm aaa").getParser(), DateTimeFormat.forPattern("EEE, MMM d, ''yy").getParser(), DateTimeFormat.forPattern("EEE, d MMM yyyy HH:mm:ss Z").getParser() };
		// A null printer makes the formatter parse-only; parseDateTime throws
		// IllegalArgumentException when no listed pattern fits the text.
		DateTimeFormatter formatter = new DateTimeFormatterBuilder().append(null, dateTimeParsers).toFormatter();
		DateTime date1 = formatter.parseDateTime(source);

		return date1.toDate();
	}

	public static final DateTime stringToJodaDate(String source) {
		DateTimeParser[] dateTimeParsers = { DateTimeFormat.forPattern("yyyy/MM/dd").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").getParser(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ").getParser(), DateTimeFormat.forPattern("yyyy.MM.dd G 'at' HH:mm:ss z").getParser(), DateTimeFormat.forPattern("yyyyy.MMMMM.dd GGG hh:mm aaa").getParser(), DateTimeFormat.forPattern("EEE MMM dd HH:mm:ss zzz yyyy").getParser(), DateTimeFormat.forPattern("EEE, MMM d, ''yy").getParser(), DateTimeFormat.forPattern("EEE, d MMM yyyy HH:mm:ss Z").getParser() };
		DateTimeFormatter formatter = new DateTimeFormatterBuilder().append(null, dateTimeParsers).toFormatter();
		// Accepts the same patterns as stringToJavaDate but returns the Joda DateTime without
		// converting it.
		return formatter.parseDateTime(source);
	}

	public static final String asciiBytesToString(byte[] asciiBytesArray) {
		if ((asciiBytesArray == null) || (asciiBytesArray.length == 0))
			return "";

		char[] result = new char[asciiBytesArray.length];
		int i;
		int count = 0;

		// Zero bytes are skipped and the other bytes move to the front, e.g. {'A', 0, 'B'} ->
		// "AB"; bytes at 0x80 and above are sign-extended to chars U+FF80 and higher.
		for (i = 0; i < asciiBytesArray.length; i++) {
			if (asciiBytesArray[i] == 0x00) {
				result[i] = 0x00;
			} else {
				result[count] = (char) asciiBytesArray[i];
				count++;
			}
		}

		// An array made only of zero bytes gives "None", while a null or empty array gives "".
		if (count != 0)
			return new String(result).substring(0, count);
		else
			return "None";
	}

	public static final BigDecimal ipmiBytesToBigDecimal(byte[] rawByte) {
		int value = 0;

		for (int i = 0; i < rawByte.length; i++) {
			// Unsigned little-endian bytes are packed into an int, e.g. {0x10, 0x27} -> 10000;
			// four bytes with the top bit set give a negative value.
			value = ((rawByte[i] & 0xFF) << (8 * i)) | value;
		}

		return new BigDecimal(value);
	}

	public static final File stringToJavaIoFile(String fileName) {
		// A name is prefixed with "./" only if it does not start with "/" and contains no
		// backslash.
		if (!fileName.startsWith("/") && !fileName.contains("\\")) {
			return new File("./" + fileName);
		} else {
			return new File(fileName);
		}
	}
}
