/*
 * Checks that the BIOS image held by a BMC matches a local image file by comparing checksums over
 * IPMI. execute() opens a connection and works in four steps. It sends an OEM dump-checksum
 * command and inspects each reply. It then polls the status every 5 s until a result arrives. Next
 * it reads the BMC's checksum. Finally it compares that value with one computed locally from
 * imagePath. Raw replies and NullJSONData summary messages accumulate in commandResults, and every
 * return after the connection opens closes it first. Builder.checkArgs() resolves imagePath from
 * args[0] or the setter and requires that the file exist.
 */
package Gbt.utility.imageChecksum;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GIGABYTEChecksum;
import Gbt.utility.Update.MainUpdateCommand;
import Gbt.utility.firmwareBackup.CommandSupportStatus;
import Gbt.utility.firmwareBackup.DumpImageChecksumIpmiOptions;
import Gbt.utility.firmwareBackup.FirmwareBackupStatus;
import Gbt.utility.firmwareBackup.FirmwareBackupStatusIpmiOptions;
import Gbt.utility.firmwareBackup.ImageChecksumIpmiOptions;
import Gbt.utility.firmwareBackup.ImageChecksumResult;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.math.BigInteger;
import java.util.List;

public class ImageChecksumCommand extends AbstractCommand<ImageChecksumCommand.Builder> {

	public static final String COMMAND_NAME = "imagechecksum";
	/**
	 * With the 5 s sleep per poll, 480 polls allow about 480 × 5 = 2400 s, i.e. 40 minutes, plus
	 * request time.
	 */
	private static final int CHECKSUM_WAIT_COUNT = 480;
	private GbtIPMICommandReceiver ipmiReceiver;

	protected ImageChecksumCommand(Builder commandArgs) {
		super(commandArgs);
		this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}

