/*
 * Checks and prepares one firmware update for a BMC-managed target before any image is written. A
 * nested Builder collects the target address, credentials, update type, package files and option
 * flags, either through setters or by parsing a raw argument array in build(). checkArgs and
 * checkAll gate execute(). execute opens an IPMI session unless the run is in-band only, then
 * reads BMC identity and FRU board and product records, and extracts or validates packages
 * according to the update type. It then hands everything to a SuitableFwParser chosen by type. The
 * resulting firmware info, or a NullJSONData with its error flag set, goes into commandResults,
 * and execute mutates the Builder's isContinue and, for SKU builds, its package list.
 */
package Gbt.utility.Update;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.utility.Common.UncompressFile;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.parsers.BiosSuitableFwParser;
import Gbt.utility.Update.parsers.SuitableFwParser;
import Gbt.utility.bmcinfo.AdditionalDeviceSupport;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BMCPlatformInfoJSONData;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.bmcinfo.BmcDeviceIpmiOptions;
import Gbt.utility.bmcinfo.BmcPlatformIpmiOptions;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Command object that owns a Builder as commandArgs. Because Builder is nested, execute and its
 * helpers read the Builder's private fields directly rather than through getters, so the Builder
 * is the single place where per-run state lives.
 */
public final class PreUpdateCommand extends AbstractCommand<PreUpdateCommand.Builder>{
	
	/**
	 * Used as the command name, the documents name, the log path segment, the logging ID prefix
	 * and part of commandID.
	 */
	public final static String COMMAND_NAME = "preupdate";

	private final GbtIPMICommandReceiver ipmiReceiver;
	
	private final GbtLocalCommandReceiver localReceiver;
	
	protected PreUpdateCommand(Builder commandArgs) {
		super(commandArgs);
		
		this.commandID = this.commandArgs.bmcIP + "_" + PreUpdateCommand.COMMAND_NAME + "_" + this.commandArgs.updateType.toString();
		// Both receivers are process-wide instances fetched once per command; checkAll refuses to
		// run if either lookup returned null.
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		this.localReceiver = GbtLocalCommandReceiver.getInstance();
	}

	/**
	 * Mutable argument holder. Every setter returns the same instance for chaining, and execute
	 * later writes isContinue and may replace fwPkgs, so one Builder should back only one command.
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder>{

		private String bmcIP;

		private String bmcUsername;

		private String bmcPassword;

		private UpdateType updateType;

		/**
		 * Filled by setFWPackage with files that exist and carry an accepted extension;
		 * setFWPackages bypasses that filter. checkArgs requires at least one entry, which is what
		 * lets execute call get(0) without a size check.
		 */
		private List<File> fwPkgs;

		/**
		 * Set by the auto token and copied into the parsed firmware info as setWithoutAsk. execute
		 * forces it to false on most failure paths, so callers reading isContinue() see false
		 * after those failures.
		 */
		private boolean isContinue;

		/**
		 * Switches execute to local commands for BMC and FRU data instead of IPMI raw requests
		 * over the session.
		 */
		private boolean isLocal;

		/**
		 * Only takes effect when the chosen parser is a BiosSuitableFwParser.
		 */
		private boolean skipCheckBiosSubject;
		
		/**
		 * Like skipCheckBiosSubject, this is passed only to the BIOS parser.
		 */
		private boolean ignoreChecksum;
		
		/**
		 * Exposed through isBackupimg; it is set only by the private setter that commandLineParser
		 * calls.
		 */
		private boolean backupFirmware;
		
		/**
		 * Used only by createBIN, where it becomes the MainMAC parameter of the generated-program
		 * call.
		 */
		private String NodeMAC;
		private boolean createBIN;
		/**
		 * Source zip that createBIN copies into createBINPath before extraction; new File on a
		 * null path throws NullPointerException, so SKU builds need both paths set.
		 */
		private String skuZipPath;
		private String createBINPath;
		
		/**
		 * updateType starts as UNKNOWN, so checkArgs fails unless a type is set or parsed from
		 * args. fwPkgs starts as an empty mutable ArrayList so the single-file setters can append
		 * to it.
		 */
		public Builder() {
			this.bmcUsername = "admin";
			this.bmcPassword = "password";
			this.updateType = UpdateType.UNKNOWN;
			this.fwPkgs = new ArrayList<File>();
			this.isContinue = false;
			this.isLocal = false;
			this.skipCheckBiosSubject = false;
			this.createBIN = false;
			this.ignoreChecksum = false;
			this.backupFirmware = false;
		}
		
