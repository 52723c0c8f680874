/*
 * Changes the logo on a BMC over IPMI. A builder collects the BMC address, credentials, two PNG
 * images and TFTP settings, and its checkArgs validates the images. execute opens an IPMI
 * connection and checks the vendor. Only for VERTIV does it go on: it picks a TFTP address,
 * renames the images to fixed names, packs them into a tar, places the tar in the TFTP folder and
 * asks the BMC to fetch it. checkAll is meant to run before execute, because checkArgs is what
 * applies the string arguments and validates the files; every path that opened a connection closes
 * it.
 */
package Gbt.utility.LogoChange;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.tftp.GlobalTFTPServer;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.CompressFile;
import Gbt.utility.bmcinfo.BMCVendor;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;

/**
 * Runs one logo change against one BMC; the images and TFTP settings come from the nested Builder.
 */
public final class LogoChangeCommand extends AbstractCommand<LogoChangeCommand.Builder> {

	public static final String COMMAND_NAME = "logochange";
	/**
	 * Base name of the tar built in the working folder and, with ".tar" added, of the copy placed
	 * in the TFTP folder.
	 */
	private static final String LOGO_TAR_NAME = "gbt_ulogo_src";
	/**
	 * Fixed names the two images are renamed to before packing; prepareUploadImage compares each
	 * file name against them.
	 */
	private static final String LOGO_BACKGROUND_NAME = "logo_background.png";
	private static final String LOGO_LEFT_NAME = "logo_left.png";
	
	private static final String IMAGE_FILE_EXT_NAME = ".png";

	private final GbtIPMICommandReceiver ipmiReceiver;
	/**
	 * Files to pack into the tar, filled by prepareUploadImage during execute, background first
	 * and then left.
	 */
	private List<File> uploadImages;