	@Override
	public boolean checkAll() {
		if (!commandArgs.checkArgs()) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}
		if (ipmiReceiver == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI receiver is null.");
			return false;
		}
		return true;
	}

	@Override
	public boolean execute() {
		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
				this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
		if (handle == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI connection fail.");
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
			return false;
		}
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
				"[" + commandArgs.bmcIP + "] " + "Start to get checksum.");
		/** step1 : Dump Image Checksum **/
		List<AbstractJSONPOJO> commandResults = this.ipmiReceiver.sendGbtOEMCommand(handle,
				DumpImageChecksumIpmiOptions.DUMP_CALCULATE_BIOS1, this.commandArgs, COMMAND_NAME, this.commandID);
		// The local list shadows the field; all OEM replies are copied into the field before any
		// of them is judged.
		this.commandResults.addAll(commandResults);
		for (AbstractJSONPOJO resp : commandResults) {
			// A NullJSONData reply is the dump command's acknowledgement; when it is not an error,
			// the code waits 15 s so the BMC can start dumping before status polling begins.
			if (resp instanceof NullJSONData) {// dump image command
				NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
				if (temp.isError()) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Dump image checksum fail!");
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					return false;
				} else {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
							"[" + commandArgs.bmcIP + "] " + "Waitting 15 secs for BMC to start dumpimg checksum...");
					try {
						Thread.sleep(15000);
					} catch (InterruptedException e) {
						// Restores the interrupt flag so callers can still see the interruption
						// after this method returns false.
						Thread.currentThread().interrupt();
						this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
						return false;
					}
				}
			} else if (resp instanceof CommandSupportStatus) {
				CommandSupportStatus supportStatus = resp.castConcreteJSON(CommandSupportStatus.class);
				// An unsupported action counts as success: a non-error message is recorded and
				// true is returned without any checksum comparison.
				if (!supportStatus.getSupport()) {// check action is support or not
					this.commandResults.add(new NullJSONData().setMessages("Action is not support.").setError(false));
					loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
							"[" + commandArgs.bmcIP + "] Action is not support.");
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					return true;
				} else if (!supportStatus.getSuccess()) {
					this.commandResults.add(
							new NullJSONData().setMessages("Dump image command is fail!").setError(true));
					loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Dump image command is fail!");
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					return false;
				} else {
					// Supported and successful, so the next reply is inspected.
					continue;
				}
			} else {
				// Any other reply type aborts the whole command.
				loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
						"[" + commandArgs.bmcIP + "] Unexcepted response.");
				this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
				return false;
			}
		}
		/** step2: checks the checksum status **/
		int count = 0;
		boolean calstatus = false;
		// Each pass sends GET_STATUS and logs either a positive progress percentage or the status
		// text. The loop leaves as soon as a non-null result arrives and stores it in calstatus. A
		// reply of any other type simply uses up one attempt.
		while (count < CHECKSUM_WAIT_COUNT) {
			// A fresh MainUpdateCommand.Builder serves as the argument object for the status
			// request.
			MainUpdateCommand.Builder builder = new MainUpdateCommand.Builder();
			AbstractJSONPOJO resp = this.ipmiReceiver.sendIPMIRawCommand(handle,
					FirmwareBackupStatusIpmiOptions.GET_STATUS, builder, COMMAND_NAME, this.commandID);
			if (resp instanceof FirmwareBackupStatus) {
				FirmwareBackupStatus status = resp.castConcreteJSON(FirmwareBackupStatus.class);
				if (status.getProgress() != null && status.getProgress().intValue() > 0) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] Calculating checksum : " + status.getProgress() + "%");
				} else {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
							"[" + commandArgs.bmcIP + "] " + status.getStatus());
				}
				if (status.getResult() != null) {
					calstatus = status.getResult();
					break;
				}
			}
			// count is only incremented when no result arrived, so after a break it stays below
			// 480.
			count++;
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
				return false;
			}
		}
		// This is reached only when all 480 polls ran without a result; calstatus is still false,
		// so the next branch reports failure.
		if (count >= CHECKSUM_WAIT_COUNT) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
					"[" + commandArgs.bmcIP + "] Backup process is timeout!");
		}
		if (!calstatus) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Calculate checksum fail!");
			this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
			this.commandResults.add(new NullJSONData().setMessages("Calculate checksum fail!").setError(true));
			return false;
		} else {
			/** step3 : get checksum **/
			AbstractJSONPOJO resp = this.ipmiReceiver.sendIPMIRawCommand(handle,
					ImageChecksumIpmiOptions.GET_CHECKSUM_BIOS1, this.commandArgs, COMMAND_NAME, this.commandID);
			// Only an ImageChecksumResult leads to comparison; any other reply is treated as
			// NullJSONData.
			if (resp instanceof ImageChecksumResult) {
				/** step4 : compare checksums **/
				BigInteger checksumFromImage = GIGABYTEChecksum.getBIOSAreaChecksum(this.commandArgs.imagePath);
				ImageChecksumResult commandResult = resp.castConcreteJSON(ImageChecksumResult.class);
				if (checksumFromImage == null) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Caculate image checksum fail!");
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					this.commandResults.add(new NullJSONData().setMessages("Caculate image checksum fail!").setError(true));
					this.commandResults.add(commandResult);
					return false;
				}
				if (commandResult.getCheckusm() == null) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Checksum is different!");
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					this.commandResults.add(new NullJSONData().setMessages("Checksum is different!").setError(true));
					this.commandResults.add(commandResult);
					return false;
				}
				// leading zero byte keeps the BMC checksum non-negative
				byte[] checksumArray = new byte[commandResult.getCheckusm().length + 1];
				checksumArray[0] = 0;
				System.arraycopy(commandResult.getCheckusm(), 0, checksumArray, 1, commandResult.getCheckusm().length);
				// BigInteger reads the bytes as big-endian two's complement. For example, BMC
				// bytes {0xFF, 0x01} alone would give -255, while {0x00, 0xFF, 0x01} gives 65281,
				// which can match the image value.
				BigInteger checksumFromBMC = new BigInteger(checksumArray);
				loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
						"[" + commandArgs.bmcIP + "] Checksum from BMC : " + checksumFromBMC.toString(16));
				loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
						"[" + commandArgs.bmcIP + "] Checksum from image : " + checksumFromImage.toString(16));
				// equals compares numeric value, so extra leading zero bytes in either source do
				// not cause a mismatch.
				if (!checksumFromImage.equals(checksumFromBMC)) {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] Checksum is different!");
					this.commandResults.add(new NullJSONData().setMessages("Checksum is different!").setError(true));
					this.commandResults.add(commandResult);
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					return false;
				} else {
					loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
							"[" + commandArgs.bmcIP + "] Checksum is the same.");
					// On a match, a non-error message and the BMC result are recorded, and control
					// falls through to close and return true.
					this.commandResults.add(new NullJSONData().setMessages("Checksum is the same.").setError(false));
					this.commandResults.add(commandResult);
				}
			} else {
				// A non-error NullJSONData here also falls through to return true, with no
				// comparison made.
				NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
				if (temp.isError()) {
					this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
					this.commandResults.add(temp);
					loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
							"[" + commandArgs.bmcIP + "] " + temp.getMessages());
					return false;
				}
			}
		}
		this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
		return true;
	}

	@Override
	public void cancelHook(Object obj) {
	}

	@Override
	public void close() throws Exception {
	}

	public final static class Builder extends AbstractCommandBuilder<Builder> {
		private String bmcIP;
		private String bmcUsername = "admin";
		private String bmcPassword = "password";
		private String imagePath;

		/**
		 * Param check
		 * <p>
		 * bmcIP must not be null <br>
		 * args[0], if given, is taken as the imagePath <br>
		 * The imagePath must be set and exist.
		 */
		@Override
		public boolean checkArgs() {
			if (this.bmcIP == null) {
				return false;
			}
			if (this.args != null && this.args.length > 0) {
				// args[0] overrides any path given through setImagePath, e.g.
				// setImagePath("a.bin") with args ["b.bin"] checks b.bin.
				this.imagePath = this.args[0];
			}
			if (this.imagePath == null) {
				return false;
			} else {
				// Only existence is checked; the file is read later, when the local checksum is
				// computed.
				File image = new File(this.imagePath);
				if (!image.exists()) {
					return false;
				}
			}
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public ImageChecksumCommand build() {
			return new ImageChecksumCommand(this);
		}

		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			this.loggerWriter.close();
		}

		/**
		 * Set BMC ip
		 * 
		 * @param bmcIP
		 * @return this
		 */
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}

		/**
		 * Set BMC username
		 * 
		 * @param username
		 * @return this
		 */
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return this.getThis();
		}

		/**
		 * Set BMC password
		 * 
		 * @param password
		 * @return this
		 */
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return this.getThis();
		}

		/**
		 * Sets image path
		 * 
		 * @param imagePath
		 * @return this
		 */
		public Builder setImagePath(String imagePath) {
			this.imagePath = imagePath;
			return this.getThis();
		}
	}

}
