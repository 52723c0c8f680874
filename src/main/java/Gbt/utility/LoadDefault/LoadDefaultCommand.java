/*
 * Either uploads a BMC default configuration to one BMC or sends it a cancel, confirming the
 * action with the operator on the console. checkAll validates the arguments and, for a BMC load,
 * packs the tools files into an archive at the first check. execute opens an IPMI connection and
 * confirms that BMC info is readable. It then either runs LoadDefault through setLoadDefault and
 * asks whether to reset, or asks for confirmation and sends the cancel. Console answers for all
 * BMCs come through the one synchronized readAnswer. waitAllNodesUnmount reuses the LoadDefault
 * that setLoadDefault stored on the builder, so it needs a prior execute that reached that point
 * in "bmc" mode.
 */
package Gbt.utility.LoadDefault;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.CompressFile;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class LoadDefaultCommand extends AbstractCommand<LoadDefaultCommand.Builder> {

	public static final String COMMAND_NAME = "loaddf";

	private final GbtIPMICommandReceiver ipmiReceiver;

	/**
	 * This is per instance, so each command builds the archive at most once, on its first
	 * successful check.
	 */
	private boolean archiveBuilt;

	public static final String checksum = "check";

	/** The one reader of console answers, and the System.in it reads. */
	private static Scanner console;
	private static InputStream consoleIn;

	protected LoadDefaultCommand(Builder commandArgs) {
		super(commandArgs);
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	public static final class Builder extends AbstractCommandBuilder<LoadDefaultCommand.Builder> {
		private boolean loadBMC = false;
		private boolean cancel = false;
		private LoadDefault loadDefault;

		private String bmcIP;
		private String bmcUsername = "admin";
		private String bmcPassword = "password";
		/**
		 * Default paths are relative to the working directory.
		 */
		private String bmcFilePath = "./BMCDefaultConfig.tar.gz";
		private String biosFilePath = "./BIOSDefaultFile.tar.gz";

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

		public Builder setBmcFilePath(String bmcFilePath) {
			this.bmcFilePath = bmcFilePath;

			return this.getThis();
		}

		public Builder setBiosFilePath(String biosFilePath) {
			this.biosFilePath = biosFilePath;
			return this.getThis();
		}

		/**
		 * Only "bmc" and "cancel" are recognised, ignoring case, and other values change nothing.
		 * The flags are never cleared, so if both get set, execute takes the bmc branch because it
		 * is tested first.
		 */
		public Builder setCommandType(String cmdType) {

			if (cmdType.equalsIgnoreCase("bmc")) {
				this.loadBMC = true;
			} else if (cmdType.equalsIgnoreCase("cancel")) {
				this.cancel = true;
			}
			return this.getThis();
		}

		@Override
		public boolean checkArgs() {
			// args must be non-null, and an empty array fails the check.
			if (args.length == 0)
				return false;
			// Only the first positional argument decides the mode; any further arguments are
			// ignored.
			if (args[0].equalsIgnoreCase("bmc")) {
				loadBMC = true;
			} else if (args[0].equalsIgnoreCase("cancel")) {
				this.cancel = true;
			} else {
				return false;
			}

			if (this.bmcIP == null)
				return false;
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public LoadDefaultCommand build() {
			return new LoadDefaultCommand(this);
		}

		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			// loadDefault is not cleared, so it remains available for waitAllNodesUnmount.
			this.loggerWriter.close();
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

	@Override
	public boolean checkAll() {

		// The receiver is checked before the arguments, so a null receiver fails without parsing
		// args.
		if (this.ipmiReceiver == null) {
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
					"[ IPMI command receiver is null.");
			return false;
		}
		if (!commandArgs.checkArgs()) {
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
					" Command arguments check fail.");
			return false;
		}
		if (commandArgs.loadBMC && !archiveBuilt) {
			// The archive is built from fixed tools/ files under a fixed name, independent of
			// bmcFilePath, at the first check: the commands of a run are checked one after another
			// before any runs (and checks again), so every BMC uploads the files as they are now.
			if (!checkBMCFile()) return false;
			archiveBuilt = true;
		}

		return true;
	}

	@Override
	public boolean execute() {
		boolean result = false;

		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
				this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, commandID);

		if (handle == null) {

			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
					"[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}

		// BMC info serves only as a reachability check; a failure records an error result and
		// closes the connection.
		BMCInfoJSONData bmcInfo = ipmiReceiver.getBmcInfo(handle, this.commandArgs.bmcIP, COMMAND_NAME, this.commandID);

		if (bmcInfo == null) {
			commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
					"[" + this.commandArgs.bmcIP + "] Get BMC info fail.");

			ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			return false;
		}

		if (this.commandArgs.loadBMC) {
			// A failed or skipped upload logs "End process.", closes the connection and returns
			// false without adding a result entry.
			if (!this.setLoadDefault(handle)) {
				this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "End process.");
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				return false;
			}
			if (this.commandArgs.loadBMC) {
				this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
						"Do you want to reset BMC? (Y/N): ");
				String answer = readAnswer();
				// "Y" or "Yes" in any case makes this command pause 120 s before reporting
				// success, and any other answer goes straight on.
				if (answer.equalsIgnoreCase("Y") || answer.equalsIgnoreCase("Yes")) {
					this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
							"Wait..... ");
					try {
						Thread.sleep(1000 * 120);
					} catch (InterruptedException e) {
						this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
								"sleep fail....!");
					}
				}
			}
		} else if (this.commandArgs.cancel) {
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
					"Are you sure to send cancel command(Y/N)?");
			String answer = readAnswer();
			// sendCancel runs only after a yes answer. When it returns true, the method closes the
			// connection and returns false with no result entry. A no answer, or false from
			// sendCancel, falls through to the success result below.
			if ((answer.equalsIgnoreCase("Y") || answer.equalsIgnoreCase("Yes"))
					&& this.ipmiReceiver.sendCancel(handle, COMMAND_NAME, this.commandID)) {
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				return false;
			}
		}

		// Every path that reaches this point reports success.
		result = true;

		this.commandResults.add(new NullJSONData().setError(!result).setMessages(
				"Load default " + (result ? "success" : "fail")));
		this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);

		return result;
	}

	/**
	 * The next answer typed, blocking until one is. Every BMC's command reads it from one Scanner of
	 * System.in (a new one only when System.in is replaced), never closed: a Scanner reads ahead, so
	 * one for each BMC would take the other BMCs' answers.
	 */
	private static synchronized String readAnswer() {
		// The streams are compared by identity, so the first call, or any call after System.setIn,
		// creates a new Scanner. next returns one whitespace-separated token, so the input "Y es"
		// yields "Y".
		if (consoleIn != System.in) {
			consoleIn = System.in;
			console = new Scanner(consoleIn);
		}
		return console.next();
	}

	@Override
	public void cancelHook(Object obj) {

	}

	@Override
	public void close() throws Exception {
		this.loggerWriter.close();
	}

	/**
	 * Checks that bmcFilePath exists (checkAll built the archive), then runs a BMC-only LoadDefault.
	 * loadBIOS is false, so the empty product strings are never compared. Returns true only when
	 * the upload was not skipped and succeeded.
	 */
	private boolean setLoadDefault(ConnectionHandle handle) {

		String BMCFilePath = this.commandArgs.bmcFilePath;

		File file = new File(BMCFilePath);
		// A missing file is logged at INFO and stops here before any LoadDefault is created.
		if (commandArgs.loadBMC && !file.exists()) {
			loggerWriter.appendPath("loaddf").writeLogs(GbtLogLevel.INFO, commandID, BMCFilePath + ", no such file.");
			return false;
		}

		// It is stored on the builder so that waitAllNodesUnmount can later reset and poll the
		// same object.
		this.commandArgs.loadDefault = new LoadDefault();

		// The BIOS file and both product names are passed empty; with loadBIOS false, run never
		// uses them.
		this.commandArgs.loadDefault.run(this.commandArgs.bmcIP, BMCFilePath, "", "", "", commandArgs.loadBMC,
				false, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword);
		loggerWriter.appendPath("loaddf").writeLogs(GbtLogLevel.INFO, commandID, "done");

		boolean keepGoing = false;
		// A BMC-only run never sets skip, so the result here amounts to isSuccess.
		if (!this.commandArgs.loadDefault.isSkip()) {

			if (this.commandArgs.loadDefault.isSuccess()) {
				keepGoing = true;
			}
		}
		return keepGoing;
	}
	
	/**
	 * Packs tools/default.conf and tools/BMCDefault.sh, relative to the working directory, into an
	 * archive named BMCDefaultConfig, made anew. Any exception during compression returns false.
	 */
	private boolean checkBMCFile() {
		String BMCFilePath = "default.conf";
		String BMCtarName = "BMCDefaultConfig";
		String[] BMCNeedFile = {
				"tools/default.conf",
				"tools/BMCDefault.sh"
		};
		if(BMCFilePath.contains(".conf")) {
			List<File> list = new ArrayList<File>();
			for(String bfile : BMCNeedFile) {
				list.add(new File(bfile));
			}
			
			try {
				CompressFile.compressTarGzFile(list, BMCtarName, true);
			}catch(Exception e) {
				return false;
			}
			
		}else {
			this.loggerWriter.appendPath("loaddf").writeLogs(GbtLogLevel.INFO, commandID,
					"BMC file is invalid.");
			return false;
		}
		return true;
	}
	

	public boolean waitAllNodesUnmount() throws Exception {
		this.loggerWriter.appendPath("loaddf").writeLogs(GbtLogLevel.INFO, commandID, "Resetting all nodes system.");
		// Clearing done, unmountStatus and the retry count makes the poll start fresh; loadDefault
		// must already have been set by setLoadDefault.
		this.commandArgs.loadDefault.reInitial();
		// A failed power cycle returns false before any waiting begins.
		if (!this.commandArgs.loadDefault.resetSystem(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword)) {
			return false;
		}

		this.loggerWriter.appendPath("loaddf").writeLogs(GbtLogLevel.INFO, commandID,
				"Watting for all nodes unmounted....");

		Thread.sleep(1000 * 100);

		boolean allUnmount = false;
		// Each pass polls once unless the load is complete, then sleeps 5 s. With no unmount
		// reply, pass 72 times out and pass 73 exits, which adds up to about 100 + 73×5 = 465 s of
		// sleeping, not counting query time.
		while (!allUnmount) {
			allUnmount = true;

			if (!this.commandArgs.loadDefault.isComplete()) {
				this.commandArgs.loadDefault.checkUnmount(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
						this.commandArgs.bmcPassword);
				allUnmount = false;
			}

			Thread.sleep(5000);
		}

		// This is false when polling timed out and true once a status reply of 0 was seen.
		return this.commandArgs.loadDefault.isUnmount();
	}

	private boolean isIPMISendMessagesFail(AbstractJSONPOJO resp, ConnectionHandle handle) {
		if (resp instanceof NullJSONData) {
			NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);

			if (temp.isError()) {
				this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
						"[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				return true;
			}
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
					"[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
		}
		return false;
	}
}
