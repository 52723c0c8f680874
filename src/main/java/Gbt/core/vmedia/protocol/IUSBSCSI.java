package Gbt.core.vmedia.protocol;

import Gbt.core.vmedia.redirection.IusbRedirectionManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * An IUSB SCSI packet: the {@link IUSBHeader} followed by the command and status blocks and the
 * data. Layout after the header (numbers in the buffer's byte order):
 * <pre>
 *  32..35 read length          36..39 tag, echoed in a reply
 *  40     data direction       41..52 SCSI CDB as sent by the host (opcode at 41)
 *  53     SCSI status          54..56 sense key, additional sense code and qualifier
 *  57..60 data length          61..   data
 * </pre>
 * The media server's own commands use opcodes from 0xF0 up in the CDB opcode byte; its
 * acknowledgement of a session carries the connection status in data byte 0 and, when another
 * client holds the device, that client's address as text from data byte 1.
 */
public final class IUSBSCSI {

	public static final int CDB_OFFSET = 41;
	public static final int CDB_LEN = 12;
	public static final int STATUS_OFFSET = 53;
	public static final int DATA_LEN_OFFSET = 57;
	public static final int DATA_OFFSET = 61;

	/** Device information this client sends first: the image it redirects. */
	private static final int MEDIA_INFO = 0xF0;
	/** The media server's answer to the device information. */
	private static final int DEVICE_REDIRECTION_ACK = 0xF1;
	private static final byte DEVICE_TYPE_CDROM = 0x05;

	/** The buffer the packet lies in, from position 0 to its limit. */
	final ByteBuffer buffer;

	public int opcode;
	public int instanceNum;
	/** The logical block address field of the CDB (bytes 2..5, big-endian as SCSI sends it). */
	public int Lba;
	public int dataLen;
	/** The data field, sharing the packet's buffer, so a change to it changes the packet. */
	public ByteBuffer data;
	public int connectionStatus;
	public String m_otherIP;

	/**
	 * Reads the packet that starts at index 0 of the buffer.
	 * @param readData	Also read the data length and data (and an acknowledgement's connection status)
	 */
	public IUSBSCSI(ByteBuffer buffer, boolean readData) {
		this.buffer = buffer;
		this.instanceNum = buffer.get(IUSBHeader.INSTANCE_OFFSET) & 0xFF;
		this.opcode = buffer.get(CDB_OFFSET) & 0xFF;
		this.Lba = ((buffer.get(CDB_OFFSET + 2) & 0xFF) << 24) | ((buffer.get(CDB_OFFSET + 3) & 0xFF) << 16)
				| ((buffer.get(CDB_OFFSET + 4) & 0xFF) << 8) | (buffer.get(CDB_OFFSET + 5) & 0xFF);
		if (!readData) {
			return;
		}
		this.dataLen = buffer.getInt(DATA_LEN_OFFSET);
		final ByteBuffer view = buffer.duplicate();
		view.limit(Math.max(DATA_OFFSET, Math.min(buffer.limit(), DATA_OFFSET + Math.max(0, dataLen)))).position(DATA_OFFSET);
		this.data = view.slice();
		if (opcode == DEVICE_REDIRECTION_ACK && data.limit() > 0) {
			this.connectionStatus = data.get(0) & 0xFF;
			int end = 1;
			while (end < data.limit() && data.get(end) != 0) end++;
			if (end > 1) {
				final byte[] ip = new byte[end - 1];
				for (int i = 1; i < end; i++) ip[i - 1] = data.get(i);
				this.m_otherIP = new String(ip, StandardCharsets.US_ASCII);
			}
		}
	}

	/**
	 * Sends the device information: the CD-ROM device type and the image name (at most 255 bytes,
	 * NUL padded) in a data field of {@link IusbRedirectionManager#DEVICE_INFO_MAX_SIZE} bytes.
	 */
	public static void SendMediaInfo(PacketMaster packetMaster, ByteBuffer buffer, String imagePath) throws IOException {
		final byte[] info = new byte[IusbRedirectionManager.DEVICE_INFO_MAX_SIZE];
		info[0] = DEVICE_TYPE_CDROM;
		final byte[] name = imagePath.getBytes(StandardCharsets.UTF_8);
		final int nameOffset = IusbRedirectionManager.DEVICE_INFO_MAX_SIZE - IusbRedirectionManager.MAX_IMAGE_LENGTH;
		System.arraycopy(name, 0, info, nameOffset, Math.min(name.length, IusbRedirectionManager.MAX_IMAGE_LENGTH - 1));
		packetMaster.sendPacket(build(buffer, MEDIA_INFO, info));
	}

	/**
	 * Sends a media server command (such as 243, the keep-alive answer, or 247, the session
	 * disconnect) with the given data, or none when data is null.
	 */
	public static void sendCommandToMediaServer(PacketMaster packetMaster, ByteBuffer buffer, byte[] data, int opcode) throws IOException {
		packetMaster.sendPacket(build(buffer, opcode, data));
	}

	/** Writes a whole packet from index 0 and limits the buffer to it. */
	private static IUSBSCSI build(ByteBuffer buffer, int opcode, byte[] data) {
		final int length = data == null ? 0 : data.length;
		buffer.clear();
		new IUSBHeader(DATA_OFFSET - IUSBHeader.HEADER_LEN + length).write(buffer);
		for (int i = IUSBHeader.HEADER_LEN; i < DATA_OFFSET; i++) buffer.put(i, (byte) 0);
		buffer.put(CDB_OFFSET, (byte) opcode);
		buffer.putInt(DATA_LEN_OFFSET, length);
		buffer.position(DATA_OFFSET);
		if (data != null) buffer.put(data);
		buffer.limit(DATA_OFFSET + length).position(0);
		return new IUSBSCSI(buffer, true);
	}
}
