package Gbt.core.vmedia.isocaching;

import Gbt.core.vmedia.protocol.IUSBHeader;
import Gbt.core.vmedia.protocol.IUSBSCSI;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * An ISO image served as a CD-ROM: it answers the SCSI commands of the host that the media server
 * passes on (TEST UNIT READY, REQUEST SENSE, INQUIRY, MODE SENSE, START STOP UNIT, PREVENT ALLOW
 * MEDIUM REMOVAL, READ CAPACITY, READ(10), READ(12), READ TOC, GET CONFIGURATION and GET EVENT
 * STATUS NOTIFICATION) with 2048-byte sectors read from the image. Other commands end in CHECK
 * CONDITION with ILLEGAL REQUEST, INVALID COMMAND OPERATION CODE.
 */
public final class CDImage {

	private static final int SECTOR_SIZE = 2048;

	private static final byte GOOD = 0x00;
	private static final byte CHECK_CONDITION = 0x02;

	private static final byte NOT_READY = 0x02;
	private static final byte MEDIUM_ERROR = 0x03;
	private static final byte ILLEGAL_REQUEST = 0x05;

	private final ISOReader reader = new ISOReader();
	private volatile RandomAccessFile imageFile;
	private long totalSectors;
	private int dataLength;

	/** Sense of the last failed command, returned and cleared by REQUEST SENSE. */
	private byte senseKey;
	private byte asc;
	private byte ascq;

	/**
	 * Opens the image for reading; {@link #isOpened()} tells whether that worked.
	 */
	public CDImage(File imageFile) {
		try {
			this.imageFile = new RandomAccessFile(imageFile, "r");
			this.totalSectors = this.imageFile.length() / SECTOR_SIZE;
		} catch (IOException e) {
			this.imageFile = null;
		}
	}

	public boolean isOpened() {
		return imageFile != null;
	}

