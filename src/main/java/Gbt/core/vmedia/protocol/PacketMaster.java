package Gbt.core.vmedia.protocol;

import Gbt.core.vmedia.data.KvmSessionToken;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.net.ssl.SSLSocket;
import javax.ws.rs.client.Client;

/**
 * The TLS connection to a BMC's media server. It reads whole packets into the read buffer and
 * writes packets from the write buffer, both set up by the redirection that owns it.
 */
public final class PacketMaster {

	private static final int CONNECT_TIMEOUT_MS = 10000;
	/** How long the acknowledgement of a new session may take. */
	private static final int ACK_TIMEOUT_MS = 10000;

	private final String host;
	private final int port;
	private final CdromProtocol protocol;

	private ByteBuffer readBuffer;
	private ByteBuffer writeBuffer;
	private volatile Socket socket;
	private InputStream in;
	private OutputStream out;
	private boolean timeoutOnNextReceive = false;

	public PacketMaster(String host, int port, CdromProtocol protocol) {
		this.host = host;
		this.port = port;
		this.protocol = protocol;
	}

	public void setupBuffers(ByteBuffer readBuffer, ByteBuffer writeBuffer) {
		this.readBuffer = readBuffer;
		this.writeBuffer = writeBuffer;
	}

	/**
	 * Sets the byte order that the numbers of received and sent packets are read and written in.
	 */
	public void setBufferEndianness(ByteOrder readOrder, ByteOrder writeOrder) {
		readBuffer.order(readOrder);
		writeBuffer.order(writeOrder);
	}

	/**
	 * Opens the TLS connection to the media server with the SSL context of the REST client that
	 * holds the BMC session. The session token itself is sent afterwards, in the first packet.
	 * @return 0 when connected, -1 when there is no token or the connection fails
	 */
	public int connectVmedia(Client client, KvmSessionToken kvmSessionToken) {
		if (kvmSessionToken == null || kvmSessionToken.getKvmToken() == null) {
			return -1;
		}
		try {
			final SSLSocket sslSocket = (SSLSocket) client.getSslContext().getSocketFactory().createSocket();
			this.socket = sslSocket;
			sslSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			sslSocket.setTcpNoDelay(true);
			sslSocket.setSoTimeout(CONNECT_TIMEOUT_MS);
			sslSocket.startHandshake();
			sslSocket.setSoTimeout(0);
			this.in = sslSocket.getInputStream();
			this.out = sslSocket.getOutputStream();
			return 0;
		} catch (IOException | RuntimeException e) {
			System.out.println("Connect virtual media server " + host + ":" + port + " fail : " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Closes the connection; a receive blocked on it ends with an exception.
	 */
	public void vmediaSockclose() throws IOException {
		final Socket current = this.socket;
		if (current != null) {
			current.close();
		}
	}

	/**
	 * Makes the next receive give up after a while (the wait for the session acknowledgement);
	 * later receives wait without limit.
	 */
	public void setSocketTimeout() {
		this.timeoutOnNextReceive = true;
	}

	/**
	 * Reads one whole packet into the read buffer, from index 0 up to its limit.
	 * @return the packet read
	 * @throws IOException when the connection breaks, is closed or the wait times out
	 * @throws VmRedirectionProtocolException when the packet is not an IUSB packet or does not fit the buffer
	 */
	public IUSBSCSI receivePacket() throws IOException, VmRedirectionProtocolException {
		final Socket current = this.socket;
		if (current == null || in == null) {
			throw new IOException("Virtual media server not connected.");
		}
		final boolean timed = this.timeoutOnNextReceive;
		this.timeoutOnNextReceive = false;
		current.setSoTimeout(timed ? ACK_TIMEOUT_MS : 0);
		try {
			readBuffer.clear();
			readBuffer.put(readFully(IUSBHeader.HEADER_LEN));
			final int length = protocol.getPacketLength(readBuffer);
			if (length > readBuffer.capacity()) {
				throw new VmRedirectionProtocolException("IUSB packet too large : " + length);
			}
			readBuffer.put(readFully(length - IUSBHeader.HEADER_LEN));
			readBuffer.flip();
			return protocol.getPacket(readBuffer);
		} finally {
			if (timed && !current.isClosed()) {
				current.setSoTimeout(0);
			}
		}
	}

	private byte[] readFully(int length) throws IOException {
		final byte[] bytes = new byte[length];
		int done = 0;
		while (done < length) {
			final int n = in.read(bytes, done, length - done);
			if (n < 0) {
				throw new EOFException("Virtual media server closed the connection.");
			}
			done += n;
		}
		return bytes;
	}

	/**
	 * Writes the packet's buffer from index 0 up to its limit.
	 */
	public synchronized void sendPacket(IUSBSCSI packet) throws IOException {
		if (out == null) {
			throw new IOException("Virtual media server not connected.");
		}
		final ByteBuffer view = packet.buffer.duplicate();
		view.position(0);
		final byte[] bytes = new byte[view.remaining()];
		view.get(bytes);
		out.write(bytes);
		out.flush();
	}
}