	protected LogoChangeCommand(Builder commandArgs) {
		super(commandArgs);
		// The ID is the BMC address joined to the command name, so two logo commands for the same
		// BMC share an ID.
		this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.uploadImages = new ArrayList<File>();
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	public static final class Builder extends AbstractCommandBuilder<Builder> {

		private String bmcIP;
		private String bmcUsername;
		private String bmcPassword;
		private File logo_background_pic;
		private File logo_left_pic;

		private File tftpPath;
		private String tftpIP;
		private boolean isInnerTFTPUsed;

		/**
		 * Defaults are the default credentials, the built-in TFTP server and a "tftpTemp" folder
		 * relative to the working folder.
		 */
		public Builder() {
			this.bmcUsername = "admin";
			this.bmcPassword = "password";
			this.isInnerTFTPUsed = true;
			this.tftpPath = new File("tftpTemp");
		}

		/**
		 * Returns false at the first rule that fails and logs why; on success the TFTP folder
		 * exists. The string arguments are applied here, so they override values given earlier
		 * through the setters.
		 */
		@Override
		public boolean checkArgs() {
			if (bmcIP == null) {
				loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, "unknown_logochange",
						"Unknown BMC IP address.");
				return false;
			}

			// Check the string command
			if (args != null) {
				// One argument may set several values, and each value is everything after the last
				// occurrence of its key, e.g. "bg=/tmp/a.png" gives "/tmp/a.png".
				for (String arg : args) {
					if (arg.contains("bg=")) {
						setBackgroundLOGO(arg.substring(arg.lastIndexOf("bg=") + 3));
					}
					if (arg.contains("left=")) {
						setLeftLOGO(arg.substring(arg.lastIndexOf("left=") + 5));
					}
					if (arg.contains("path=")) {
						setTFTPPath(arg.substring(arg.lastIndexOf("path=") + 5));
					}
					if (arg.contains("tftpip=")) {
						setTFTPIP(arg.substring(arg.lastIndexOf("tftpip=") + 7));
					}
				}
			}

			// Both images are required, so a command with only one image fails here.
			if (logo_left_pic == null || logo_background_pic == null) {
				loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
						"[" + bmcIP + "] No LOGO image apply in command arguments.");
				return false;
			}

			if (logo_background_pic != null) {
				// Only the suffix of the file name is checked, case-sensitively, so "logo.PNG"
				// fails; the content is then decoded to confirm it is an image.
				if (!logo_background_pic.getName().endsWith(IMAGE_FILE_EXT_NAME)) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Background LOGO image is not PNG format.");
					return false;
				}

				BufferedImage image = null;
				try {
					image = ImageIO.read(logo_background_pic);
				} catch (IOException ioe) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Cannot read background LOGO image.");
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] " + ioe.getMessage());
					return false;
				}
				// ImageIO.read returns null rather than throwing when no installed reader accepts
				// the file.
				if (image == null) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Cannot read background LOGO image.");
					return false;
				}

				// The background may be at most 63 pixels high; its width is not limited here.
				if (image.getHeight() > 63) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Background LOGO image height pixel size is out of range.");
					return false;
				}
			}

			if (logo_left_pic != null) {
				if (!logo_left_pic.getName().endsWith(IMAGE_FILE_EXT_NAME)) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Left LOGO image is not PNG format.");
					return false;
				}

				BufferedImage image = null;
				try {
					image = ImageIO.read(logo_left_pic);
				} catch (IOException ioe) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Cannot read left LOGO image.");
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] " + ioe.getMessage());
					return false;
				}
				if (image == null) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Cannot read left LOGO image.");
					return false;
				}

				// The left image must fit within 404 by 63 pixels, e.g. 404x63 passes while 405x10
				// fails on width.
				if (image.getHeight() > 63) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Left LOGO image height pixel size(" + image.getHeight()
									+ ") is out of range.");
					return false;
				}

				if (image.getWidth() > 404) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME,
							"[" + bmcIP + "] Left LOGO image width pixel size(" + image.getWidth()
									+ ") is out of range.");
					return false;
				}
			}
			// The default folder is created here because only setTFTPPath creates a folder itself;
			// mkdir creates only the last level of the path.
			if (tftpPath.exists() == false) {
				tftpPath.mkdir();
			}
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public LogoChangeCommand build() {
			return new LogoChangeCommand(this);
		}

		/**
		 * After this the builder must not be checked or built again, since its logger is set to
		 * null.
		 */
		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.logo_background_pic = null;
			this.logo_left_pic = null;
			this.loggerWriter.close();
			this.loggerWriter = null;
		}

		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}

		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return this.getThis();
		}

		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return this.getThis();
		}

		public Builder setLOGOImages(String logo_background, String logo_left) {
			setBackgroundLOGO(logo_background);
			setLeftLOGO(logo_left);
			return this.getThis();
		}

		public Builder setBackgroundLOGO(String logo_background) {
			this.logo_background_pic = new File(logo_background);
			return this.getThis();
		}

		public Builder setBackgroundLOGO(File logo_background) {
			this.logo_background_pic = logo_background;
			return this.getThis();
		}

		public Builder setLeftLOGO(String logo_left) {
			this.logo_left_pic = new File(logo_left);
			return this.getThis();
		}

		public Builder setLeftLOGO(File logo_left) {
			this.logo_left_pic = logo_left;
			return this.getThis();
		}

		/**
		 * Giving a path marks the TFTP server as external, so execute copies the tar into this
		 * folder but neither starts nor stops the built-in server.
		 */
		public Builder setTFTPPath(String tftpPath) {
			this.tftpPath = new File(tftpPath);
			if (this.tftpPath.exists() == false) {
				this.tftpPath.mkdir();
			}
			this.isInnerTFTPUsed = false;
			return this.getThis();
		}

		public Builder setTFTPIP(String tftpIP) {
			this.tftpIP = tftpIP;
			return this.getThis();
		}

		/**
		 * Overrides the flag that setTFTPPath sets, so the order of the two calls decides whether
		 * the built-in server is used.
		 */
		public Builder useInnerTFTPAPI(boolean use) {
			this.isInnerTFTPUsed = use;
			return this.getThis();
		}
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}

	/**
	 * Runs checkArgs, which applies the string arguments and validates the images.
	 */
	@Override
	public boolean checkAll() {
		if (ipmiReceiver == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI command receiver is null.");
			return false;
		}
		if (commandArgs.checkArgs() == false) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when the BMC reports that the logo change succeeded; every failure also
	 * adds an error entry on the VERTIV path.
	 */
	@Override
	public boolean execute() {
		ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername,
				commandArgs.bmcPassword, COMMAND_NAME, commandID);
		if (handle == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI connection fail.");
			this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI connection fail."));
			return false;
		}

		// Only VERTIV firmware goes on to the upload; AMI and OPENBMC are refused, and any other
		// value is treated as a failed vendor lookup.
		BMCVendor bmcVendor = ipmiReceiver.getBmcVendor(handle, COMMAND_NAME, commandID);
		switch (bmcVendor) {
		case VERTIV:
			// With no TFTP address given, the local IPv4 address that getClosestIPv4Address picks
			// for the BMC address is the one advertised to the BMC.
			if (commandArgs.tftpIP == null) {
				loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, "[" + commandArgs.bmcIP
						+ "] Start auto detect closest IP address for BMC find the TFTP server.");
				List<InetAddress> ipAddresses = CommonFunction.getCurrentMachineIPAddresses();
				if (ipAddresses.isEmpty()) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Cannot find any network interfaces in this machine.");
					ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
					this.commandResults.add(new NullJSONData().setError(true)
							.setMessages("Cannot find any network interfaces in this machine."));
					return false;
				}

				try {
					Inet4Address closedIP = CommonFunction.getClosestIPv4Address(ipAddresses, commandArgs.bmcIP);
					if (closedIP == null) {
						loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
								"[" + commandArgs.bmcIP
										+ "] Cannot find any site local IP addresses for TFTP server usage.");
						ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
						this.commandResults.add(new NullJSONData().setError(true)
								.setMessages("Cannot find any site local IP addresses for TFTP server usage."));
						return false;
					}
					// Stored in the builder, so a later execute with the same arguments reuses
					// this address without detecting it again.
					commandArgs.tftpIP = closedIP.getHostAddress();
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Find the closest TFTP server IP for BMC usage : "
									+ commandArgs.tftpIP);
				} catch (UnknownHostException ue) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Unknown host of given BMC IP address.");
					ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
					this.commandResults
							.add(new NullJSONData().setError(true).setMessages("Unknown host of given BMC IP address."));
					return false;
				}
			}
			File tarFile = null;
			// The literal is interned, so every LogoChangeCommand in the JVM shares this lock.
			// Renaming the images, building the tar at the fixed path "./gbt_ulogo_src", serving it
			// from the TFTP directory and deleting it therefore happen for one command at a time.
			synchronized (LOGO_TAR_NAME) {
				try {
					// Both images get their fixed names before packing, so the tar holds
					// logo_background.png and logo_left.png whatever the input names were.
					prepareUploadImage(commandArgs.logo_background_pic,
							LOGO_BACKGROUND_NAME);
					prepareUploadImage(commandArgs.logo_left_pic, LOGO_LEFT_NAME);
					// The returned tar is the file that is later copied to the TFTP folder and
					// deleted on every exit.
					tarFile = CompressFile.compressTarFile(uploadImages, "." + "/" + LOGO_TAR_NAME, false);
					// The limit applies to the packed tar, not to each image: a 49,999-byte tar
					// passes and one of exactly 50,000 bytes fails.
					if (tarFile.length() >= 50000) {
						loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
								"[" + commandArgs.bmcIP + "] Image size only support up to 50KB.");
						ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
						if (tarFile.exists()) {
							tarFile.delete();
						}
						this.commandResults
								.add(new NullJSONData().setError(true).setMessages("Image size only support up to 50KB."));
						return false;
					}
				} catch (Exception e) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, e.getMessage());
					ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
					if (tarFile != null && tarFile.exists()) {
						tarFile.delete();
					}
					this.commandResults.add(new NullJSONData().setError(true).setMessages(e.getMessage()));
					return false;
				}
				// The destination is "<tftpPath>/gbt_ulogo_src.tar"; the BMC itself is given only
				// the server address through logoChangeCommand.
				File dstImageName = new File(commandArgs.tftpPath.getAbsolutePath() + "/" + LOGO_TAR_NAME + ".tar");
				// The built-in server is started only when no explicit TFTP path was given; the copy
				// below runs in both cases. Its folder is made again, as the previous command's
				// shutdown of the server removed it.
				if (commandArgs.isInnerTFTPUsed) {
					commandArgs.tftpPath.mkdir();
					if (GlobalTFTPServer.access().startTFTPServer(commandArgs.tftpPath, COMMAND_NAME, commandID) == false) {
						ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
						if (tarFile.exists()) {
							tarFile.delete();
						}
						this.commandResults.add(new NullJSONData().setError(true).setMessages("Cannot start TFTP server."));
						return false;
					}
				}
				// When the copy fails, the built-in server is stopped again so the next command
				// starts it on a freshly made folder.
				if (GlobalTFTPServer.access().copyFileToTFTPServer(tarFile, dstImageName, COMMAND_NAME, commandID) == false) {
					if (commandArgs.isInnerTFTPUsed) {
						GlobalTFTPServer.access().shutdownTFTPServer(dstImageName.getParentFile(), false, COMMAND_NAME,
								commandID);
					}
					ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
					if (tarFile.exists()) {
						tarFile.delete();
					}
					this.commandResults
							.add(new NullJSONData().setError(true).setMessages("Cannot copy file to TFTP server."));
					return false;
				}
				// The served file is removed and the built-in server stopped whatever the BMC
				// answered, before the result is recorded.
				boolean ok = ipmiReceiver.logoChangeCommand(handle, COMMAND_NAME, commandID, commandArgs.tftpIP);
				GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, COMMAND_NAME, commandID);
				if (commandArgs.isInnerTFTPUsed) {
					GlobalTFTPServer.access().shutdownTFTPServer(dstImageName.getParentFile(), false, COMMAND_NAME,
							commandID);
				}
				ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
				if (tarFile.exists()) {
					tarFile.delete();
				}
				this.commandResults
						.add(new NullJSONData().setError(!ok).setMessages("LOGO change command " + (ok ? "success." : "fail.")));
				return ok;
			}
		// Vendors with their own firmware handling for this feature are refused after the
		// connection is closed.
		case AMI:
		case OPENBMC:
			ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
			return false;
		// Reached for any vendor value without its own case.
		default:
			ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Fail to get BMC vendor.");
			return false;
		}
	}

	/**
	 * Closing the command closes its builder as well.
	 */
	@Override
	public void close() throws Exception {
		this.commandArgs.close();
	}

	/**
	 * Cancellation does nothing here, so a running execute runs to its end.
	 */
	@Override
	public void cancelHook(Object obj) {
	}
	
	/**
	 * Moves the image to the fixed name in its own folder, or in the working folder when the path
	 * has no parent, and adds the result to uploadImages. For example "/tmp/a.png" with
	 * "logo_left.png" becomes "/tmp/logo_left.png". If a file with that name already exists there,
	 * that file is added as it is and the given image is not moved. A null image adds nothing.
	 */
	private void prepareUploadImage(File imagePath, String correctName) throws Exception{
		if (imagePath != null) {
				if (!imagePath.getName().equals(correctName)) {
					File newFile = new File((imagePath.getParent() == null ? "." : imagePath.getParent()) + "/"
							+ correctName);
					if (!newFile.exists()) {
						FileUtils.moveFile(imagePath, newFile);
					}
					uploadImages.add(newFile);
				} else {
					uploadImages.add(imagePath);
				}
			}
	}
}