	public void closeImage() {
		final RandomAccessFile file = imageFile;
		imageFile = null;
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				System.out.println("Close ISO image fail : " + e.getMessage());
			}
		}
	}

	/**
	 * @return the data length of the last reply
	 */
	public int getDataLength() {
		return dataLength;
	}

	/**
	 * Executes the CDB of the request packet and writes the reply packet into the reply buffer
	 * from index 0: the request's header and command block, then status, sense, data length and
	 * data. The header's packet length is set to match.
	 */
	public void executeSCSICmd(ByteBuffer request, ByteBuffer reply) {
		reply.clear();
		for (int i = 0; i < IUSBSCSI.DATA_OFFSET; i++) {
			reply.put(i, request.get(i));
		}
		final byte[] cdb = new byte[IUSBSCSI.CDB_LEN];
		for (int i = 0; i < cdb.length; i++) {
			cdb[i] = request.get(IUSBSCSI.CDB_OFFSET + i);
		}

		byte[] data = null;
		byte status = GOOD;
		byte key = 0, code = 0, qualifier = 0;
		final int capacity = reply.capacity() - IUSBSCSI.DATA_OFFSET;

		switch (cdb[0] & 0xFF) {
			case 0x00: // TEST UNIT READY
			case 0x1B: // START STOP UNIT
			case 0x1E: // PREVENT ALLOW MEDIUM REMOVAL
				if (!isOpened()) {
					status = CHECK_CONDITION; key = NOT_READY; code = 0x3A; // MEDIUM NOT PRESENT
				}
				break;
			case 0x03: // REQUEST SENSE, fixed format
				data = new byte[18];
				data[0] = 0x70;
				data[2] = senseKey;
				data[7] = 10;
				data[12] = asc;
				data[13] = ascq;
				data = limit(data, cdb[4] & 0xFF);
				senseKey = 0; asc = 0; ascq = 0;
				break;
			case 0x12: // INQUIRY, standard data of a removable CD/DVD device
				data = new byte[36];
				data[0] = 0x05;
				data[1] = (byte) 0x80;
				data[2] = 0x05;
				data[3] = 0x02;
				data[4] = 31;
				System.arraycopy("GBT     Virtual CD-ROM  1.00".getBytes(StandardCharsets.US_ASCII), 0, data, 8, 28);
				data = limit(data, u16(cdb, 3));
				break;
			case 0x1A: // MODE SENSE(6), header only
				data = limit(new byte[] {3, 0, 0, 0}, cdb[4] & 0xFF);
				break;
			case 0x5A: // MODE SENSE(10), header only
				data = limit(new byte[] {0, 6, 0, 0, 0, 0, 0, 0}, u16(cdb, 7));
				break;
			case 0x25: // READ CAPACITY(10): last block address and block length
				if (!isOpened()) {
					status = CHECK_CONDITION; key = NOT_READY; code = 0x3A;
					break;
				}
				data = new byte[8];
				putU32(data, 0, totalSectors - 1);
				putU32(data, 4, SECTOR_SIZE);
				break;
			case 0x28: // READ(10)
			case 0xA8: // READ(12)
			{
				final long lba = u32(cdb, 2);
				final int count = (cdb[0] & 0xFF) == 0x28 ? u16(cdb, 7) : (int) u32(cdb, 6);
				if (!isOpened()) {
					status = CHECK_CONDITION; key = NOT_READY; code = 0x3A;
				} else if (count < 0 || (long) count * SECTOR_SIZE > capacity) {
					status = CHECK_CONDITION; key = ILLEGAL_REQUEST; code = 0x24; // INVALID FIELD IN CDB
				} else if (lba + count > totalSectors) {
					status = CHECK_CONDITION; key = ILLEGAL_REQUEST; code = 0x21; // LBA OUT OF RANGE
				} else if (count > 0) {
					data = reader.readSectorData(imageFile, lba, count);
					if (data == null) {
						status = CHECK_CONDITION; key = MEDIUM_ERROR; code = 0x11; // UNRECOVERED READ ERROR
					}
				}
				break;
			}
			case 0x43: // READ TOC
				if (!isOpened()) {
					status = CHECK_CONDITION; key = NOT_READY; code = 0x3A;
					break;
				}
				data = readToc((cdb[1] & 0x02) != 0, cdb[2] & 0x0F);
				if (data == null) {
					status = CHECK_CONDITION; key = ILLEGAL_REQUEST; code = 0x24;
				} else {
					data = limit(data, u16(cdb, 7));
				}
				break;
			case 0x46: // GET CONFIGURATION: the header with current profile CD-ROM
				data = limit(new byte[] {0, 0, 0, 4, 0, 0, 0, (byte) (isOpened() ? 0x08 : 0x00)}, u16(cdb, 7));
				break;
			case 0x4A: // GET EVENT STATUS NOTIFICATION, polled, media class only
				if ((cdb[1] & 0x01) == 0) {
					status = CHECK_CONDITION; key = ILLEGAL_REQUEST; code = 0x24;
				} else if ((cdb[4] & 0x10) != 0) {
					data = limit(new byte[] {0, 6, 0x04, 0x10, 0, (byte) (isOpened() ? 0x02 : 0x00), 0, 0}, u16(cdb, 7));
				} else {
					data = limit(new byte[] {0, 2, (byte) 0x80, 0x10}, u16(cdb, 7));
				}
				break;
			default:
				status = CHECK_CONDITION; key = ILLEGAL_REQUEST; code = 0x20; // INVALID COMMAND OPERATION CODE
				break;
		}

		if (status != GOOD) {
			senseKey = key; asc = code; ascq = qualifier;
			data = null;
		}
		dataLength = data == null ? 0 : data.length;
		reply.put(IUSBSCSI.STATUS_OFFSET, status);
		reply.put(IUSBSCSI.STATUS_OFFSET + 1, key);
		reply.put(IUSBSCSI.STATUS_OFFSET + 2, code);
		reply.put(IUSBSCSI.STATUS_OFFSET + 3, qualifier);
		reply.putInt(IUSBSCSI.DATA_LEN_OFFSET, dataLength);
		reply.putInt(IUSBHeader.DATA_PKT_LEN_OFFSET, IUSBSCSI.DATA_OFFSET - IUSBHeader.HEADER_LEN + dataLength);
		if (data != null) {
			reply.position(IUSBSCSI.DATA_OFFSET);
			reply.put(data);
			reply.position(0);
		}
	}

	/**
	 * TOC of the single data track: format 0 (track 1 and the lead-out) or format 1 (the first
	 * session), with LBA or MSF addresses. Null for other formats.
	 */
	private byte[] readToc(boolean msf, int format) {
		if (format == 0) {
			final byte[] toc = new byte[20];
			toc[1] = 18;
			toc[2] = 1;
			toc[3] = 1;
			toc[5] = 0x14;
			toc[6] = 1;
			putAddress(toc, 8, 0, msf);
			toc[13] = 0x14;
			toc[14] = (byte) 0xAA;
			putAddress(toc, 16, totalSectors, msf);
			return toc;
		}
		if (format == 1) {
			final byte[] toc = new byte[12];
			toc[1] = 10;
			toc[2] = 1;
			toc[3] = 1;
			toc[5] = 0x14;
			toc[6] = 1;
			putAddress(toc, 8, 0, msf);
			return toc;
		}
		return null;
	}

	private static void putAddress(byte[] bytes, int offset, long lba, boolean msf) {
		if (msf) {
			final long frames = lba + 150;
			bytes[offset + 1] = (byte) (frames / (75 * 60));
			bytes[offset + 2] = (byte) ((frames / 75) % 60);
			bytes[offset + 3] = (byte) (frames % 75);
		} else {
			putU32(bytes, offset, lba);
		}
	}

	/** The first allocation-length bytes of the data. */
	private static byte[] limit(byte[] data, int allocationLength) {
		if (allocationLength >= data.length) {
			return data;
		}
		final byte[] cut = new byte[allocationLength];
		System.arraycopy(data, 0, cut, 0, allocationLength);
		return cut;
	}

	private static int u16(byte[] bytes, int offset) {
		return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
	}

	private static long u32(byte[] bytes, int offset) {
		return ((long) u16(bytes, offset) << 16) | u16(bytes, offset + 2);
	}

	private static void putU32(byte[] bytes, int offset, long value) {
		for (int i = 0; i < 4; i++) {
			bytes[offset + i] = (byte) (value >> (24 - 8 * i));
		}
	}
}
