/*
 * Redirects a CD image file to a virtual media server. startRedirection connects through a
 * PacketMaster, sends an authentication packet and the media path, and checks the server's
 * acknowledgement. It then opens a CDImage and starts a worker thread running run, which loops:
 * receive a request, let the image execute it, send the reply. The two direct buffers are reused
 * for every packet, so only one packet is handled at a time. stopRedirection coordinates with the
 * worker through the volatile stopRunning flag and the command_sent handshake, then closes the
 * socket and joins the worker.
 */
package Gbt.core.vmedia.redirection;

import Gbt.core.vmedia.data.KvmSessionToken;
import Gbt.core.vmedia.isocaching.CDImage;
import Gbt.core.vmedia.protocol.CdromProtocol;
import Gbt.core.vmedia.protocol.IUSBHeader;
import Gbt.core.vmedia.protocol.IUSBSCSI;
import Gbt.core.vmedia.protocol.PacketMaster;
import Gbt.core.vmedia.protocol.VmRedirectionException;
import Gbt.core.vmedia.protocol.VmRedirectionProtocolException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.ws.rs.client.Client;

/**
 * Class to handle CD Redirection
 */
public final class CdromIsoRedirection extends Thread {

	/**
	 * Created anew by each cdromConnect and stays null until the first connect, which is why the
	 * IOException handler checks it before disconnecting.
	 */
	private PacketMaster packetMaster;
	private CdromProtocol protocol;
	private ByteBuffer packetReadBuffer;
	/**
	 * Sized for MAX_READ_SIZE data bytes plus a 62-byte header area, 131072 + 62 = 131134 bytes.
	 */
	private ByteBuffer packetWriteBuffer;
	private boolean physicalDrive;
	private int CDDevice_no;
	/**
	 * running becomes true only after a successful start; stopRunning tells the worker loop to
	 * exit. Both are volatile because the caller's thread and the worker thread each read and
	 * write them.
	 */
	private volatile boolean running = false;
	private volatile boolean stopRunning = false;
	private Thread redirThread;
	private File sourceFilePath;
	/**
	 * Counted in units of MAX_READ_DATA_SIZE (1024) bytes; run carries any remainder below 1024
	 * between packets.
	 */
	private int nBytesRedirected = 0;
	private boolean cdReconnect = false;

	private static final int DEVICE_REDIRECTION_ACK = 0xF1;
	private static final int AUTH_CMD = 242;
	private static final int MAX_READ_SECTORS = 64;
	private static final int MAX_READ_SIZE = MAX_READ_SECTORS * 2048;
	private static final int MAX_READ_DATA_SIZE = 1024;

	/* Maximum number of 50 msec polling rounds to wait for the polling reply */
	private static final int SCSI_GET_STATUS_COUNT_SEC = 50;
	private boolean cdImageEjected = false;
	private boolean cdServiceRestarted = false;
	private boolean cdImageRedirected = false;
	private int cdInstanceNum;
	private String errorMessage = "";

	/**
	 * Static, so one monitor is shared by every instance; run waits on it after an unexpected
	 * receive failure.
	 */
	private static Object syncObj = new Object();
	private boolean confModified = false;
	private boolean cdRedirectionKilled = false;

	private CDImage newCDImage = null;

	private boolean cdStoppedByUser = false;

	private int cdromRedirStatus;
	private int cdROMDeviceStatus;
	private int cdStopMode;

	/**
	 * Set by the stopping thread. Cleared by the worker once it has sent a modified polling reply,
	 * or by the stop loop after it times out.
	 */
	private boolean command_sent = false;
	/* Flag to find whether the cdrom polling command is received from the server or not.
	 * This flag is reset once the redirection is stopped or lost
	 * */
	private boolean Get_notification_scsi_support = false;
	/*Polling counter for Get_notification_scsi_support flag */
	private int Get_notification_scsi_counter = 0;

	/**
	 * Default Constructor for the CdRedirection class
	 *
	 * @param physicalDrive
	 */
	public CdromIsoRedirection(boolean physicalDrive) {
		this.physicalDrive = physicalDrive;
		cdromRedirStatus = 0;
		cdROMDeviceStatus = 1;
		cdStopMode = 0;
		protocol = new CdromProtocol();
		packetReadBuffer = ByteBuffer.allocateDirect(1024);
		packetWriteBuffer = ByteBuffer.allocateDirect(MAX_READ_SIZE + 62);

	}