		@Override
		public boolean checkArgs() {
			if(null == this.bmcIP) {
				loggerWriter
				.appendPath(COMMAND_NAME)
				.writeLogs(GbtLogLevel.ERROR, "0.0.0.0" + "_" + COMMAND_NAME, "BMC IP address is null.");
				return false;
			}
			
			if(UpdateType.UNKNOWN == this.updateType) {
				loggerWriter
				.appendPath(COMMAND_NAME)
				.writeLogs(GbtLogLevel.ERROR, this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Unknown update type.");
				return false;
			}
			
			if(this.fwPkgs.isEmpty()) {
				loggerWriter
				.appendPath(COMMAND_NAME)
				.writeLogs(GbtLogLevel.ERROR, this.bmcIP + "_" + COMMAND_NAME + "_" + this.updateType.toString(), "[" + this.bmcIP + "] Cannot find any firmware packages.");
				return false;
			}
			
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public PreUpdateCommand build() {
			
			if(null != this.args) {
				
				if(0 < this.args.length) {
					if(1 < this.args.length) {
						this.updateType = UpdateType.parse(this.args[0], this.args[1]);
					}
					else {
						this.updateType = UpdateType.parse(this.args[0], null);
					}
					this.commandLineParser(this.args);
				}
			}
			
			return new PreUpdateCommand(this);
		}
		
		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			
			this.fwPkgs.clear();
			this.fwPkgs = null;
			this.loggerWriter.close();
			this.isLocal = false;
			this.loggerWriter.close();
		}

		/**
		 * @param bmcIP the BMC IP address to set
		 */
		public Builder setBMCIP(final String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}

		/**
		 * @param username the bmcUsername to set
		 */
		public Builder setBMCUsername(final String username) {
			this.bmcUsername = username;
			return this.getThis();
		}

		/**
		 * @param password the bmcPassword to set
		 */
		public Builder setBMCPassword(final String password) {
			this.bmcPassword = password;
			return this.getThis();
		}

		/**
		 * @param updateType the updateType to set
		 */
		public Builder setUpdateType(final UpdateType updateType) {
			this.updateType = updateType;
			return this.getThis();
		}

		/**
		 * @param firmwarePath the path of a firmware package to add
		 */
		public Builder setFWPackage(final String firmwarePath) {
			// indexOf greater than 0 accepts an extension anywhere after the first character. For
			// example, fw.bin.bak passes, while a bare name like .zip (index 0) fails. The name is
			// lowercased first, so BIOS.ZIP also passes.
			if(firmwarePath.toLowerCase().indexOf(".zip") > 0 
					|| firmwarePath.toLowerCase().indexOf(".vme") > 0
					|| firmwarePath.toLowerCase().indexOf(".jbc") > 0
					|| firmwarePath.toLowerCase().indexOf(".hex") > 0
					|| firmwarePath.toLowerCase().indexOf(".rcu") > 0
					|| firmwarePath.toLowerCase().indexOf(".bin") > 0) {
				// A bare file name with no path separator gets a ./ prefix, so bios.zip resolves
				// as ./bios.zip against the working directory. Names containing / or \ are used as
				// given.
				String updatePath = (firmwarePath.contains("/") || firmwarePath.contains("\\")) ? firmwarePath : "./" + firmwarePath;
				File fw = new File(updatePath);
				// Files that do not exist are dropped without a log entry; if none remain,
				// checkArgs later reports that no packages were found.
				if(fw.exists()) {
					this.fwPkgs.add(fw);
				}
			}
			return this.getThis();
		}

		/**
		 * @param firmwarePath the File model of a firmware package to add
		 */
		public Builder setFWPackage(final File firmwarePath) {
			// Same extension rule as the String overload, but applied to the file name only and
			// without adding a directory prefix.
			if((firmwarePath.getName().toLowerCase().indexOf(".zip") > 0 
					|| firmwarePath.getName().toLowerCase().indexOf(".vme") > 0
					|| firmwarePath.getName().toLowerCase().indexOf(".jbc") > 0
					|| firmwarePath.getName().toLowerCase().indexOf(".hex") > 0
					|| firmwarePath.getName().toLowerCase().indexOf(".rcu") > 0
					|| firmwarePath.getName().toLowerCase().indexOf(".bin") > 0) && 
					firmwarePath.exists()) {
				this.fwPkgs.add(firmwarePath);
			}
			return this.getThis();
		}
		
		/**
		 * @param firmwarePaths the File models of fwPkgs to set
		 */
		public Builder setFWPackages(final List<File> firmwarePaths) {
			// Stores the caller's list itself with no extension or existence filtering, so later
			// clears and additions in execute or close act on that same list.
			this.fwPkgs = firmwarePaths;
			return this.getThis();
		}
		
		/**
		 * Its value ends up as setWithoutAsk on the firmware info that execute produces.
		 */
		public Builder setAuto(final boolean autoMode) {
			this.isContinue = autoMode;
			return this.getThis();
		}
		
		public Builder setLocal(final boolean isLocal) {
			this.isLocal = isLocal;
			return this.getThis();
		}
		
		public Builder setSkipCheckBiosSubject(final boolean skipCheckBiosSubject) {
			this.skipCheckBiosSubject = skipCheckBiosSubject;
			return this.getThis();
		}
		
		public Builder setNodeMAC(final String NodeMAC) {
			this.NodeMAC = NodeMAC;
			return this.getThis();
		}
		
		public Builder setCreateBIN(final boolean createBIN) {
			this.createBIN = createBIN;
			return this.getThis();
		}
		
		public Builder setSkuZipPath(final String skuZipPath)
		{
			this.skuZipPath = skuZipPath;
			return this.getThis();
		}
		
		public Builder setCreateBINPath(final String createBINPath)
		{
			this.createBINPath = createBINPath;
			return this.getThis();
		}
		
		/**
		 * @param ignoreChecksum the ignoreChecksum to set
		 */
		public Builder setIgnoreChecksum(boolean ignoreChecksum) {
			this.ignoreChecksum = ignoreChecksum;
			return this.getThis();
		}
		
		/**
		 * @param backupFirmware the backupFirmware to set
		 */
		private void setBackupFirmware(final boolean backupFirmware) {
			this.backupFirmware = backupFirmware;
		}

		/**
		 * Reads the tokens after the type. For cpld the second token was already consumed by
		 * UpdateType.parse, so scanning starts at 2. For example, {cpld, X, auto, fw.zip} sets
		 * auto and adds fw.zip, while {bios, skip, b.zip} starts at 1. Matching uses String
		 * equals, so keywords are case-sensitive. Any token that is not a keyword is offered to
		 * setFWPackage as a path.
		 */
		private void commandLineParser(final String[] args) {
			int startPosition = 1;
			if(args[0].equals("cpld")) {
				startPosition = 2;
			}
			
			for(int i = startPosition;i < args.length;i++) {
				switch(args[i]) {
				case "auto" :
					this.setAuto(true);
					break;
				case "local" :
					this.setLocal(true);
					break;
				case "skip" :
					this.setSkipCheckBiosSubject(true);
					break;
				case "ignore" :
					this.setIgnoreChecksum(true);
					break;
				case "backupimg":
					this.setBackupFirmware(true);
				default :
					this.setFWPackage(args[i]);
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
		return COMMAND_NAME;
	}

	@Override
	public boolean checkAll() {
		
		if(!this.commandArgs.checkArgs()) {
			return false;
		}
		
		if(null == ipmiReceiver) {
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
			return false;
		}
		
		if(null == localReceiver) {
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Local command receiver is null.");
			return false;
		}
		
		return true;
	}

	@Override
	public boolean execute() {

		ConnectionHandle handle = null;
		
		BoardInfo boardInfo = null;
		
		ProductInfo productInfo = null;
		
		BMCInfoJSONData bmcInfo = null;
		
		SuitableFwParser parser = null;
		
		CommonUpdateFWInfo updatFWInfo = null;
		
		List<FruRecord> fruRecords = null;
		
		// An IPMI session is opened even in local mode, but not without a BMC address (local
		// onlineupdate reads this machine's BMC in-band only). Every return path after this point is
		// meant to close it.
		final boolean inBandOnly = this.commandArgs.isLocal && this.commandArgs.bmcIP.isEmpty();
		// In in-band-only mode handle stays null and is still passed to later closeIPMIConnection
		// calls. bmcIP.isEmpty needs a non-null address, which checkArgs guarantees.
		handle = inBandOnly ? null : this.ipmiReceiver.createIPMIConnection(
				this.commandArgs.bmcIP, 
				this.commandArgs.bmcUsername, 
				this.commandArgs.bmcPassword, 
				this.getCommandName(),
				this.commandID);
		// A null handle counts as failure only when a session was actually requested; in
		// in-band-only mode null is the expected value.
		if(null == handle && !inBandOnly) {
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.ERROR, this.commandID, this.commandArgs.bmcIP + "] IPMI connection fail.");
			this.commandArgs.isContinue = false;
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			this.commandResults.add(new NullJSONData().setError(true).setMessages("IPMI connection fail."));
			return false;
		}

		// wait 2 seconds
		try {
			// Fixed two-second pause before the first BMC query. An interrupt only prints the
			// stack trace and execution continues.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(this.commandArgs.isLocal) { //for local cmd
			// In local mode the vendor is set to a fixed BMCVendor constant instead of being
			// queried. The FRU records are read here once and reused by every switch branch below.
			bmcInfo = this.localReceiver.getBMCInfoByLocalCmd(this.getCommandName(), this.commandID);
			bmcInfo.setBmcVendor(BMCVendor.VERTIV);
			fruRecords = this.localReceiver.getFRURecordsByLocalCmd(bmcInfo, this.getCommandName(), this.commandID);
			if(null == fruRecords) {
				this.commandArgs.isContinue = false;
				commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
		}
		else {
			// Remote mode reads device and platform data over the session. This BMC info object is
			// added to commandResults ahead of any firmware info, which local mode does not do.
			bmcInfo = this.getBmcInfo(handle);
			if(null == bmcInfo) {
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				this.commandArgs.isContinue = false;
				commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			this.commandResults.add(bmcInfo);
		}
		
		// wait 2 seconds
		try {
			// Second fixed two-second pause, between reading BMC identity and running the per-type
			// preparation.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Each branch except SKU and default leaves both FRU objects non-null and logs the target
		// identity. SKU never reads FRU data in this method, so its parser receives null board and
		// product info.
		switch(this.commandArgs.updateType) {
		case CMC :
		case BMC :
		case CPLDBPB :
		case CPLDSCM :
		case FPGA :
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
			// Extracts every package for these five types before the FRU read, so an extraction
			// failure stops the run without touching FRU data.
			if(!this.uncompressFWPkgs()) {
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				this.commandArgs.isContinue = false;
				commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Extract FW pkg fail."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}	
			if(this.commandArgs.isLocal) {
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);	
			}
			else {
				// The FRU device argument is 0 when the BMC is an AST2400 or a CMC and 1
				// otherwise; for example, an AST2400 target reads device 0.
				fruRecords = this.ipmiReceiver.getFRU(
						handle, 
						((bmcInfo.isAST2400() || bmcInfo.isCMC()) ? 0 : 1), 
						16, 
						this.getCommandName(),
						this.commandID);
				if(null == fruRecords) {
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandArgs.isContinue = false;
					commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}			
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
			}

			// These two emptiness checks close the session and return false without adding an
			// error entry to commandResults and without resetting isContinue.
			if(null == boardInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(null == productInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			// These five INFO lines record the identity that the parser will match packages
			// against.
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board Product     : " + boardInfo.getBoardProductName());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product Name      : " + productInfo.getProductName());

			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC Product ID    : " + bmcInfo.getProductID());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC FW Revision   : " + bmcInfo.getFirmwareRevision());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC platform      : " + bmcInfo.getProductName().toString());	
			break;
			
		// BIOS follows the same steps, but a CMC target is rejected in both modes. In remote mode
		// the rejection comes before any FRU read.
		case BIOS :
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
			if(!this.uncompressFWPkgs()) {
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				this.commandArgs.isContinue = false;
				commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Extract FW pkg fail."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(this.commandArgs.isLocal) {
				
				// The CMC test uses the identity read earlier. In local mode that identity came
				// from local commands with a fixed vendor.
				if(bmcInfo.isCMC()){
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + this.commandArgs.updateType + " update not support CMC target.");
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandResults.add(new NullJSONData().setError(true).setMessages("BIOS update not support CMC target."));
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
			}
			else {
				if(bmcInfo.isCMC()){
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + this.commandArgs.updateType + " update not support CMC target.");
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandResults.add(new NullJSONData().setError(true).setMessages("BIOS update not support CMC target."));
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}
				
				// A CMC was already rejected above, so only the AST2400 test picks device 0 here.
				fruRecords = this.ipmiReceiver.getFRU(
						handle, 
						bmcInfo.isAST2400() ? 0 : 1, 
						16,
						this.getCommandName(),
						this.commandID);
				if(null == fruRecords) {
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandArgs.isContinue = false;
					commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}			
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
			}

			if(null == boardInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(null == productInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board Product     : " + boardInfo.getBoardProductName());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product Name      : " + productInfo.getProductName());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC Product ID    : " + bmcInfo.getProductID());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC FW Revision   : " + bmcInfo.getFirmwareRevision());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC platform      : " + bmcInfo.getProductName().toString());		
			break;
			
		// Same flow as BIOS with a CPLD-specific rejection message. These CMC rejections return
		// without writing the elapsed-time trace.
		case CPLDMB :
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
			if(!this.uncompressFWPkgs()) {
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				this.commandArgs.isContinue = false;
				commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Extract FW pkg fail."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(this.commandArgs.isLocal) {
				
				if(bmcInfo.isCMC()){
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + this.commandArgs.updateType + " update not support CMC target.");
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandResults.add(new NullJSONData().setError(true).setMessages("CPLD MB update not support CMC target."));
					return false;
				}
				
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
			}
			else {
				if(bmcInfo.isCMC()){
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + this.commandArgs.updateType + " update not support CMC target.");
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandResults.add(new NullJSONData().setError(true).setMessages("CPLD MB update not support CMC target."));
					return false;
				}
				
				// Because CMC targets were rejected just above, this expression gives the same
				// result as the BIOS branch: 0 for AST2400 and 1 otherwise.
				fruRecords = this.ipmiReceiver.getFRU(
						handle, 
						(!bmcInfo.isAST2400() && !bmcInfo.isCMC()) ? 1 : 0, 
						16,
						this.getCommandName(),
						this.commandID);
				if(null == fruRecords) {
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandArgs.isContinue = false;
					commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}			
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
			}

			if(null == boardInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(null == productInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board Product     : " + boardInfo.getBoardProductName());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product Name      : " + productInfo.getProductName());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC Product ID    : " + bmcInfo.getProductID());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC FW Revision   : " + bmcInfo.getFirmwareRevision());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC platform      : " + bmcInfo.getProductName().toString());		
			break;
			
		// PSU needs exactly one package and does not extract it. The suffix test is
		// case-sensitive, unlike setFWPackage. For example, PSU.HEX is accepted when added but
		// fails here, while psu.hex passes both.
		case PSU :
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
			// checkArgs guarantees at least one package, so only the upper bound is tested here.
			if(1 < this.commandArgs.fwPkgs.size()) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] PSU FW file is more then one.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				commandResults.add(new NullJSONData().setError(true).setMessages("PSU FW file is more then one."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(!this.commandArgs.fwPkgs.get(0).getName().endsWith(".hex")) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] PSU FW file is invalid.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				commandResults.add(new NullJSONData().setError(true).setMessages("PSU FW file is invalid."));				
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}

			if(this.commandArgs.isLocal) {
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
			}
			else {
				fruRecords = this.ipmiReceiver.getFRU(
						handle, 
						(!bmcInfo.isAST2400() && !bmcInfo.isCMC()) ? 1 : 0, 
						16,
						this.getCommandName(),
						this.commandID);
				if(null == fruRecords) {
					this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
					this.commandArgs.isContinue = false;
					commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
					loggerWriter
					.appendPath(this.getCommandName())
					.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
					return false;
				}			
				boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
				productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);	
			}
			
			if(null == boardInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			if(null == productInfo) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product info is empty.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return false;
			}
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board Product     : " + boardInfo.getBoardProductName());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product Name      : " + productInfo.getProductName());
		
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC Product ID    : " + bmcInfo.getProductID());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC FW Revision   : " + bmcInfo.getFirmwareRevision());
			
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC platform      : " + bmcInfo.getProductName().toString());		
			break;
			
