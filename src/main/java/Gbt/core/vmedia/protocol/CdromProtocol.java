package Gbt.core.vmedia.protocol;

import java.nio.ByteBuffer;

/**
 * The framing of CD-ROM redirection packets: an {@link IUSBHeader} that gives the length of the
 * rest, read as an {@link IUSBSCSI} packet.
 */
public final class CdromProtocol {

	/**
	 * Checks the header at index 0 of the buffer.
	 * @return the whole packet length, header included
	 * @throws VmRedirectionProtocolException when the signature or the length is wrong
	 */
	public int getPacketLength(ByteBuffer buffer) throws VmRedirectionProtocolException {
		for (int i = 0; i < IUSBHeader.SIGNATURE.length; i++) {
			if (buffer.get(i) != IUSBHeader.SIGNATURE[i]) {
				throw new VmRedirectionProtocolException("Invalid IUSB packet signature.");
			}
		}
		final int dataPktLen = buffer.getInt(IUSBHeader.DATA_PKT_LEN_OFFSET);
		if (dataPktLen < 0 || dataPktLen > Integer.MAX_VALUE - IUSBHeader.HEADER_LEN) {
			throw new VmRedirectionProtocolException("Invalid IUSB packet length : " + dataPktLen);
		}
		return IUSBHeader.HEADER_LEN + dataPktLen;
	}

	/**
	 * @return the packet that lies from index 0 to the buffer's limit
	 */
	public IUSBSCSI getPacket(ByteBuffer buffer) {
		return new IUSBSCSI(buffer, true);
	}
}