	/**
	 * Connect to a virtual media server.
	 * @param kvmSessionToken
	 * @return 0 on success, -1 on failure
	 * @throws IOException
	 */
	private int cdromConnect(Client client, KvmSessionToken kvmSessionToken, String host, int port) throws IOException {

		// The buffers and little-endian byte order are configured before connecting, so every
		// packet is read and written in that layout.
		packetMaster = new PacketMaster(host, port, protocol);
		packetMaster.setupBuffers(packetReadBuffer, packetWriteBuffer);
		packetMaster.setBufferEndianness(ByteOrder.LITTLE_ENDIAN, ByteOrder.LITTLE_ENDIAN);

		if (packetMaster.connectVmedia(client, kvmSessionToken) < 0) {
			packetMaster.vmediaSockclose();
			return -1;
		}
		return 0;
	}

	/**
	 * Disconnect from the virtual media server.
	 */
	private void cdromDisconnect() {
		try {
			packetMaster.vmediaSockclose();
		} catch (IOException e) {
			// Closing is best effort: a failure is only logged, so callers continue their
			// shutdown.
			System.err.println("4_6_CDROMREDIR");
		}

	}

	/**
	 * Establish connection with the virtual media server and start redirection
	 *
	 * @return true if redirection starts successfully
	 */

	public boolean startRedirection(Client client, KvmSessionToken kvmSessionToken, String host, File sourceFilePath,
	                                int port, int cddevice_no) throws VmRedirectionException {

		// A second call while running returns true at once, without reconnecting and ignoring the
		// new arguments.
		if (this.running) {
			return true;
		}
		// Stored before sendKvmSessionToken, which writes the device number into the
		// authentication packet.
		this.CDDevice_no = cddevice_no;

		try {

			if (cdromConnect(client, kvmSessionToken, host, port) < 0)
				return false;

			// Order matters: authenticate first, then announce the media path, then block for the
			// server's reply.
			sendKvmSessionToken(kvmSessionToken);

			IUSBSCSI.SendMediaInfo(packetMaster, packetWriteBuffer, sourceFilePath.getAbsolutePath());

			/* Wait for acknowledgment from the media server */
			packetMaster.setSocketTimeout();
			IUSBSCSI request = (IUSBSCSI) packetMaster.receivePacket();
			// Recorded even when the server then rejects the redirection.
			cdInstanceNum = request.instanceNum;
			if (request.opcode != DEVICE_REDIRECTION_ACK) {
				cdromDisconnect();
				// The opcode is appended to the message key; opcode 16, for example, yields
				// "4_8_CDROMREDIR16".
				throw new VmRedirectionProtocolException("4_8_CDROMREDIR" + request.opcode);
			}

			if (request.connectionStatus == 5) {
				cdromDisconnect();
				setErrorMessage("4_17_CDROMREDIR");
				return false;
			}

			if (request.connectionStatus == 8) {
				cdromDisconnect();
				setErrorMessage("4_18_CDROMREDIR");
				return false;
			}

			if (request.connectionStatus == 0xD) {
				cdromDisconnect();
				setErrorMessage("F_136_JVM");
				return false;
			}

			// Only status 1 goes on to open the image. Other statuses disconnect and return false.
			// A reported peer address gives one key for loopback addresses and otherwise appends
			// the address. With no address, errorMessage is left as it was.
			if (request.connectionStatus != 1) {

				if (request.connectionStatus == 3) {
					stopRedirection();
					cdromDisconnect();
					setErrorMessage("6_52_IUSBREDIR");
				} else if (request.m_otherIP != null) {
					cdromDisconnect();
					if (request.m_otherIP.equalsIgnoreCase("127.0.0.1") || request.m_otherIP.equalsIgnoreCase("::1")) {
						setErrorMessage("4_19_CDROMREDIR");
					} else
						setErrorMessage("4_7_CDROMREDIR" + request.m_otherIP);
				} else {
					cdromDisconnect();
				}

				return false;
			}
		} catch (IOException e) {
			if (packetMaster != null)
				cdromDisconnect();
			// The socket is closed first if it was opened, and the IOException is rethrown wrapped
			// with its message.
			throw new VmRedirectionException(e.getMessage());
		}

		this.sourceFilePath = sourceFilePath;

		newCDImage = new CDImage(this.sourceFilePath);

		// The server has already accepted the redirection at this point, but only the socket is
		// closed; no disconnect command is sent.
		if (newCDImage.isOpened() == false) {
			setErrorMessage("6_9_IUSBREDIR");
			cdromDisconnect();
			return false;
		}

		nBytesRedirected = 0;
		// This object's run executes on a separate Thread; this Thread instance itself is not
		// started here.
		redirThread = new Thread(this);
		redirThread.start();
		cdromRedirStatus = 1;
		this.running = true;
		return true;
	}