		// SKU can first build its image. createBIN closes the session and records the error itself
		// on failure, and on success it leaves exactly one SKU.BIN in fwPkgs for the checks that
		// follow.
		case SKU :
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
			if(this.commandArgs.createBIN)
			{
				if(!this.createBIN(handle))
				{	
					this.removeNewSKUFolder();
					return false;
				}
			}
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate SKU.");
			// Without createBIN, the caller must supply exactly one package.
			if(1 < this.commandArgs.fwPkgs.size()) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] SKU file is more then one.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				commandResults.add(new NullJSONData().setError(true).setMessages("SKU file is more then one."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				if(this.commandArgs.createBIN)
				{	
					this.removeNewSKUFolder();
				}
				return false;
			}
			
			// Lowercasing before the test accepts any letter case of the .bin suffix.
			if(!this.commandArgs.fwPkgs.get(0).getName().toLowerCase().endsWith(".bin")) {	/*for sku.bin or SKU.BIN*/
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] SKU file is invalid.");
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				commandResults.add(new NullJSONData().setError(true).setMessages("SKU file is invalid."));
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				if(this.commandArgs.createBIN)
				{	
					this.removeNewSKUFolder();
				}
				return false;
			}
			break;
		// Reached for any type without a branch above; it closes the session and records an error.
		default :
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Unknown update type.");
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			commandResults.add(new NullJSONData().setError(true).setMessages("Unknown update type."));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		// The factory picks a parser by update type. Only the BIOS parser receives the skip and
		// ignore flags; other parsers never see them.
		parser = SuitableFwParser.getFwParser(this.commandArgs.updateType, loggerWriter, this.getCommandName(), this.commandID, this.commandArgs.bmcIP);
		if(parser instanceof BiosSuitableFwParser) {
			((BiosSuitableFwParser)parser).setSkipCheckBiosSubject(this.commandArgs.skipCheckBiosSubject);
			((BiosSuitableFwParser)parser).setIgnoreChecksum(this.commandArgs.ignoreChecksum);
		}
		
		// Gets every package plus the FRU and BMC identity. A null result means no package matched
		// the target.
		updatFWInfo = parser.parseSuitableFw(this.commandArgs.fwPkgs, boardInfo, productInfo, bmcInfo);
		if(null == updatFWInfo) {
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			this.commandArgs.isContinue = false;
			commandResults.add(new NullJSONData().setError(true).setMessages("Cannot find any suitable " + this.commandArgs.updateType.toString() + " FW."));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		// Carries the auto choice forward so the later update step knows whether to ask for
		// confirmation.
		updatFWInfo.setWithoutAsk(this.commandArgs.isContinue);
		this.loggerWriter
		.appendPath(this.getCommandName())
		.writeLogs(GbtLogLevel.INFO, this.commandID, updatFWInfo.toString());
		this.commandResults.add(updatFWInfo);
		// On success the firmware info is the last entry in commandResults, and the session is
		// closed only after it has been recorded.
		this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
		loggerWriter
		.appendPath(this.getCommandName())
		.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
		
		return true;
	}

	@Override
	public void cancelHook(Object obj) {
		
	}

	@Override
	public void close() throws Exception {
		this.commandArgs.close();
	}
	
	/**
	 * After execute, this reflects the auto flag unless a failure path reset it to false.
	 */
	public boolean isContinue() {
		return this.commandArgs.isContinue;
	}
	
	/**
	 * True only when the backupimg token was parsed from raw args; no public setter exists for it.
	 */
	public boolean isBackupimg() {
		return this.commandArgs.backupFirmware;
	}

	private boolean isIPMISendMessagesFail(final AbstractJSONPOJO resp, final ConnectionHandle handle) {
		if(resp instanceof NullJSONData) {
			NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
			if(temp.isError()) {
				loggerWriter
				.appendPath(this.getCommandName())
				.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
				this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
				return true;
			}
		}
		return false;
	}
	
	private boolean uncompressFWPkgs() {
		// Uses &= instead of returning early, so every package is extracted even after one fails.
		// The result is true only if each extraction succeeded, and an empty list yields true.
		boolean ok = true;
		for(File fwpkg : this.commandArgs.fwPkgs) {
			ok &= UncompressFile.deCompressedFile(fwpkg);
		}
		return ok;
	}
	
	/**
	 * Builds SKU.BIN in four steps: read FRU over the session, copy the SKU zip into the output
	 * folder, extract it, and run the BMC program with MAC and serial numbers. Any failure closes
	 * the session, clears isContinue, records an error result and returns false. The FRU device
	 * argument is fixed at 0 here whatever the BMC type.
	 */
	private boolean createBIN(ConnectionHandle handle)
	{
		List<FruRecord> fruRecords = null;
		BoardInfo boardInfo = null;
		ProductInfo productInfo = null;
		//Step1. getFRU
		fruRecords = this.ipmiReceiver.getFRU(
				handle, 
				0, 
				16, 
				this.getCommandName(), 
				this.commandID);
		if(null == fruRecords) 
		{
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			this.commandArgs.isContinue = false;
			commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		boardInfo = this.ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
		productInfo = this.ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);
		if(null == boardInfo || null == productInfo)
		{
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			this.commandArgs.isContinue = false;
			commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Board or product info is empty."));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		//Step2. Prepare the folder for createBIN and copy the SKU zip into it
		File binFile = new File(this.commandArgs.createBINPath);
		// mkdir creates only the last path element, and its result is not checked; a later copy
		// failure is handled in the catch block below.
		if(binFile.exists() == false)
		{
			binFile.mkdir();
		}
		
		System.out.println("this.commandArgs.skuZipPath:" + this.commandArgs.skuZipPath);
		System.out.println("this.commandArgs.createBINPath:" + this.commandArgs.createBINPath);
		File source = new File(this.commandArgs.skuZipPath);
		File dest = new File(this.commandArgs.createBINPath);
		try 
		{
			// A copy failure stops the command before the extraction step.
			FileUtils.copyFileToDirectory(source, dest);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			this.commandArgs.isContinue = false;
			commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Copy SKU zip fail: " + e.getMessage()));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		
		//Step3. Extract xxx.zip
		String newZipPath = this.commandArgs.createBINPath + "/" + this.commandArgs.fwPkgs.get(0).getName();
		if(!UncompressFile.deCompressedFile(newZipPath)) 
		{
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			this.commandArgs.isContinue = false;
			commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Extract FW pkg fail."));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		// replace removes every .zip occurrence and is case-sensitive, so out/SKU_A.zip becomes
		// out/SKU_A.
		String newBINPath = newZipPath.replace(".zip", "");
		
		//Step4. Run the BMC program with the node MAC, board serial number and product serial number
		
		System.out.println("MainMAC:" + this.commandArgs.NodeMAC);
		System.out.println("boardInfo.getBoardSerialNumber():" + boardInfo.getBoardSerialNumber());	
		System.out.println("productInfo.getProductSerialNumber():" + productInfo.getProductSerialNumber());	
		
		//prepare parameters
		String parameters = "MainMAC=" + this.commandArgs.NodeMAC + " BSN=" + boardInfo.getBoardSerialNumber() + " PSN=" + productInfo.getProductSerialNumber();
		
		// Runs the program inside the extracted folder. A true result means SKU.BIN is expected
		// directly under that folder.
		if(this.localReceiver.executeBMCProg(parameters, newZipPath.replace(".zip", ""), this.getCommandName(), this.commandID))
		{
			loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "Create sku.bin complete.");
			this.commandArgs.fwPkgs.clear();
			// The package list is replaced so the SKU branch's one-file and .bin checks test the
			// generated image instead of the original zip.
			this.commandArgs.fwPkgs.add(new File(newBINPath + "/SKU.BIN"));
		}
		else
		{
			loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "Create sku.bin fail.");
			
			this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			this.commandArgs.isContinue = false;
			commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Create sku.bin fail."));
			loggerWriter
			.appendPath(this.getCommandName())
			.writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
			return false;
		}
		return true;
	}
	
	private void removeNewSKUFolder() 
	{
	}
	
	/**
	 * Sends Get Device ID and casts the reply to BMCInfoJSONData. On an error NullJSONData it
	 * closes the session itself and returns null. The vendor is queried next, then the platform
	 * request. A failed platform request is not fatal: platform info is set to null and the object
	 * is still returned.
	 */
	private BMCInfoJSONData getBmcInfo(ConnectionHandle handle) {
		AbstractJSONPOJO data = this.ipmiReceiver.sendIPMIRawCommand(
				handle, 
				BmcDeviceIpmiOptions.GETDEVICEID, 
				null,
				COMMAND_NAME,
				this.commandID);
		if(data instanceof NullJSONData) {
			NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
			// The reply message is logged at ERROR even when the error flag is not set; only a set
			// flag aborts.
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
			if(temp.isError()) {
				this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
				
				loggerWriter
				.appendPath(COMMAND_NAME)
				.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
				return null;
			}
		}
		BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, COMMAND_NAME, this.commandID);
		BMCInfoJSONData bmcInfo = data.castConcreteJSON(BMCInfoJSONData.class);
		bmcInfo.setBmcVendor(bmcVendor);
		AbstractJSONPOJO bmcInfodata = this.ipmiReceiver.sendIPMIRawCommand(
				handle, 
				BmcPlatformIpmiOptions.GETBMCPLATFORM, 
				null,
				COMMAND_NAME,
				this.commandID);
		// A failure here only leaves the platform info null. CMC and AST2400 checks later in
		// execute then depend on whatever the device data alone provides.
		if(bmcInfodata instanceof NullJSONData) {		
			NullJSONData temp = bmcInfodata.castConcreteJSON(NullJSONData.class);
			loggerWriter
			.appendPath(COMMAND_NAME)
			.writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());

			bmcInfo.setBmcPlatformInfo(null);
		}
		else if(bmcInfodata instanceof BMCPlatformInfoJSONData) {
			bmcInfo.setBmcPlatformInfo(bmcInfodata.castConcreteJSON(BMCPlatformInfoJSONData.class));
			
			
			loggerWriter
			.appendPath(COMMAND_NAME)
			.writeLogs(GbtLogLevel.INFO, this.commandID, "Get BMC platform information :");
			loggerWriter
			.appendPath(COMMAND_NAME)
			.writeLogs(GbtLogLevel.INFO, this.commandID, JacksonCommonUtil.getUtil().getPrettyPrintString(bmcInfo.getBmcPlatformInfo()));
		}
		else {
			bmcInfo.setBmcPlatformInfo(null);
		}
		
		// The lines that follow write the device ID fields to the log one per line, with list
		// fields indented by a tab.
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Device ID                 : " + bmcInfo.getDeviceID());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Device Revision           : " + bmcInfo.getDeviceRevision());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Firmware Revision         : " + bmcInfo.getFirmwareRevision());

		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "IPMI Version              : " + bmcInfo.getIpmiVersion());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Manufacturer ID           : " + bmcInfo.getManufacturerID());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Manufacturer Name         : " + bmcInfo.getManufacturerName());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Product ID                : " + bmcInfo.getProductID());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Platform Name             : " + bmcInfo.getPlatformName());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Device Available          : " + bmcInfo.isDeviceAvailable());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Provides Device SDRs      : " + bmcInfo.isProvidesDeviceSDRs());
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Additional Device Support : ");
		
		for(AdditionalDeviceSupport temp : bmcInfo.getAdditionalDeviceSupport()) {
			loggerWriter
			.appendPath(COMMAND_NAME)
			.writeLogs(GbtLogLevel.INFO, this.commandID, "\t" + temp);
		}
		
		loggerWriter
		.appendPath(COMMAND_NAME)
		.writeLogs(GbtLogLevel.INFO, this.commandID, "Aux Firmware Rev Info     : ");
		
		for(String temp : bmcInfo.getAuxFWRevInfo()) {
			loggerWriter
			.appendPath(COMMAND_NAME)
			.writeLogs(GbtLogLevel.INFO, this.commandID, "\t" + temp);
		}

		return bmcInfo;
	}
}
