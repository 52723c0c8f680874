/*
 * Runs one firmware update of a component (CMC, BMC, BIOS, CPLD, PSU, SKU or FPGA) through a BMC,
 * using one of three routes: an external GctIpmitool command, a REST update service, or a raw IPMI
 * flow that serves the image over TFTP. The nested Builder collects and validates the target,
 * credentials, image, TFTP settings and flags. build() wraps the builder, checkAll() runs
 * checkArgs again, and execute() opens an IPMI connection, then picks a helper by updateType,
 * gctIpmiMode and the vendor held in the fwinfo object. The builder is the shared state: helpers
 * read its fields, pass it to every raw IPMI command, and updateProcess rewrites its fwImage.
 */
package Gbt.utility.Update;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GctIpmitoolCommandReceiver;
import Gbt.core.rest.RESTServices;
import Gbt.core.tftp.GlobalTFTPServer;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CPLDUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.fwInfo.FpgaUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PSUUpdateFWInfo;
import Gbt.utility.Update.fwInfo.SKUUpdateFWInfo;
import Gbt.utility.bmcinfo.AdditionalDeviceSupport;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BmcDeviceIpmiOptions;
import Gbt.utility.firmwareBackup.CommandSupportStatus;
import Gbt.utility.firmwareBackup.FirmwareBackupOperateIpmiOptions;
import Gbt.utility.firmwareBackup.FirmwareBackupStatus;
import Gbt.utility.firmwareBackup.FirmwareBackupStatusIpmiOptions;
import Gbt.utility.monitor.MonitorMemoryUsageThread;
import Gbt.utility.rest.options.UpdateServiceOptions;
import Gbt.utility.rest.services.AMIRedfishUpdateService;
import Gbt.utility.rest.services.OpenBmcUpdateService;
import Gbt.utility.rest.services.UpdateService;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Main flow to update target BMC:
 * <ol>
 * <li>If inner TFTP server is used ({@link Builder#setTFTPPath(File)} not set TFTP path, empty, or bad path), start inner TFTP server.</li>
 * <li>TFTP server access checking</li>
 * <li>Set TFTP port (necessary for transfer FW image, default port is 69)</li>
 * <li>Upload FW image command</li>
 * <li>Get FW image transfer status</li>
 * <li>If successful, pickup FW update status command</li>
 * <li>Send the update complete command (with the preserve configuration argument)</li>
 * <li>Shutdown TFTP server</li>
 * <li>Retry the steps 8 and 9 to refresh updating status</li>
 * <li>After updating CMC successfully, the web service of CMC will not be available (it will restart web services) about 90 secs</li>
 * </ol>
 *
 */
public final class MainUpdateCommand extends AbstractCommand<MainUpdateCommand.Builder> {


	/**
	 * The update command name.
	 */
	public static final String COMMAND_NAME = "update";
	/**
	 * send ipmi command time in case of fail
	 */
	private static final int MAX_RETRY_COUNT = 15;
	/**
	 * backup wait timeout
	 */
	private static final int BACKUP_WAIT_COUNT = 480;
	
	/**
	 * Option strings for the GctIpmitool route. updateFirmwareByGctIpmitool appends a space and
	 * the image path, so MAINBMC with image /fw/b.bin sends "update MAIN_BMC /fw/b.bin".
	 * GRACEUPDATE serves only the FPGA case. The MAIN and BACKUP pairs serve the BMC and BIOS
	 * cases, and the CMC case also uses MAINBMC. Each CPLD constant serves its own board case.
	 */
	private static final String GCTIPMITOOL_CMD_GRACEUPDATE = "graceupdate FWPKG";
	private static final String GCTIPMITOOL_CMD_UPDATE_MAINBMC = "update MAIN_BMC";
	private static final String GCTIPMITOOL_CMD_UPDATE_BACKUPBMC = "update BACKUP_BMC";
	private static final String GCTIPMITOOL_CMD_UPDATE_MAINBIOS = "update MAIN_BIOS";
	private static final String GCTIPMITOOL_CMD_UPDATE_BACKUPBIOS = "update BACKUP_BIOS";
	private static final String GCTIPMITOOL_CMD_UPDATE_MBCPLD = "update MB_CPLD";
	private static final String GCTIPMITOOL_CMD_UPDATE_BPBCPLD = "update BPB_CPLD";
	
	/**
	 * The IPMI receiver to receive the message from BMC(ipmi client).
	 */
	private final GbtIPMICommandReceiver ipmiReceiver;

	/**
	 * 
	 * @param commandArgs Information for update (BMC information, FW image path and type)
	 */
	protected MainUpdateCommand(Builder commandArgs) {
		// The parent keeps the builder. Every later method reads its fields through commandArgs,
		// and checkAll validates it again before execute.
		super(commandArgs);
		commandID = commandArgs.bmcIP + "_" + COMMAND_NAME + "_" + commandArgs.updateType.toString();
		// The receiver is a shared singleton that creates, uses and closes the IPMI connections.
		// checkAll refuses to run when it is null.
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	/**
	 * Given update arguments to do firmware updating.
	 *
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder> {

		/**
		 * Required target address. checkArgs fails first when it is null, and setPreUpdateFWInfo
		 * overwrites it with the address held in the fwinfo object.
		 */
		private String bmcIP;
		/**
		 * The credentials keep these defaults unless setBMCUsername and setBMCPassword are called.
		 * The same pair is used for the IPMI connections, the REST sessions and the GctIpmitool
		 * command.
		 */
		private String bmcUsername = "admin";
		private String bmcPassword = "password";
		/**
		 * Stays UNKNOWN until setUpdateType, setPreUpdateFWInfo or the command-line tokens in
		 * checkArgs set it. The last writer wins, and the command line always runs last inside
		 * checkArgs. checkArgs rejects UNKNOWN, so a run never reaches execute's default case
		 * through this value unless checkArgs was skipped.
		 */
		protected UpdateType updateType = UpdateType.UNKNOWN;
		/**
		 * The firmware image
		 */
		protected File fwImage;

		/**
		 * Root directory of the TFTP server. The constructor points it at the relative directory
		 * "tftpTemp"; either setTFTPPath overload replaces it and marks the server as external.
		 */
		private File tftpPath;
		/**
		 * Address the BMC uses to reach the TFTP server. checkArgs validates it only when it is
		 * set, and execute fills it for one vendor when it is still null.
		 */
		protected String tftpIP;
		/**
		 * Defaults to the standard TFTP port 69. checkArgs accepts 1 to 65535, and updateProcess
		 * passes the value when it starts the inner server.
		 */
		protected int tftpPort = 69;
		/**
		 * Used in three places. It is copied into each fwinfo through setPreserve, it selects
		 * PreserveBMCConfig over ClearBMCConfig in updateProcess, and it makes the CMC and BMC
		 * cases log and return bmcInfoJSONData.
		 */
		protected boolean preserveConfig = false;
		/**
		 * Only the CMC and BMC cases read this flag. They end early with success when the current
		 * and new versions compare equal.
		 */
		private boolean skip = false;
		/**
		 * Only setPreUpdateFWInfo sets this field, and only for its six recognised fwinfo types.
		 * execute casts it to the type that matches updateType, so the two must agree.
		 */
		protected AbstractJSONPOJO preupdateFWInfo;
		/**
		 * execute calls getBmcVendor() on this object before any update step, yet checkArgs never
		 * checks it. It therefore has to be set before execute runs.
		 */
		protected BMCInfoJSONData bmcInfoJSONData;
		/**
		 * When true, updateProcess starts GlobalTFTPServer on tftpPath itself and shuts it down on
		 * every later exit. When false, updateProcess only places the image in the external
		 * server's root.
		 */
		private boolean isInnerTFTPUsed = true;
		/**
		 * When true, a successful updateProcess leaves the copied image in the TFTP root. The
		 * failure paths after the copy remove it regardless of this flag.
		 */
		private boolean preserveImage = false;
		private boolean debug = false;
		/**
		 * Asks for a second pass onto the backup flash. For BMC the second pass follows a
		 * five-minute wait. For BIOS it is a second GctIpmitool command, or backupBIOSFirmware
		 * after a REST update.
		 */
		private boolean backupFirmware = false;
		/**
		 * Passed only to the BMC fwinfo on the REST-service route. The "dualimg" token sets it to
		 * BOTH_IMAGE.
		 */
		private DualImageConfig dualImage = DualImageConfig.UNKNOWN;
		
		/**
		 * -1:Use default values
		 * other:The set value (ms)
		 */
		private int updateServiceConnectionTimout = -1;
		
		/**
		 * -1:Use default values
		 * other:The set value (ms)
		 */
		private int updateServiceReadTimout = -1;
		
		/**
		 * Set the time for waiting reboot
		 */
		private int waitBMCRestartTime = 510000;
		
		/**
		 * When true, the CMC, BMC, BIOS, both CPLD board and FPGA cases go through GctIpmitool and
		 * skip the vendor checks. The PSU, SKU and CPLDSCM cases ignore this flag.
		 */
		private boolean gctIpmiMode = false;
		
		
		/**
		 * The constructor only names the default directory. checkArgs or setTFTPPath creates it
		 * later.
		 */
		public Builder() {
			this.tftpPath = new File("tftpTemp");
		}

		/**
		 * 
		 * @return "true", if all arguments are reasonable.
		 */
		@Override
		public boolean checkArgs() {
			
			// The checks run in order, stop at the first failure and log one error each. The
			// address comes first because every later log key embeds it. The type and fwinfo
			// checks follow, then the image, root path and network checks.
			if(bmcIP == null) {
				this.loggerWriter.appendPath(COMMAND_NAME)
				.writeLogs(GbtLogLevel.ERROR, "0.0.0.0_" + COMMAND_NAME, "BMC IP address is null.");
				return false;
			}
			
			// Command-line tokens override any update type set through setters. The first token,
			// and the second when present, go to UpdateType.parse; for example
			// {"cpld","mb","port=6969"} passes "cpld" and "mb".
			if(args != null && args.length > 0) {
				if(args.length > 1) {
					updateType = UpdateType.parse(args[0], args[1]);
				}
				else {
					updateType = UpdateType.parse(args[0], null);
				}
				// The tokens are parsed before the checks below, so a path, address or port given
				// as a token is validated exactly like a setter value. A non-numeric value such as
				// "port=abc" throws NumberFormatException out of checkArgs instead of returning
				// false.
				commandLineParser(args);
			}
			
			if(this.updateType == UpdateType.UNKNOWN) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME, "[" + bmcIP + "] Unknown update type.");
				return false;
			}
			
			// This is also null when setPreUpdateFWInfo received null or an unrecognised type,
			// because that call then leaves the field untouched.
			if(preupdateFWInfo == null) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] Update FW info data is null.");;
				return false;
			}

			// setFWImage keeps the old value without any error when the name has no accepted
			// extension. A rejected name with no earlier image therefore ends here as null.
			if(this.fwImage == null) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] No FW image path.");;
				return false;
			}

			// The String overload of setFWImage never checks that the file exists, so a missing
			// file is caught here.
			if(!this.fwImage.exists()) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] FW image not exist.");;
				return false;
			}

			if(this.tftpPath == null) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] TFTP server root path is not exist.");;
				return false;
			}

			// File.mkdir creates only the last directory level. A root whose parent directory is
			// missing therefore fails here rather than being created.
			if(!this.tftpPath.exists() && !this.tftpPath.mkdir()) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] Can not make root path for inner TFTP server usage.");;
				return false;
			}

			// Catches a root path that already exists as a plain file, which the mkdir test above
			// lets through.
			if(!this.tftpPath.isDirectory()) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] TFTP server root path is not a directory.");;
				return false;
			}

			// A null address is allowed here because execute may fill it later for one vendor.
			if(this.tftpIP != null) {
				if(!CommonFunction.isValidateIP(this.tftpIP)) {
					this.loggerWriter.appendPath(COMMAND_NAME)
						.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
								"[" + bmcIP + "] TFTP server IP address is invalid.");;
					return false;
				}
			}

			// Zero, which close() leaves behind, and negative values are rejected, as is anything
			// above 65535.
			if(this.tftpPort < 1 || this.tftpPort > 65535) {
				this.loggerWriter.appendPath(COMMAND_NAME)
					.writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
							"[" + bmcIP + "] TFTP port is invalid.");;
				return false;
			}

			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public MainUpdateCommand build() {
			return new MainUpdateCommand(this);
		}

		/**
		 * Clears the builder so it cannot be reused: with bmcIP null, a later checkArgs fails at
		 * its first test. It also closes loggerWriter, and the command's own close() reaches this
		 * method by delegation.
		 */
		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			this.preupdateFWInfo = null;
			this.updateType = null;
			this.fwImage = null;
			this.tftpPath = null;
			this.tftpIP = null;
			this.tftpPort = 0;
			this.preserveConfig = false;
			this.skip = false;
			this.isInnerTFTPUsed = true;
			this.debug = false;
			this.gctIpmiMode = false;
			
			this.loggerWriter.close();
		}

		/**
		 * 
		 * @param bmcIP The target BMC's IP address.
		 * @return This builder.
		 */
		public Builder setBMCIP(final String bmcIP) {
			this.bmcIP = bmcIP;
			return getThis();
		}

		/**
		 * 
		 * @param username The username of BMC.
		 * @return This builder.
		 */
		public Builder setBMCUsername(final String username) {
			this.bmcUsername = username;
			return getThis();
		}

		/**
		 * 
		 * @param password The password of BMC.
		 * @return This builder.
		 */
		public Builder setBMCPassword(final String password) {
			this.bmcPassword = password;
			return getThis();
		}

		/**
		 * 
		 * @param updateType The update type (main BMC, backup BMC...etc)
		 * @return This builder.
		 */
		public Builder setUpdateType(final UpdateType updateType) {
			this.updateType = updateType;
			return getThis();
		}

		/**
		 * @param imagePath The file path that using for updating (String type)
		 * @return This builder.
		 */
		public Builder setFWImage(final String imagePath) {
			// An extension counts when it appears anywhere after the first character of the
			// lower-cased path. "fw.BIN" and "fw.bin.old" pass, but a path that begins with ".bin"
			// does not. A rejected path leaves fwImage unchanged without any error, and a null
			// path throws NullPointerException.
			if(imagePath.toLowerCase().indexOf(".img") > 0 || 
				imagePath.toLowerCase().indexOf(".rbu") > 0 || 
				imagePath.toLowerCase().indexOf(".vme") > 0 ||
				imagePath.toLowerCase().indexOf(".jbc") > 0 || 
				imagePath.toLowerCase().indexOf(".hex") > 0 || 
				imagePath.toLowerCase().indexOf(".bin") > 0 ||
				imagePath.toLowerCase().indexOf(".rcu") > 0 || 
				imagePath.toLowerCase().indexOf(".ima_enc") > 0 ||
				imagePath.toLowerCase().indexOf(".tar") > 0 ||
				imagePath.toLowerCase().indexOf(".rpd") > 0) {
				this.fwImage = new File(imagePath);
			}
			return getThis();
		}
		
		
		/**
		 * @param imagePath The file path that using for updating (File type)
		 * @return This builder.
		 */
		public Builder setFWImage(final File imagePath) {
			// Applies the same extension test to the file name only, and also requires that the
			// file exists. A missing or rejected file leaves fwImage unchanged, and a null File
			// throws NullPointerException.
			if((imagePath.getName().toLowerCase().indexOf(".img") > 0 || 
					imagePath.getName().toLowerCase().indexOf(".rbu") > 0 || 
					imagePath.getName().toLowerCase().indexOf(".vme") > 0 ||
					imagePath.getName().toLowerCase().indexOf(".jbc") > 0 || 
					imagePath.getName().toLowerCase().indexOf(".hex") > 0 || 
					imagePath.getName().toLowerCase().indexOf(".bin") > 0 ||
					imagePath.getName().toLowerCase().indexOf(".rcu") > 0 || 
					imagePath.getName().toLowerCase().indexOf(".ima_enc") > 0 ||
					imagePath.getName().toLowerCase().indexOf(".tar") > 0 ||
					imagePath.getName().toLowerCase().indexOf(".rpd") > 0) &&
					imagePath.exists()) {
				this.fwImage = imagePath;
			}
			return getThis();
		}

		/**
		 * 
		 * @param tftpPath The root path of TFTP server.
		 * @return This builder.
		 */
		public Builder setTFTPPath(final String tftpPath) {
			// A null path is ignored. Otherwise the directory is created when absent and the TFTP
			// server is marked external. The mkdir result is not checked here because checkArgs
			// tests the directory later.
			if(tftpPath != null) {
				this.tftpPath = new File(tftpPath);
				if(!this.tftpPath.exists()) {
					this.tftpPath.mkdir();
				}
				this.isInnerTFTPUsed = false;
			}
			return getThis();
		}
		
		/**
		 * 
		 * @param tftpPath The root path of TFTP server.
		 * @return This builder.
		 */
		public Builder setTFTPPath(final File tftpPath) {
			// Works like the String overload. A null File returns without touching the current
			// path or the inner-server flag.
			if(tftpPath == null) {
				return getThis();
			}
			this.tftpPath = tftpPath;
			if(!this.tftpPath.exists()) {
				this.tftpPath.mkdir();
			}
			this.isInnerTFTPUsed = false;
			return getThis();
		}

		/**
		 * 
		 * @param tftpIP The IP address of TFTP server that using for updating FW image. If not set for a Vertiv BMC, utility will use the closest IP address 
		 * of the utility machine.
		 * @return This builder.
		 */
		public Builder setTFTPIP(final String tftpIP) {
			// The address is not validated here; checkArgs rejects malformed values.
			this.tftpIP = tftpIP;
			return getThis();
		}

		/**
		 * 
		 * @param tftpPort The port number of TFTP server.
		 * @return This builder.
		 */
		public Builder setTFTPPort(final int tftpPort) {
			// The range 1 to 65535 is enforced in checkArgs, not here.
			this.tftpPort = tftpPort;
			return getThis();
		}

		/**
		 * 
		 * @param preserve To preserve BMC configuration.
		 * @return This builder.
		 */
		public Builder setPreserveConfig(final boolean preserve) {
			this.preserveConfig = preserve;
			return getThis();
		}
		
		/**
		 * 
		 * @param preserve To preserve FW image at tftpPath.
		 * @return This builder.
		 */
		public Builder setPreserveImage(final boolean preserve) {
			this.preserveImage = preserve;
			return getThis();
		}

		/**
		 * 
		 * @param skip "true", to updating FW only when the current version is different with new version.
		 * @return This builder.
		 */
		public Builder setSkip(final boolean skip) {
			// Only the CMC and BMC cases read this flag, and only to skip an update whose versions
			// compare equal.
			this.skip = skip;
			return getThis();
		}
		
		/**
		 * 
		 * @param bacupFirmware "true", to backup firmware.
		 * @return This builder.
		 */
		public Builder setBackupFirmware(final boolean bacupFirmware) {
			// Each route uses the flag differently; the notes on the backupFirmware field list the
			// cases.
			this.backupFirmware = bacupFirmware;
			return getThis();
		}
		
		/**
		 * 
		 * @param dualImage dualImage, to dualImage firmware.
		 * @return This builder.
		 */
		public Builder setDualImage(final DualImageConfig dualImage) {
			this.dualImage = dualImage;
			return getThis();
		}

		/**
		 * 
		 * @param info The pre-update firmware info data.
		 * @return This builder.
		 */
		public Builder setPreUpdateFWInfo(final AbstractJSONPOJO info) {
			// Each recognised type copies its target address, update type and image path into the
			// builder before storing the object. This call therefore overrides earlier setBMCIP,
			// setUpdateType and setFWImage calls, and the image still goes through setFWImage's
			// extension filter. A null or unrecognised object stores nothing, so checkArgs later
			// fails on the null fwinfo.
			if(info instanceof BMCUpdateFWInfo) {
				setBMCIP(info.castConcreteJSON(BMCUpdateFWInfo.class).getTargetBmcIp());
				setUpdateType(info.castConcreteJSON(BMCUpdateFWInfo.class).getUpdateType());
				setFWImage(info.castConcreteJSON(BMCUpdateFWInfo.class).getImagePath());
				this.preupdateFWInfo = info;
			}
			else if(info instanceof BIOSUpdateFWInfo) {
				setBMCIP(info.castConcreteJSON(BIOSUpdateFWInfo.class).getTargetBmcIp());
				setUpdateType(info.castConcreteJSON(BIOSUpdateFWInfo.class).getUpdateType());
				setFWImage(info.castConcreteJSON(BIOSUpdateFWInfo.class).getImagePath());
				this.preupdateFWInfo = info;
			}
			else if(info instanceof CPLDUpdateFWInfo) {
				setBMCIP(info.castConcreteJSON(CPLDUpdateFWInfo.class).getTargetBmcIp());
				setUpdateType(info.castConcreteJSON(CPLDUpdateFWInfo.class).getUpdateType());
				setFWImage(info.castConcreteJSON(CPLDUpdateFWInfo.class).getImagePath());
				this.preupdateFWInfo = info;
			}
			else if(info instanceof PSUUpdateFWInfo) {
				setBMCIP(info.castConcreteJSON(PSUUpdateFWInfo.class).getTargetBmcIp());
				setUpdateType(info.castConcreteJSON(PSUUpdateFWInfo.class).getUpdateType());
				setFWImage(info.castConcreteJSON(PSUUpdateFWInfo.class).getImagePath());
				this.preupdateFWInfo = info;
			}
			else if(info instanceof SKUUpdateFWInfo) {
				setBMCIP(info.castConcreteJSON(SKUUpdateFWInfo.class).getTargetBmcIp());
				setUpdateType(info.castConcreteJSON(SKUUpdateFWInfo.class).getUpdateType());
				setFWImage(info.castConcreteJSON(SKUUpdateFWInfo.class).getImagePath());
				this.preupdateFWInfo = info;
			}
			else if(info instanceof FpgaUpdateFWInfo) {
				setBMCIP(info.castConcreteJSON(FpgaUpdateFWInfo.class).getTargetBmcIp());
				setUpdateType(info.castConcreteJSON(FpgaUpdateFWInfo.class).getUpdateType());
				setFWImage(info.castConcreteJSON(FpgaUpdateFWInfo.class).getImagePath());
				this.preupdateFWInfo = info;
			}
			
			return getThis();
		}
		
		/**
		 * 
		 * @param bmcInfoJSONData Get the current BMC info data.
		 * @return This builder.
		 */
		public Builder setBmcInfoJSONData(final BMCInfoJSONData bmcInfoJSONData) {
			// execute reads the vendor from this object. When preserveConfig is set, the CMC and
			// BMC cases also log its fields and append it to the results.
			this.bmcInfoJSONData = bmcInfoJSONData;
			return getThis();
		}
		
		/**
		 * The debug mode.
		 * @param isDebug The debug mode.
		 * @return This builder.
		 */
		public Builder setDebug(boolean isDebug) {
			this.debug = isDebug;
			return getThis();
		}
		
		/**
		 * Set the timeout value when performing update service.
		 * @param updateServiceConnectionTimout The timeout value when performing update service.
		 * @return This builder.
		 */
		public Builder setUpdateServiceConnectionTimout(int updateServiceConnectionTimout) {
			// This value is handed unchanged to each REST update service constructor. -1 keeps
			// that service's default, and the "ct=" token sets the field.
			this.updateServiceConnectionTimout = updateServiceConnectionTimout;
			return getThis();
		}
		
		/**
		 * Set the timeout value when performing update service.
		 * @param updateServiceReadTimout The timeout value when performing update service.
		 * @return This builder.
		 */
		public Builder setUpdateServiceReadTimout(int updateServiceReadTimout) {
			// The read-timeout counterpart of the connection timeout. It is set by the "rt=" token
			// and uses the same -1 convention.
			this.updateServiceReadTimout = updateServiceReadTimout;
			return getThis();
		}
		
		/**
		 * Set the value for wait reboot.
		 * @param waitBMCRestartTime The value for wait reboot (unit:ms)
		 * @return This builder.
		 */
		public Builder setWaitBMCRestartTime(final int waitBMCRestartTime) {
			// Only updateOpenBmcProcess reads this value, after a BMC update; it sleeps this long
			// before asking for the new version. The default 510000 ms is 8.5 minutes, and the
			// "wr=" token sets it.
			this.waitBMCRestartTime = waitBMCRestartTime;
			return getThis();
		}
		
		/**
		 * Update firmware by GctIpmitool.
		 * @param gctIpmiMode The gctIpmitool update mode
		 * @return This builder.
		 */
		public Builder setGctIpmiMode(final boolean gctIpmiMode) {
			// The "gctipmi" token sets the same flag.
			this.gctIpmiMode = gctIpmiMode;
			return getThis();
		}
		
		private void commandLineParser(String[] args) {
			
			// The first token names the update type, and for "cpld" the second token names the
			// board, so options start at index 2. For example, both {"bmc","skip"} and
			// {"cpld","bpb","skip"} start scanning at "skip".
			int startPosition = 1;
			if(args[0].equals("cpld")) {
				startPosition = 2;
			}
			
			for(int i=startPosition ; i<args.length ; i++) {	
				// Tokens are matched by their start and the value is taken after the last
				// occurrence. For example "path=/srv/tftp" gives "/srv/tftp".
				if(args[i].startsWith("path=")) {
					// setTFTPPath already clears this flag for a non-null path, and the substring
					// after "path=" is never null, so this line repeats the same effect.
					this.setTFTPPath(args[i].substring(args[i].lastIndexOf("path=") + 5));
					this.isInnerTFTPUsed = false;
				}
				
				if(args[i].startsWith("tftpip=")) {
					this.setTFTPIP(args[i].substring(args[i].lastIndexOf("tftpip=") + 7));
				}
				
				if(args[i].startsWith("port=")) {
					// parseInt throws NumberFormatException for a non-numeric value. The port
					// range is checked later, back in checkArgs.
					this.setTFTPPort(Integer.parseInt(args[i].substring(args[i].lastIndexOf("port=") + 5)));
				}
				
				if(args[i].startsWith("rt=")) {
					this.setUpdateServiceReadTimout(Integer.parseInt(args[i].substring(args[i].lastIndexOf("rt=") + 3)));
				}
				
				if(args[i].startsWith("ct=")) {
					this.setUpdateServiceConnectionTimout(Integer.parseInt(args[i].substring(args[i].lastIndexOf("ct=") + 3)));
				}
				
				if(args[i].startsWith("wr=")) {
					// The value is in milliseconds; for example, "wr=600000" makes
					// updateOpenBmcProcess wait ten minutes.
					this.setWaitBMCRestartTime(Integer.parseInt(args[i].substring(args[i].lastIndexOf("wr=") + 3)));
				}
				
				// Bare flags must match exactly and are case-sensitive. Unknown tokens are
				// ignored, and no token turns a flag back off.
				switch(args[i]) {
				case "preserve":
					preserveConfig = true;
					break;
				case "skip":
					skip = true;
					break;
				case "debug":
					debug = true;
					break;
				case "backupimg":
					backupFirmware = true;
					break;
				case "dualimg":
					dualImage = DualImageConfig.BOTH_IMAGE;
					break;
				case "gctipmi":
					gctIpmiMode = true;
					break;
				}
			}
		}
	}
	
	
	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return MainUpdateCommand.COMMAND_NAME;
	}


	/**
	 *
	 * @return "true", if there is no error happen.
	 */
	@Override
	public boolean checkAll() {
		// checkArgs also parses the command-line tokens, so this call is what applies them before
		// execute. Every failure inside it has already been logged with its own reason.
		if(!this.commandArgs.checkArgs()) {
			loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Check arguments fail.");;
			return false;
		}
		if(this.ipmiReceiver == null) {
			loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI receiver is null.");;
			return false;
		}
		return true;
	}

	@Override
	public boolean execute() {
		// One connection serves the whole run and is closed at the end of a successful run.
		// Several failure paths below, in updateProcess and in the REST helpers that take the
		// handle, close it before returning.
		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
				this.commandArgs.bmcPassword, MainUpdateCommand.COMMAND_NAME, commandID);
		if(handle == null) {
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI connection fail.");
			this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI connection fail."));
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		//If vendor is Vertiv, auto find the closest TFTP server IP address.
		switch(commandArgs.bmcInfoJSONData.getBmcVendor()) {
		case VERTIV:
			if(commandArgs.tftpIP == null) {
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Start auto detect closest IP address for BMC find the TFTP server.");;
				// Runs only when no TFTP address was given. The candidates are this machine's own
				// network addresses.
				List<InetAddress> ipAddresses = CommonFunction.getCurrentMachineIPAddresses();
				if(ipAddresses.isEmpty()) {
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Can not find any network interfaces in this machine.");;
					this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Can not find any network interfaces in this machine."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				
				try {
					// getClosestIPv4Address chooses among the local addresses with respect to
					// bmcIP. A null result, or a BMC address that cannot be resolved, aborts the
					// run before any update step, closing the handle first.
					Inet4Address closedIP = CommonFunction.getClosestIPv4Address(ipAddresses, this.commandArgs.bmcIP);
					if(closedIP != null) {
						this.commandArgs.tftpIP = closedIP.getHostAddress();
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
								"[" + commandArgs.bmcIP + "] Find the closest TFTP server IP for BMC usage : " + this.commandArgs.tftpIP);;
					}
					else {
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
								"[" + commandArgs.bmcIP + "] Can not find any site local IP addresses for TFTP server usage.");;
						this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
						this.commandResults.add(new NullJSONData().setError(true).setMessages("Can not find any site local IP addresses for TFTP server usage."));
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
								"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					}
				}
				catch(UnknownHostException ue) {
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Unknown host of given BMC IP address.");;
					this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Unknown host of given BMC IP address."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			break;
		default:
			break;
		}

		// Most cases follow one pattern. They cast preupdateFWInfo to their fwinfo type, copy
		// preserveConfig into it, and try GctIpmitool first when enabled, then the vendor's REST
		// route, then the IPMI/TFTP flow. A case that does not return reaches the common success
		// tail.
		switch(this.commandArgs.updateType) {
		case CMC:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");;

			// The cast relies on setPreUpdateFWInfo having stored a BMCUpdateFWInfo. setPreserve
			// runs before the object reaches any update route.
			BMCUpdateFWInfo cmcUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(BMCUpdateFWInfo.class);
			cmcUpdInfo.setPreserve(commandArgs.preserveConfig);

			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"["+commandArgs.bmcIP + "] Current Rev : "+cmcUpdInfo.getCurrentVersion()
					+" \tNew Rev : "+cmcUpdInfo.getNewVersion());;
			// With skip set and equal versions, the run succeeds without touching the firmware.
			// File.delete removes the inner TFTP root only when that directory is empty.
			if(this.commandArgs.skip 
					&& CommonFunction.isVersionEqual(cmcUpdInfo.getCurrentVersion(), cmcUpdInfo.getNewVersion())) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Skip same FW version update.");
				ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
				if(this.commandArgs.isInnerTFTPUsed) {
					this.commandArgs.tftpPath.delete();
				}
				this.commandResults.add(new NullJSONData().setError(false).setMessages("Skip same FW version update."));
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return true;
			}
			
			// gctIpmiMode is tested before the vendor, so it takes precedence over the REST route
			// even for a vendor that has one.
			if(this.commandArgs.gctIpmiMode) {
				if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_MAINBMC, cmcUpdInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else if(cmcUpdInfo.getBmcVendor().isAMI()) {
				if(!this.updateAMIProcess(cmcUpdInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else {
				// The copy in the TFTP root is named after the image checksum; for example,
				// checksum 3F2A gives <root>/3F2A.img.
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + cmcUpdInfo.getChecksum() + ".img");
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.BMCUpdatePhaseTransfer, 
						UpdateIPMIOptions.BMCUpdatePhaseProcess, UpdateIPMIOptions.BMCUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			}
			
			// The values logged and returned here come from bmcInfoJSONData as it was given to the
			// builder. Nothing in this method queries the BMC for them after the update.
			if(this.commandArgs.preserveConfig) {
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Get new BMC information.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Device ID                 : " + this.commandArgs.bmcInfoJSONData.getDeviceID());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Device Revision           : " + this.commandArgs.bmcInfoJSONData.getDeviceRevision());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Firmware Revision         : " + this.commandArgs.bmcInfoJSONData.getFirmwareRevision());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"IPMI Version              : " + this.commandArgs.bmcInfoJSONData.getIpmiVersion());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Manufacturer ID           : " + this.commandArgs.bmcInfoJSONData.getManufacturerID());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Manufacturer Name         : " + this.commandArgs.bmcInfoJSONData.getManufacturerName());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Product ID                : " + this.commandArgs.bmcInfoJSONData.getProductID());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Platform Name             : " + this.commandArgs.bmcInfoJSONData.getPlatformName());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Device Available          : " + this.commandArgs.bmcInfoJSONData.isDeviceAvailable());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Provides Device SDRs      : " + this.commandArgs.bmcInfoJSONData.isProvidesDeviceSDRs());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Additional Device Support : ");
				for(AdditionalDeviceSupport temp: this.commandArgs.bmcInfoJSONData.getAdditionalDeviceSupport()) 
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"\t" + temp);
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Aux Firmware Rev Info     : ");
				for(String temp: this.commandArgs.bmcInfoJSONData.getAuxFWRevInfo()) 
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"\t" + temp);

				// The info object is appended before the final "Update success." entry, so a
				// caller reading commandResults meets it first.
				this.commandResults.add(this.commandArgs.bmcInfoJSONData);
			}
		}
		break;
		case BMC:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");;

			// The BMC case repeats the CMC preparation. It also supports a backup-flash pass, and
			// a vendor route through updateOpenBmcProcess that the CMC case lacks.
			BMCUpdateFWInfo bmcUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(BMCUpdateFWInfo.class);
			bmcUpdInfo.setPreserve(commandArgs.preserveConfig);
			
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"["+commandArgs.bmcIP + "] Current Rev : "+bmcUpdInfo.getCurrentVersion()
					+" \tNew Rev : "+bmcUpdInfo.getNewVersion());;
			if(this.commandArgs.skip 
					&& CommonFunction.isVersionEqual(bmcUpdInfo.getCurrentVersion(), bmcUpdInfo.getNewVersion())) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Skip same FW version update.");
				ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
				if(this.commandArgs.isInnerTFTPUsed) {
					this.commandArgs.tftpPath.delete();
				}
				this.commandResults.add(new NullJSONData().setError(false).setMessages("Skip same FW version update."));
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return true;
			}
			
			if(this.commandArgs.gctIpmiMode) {
				if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_MAINBMC, bmcUpdInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				// After the main image, a second GctIpmitool command writes the backup flash. The
				// fixed five-minute wait covers the BMC restart. An interrupt only logs a warning
				// and the second command still runs.
				if(this.commandArgs.backupFirmware) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Utility will update backup BMC.");
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Waiting 5 minutes for BMC restart...");
					try {
						Thread.sleep(300000);
					} catch (InterruptedException ie) {
						this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
								"[" + commandArgs.bmcIP + "] Interrupt wait BMC restart.");
					}
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Start to update 2nd SPI process.");
					if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_BACKUPBMC, bmcUpdInfo)) {
						this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
								"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					}
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Update 2nd SPI BMC end.");
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				}
			}
			else if(bmcUpdInfo.getBmcVendor().isAMI()) {
				// Flag 0 targets the primary image. The same object is reused for the backup pass
				// with flag 1, so the second updateAMIProcess call receives the changed flag.
				bmcUpdInfo.setBackupFlag(BigInteger.valueOf(0));
				bmcUpdInfo.setDualImageConfig(this.commandArgs.dualImage);
				if(!this.updateAMIProcess(bmcUpdInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				if(this.commandArgs.backupFirmware) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Utility will update backup BMC.");
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Waiting 5 minutes for BMC restart...");
					try {
						Thread.sleep(300000);
					} catch (InterruptedException ie) {
						this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
								"[" + commandArgs.bmcIP + "] Interrupt wait BMC restart.");
					}
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Start to update 2nd SPI process.");
					
					
					// Second REST update of the same image, now marked for the backup flash. Its
					// failure returns false even though the primary image was already written.
					bmcUpdInfo.setBackupFlag(BigInteger.valueOf(1));
					if(!this.updateAMIProcess(bmcUpdInfo, handle)) {
						this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update 2nd SPI process fail."));
						this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
								"[" + commandArgs.bmcIP + "] Update 2nd SPI BMC fail.");
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
								"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					}
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Update 2nd SPI BMC end.");
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				}
			}
			else if(bmcUpdInfo.getBmcVendor().isOpenBMC() || bmcUpdInfo.getBmcVendor().isInsyde()) {
				if(!this.updateOpenBmcProcess(bmcUpdInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else {
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + bmcUpdInfo.getChecksum() + ".img");
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.BMCUpdatePhaseTransfer, 
						UpdateIPMIOptions.BMCUpdatePhaseProcess, UpdateIPMIOptions.BMCUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			}

			if(this.commandArgs.preserveConfig) {
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Get new BMC information.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Device ID                 : " + this.commandArgs.bmcInfoJSONData.getDeviceID());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Device Revision           : " + this.commandArgs.bmcInfoJSONData.getDeviceRevision());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Firmware Revision         : " + this.commandArgs.bmcInfoJSONData.getFirmwareRevision());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"IPMI Version              : " + this.commandArgs.bmcInfoJSONData.getIpmiVersion());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Manufacturer ID           : " + this.commandArgs.bmcInfoJSONData.getManufacturerID());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Manufacturer Name         : " + this.commandArgs.bmcInfoJSONData.getManufacturerName());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Product ID                : " + this.commandArgs.bmcInfoJSONData.getProductID());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Platform Name             : " + this.commandArgs.bmcInfoJSONData.getPlatformName());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Device Available          : " + this.commandArgs.bmcInfoJSONData.isDeviceAvailable());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Provides Device SDRs      : " + this.commandArgs.bmcInfoJSONData.isProvidesDeviceSDRs());
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Additional Device Support : ");
				for(AdditionalDeviceSupport temp: this.commandArgs.bmcInfoJSONData.getAdditionalDeviceSupport()) 
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"\t" + temp);
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"Aux Firmware Rev Info     : ");
				for(String temp: this.commandArgs.bmcInfoJSONData.getAuxFWRevInfo()) 
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"\t" + temp);

				this.commandResults.add(this.commandArgs.bmcInfoJSONData);
			}
		}
		break;
		case BIOS:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");

			// The BIOS case has no skip check and logs only the new version.
			BIOSUpdateFWInfo biosUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(BIOSUpdateFWInfo.class);
			biosUpdInfo.setPreserve(commandArgs.preserveConfig);

			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] New Rev : "+biosUpdInfo.getVersion());;
			
			if(this.commandArgs.gctIpmiMode) {
				if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_MAINBIOS, biosUpdInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				// Only a three-second pause separates the main and the backup BIOS commands; an
				// interrupt logs a warning and the backup command still runs.
				if(this.commandArgs.backupFirmware) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Utility will update backup BIOS.");
					try {
						Thread.sleep(3000);
					} catch (InterruptedException ie) {
						this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
								"[" + commandArgs.bmcIP + "] Interrupt waiting update 2nd BIOS.");
					}
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Start to update 2nd SPI process.");
					if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_BACKUPBIOS, biosUpdInfo)) {
						this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
								"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					}
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Update 2nd SPI BIOS end.");
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				}
			}
			else if(biosUpdInfo.getBmcVendor().isAMI()) {
				// For BIOS, updateAMIProcess also runs backupBIOSFirmware when backupFirmware is
				// set, so the backup pass is handled inside that call.
				if(!this.updateAMIProcess(biosUpdInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else if(!biosUpdInfo.getBmcVendor().isOpenBMC() && !biosUpdInfo.getBmcVendor().isInsyde()) {
				// BIOS uses the long checksum and the .RBU suffix, so the copy is named
				// <root>/<long checksum>.RBU.
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + biosUpdInfo.getLongChecksum() + ".RBU");
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.BIOSUpdatePhaseTransfer, 
						UpdateIPMIOptions.BIOSUpdatePhaseProcess, UpdateIPMIOptions.BIOSUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			}
			else {
				if(!this.updateOpenBmcProcess(biosUpdInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
		}
		break;
		case CPLDBPB:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");

			CPLDUpdateFWInfo cpldUpdateFWInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(CPLDUpdateFWInfo.class);
			cpldUpdateFWInfo.setPreserve(commandArgs.preserveConfig);

			if(this.commandArgs.gctIpmiMode) {
				if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_BPBCPLD, cpldUpdateFWInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else if(cpldUpdateFWInfo.getBmcVendor().isAMI()) {
				if(!this.updateAMIProcess(cpldUpdateFWInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else {
				// The target name is the part of the image name before the first underscore, plus
				// ".rcu". For example, "BPB_v12.jbc" gives "BPB.rcu", and a name without an
				// underscore such as "bpb.vme" gives "bpb.vme.rcu".
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + this.commandArgs.fwImage.getName().split("_")[0] + ".rcu");
				
				// When that name is absent, a file in the TFTP root that carries the image's own
				// name is renamed to it. The rename result is not checked, and the target name is
				// then handed to updateProcess either way.
				if(!dstImageName.exists()) {
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] CPLD rename file is not exist, Do rename action!");;

					dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
							"/" + this.commandArgs.fwImage.getName());
					dstImageName.renameTo(new File(this.commandArgs.tftpPath.getAbsolutePath() + 
							"/" + this.commandArgs.fwImage.getName().split("_")[0] + ".rcu"));
					dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
							"/" + this.commandArgs.fwImage.getName().split("_")[0] + ".rcu");
				}
				
				// The BPB board uses its own three-phase option set. updateProcess otherwise
				// handles the phases exactly as it does for BMC.
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.CPLDBPBUpdatePhaseTransfer, 
						UpdateIPMIOptions.CPLDBPBUpdatePhaseProcess, UpdateIPMIOptions.CPLDBPBUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			}
		}
		break;
		case CPLDMB:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");

			// Uses the same naming and rename step as the BPB board, with the MB option set and
			// the MB_CPLD tool command.
			CPLDUpdateFWInfo cpldUpdateMBFWInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(CPLDUpdateFWInfo.class);
			cpldUpdateMBFWInfo.setPreserve(commandArgs.preserveConfig);

			if(this.commandArgs.gctIpmiMode) {
				if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_MBCPLD, cpldUpdateMBFWInfo)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else if(cpldUpdateMBFWInfo.getBmcVendor().isAMI()) {
				if(!this.updateAMIProcess(cpldUpdateMBFWInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else {
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + this.commandArgs.fwImage.getName());
				
				dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + this.commandArgs.fwImage.getName().split("_")[0] + ".rcu");
			
				if(!dstImageName.exists()) {
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] CPLD rename file is not exist, Do rename action!");;

					dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
							"/" + this.commandArgs.fwImage.getName());
					dstImageName.renameTo(new File(this.commandArgs.tftpPath.getAbsolutePath() + 
							"/" + this.commandArgs.fwImage.getName().split("_")[0] + ".rcu"));
					dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
							"/" + this.commandArgs.fwImage.getName().split("_")[0] + ".rcu");
				}
				
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.CPLDMBUpdatePhaseTransfer, 
						UpdateIPMIOptions.CPLDMBUpdatePhaseProcess, UpdateIPMIOptions.CPLDMBUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			}
		}
		break;
		case CPLDSCM:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");;

			// This case has only the vendor REST route, through redfishAMIUpdateProcess, and
			// setPreserve is not called. For any other vendor nothing is sent and the run still
			// reaches the success tail.
			CPLDUpdateFWInfo cpldUpdateMBFWInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(CPLDUpdateFWInfo.class);

			if(cpldUpdateMBFWInfo.getBmcVendor().isAMI()) {
				if(!this.redfishAMIUpdateProcess(cpldUpdateMBFWInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
		}
		break;
		case PSU:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");;

			// PSU has no GctIpmitool route. On the IPMI route the copy keeps the image's own file
			// name.
			PSUUpdateFWInfo psuUpdateFWInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(PSUUpdateFWInfo.class);
			psuUpdateFWInfo.setPreserve(commandArgs.preserveConfig);

			if(psuUpdateFWInfo.getBmcVendor().isAMI()) {
				if(!this.updateAMIProcess(psuUpdateFWInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else {
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + this.commandArgs.fwImage.getName());
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.PSUUpdatePhaseTransfer, 
						UpdateIPMIOptions.PSUUpdatePhaseProcess, UpdateIPMIOptions.PSUUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			}
		}
		break;
		case SKU:
		{
			loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");;

			// removeSkuRootPath runs on every exit from this case, success or failure.
			SKUUpdateFWInfo skuUpdateFWInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(SKUUpdateFWInfo.class);
			skuUpdateFWInfo.setPreserve(commandArgs.preserveConfig);

			if(skuUpdateFWInfo.getBmcVendor().isAMI()) {
				if(!this.updateAMIProcess(skuUpdateFWInfo, handle)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
					this.removeSkuRootPath();
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
			}
			else {
				// Uses the same own-name copy as PSU, with the SKU phase options.
				File dstImageName = new File(this.commandArgs.tftpPath.getAbsolutePath() + 
						"/" + this.commandArgs.fwImage.getName());
				if(!this.updateProcess(handle, dstImageName, UpdateIPMIOptions.SKUUpdatePhaseTransfer, 
						UpdateIPMIOptions.SKUUpdatePhaseProcess, UpdateIPMIOptions.SKUUpdatePhaseStatus,
						this.commandArgs.updateType)) {
					this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI update process fail."));
					this.removeSkuRootPath();
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Update Success.");
			}
			
			this.removeSkuRootPath();
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
		}
		break;
			case FPGA:
			{
				loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Start update " + this.commandArgs.updateType.toString() + ".");;

				// FPGA uses the GRACEUPDATE option when it goes through GctIpmitool.
				FpgaUpdateFWInfo fpgaUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(FpgaUpdateFWInfo.class);
				fpgaUpdInfo.setPreserve(commandArgs.preserveConfig);
				
				if(this.commandArgs.gctIpmiMode) {
					if(!this.updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_GRACEUPDATE, fpgaUpdInfo)) {
						this.commandResults.add(new NullJSONData().setError(true).setMessages("GctIpmitool update process fail."));
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
								"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					}
				}
				else if(fpgaUpdInfo.getBmcVendor().isAMI()) {
					if(!this.updateAMIProcess(fpgaUpdInfo, handle)) {
						this.commandResults.add(new NullJSONData().setError(true).setMessages("Rest update process fail."));
						this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
								"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
						return false;
					}
				}
				else {
					// Vendors without the REST route only log that FPGA is unsupported, and the
					// run still ends in the success tail.
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] FPGA update is not support.");
					this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
							"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				}
			}
		break;
		// Reached for UNKNOWN or any type without its own case. checkArgs normally rejects UNKNOWN
		// before execute.
		default:
		{
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Unknown update type.");
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Unknown update type."));
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		}
		// The common success tail closes the handle opened at the start and appends one success
		// entry, after any results the case already added.
		this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
		this.commandResults.add(new NullJSONData().setError(false).setMessages("Update success."));
		return true;
	}
	
	@Override
	public void cancelHook(final Object obj) {
	
	}
	
	@Override
	public void close() throws Exception {
		// Delegates to the builder, which clears its fields and closes the logger.
		this.commandArgs.close();
	}
	
	//------------<  private final functions  >------------
	
	/**
	 * check ipmi command is failed or not
	 * @param resp response
	 * @return If true, fail, otherwise, not
	 */
	private final boolean isIPMISendMessagesFail(final AbstractJSONPOJO resp) {
		// Only an error-flagged NullJSONData counts as a failure. Any other response type,
		// including status objects, is treated as sent. The failure message is logged here, so
		// callers only need to branch on the result.
		if(resp instanceof NullJSONData) {
			NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
			if(temp.isError()) {
				this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] " + temp.getMessages());
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Common IPMI update process.
	 * @param handle The IPMI connection handle.
	 * @param dstImageName Temporary saving FW image path in TFTP server.
	 * @param transferType The transfer phase IPMI option, e.g. UpdateIPMIOptions.BMCUpdatePhaseTransfer
	 * @param processType The process phase IPMI option, e.g. UpdateIPMIOptions.BMCUpdatePhaseProcess
	 * @param statusType The status phase IPMI option, e.g. UpdateIPMIOptions.BMCUpdatePhaseStatus
	 * @param updateType The update type, e.g. UpdateType.BMC
	 * @return If true, update success, otherwise, fail.
	 */
	@SuppressWarnings("unlikely-arg-type")
	private final boolean updateProcess(final ConnectionHandle handle, final File dstImageName, 
			final UpdateIPMIOptions transferType, final UpdateIPMIOptions processType,
			final UpdateIPMIOptions statusType, final UpdateType updateType) {
		
		// Runs the raw IPMI update in phases: prepare TFTP and copy the image, set the port, start
		// the transfer and poll until done, start processing and poll until started. It then
		// requests status and polls until done, sends the preserve or clear command and cleans up.
		// Failures in the phases after the copy remove the image, stop the inner server when used
		// and close the handle before returning false.
		AbstractJSONPOJO resp;
		if(this.commandArgs.isInnerTFTPUsed) {
			if(!GlobalTFTPServer.access().startTFTPServer(this.commandArgs.tftpPath, this.commandArgs.tftpPort, 
					MainUpdateCommand.COMMAND_NAME, commandID)) {
				// File.delete removes the root only when it is empty. The handle is closed here
				// because execute returns at once on false.
				this.commandArgs.tftpPath.delete();
				this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
				return false;
			}
		}
		else {
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Used current machine TFTP server API.");
		}
		
		// The image goes to the server under dstImageName. The BMC therefore fetches the
		// checksum-based or prefix-based name rather than the original file name.
		if(!GlobalTFTPServer.access().
				copyFileToTFTPServer(this.commandArgs.fwImage, dstImageName, MainUpdateCommand.COMMAND_NAME, commandID)) {
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			return false;
		}
		// From here on, the builder's fwImage names the copy, and the builder is the argument
		// object for every raw command below. The original path is not restored afterwards.
		this.commandArgs.fwImage = dstImageName;

		// A failed port command is only logged by isIPMISendMessagesFail, and the flow continues.
		// A successful one is followed by a two-second pause.
		resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
				UpdateIPMIOptions.SetTFTPPort, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
		if(!isIPMISendMessagesFail(resp)) {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Set TFTP port success.");
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ie) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
						"[" + commandArgs.bmcIP + "] Interrupt command wait.");
			}
		}

		int count = 0;
		// One send plus up to MAX_RETRY_COUNT resends. With 15, a transfer command that fails
		// every time is sent 16 times before cleanup and false.
		resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
				transferType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
		if(isIPMISendMessagesFail(resp)) {
			while(count < MAX_RETRY_COUNT) {
				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, transferType, this.commandArgs, 
						MainUpdateCommand.COMMAND_NAME, commandID);
				if(!isIPMISendMessagesFail(resp))
					break;
				count++;
				if(count == MAX_RETRY_COUNT) {
					GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
					if(this.commandArgs.isInnerTFTPUsed) {
						GlobalTFTPServer.access().
							shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
					}
					this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Failed to send upload FW image IPMI command, please check out BMC LAN connection.");
	        		return false;
				}
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
						"[" + commandArgs.bmcIP + "] Failed to send upload FW image IPMI command, retry again (" + count + ").");
			}			
		}
		
		// A successful response is assumed to be an UpdateStatusJSONData. count is reset here, so
		// the polling loop starts with a fresh budget.
		try {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] " + 
					resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
			Thread.sleep(2000);
			count = 0;
		} catch (InterruptedException ie) {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
					"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
			GlobalTFTPServer.access()
				.removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			return false;
		}

		// Polls GetUpdateStatus until the transfer is done. Only send failures and fail statuses
		// raise count. While the BMC reports neither done nor fail, the loop keeps polling every
		// 10 s without raising count.
		while(!resp.castConcreteJSON(UpdateStatusJSONData.class).isDone() && count < MAX_RETRY_COUNT) {
			resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
					UpdateIPMIOptions.GetUpdateStatus, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
			if(isIPMISendMessagesFail(resp)) {
				count++;
				// The failed NullJSONData is replaced by an empty status object. The loop
				// condition can then cast it and reads it as not done.
				resp = new UpdateStatusJSONData().setUpdateMessages("Failed to get transfer progress, retry again (" + count + ").");
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				continue;
			}
			
			if(resp.castConcreteJSON(UpdateStatusJSONData.class).isFail()) {
				count++;
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
						"[" + commandArgs.bmcIP + "] Failed to upload FW image, (" + count + ").");
				// A fail status is followed by the preserve or clear command and then a fresh
				// transfer request, with a two-second pause after each successful send. A failed
				// send skips to the next round.
				resp = this.ipmiReceiver.sendIPMIRawCommand(handle,
						commandArgs.preserveConfig ? UpdateIPMIOptions.PreserveBMCConfig : UpdateIPMIOptions.ClearBMCConfig, 
						this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
				if(isIPMISendMessagesFail(resp)) {
					continue;
				}
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
					break;
				}

				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, transferType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
				if(isIPMISendMessagesFail(resp)) {
					continue;
				}
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
					break;
				}
			}
			else if(resp.castConcreteJSON(UpdateStatusJSONData.class).isDone()){
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				break;
			}
			else {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				try {
					Thread.sleep(10000);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
					break;
				}
			}
		}
		
		// Catches a loop that ended right after a failed preserve/clear or transfer resend, when
		// resp is still the error NullJSONData.
		if(isIPMISendMessagesFail(resp)) {
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Failed to get upload FW image status, please check out BMC LAN connection.");
			return false;
		}
		
		// The loop exits without isDone() when count hit the limit or a wait was interrupted, so
		// this check separates an unfinished transfer from a finished one.
		if(!resp.castConcreteJSON(UpdateStatusJSONData.class).isDone()) {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Failed to upload FW image.");
			return false;
		}

		// The process phase repeats the transfer phase's pattern with processType: one send plus
		// up to 15 resends.
		count = 0;
		resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
				processType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
		if(isIPMISendMessagesFail(resp)) {
			while(count < MAX_RETRY_COUNT) {
				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, processType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
				if(!isIPMISendMessagesFail(resp))
					break;
				count++;
				if(count == MAX_RETRY_COUNT) {
					GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
					if(this.commandArgs.isInnerTFTPUsed) {
						GlobalTFTPServer.access().
							shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
					}
					this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Failed to start update process, please check out BMC LAN connection.");
	        		return false;
				}
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID, 
						"[" + commandArgs.bmcIP + "] Failed to start update process, retry again (" + count + ").");
			}
		}

		try {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
			// Ten seconds pass before the first poll for the start status.
			Thread.sleep(10000);
			count = 0;
		} catch (InterruptedException ie) {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
					"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been " + "interrupted.");
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			return false;
		}

		// The test is <= rather than <, so with MAX_RETRY_COUNT 15 the loop gives up after the
		// 16th counted failure. The check after the loop uses count > MAX_RETRY_COUNT to match.
		while(!resp.castConcreteJSON(UpdateStatusJSONData.class).isStart() && count <= MAX_RETRY_COUNT) {
			resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
					UpdateIPMIOptions.GetUpdateStatus, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
			if(isIPMISendMessagesFail(resp)) {
				count++;
				// The failed response is replaced as in the transfer loop, so a status that is not
				// started keeps the loop running.
				resp = new UpdateStatusJSONData().setUpdateMessages("Failed to start update progress, " + "retry again (" + count + ").");
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
			    continue;
			}

			if(resp.castConcreteJSON(UpdateStatusJSONData.class).isFail()) {
				count++;
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] Failed to start update process, " + "send start IPMI command again (" 
									+ count + ").");
				// A fail status is answered with preserve or clear and a resend of processType.
				// Successful sends are followed by pauses of 2 s and 2.5 s.
				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
						commandArgs.preserveConfig ? UpdateIPMIOptions.PreserveBMCConfig : UpdateIPMIOptions.ClearBMCConfig, 
						this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
				if(isIPMISendMessagesFail(resp)) {
					continue;
				}
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());

				try {
					Thread.sleep(2000);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been " + "interrupted.");
					break;
				}

				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, processType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
				if(isIPMISendMessagesFail(resp)) {
				    continue;
				}
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				
				try {
					Thread.sleep(2500);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been " + "interrupted.");
					break;
				}
			}
			else if(resp.castConcreteJSON(UpdateStatusJSONData.class).isStart()){
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				break;
			}
			else {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				try {
					Thread.sleep(2500);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
					break;
				}
			}
		}

		if(isIPMISendMessagesFail(resp)) {
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Failed to start update process, please check out " + "BMC LAN connection.");
			return false;
		}

		// Both conditions are needed. The loop can also stop without a start when an interrupt
		// breaks it, with count at most 15, and that case passes this check.
		if(!resp.castConcreteJSON(UpdateStatusJSONData.class).isStart() && count > MAX_RETRY_COUNT) {
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Failed to start update process.");
			return false;
		}

        // The status phase makes one send of statusType plus up to 15 resends, then pauses five
        // seconds before polling.
        count = 0;
        resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
        		statusType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
        if(isIPMISendMessagesFail(resp)) {
        	while(count < MAX_RETRY_COUNT) {
        		resp = this.ipmiReceiver.sendIPMIRawCommand(handle, statusType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
        		if(!isIPMISendMessagesFail(resp))
        			break;
        		count++;
        		if(count == MAX_RETRY_COUNT) {
        			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
        			if(this.commandArgs.isInnerTFTPUsed) {
        				GlobalTFTPServer.access().
        					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
        			}
        			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
        			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
        					"[" + commandArgs.bmcIP + "] Failed to get update progress, please check out " + "BMC LAN connection.");
        			return false;
        		}
        		this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
        				"[" + commandArgs.bmcIP + "] Failed to get update progress, retry again (" 
								+ count + ").");
        	}
        }
        
        try {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
			Thread.sleep(5000);
			count = 0;
		} catch (InterruptedException ie) {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
					"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
			if(this.commandArgs.isInnerTFTPUsed) {
				GlobalTFTPServer.access().
					shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
			}
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			return false;
		}
		
        // Loops while the BMC reports started but not done. A fail status aborts at once, unlike
        // the earlier phases. While pending, each round sleeps 5 s, resends statusType and sleeps
        // 5 s again, about ten seconds plus command time.
        while(!resp.castConcreteJSON(UpdateStatusJSONData.class).isDone() && resp.castConcreteJSON(UpdateStatusJSONData.class).isStart()) {
        	resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
        			UpdateIPMIOptions.GetUpdateStatus, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
        	if(isIPMISendMessagesFail(resp)) {
        		count++;
        		// A synthetic status that is started, not done and not failed keeps the loop
        		// condition true, so polling continues after a send failure.
        		resp = new UpdateStatusJSONData().setStartTag(true)
        				.setDoneTag(false).setFailTag(false)
        				.setUpdateMessages("Failed to get update progress, retry again ... (" + count + ")");
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				// The 16th failure aborts. Failed polls and failed refreshes share this count.
				if(count > MAX_RETRY_COUNT) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Failed to get update progress, please check out BMC LAN connection.");
					GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
					if(this.commandArgs.isInnerTFTPUsed) {
						GlobalTFTPServer.access().
							shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
					}
					this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
					return false;
				}
				continue;
			}
			
			// At this stage a fail status is final. The command is not restarted as it is in the
			// transfer and process phases.
			if(resp.castConcreteJSON(UpdateStatusJSONData.class).isFail()) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
				if(this.commandArgs.isInnerTFTPUsed) {
					GlobalTFTPServer.access().
						shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
				}
				this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
				return false;
			}
			
			if(!resp.castConcreteJSON(UpdateStatusJSONData.class).isDone()) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update " 
								+ resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
				try {
					Thread.sleep(5000);
				} catch (InterruptedException ie) {
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
					GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
					if(this.commandArgs.isInnerTFTPUsed) {
						GlobalTFTPServer.access().
							shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
					}
					this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
					return false;
				}

				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
						statusType, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
				// A failed refresh raises the same count as a failed poll. The 16th failure of
				// either kind aborts.
				if(isIPMISendMessagesFail(resp)) {
					count++;
					this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
							"[" + commandArgs.bmcIP + "] Unable to refresh the update progress, retry again.");
					if(count > MAX_RETRY_COUNT) {
						this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
								"[" + commandArgs.bmcIP + "] Unable to refresh the update progress, please check out BMC LAN connection.");
						GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
						if(this.commandArgs.isInnerTFTPUsed) {
							GlobalTFTPServer.access().
								shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
						}
						this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
						return false;
					}
					continue;
				}
				else {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException ie) {
						this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
								"[" + commandArgs.bmcIP + "] " + updateType.toString() + " update process has been interrupted.");
						GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
						if(this.commandArgs.isInnerTFTPUsed) {
							GlobalTFTPServer.access().
								shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
						}
						this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
						return false;
					}
					continue;
				}
			}
			// Reached only with a done status. It logs the final message and leaves the loop.
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] " + updateType.toString() + " " + 
					resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());
			break;
        }

        // The final command is preserve or clear, chosen by preserveConfig. If the first send
        // fails, up to 16 resends follow before count > 15 aborts, 17 sends in all. The branch
        // inside the loop always resends the same command as the first send.
        count = 0;
        resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
        		commandArgs.preserveConfig ? UpdateIPMIOptions.PreserveBMCConfig : UpdateIPMIOptions.ClearBMCConfig, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
		while(isIPMISendMessagesFail(resp)) {
		    if(this.commandArgs.preserveConfig) {
				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
			            UpdateIPMIOptions.PreserveBMCConfig, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
			}
		    else {
				resp = this.ipmiReceiver.sendIPMIRawCommand(handle, 
			            UpdateIPMIOptions.ClearBMCConfig, this.commandArgs, MainUpdateCommand.COMMAND_NAME, commandID);
			}
		    
		    if(!isIPMISendMessagesFail(resp)) {
	        	break;
	        }
		    count++;
		    this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
		    		"[" + commandArgs.bmcIP + "] Failed to send update terminate command, retry again.");
		    if(count > MAX_RETRY_COUNT) {
		    	GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
		    	if(this.commandArgs.isInnerTFTPUsed) {
		    		GlobalTFTPServer.access().
		    			shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
		    	}
		    	this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
		    	this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
		    			"[" + commandArgs.bmcIP + "] Failed to send update terminate command, please check out BMC LAN connection.");
		    	return false;
		    }
		}
		this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
				"[" + commandArgs.bmcIP + "] " + resp.castConcreteJSON(UpdateStatusJSONData.class).getUpdateMessages());

		// The copy is removed here only on success without preserveImage. The failure paths after
		// the copy removed it already.
		if(!this.commandArgs.preserveImage)
			GlobalTFTPServer.access().removeFileFromTFTPServer(dstImageName, MainUpdateCommand.COMMAND_NAME, commandID);
		
		if(this.commandArgs.isInnerTFTPUsed) {
			GlobalTFTPServer.access().
				shutdownTFTPServer(dstImageName.getParentFile(), false, MainUpdateCommand.COMMAND_NAME, commandID);
		}

		// CMC and BMC updates end with a fixed 90 s wait for the reset logged here. An interrupt
		// during that wait returns false, even though every IPMI phase succeeded.
		switch(updateType) {
		case CMC:
		case BMC:
			try {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
						"[" + commandArgs.bmcIP + "] Waiting for " + updateType + " reset complete.");
				Thread.sleep(90000);
			} catch (InterruptedException ie) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.WARN, commandID,
						"[" + commandArgs.bmcIP + "] " + updateType.toString() + ie.getMessage());
				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}
	
	/**
	 * Runs a REST update through UpdateService in the order readJsonData, openSession, execute,
	 * closeSession, with options derived from the fwinfo update type. Failures close the handle
	 * from execute and append a message or the service's results. Success appends the service
	 * results, and for BIOS with backupFirmware it then runs backupBIOSFirmware.
	 */
	private final boolean updateAMIProcess(final CommonUpdateFWInfo fwinfo, final ConnectionHandle handle) {
		RESTServices restServices = new UpdateService(this.loggerWriter,
				this.commandArgs.updateServiceConnectionTimout, this.commandArgs.updateServiceReadTimout);
		restServices.setLogDirPath(MainUpdateCommand.COMMAND_NAME);
		// The options depend only on the update type, so a CPLD fwinfo and a BIOS fwinfo get
		// different request sets from the same service.
		UpdateServiceOptions restServicesOptions = UpdateServiceOptions.parse(fwinfo.getUpdateType());
		if(!restServices.readJsonData(fwinfo, restServicesOptions)) {
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Can not read the Json payload instance."));
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"Can not read the Json request payload file.");
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		if(!restServices.openSession(this.commandArgs.bmcIP, 
				this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, this.commandArgs.debug)) {
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Open rest session fail."));
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"Open rest session fail.");
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		if(!restServices.execute(this.commandArgs.bmcIP, restServicesOptions)) {
			// The REST session is closed before the handle, so this path releases both. The
			// service's own results carry the failure details.
			restServices.closeSession(this.commandArgs.bmcIP);
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.addAll(restServices.getJsonResults());
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		restServices.closeSession(this.commandArgs.bmcIP);
		this.commandResults.addAll(restServices.getJsonResults());
		// The backup pass opens its own IPMI connection and does not use the handle passed in.
		// That handle stays open until execute closes it.
		if(this.commandArgs.backupFirmware
				&& fwinfo.getUpdateType() == UpdateType.BIOS) {
			if (!backupBIOSFirmware()) {
				this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] Update BIOS 2nd SPI fail.");
				return false;
			}
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Update BIOS 2nd SPI end.");
		}
		
		return true;
	}
	
	/**
	 * Runs the same read, open and execute sequence through OpenBmcUpdateService, without an IPMI
	 * handle. For BMC it then waits waitBMCRestartTime, reconnects over IPMI and compares the
	 * reported firmware revision with the expected new version. Other types count as success once
	 * execute succeeds.
	 */
	private final boolean updateOpenBmcProcess(final CommonUpdateFWInfo fwinfo) {
		boolean updateResult = false;
		RESTServices restServices = new OpenBmcUpdateService(this.loggerWriter,
				this.commandArgs.updateServiceConnectionTimout, this.commandArgs.updateServiceReadTimout);
		restServices.setLogDirPath(MainUpdateCommand.COMMAND_NAME);
		UpdateServiceOptions restServicesOptions = UpdateServiceOptions.parse(fwinfo.getUpdateType());
		// No handle is closed on these failure paths; the connection execute opened stays with
		// execute.
		if(!restServices.readJsonData(fwinfo, restServicesOptions)) {
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Can not read the Json payload instance."));
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"Can not read the Json request payload file.");
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		if(!restServices.openSession(this.commandArgs.bmcIP, 
				this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, this.commandArgs.debug)) {
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Open rest session fail."));
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"Open rest session fail.");
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		if(!restServices.execute(this.commandArgs.bmcIP, restServicesOptions)) {
			this.commandResults.addAll(restServices.getJsonResults());
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		this.commandResults.addAll(restServices.getJsonResults());

		// Only a BMC update is verified. The other types skip to the success log with updateResult
		// set to true.
		if(fwinfo.getUpdateType() == UpdateType.BMC) {
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Wait " + this.commandArgs.waitBMCRestartTime + "(ms) for BMC rebooting...");
			try {
				// An interrupt cuts the wait short without any log, and the version check goes
				// ahead.
				Thread.sleep(this.commandArgs.waitBMCRestartTime);
			} catch (InterruptedException e) {}
			
			ConnectionHandle newHandle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, 
					this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, MainUpdateCommand.COMMAND_NAME, commandID);
			if(newHandle == null) {
				this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] IPMI connection fail.");
				this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI connection fail."));
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
						"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			// Up to six GETDEVICEID attempts, with 5 s after each failed one, so about 30 s at
			// most. The first BMCInfoJSONData reply decides: matching versions give true, and a
			// mismatch gives false with no retry.
			for(int i=0; i<6; i++) {
				AbstractJSONPOJO mcinfo = this.ipmiReceiver.sendIPMIRawCommand(newHandle, 
						BmcDeviceIpmiOptions.GETDEVICEID, null, "update", commandID);
				if(mcinfo instanceof BMCInfoJSONData) {
					String bmcVersion = mcinfo.castConcreteJSON(BMCInfoJSONData.class).getFirmwareRevision();
					// The cast holds because the BMC case passes the BMCUpdateFWInfo it cast from
					// preupdateFWInfo.
					BMCUpdateFWInfo bmcUpdateFWInfo = fwinfo.castConcreteJSON(BMCUpdateFWInfo.class);
					this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Get BMC version after update : " + bmcVersion 
							+ ", compare with " + bmcUpdateFWInfo.getNewVersion());
					if(CommonFunction.isVersionEqual(bmcUpdateFWInfo.getNewVersion(), bmcVersion)) {
						this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
								"[" + commandArgs.bmcIP + "] BMC version is same with release note.");
						updateResult = true;
					}
					else {
						this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
								"[" + commandArgs.bmcIP + "] BMC version is different with release note, update fail!");
					}
					break;
				}
				else {
					this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
							"[" + commandArgs.bmcIP + "] Get BMC version fail, retry " + i + " times...");
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {}
				}
			}
			// Closes only the verification connection. The handle from execute stays open and is
			// closed by execute's success tail.
			if(newHandle != null) {
				this.ipmiReceiver.closeIPMIConnection(newHandle, MainUpdateCommand.COMMAND_NAME, commandID);
			}
		}
		else {
			updateResult = true;
		}

		if(updateResult) {
			this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Update " + fwinfo.getUpdateType() + " success.");
		}
		else {
			this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Update " + fwinfo.getUpdateType() + " fail!");
		}
        return updateResult;
	}
	
	private void removeSkuRootPath() {}
	
	/**
	 * If update BIOS complete, backup BIOS will be update Synchronous
	 * @return If true, backup BIOS update success, otherwise, update fail.
	 */
	private boolean backupBIOSFirmware() {
		// Starts the BIOS backup copy over IPMI after a REST BIOS update and waits for its
		// outcome. It opens its own connection, sends the OEM BIOS0_BIOS1 command and treats an
		// unsupported command as success. It then polls GET_STATUS every 5 s, up to
		// BACKUP_WAIT_COUNT times. The first status that carries a result decides the return
		// value, and a timeout returns false.
		boolean result = false;
		ConnectionHandle handle;
		
		int count = 0;
		handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, 
				this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, commandID);
		// A failed connection returns false, so updateAMIProcess reports the BIOS update as failed
		// even though the main image was written.
		if(handle == null) {
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI connection fail.");
			this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI connection fail."));
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		try {
			// A five-second pause comes before the OEM command. An interrupt only prints the stack
			// trace and the flow continues.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		
		this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.ERROR, commandID,
				"[" + commandArgs.bmcIP + "] Starting to execute BIOS firmware backup process...");
		// Every OEM command result is appended to commandResults. The first one must be a
		// CommandSupportStatus for the support check below.
		List<AbstractJSONPOJO> commandResults = this.ipmiReceiver.
				sendGbtOEMCommand(handle, FirmwareBackupOperateIpmiOptions.BIOS0_BIOS1, this.commandArgs, "update", commandID);
		this.commandResults.addAll(commandResults);

		/**
		 * Backup Firmware Command not Support
		 */
		if(!commandResults.get(0).castConcreteJSON(CommandSupportStatus.class).getSupport()) {
			this.ipmiReceiver.closeIPMIConnection(handle, "update", commandID);
			this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Not support update 2nd SPI.");
			// An unsupported command returns true, so updateAMIProcess still reports success.
			return true;
		}
		
		try {
			// Fifteen seconds pass before the first status poll.
			Thread.sleep(15000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// With 480 polls and 5 s between them, the wait lasts about 40 minutes plus command time.
		// A response of any other type still uses up a poll.
		while(count < BACKUP_WAIT_COUNT) {
			AbstractJSONPOJO resp = this.ipmiReceiver.
					sendIPMIRawCommand(handle, FirmwareBackupStatusIpmiOptions.GET_STATUS, this.commandArgs, "update", commandID);
			if(resp instanceof FirmwareBackupStatus) {
				FirmwareBackupStatus status = resp.castConcreteJSON(FirmwareBackupStatus.class);
				// The progress figure is shown only when it is above zero, for example "<status> :
				// 42%". Otherwise only the status text is logged.
				if(status.getProgress() != null && status.getProgress().intValue() > 0) {
					this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] " + status.getStatus() + " : " + status.getProgress() + "%");
				}
				else {
					this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] " + status.getStatus());
				}
				
				// A non-null result ends the polling, and its value, true or false, becomes the
				// return value.
				if(status.getResult() != null) {
					result = status.getResult();
					break;
				}
			}
			count++;
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// After a timeout result is still false, so the backup counts as failed.
		if(count >= BACKUP_WAIT_COUNT) {
			this.loggerWriter.appendPath("update").writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Backup process is timeout!");
		}
		this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
		return result;
	}
	
	private boolean updateFirmwareByGctIpmitool(String cmdOption, CommonUpdateFWInfo fwInfo) {
		// The memory monitor is tied to the current thread ID. It logs at DEBUG level every 3000
		// ms for the length of the external command and is shut down on both return paths.
		long threadId = Thread.currentThread().getId();
		MonitorMemoryUsageThread monitorMemoryUsageThread = new MonitorMemoryUsageThread();
		monitorMemoryUsageThread.setloggerWriter(this.loggerWriter);
		monitorMemoryUsageThread.setCommandName(MainUpdateCommand.COMMAND_NAME);
		monitorMemoryUsageThread.setCommandId(this.commandID);
		monitorMemoryUsageThread.setThreadId(threadId);
		monitorMemoryUsageThread.setShowAll(false);
		monitorMemoryUsageThread.setLogLevel(GbtLogLevel.DEBUG);
		monitorMemoryUsageThread.setInterval(3000L);
		monitorMemoryUsageThread.start();
		
		// For example, MAINBIOS with image /fw/bios.bin becomes "update MAIN_BIOS /fw/bios.bin".
		// The path comes from the fwinfo, not from the builder's fwImage.
		String cmd = cmdOption + " " + fwInfo.getImagePath();

		LocalCmdRecords gctipmitoolRecords = GctIpmitoolCommandReceiver.getInstance().executeCommand(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, 
				this.commandArgs.bmcPassword, cmd, GbtLogLevel.INFO, MainUpdateCommand.COMMAND_NAME, commandID);
		
		// Failure is detected from text only: "fail" anywhere in either output, in any case, so
		// "Update FAILED" counts, and so does any longer word containing "fail". No other field of
		// the records is checked here.
		if(gctipmitoolRecords.getResults().toLowerCase().contains("fail") || gctipmitoolRecords.getErrors().toLowerCase().contains("fail")) {
			this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + this.commandArgs.bmcIP + "] Activate gctIpmiTool fail.");
        	this.loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
        			"[" + this.commandArgs.bmcIP + "] " + gctipmitoolRecords.getErrors());
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Gbtipmitool execute fail."));
			monitorMemoryUsageThread.shutdown();
			return false;
		}
		monitorMemoryUsageThread.shutdown();
		return true;
	}
	
	/**
	 * Follows the same sequence as updateAMIProcess, but through AMIRedfishUpdateService and
	 * without the BIOS backup step. Only the CPLDSCM case calls it.
	 */
	private final boolean redfishAMIUpdateProcess(final CommonUpdateFWInfo fwinfo, final ConnectionHandle handle) {
		RESTServices restServices = new AMIRedfishUpdateService(this.loggerWriter,
				this.commandArgs.updateServiceConnectionTimout, this.commandArgs.updateServiceReadTimout);
		restServices.setLogDirPath(MainUpdateCommand.COMMAND_NAME);
		UpdateServiceOptions restServicesOptions = UpdateServiceOptions.parse(fwinfo.getUpdateType());
		if(!restServices.readJsonData(fwinfo, restServicesOptions)) {
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Can not read the Json payload instance."));
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"Can not read the Json request payload file.");
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		if(!restServices.openSession(this.commandArgs.bmcIP, 
				this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, this.commandArgs.debug)) {
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.add(new NullJSONData().setError(true).setMessages("Open rest session fail."));
			this.loggerWriter.appendPath(MainUpdateCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"Open rest session fail.");
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		if(!restServices.execute(this.commandArgs.bmcIP, restServicesOptions)) {
			restServices.closeSession(this.commandArgs.bmcIP);
			this.ipmiReceiver.closeIPMIConnection(handle, MainUpdateCommand.COMMAND_NAME, commandID);
			this.commandResults.addAll(restServices.getJsonResults());
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		restServices.closeSession(this.commandArgs.bmcIP);
		this.commandResults.addAll(restServices.getJsonResults());
		return true;
	}

}