	/**
	 * Stop ISO Redirection and disconnect.
	 */
	public boolean stopRedirection() {
		if (this.running) {

			// Once the server has been seen polling, the stop waits so the next polling reply can
			// carry the altered bytes. It sleeps in 50 ms rounds until the worker clears
			// command_sent. Otherwise, starting from a counter of 0, the 52nd round resets it
			// after about 2.6 s. The counter is not reset when the worker ends the wait early, so
			// it carries over to the next stop.
			if (Get_notification_scsi_support) {

				this.command_sent = true;

				while (true) {

					/* To wait for 50 msec after every polling Message */
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.getCause().getMessage();
					}

					/* Reset the flag in case the polling crosses SCSI_GET_STATUS_COUNT_SEC rounds */
					if (Get_notification_scsi_counter > SCSI_GET_STATUS_COUNT_SEC) {
						this.command_sent = false;
						Get_notification_scsi_counter = 0;
					}

					Get_notification_scsi_counter++;

					if (!this.command_sent)
						break;
				}

				/* Reset the flag to begin with */
				Get_notification_scsi_support = false;
			}

			try {

				// Dont send the disconnect command if cdservice is already
				// restarted

				if (!isCdServiceRestarted()) {
					// Skipped once the worker has received opcode 247. A send failure is only
					// logged so the shutdown still completes.
					IUSBSCSI.sendCommandToMediaServer(packetMaster, packetWriteBuffer, null, 247);
				}
			} catch (Exception e) {
				System.out.println("Sending MEDIA_SESSION_DISCONNECT command to media server failed : " + e);
			}

			// Set before the socket is closed, so the worker's catch sees stopRunning and exits
			// the loop quietly instead of taking the abnormal path.
			this.stopRunning = true;
			cdromDisconnect();
			try {
				redirThread.join();
			} catch (InterruptedException e) {
				System.err.println("4_14_CDROMREDIR");
			}
			this.running = false;
			this.stopRunning = false;
		}
		// Runs even when redirection was not active. Only an image-file source is closed.
		if (!isPhysicalDevice() && newCDImage != null) {
			newCDImage.closeImage();
			newCDImage = null;
		}
		nBytesRedirected = 0;
		cdromRedirStatus = 0;
		return true;
	}

	public boolean isRedirActive() {
		return running;
	}

	/**
	 * Disconnects and stops the cd redirection abnormally
	 */
	private void stopRedirectionAbnormal() {

		// Called from the worker thread itself, so it does not join. Joining the current thread
		// would block forever. It also sends no disconnect command and closes the image before the
		// socket.
		if (this.running) {

			if (Get_notification_scsi_support) {

				this.command_sent = true;

				while (true) {

					/* To wait for 50 msec after every polling Message */
					try {
						sleep(50);
					} catch (InterruptedException e) {
						e.getCause().getMessage();
					}

					/* Reset the flag in case the polling crosses SCSI_GET_STATUS_COUNT_SEC rounds */
					if (Get_notification_scsi_counter > SCSI_GET_STATUS_COUNT_SEC) {
						this.command_sent = false;
						Get_notification_scsi_counter = 0;
					}

					Get_notification_scsi_counter++;

					if (!this.command_sent)
						break;
				}

				/* Reset the flag to begin with */
				Get_notification_scsi_support = false;
			}

			if (!isPhysicalDevice() && newCDImage != null) {
				newCDImage.closeImage();
				newCDImage = null;
			}

			this.stopRunning = true;
			cdromDisconnect();
			this.running = false;
			this.stopRunning = false;
		}
		cdromRedirStatus = 0;
	}

	/**
	 * The thread's main method: handle SCSI request packets and send the replies.
	 */
	public void run() {
		// Holds the byte count below 1024 not yet added to nBytesRedirected.
		int nTempLen = 0;
		int dataLen = 0;
		while (!this.stopRunning) {

			try {
				packetWriteBuffer.rewind();
				IUSBSCSI request = (IUSBSCSI) packetMaster.receivePacket();
				// A null packet is skipped and the loop receives again.
				if (request == null) {
					continue;
				} else if (request.opcode == 243) {
					IUSBSCSI.sendCommandToMediaServer(packetMaster, packetWriteBuffer, null, 243);
					continue;

				}
				// The image reads the request from packetReadBuffer and writes its reply into
				// packetWriteBuffer. The reply spans the data length plus 61 bytes; 2048 data
				// bytes, for example, give a limit of 2109. The limit is applied only if it fits
				// the buffer.
				newCDImage.executeSCSICmd(packetReadBuffer, packetWriteBuffer);

				dataLen = newCDImage.getDataLength() + 61;
				if (dataLen >= 0 && dataLen <= packetWriteBuffer.capacity())
					packetWriteBuffer.limit(dataLen);
				packetWriteBuffer.position(0);

				// These two opcodes end the worker after the image has executed them, without
				// sending a reply; callers learn of them through isCdRedirectionKilled and
				// isCdServiceRestarted.
				if (request.opcode == 246) {
					this.cdRedirectionKilled = true;
					return;
				} else if (request.opcode == 247) {
					this.cdServiceRestarted = true;
					return;
				}
				IUSBSCSI response = new IUSBSCSI(packetWriteBuffer, true);

				/*
				 * Cdrom polling command Received, Set cdrom command support
				 * flag to true
				 */
				if (request.opcode == 74 && response.dataLen == 37) {
					// This flag is what makes the stop methods perform their polling wait.
					this.Get_notification_scsi_support = true;
				}

				/* Command is already sent, set Cdrom polling message */
				if (this.command_sent && request.opcode == 74 && response.dataLen == 37) {
					// Overwrites bytes 33, 34 and 36 of the reply data, only while a stop is
					// waiting.
					response.data.put(34, (byte) 0x00);
					response.data.put(33, (byte) 0x01);
					response.data.put(36, (byte) 0x00);
				}

				packetMaster.sendPacket(response);

				// Example: starting from a remainder of 0, a 2109-byte reply adds 2 and leaves 61
				// for the next packet.
				nTempLen += dataLen;
				nBytesRedirected += (nTempLen / MAX_READ_DATA_SIZE);
				nTempLen %= MAX_READ_DATA_SIZE;

				/* Reset the status after getting the reply */
				if (this.command_sent && request.opcode == 74 && response.dataLen == 37) {
					// Cleared only after sendPacket, so the waiting stopper resumes only once the
					// modified reply has gone out.
					this.command_sent = false;
				}

				/* Eject command Received */
				if (request.opcode == 0x1B && request.Lba == 0x2) {
					this.cdImageEjected = true;
				}

			} catch (Exception e) {

				// If the exception came from stopRunning closing the socket, the loop simply
				// exits. Otherwise the worker waits up to 10 s on syncObj unless confModified is
				// already set, returning without cleanup if the user stopped it meanwhile. Stop
				// mode 5 is recorded only when confModified was not set; when it was set, the flag
				// is consumed.
				if (!stopRunning) {

					synchronized (getSyncObj()) {
						try {
							if (!confModified) {
								getSyncObj().wait(10000);
								if (cdStoppedByUser)
									return;
							}

						} catch (InterruptedException e1) {

							e1.printStackTrace();
						}
					}
					if (!confModified)
						setCdStopMode(5);
					else {
						confModified = false;
					}

					// disconnecting the CDRedirection process abnormally
					this.Get_notification_scsi_support = false;
					// The polling flag is cleared first so stopRedirectionAbnormal skips its wait
					// loop; only this thread could clear command_sent early.
					stopRedirectionAbnormal();
					return;
				}
			}
		}
		System.out.println("Exiting the CDROM/ISO Redirection thread");

	}

	public File getSourceDrive() {
		return sourceFilePath;
	}

	public boolean isPhysicalDevice() {
		return physicalDrive;
	}

	private void sendKvmSessionToken(KvmSessionToken kvmSessionToken) throws VmRedirectionException, IOException {
		/* write the IUSB header to packetWriteBuffer */
		int dataLen = 128;
		packetWriteBuffer.clear();
		// Header plus 128 data bytes. After the zero byte at offset 62, the token may use at most
		// 97 bytes below this limit, or put throws BufferOverflowException.
		packetWriteBuffer.limit(160);
		IUSBHeader AuthPktIUSBHeader = new IUSBHeader(dataLen);
		AuthPktIUSBHeader.write(packetWriteBuffer);
		/* Auth command */
		packetWriteBuffer.position(41); // position is at Opcode field
		packetWriteBuffer.put((byte) AUTH_CMD);
		packetWriteBuffer.position(62); // position is at data field
		packetWriteBuffer.put((byte) 0);
		packetWriteBuffer.put(kvmSessionToken.getKvmToken().getBytes());
		packetWriteBuffer.position(23);
		// Device number at offset 23, written after the header so it is not overwritten.
		packetWriteBuffer.put((byte) CDDevice_no);
		// Rewound so the packet wraps the buffer from its start.
		packetWriteBuffer.position(0);
		IUSBSCSI pkt = new IUSBSCSI(packetWriteBuffer, true);
		packetMaster.sendPacket(pkt);

	}

	public int getBytesRedirected() {
		return nBytesRedirected;
	}

	/**
	 * @return the syncobj for other threads
	 */
	public static Object getSyncObj() {
		// A thread that sets confModified or cdStoppedByUser can notify this monitor to end run's
		// 10 s wait early.
		return syncObj;
	}

	/**
	 * @return true if configuration modified, false otherwise
	 */
	public boolean isConfModified() {
		return this.confModified;
	}

	/**
	 * @param confModified true if configuration modified, false otherwise
	 */
	public void setConfModified(boolean confModified) {
		// Read and then consumed by run's error path, which skips setting stop mode 5 when it is
		// set.
		this.confModified = confModified;
	}

	public int getCdInstanceNum() {
		return cdInstanceNum;
	}

	public boolean isCdImageRedirected() {
		return cdImageRedirected;
	}

	public void setCdImageRedirected(boolean cdImageRedirected) {
		this.cdImageRedirected = cdImageRedirected;
	}

	public boolean isCdImageEjected() {
		return cdImageEjected;
	}

	public boolean isCdRedirectionKilled() {
		return cdRedirectionKilled;
	}

	public void setCdReconnect(boolean cdReconnect) {
		this.cdReconnect = cdReconnect;
	}

	public boolean getCdReconnect() {
		return this.cdReconnect;
	}

	public boolean isCdStoppedByUser() {
		return cdStoppedByUser;
	}

	public void setCdStoppedByUser(boolean cdStoppedByUser) {
		this.cdStoppedByUser = cdStoppedByUser;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setCdRedirectionKilled(boolean cdRedirectionKilled) {
		this.cdRedirectionKilled = cdRedirectionKilled;
	}

	public int getCdromRedirStatus() {
		return cdromRedirStatus;
	}

	public void setCdromRedirStatus(int cdromRedirStatus) {
		this.cdromRedirStatus = cdromRedirStatus;
	}

	public int getCdROMDeviceStatus() {
		return cdROMDeviceStatus;
	}

	public void setCdROMDeviceStatus(int cdROMDeviceStatus) {
		this.cdROMDeviceStatus = cdROMDeviceStatus;
	}

	public int getCdStopMode() {
		return cdStopMode;
	}

	public void setCdStopMode(int cdStopMode) {
		// run sets mode 5 when the connection fails unexpectedly and confModified is not set.
		this.cdStopMode = cdStopMode;
	}

	public boolean isCdServiceRestarted() {
		// Set by run on opcode 247; suppresses the disconnect command in stopRedirection.
		return cdServiceRestarted;
	}

}
