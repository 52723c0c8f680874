package Gbt.utility.bootoptions;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

/**
* Set BMC next time boot options command, this command was only changed 
* boot options, not reset or power on device
* 
*/
public final class SetBootOptionCommand extends AbstractCommand<SetBootOptionCommand.Builder>{
	/** Interface command name and documentation file name. */
	public static final String COMMAND_NAME = "boot";
	
	/** IPMI message sender and receiver, communicate with BMC. */
	private final GbtIPMICommandReceiver ipmiReceiver;
	
	/**
	 * Initialize SetBootOption command, init boot option command data
	 *
	 */
	protected SetBootOptionCommand(Builder commandArgs) {
		super(commandArgs);
		// The constructor reads bmcIP, so it must be set before build(), not only before execute.
		// For example, bmcIP "h1" gives "h1_boot", and an unset IP gives "null_boot".
		commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
		ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}
	
	/**
	 * Interface command builder/arguments setter, setBMCIP is required
	 * before execute().
	 * 
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder> {
		private String bmcIP; // BMC IP
		protected String bmcUsername = "admin";
		protected String bmcPassword = "password";
		
		private BootOptions bootOptions = BootOptions.None;
		private boolean uefiMode = false;
		
		@Override
		public boolean checkArgs() {
			// Without args, values come from the setters. With args, exactly two are required: an
			// option name, then "uefi" or "legacy". These override setBootOption and setUEFIMode.
			if(args != null) {
				if (args.length != 2)
					return false;
				
				bootOptions = BootOptions.parserOptions(args[0]);
				switch(args[1]) {
				case "uefi": uefiMode = true; break;
				case "legacy": uefiMode = false; break;
				default:
					return false;
				}
			}
			
			// This also rejects a builder never given an option, since the field starts as None.
			if (bootOptions == BootOptions.None)
				return false;
			
			return true;
		}
		
		@Override
		protected Builder getThis() {
			return this;
		}
		
		@Override
		public SetBootOptionCommand build() {
			return new SetBootOptionCommand(this);
		}
		
		/**
		 * setter | set BMC IP;
		 * 
		 */ 
		public Builder setBMCIP(String bmcIP) { 
			this.bmcIP = bmcIP; 
			return getThis(); 
		}
		
		/**
		 * setter | set BMC Username;
		 * 
		 */ 
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username; 
			return getThis();
		}
		
		/**
		 * setter | set BMC Password;
		 * 
		 */ 
		public Builder setBMCPassword(String password) { 
			this.bmcPassword = password; 
			return getThis(); 
		}
		
		/**
		 * setter | set BMC Boot options;
		 * 
		 */ 
		public Builder setBootOption(BootOptions bootOptions) { 
			this.bootOptions = bootOptions; 
			return getThis(); 
		}
		
		/**
		 * setter | set BMC Boot BIOS mode;
		 * 
		 */
		public Builder setUEFIMode(boolean uefiMode) {
			this.uefiMode = uefiMode;
			return getThis();
		}
		
		@Override
		public void close() throws Exception {
			// After close, bmcIP is null, so checkAll on a command from this builder returns
			// false.
			args = null;
			bmcIP = null;
			bmcUsername = null;
			bmcPassword = null;
			loggerWriter.close();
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
	 * Check necessary arguments, device network environment, BMC IP;
	 * 
	 */
	@Override
	public boolean checkAll() {
		// checkArgs runs first, so parsed args replace the option before execute reads it.
		if (!commandArgs.checkArgs())
			return false;
		if (ipmiReceiver == null)
			return false;
		if (commandArgs.bmcIP == null)
			return false;
		
		return true;
	}
	
	/**
	 * Execute set next time boot options.
	 * 
	 */
	@Override
	public boolean execute() { 
		BootOptionCmdResults bootOptionCmdResults = new BootOptionCmdResults();
		// The result is registered before connecting, so a connection failure still reports the
		// requested option with Success false.
		commandResults.add(bootOptionCmdResults);
		
		bootOptionCmdResults.setBootOption(commandArgs.bootOptions);
		bootOptionCmdResults.setUefiMode(commandArgs.uefiMode);
		
		// set BMC next time boot options
		ConnectionHandle connHandle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, 
				commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
		if (connHandle == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, 
					"["+ commandArgs.bmcIP +"] IPMI connection fail.");
			bootOptionCmdResults.setSuccess(false);
			return false;
		}
		
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, 
				"["+ commandArgs.bmcIP +"] Start to set boot option.");
		boolean bootOptionsResult = ipmiReceiver.setBootOption(connHandle, commandArgs.bootOptions, 
				commandArgs.uefiMode, COMMAND_NAME, commandID);
		// The connection is closed whatever setBootOption returned, and only then is the result
		// recorded.
		ipmiReceiver.closeIPMIConnection(connHandle, COMMAND_NAME, commandID);
		
		bootOptionCmdResults.setSuccess(bootOptionsResult);
		return bootOptionsResult;
	}

	@Override
	public void cancelHook(Object obj) {
	}

	@Override
	public void close() throws Exception {
		// Closing the command closes its builder, including the builder's logger writer.
		commandArgs.close();
	}
}
