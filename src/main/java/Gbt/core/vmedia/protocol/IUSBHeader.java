package Gbt.core.vmedia.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The 32-byte header that starts every IUSB packet. Layout (numbers in the buffer's byte order):
 * <pre>
 *  0..7   signature "IUSB    "
 *  8      major version 1      9  minor version 0
 *  10     header length 32     11 reserved
 *  12..15 data packet length: the bytes that follow the header
 *  16     device type 0x05 (CD/DVD)
 *  17..22 reserved
 *  23     instance: the device number asked for, or the instance the server gave
 *  24..27 sequence number, echoed in a reply
 *  28..31 reserved
 * </pre>
 */
public final class IUSBHeader {

	public static final int HEADER_LEN = 32;
	static final byte[] SIGNATURE = "IUSB    ".getBytes(StandardCharsets.US_ASCII);
	public static final int DATA_PKT_LEN_OFFSET = 12;
	static final int INSTANCE_OFFSET = 23;
	private static final byte DEVICE_TYPE_CDROM = 0x05;

	private final int dataPktLen;

	/**
	 * @param dataPktLen	The number of packet bytes after the header
	 */
	public IUSBHeader(int dataPktLen) {
		this.dataPktLen = dataPktLen;
	}

	/**
	 * Writes the header at the buffer's position, leaving the position just after it. The
	 * instance and sequence number are written as 0.
	 */
	public void write(ByteBuffer buffer) {
		final int start = buffer.position();
		buffer.put(SIGNATURE).put((byte) 1).put((byte) 0).put((byte) HEADER_LEN).put((byte) 0);
		buffer.putInt(dataPktLen);
		buffer.put(DEVICE_TYPE_CDROM);
		while (buffer.position() < start + HEADER_LEN) {
			buffer.put((byte) 0);
		}
	}
}
