/*
 * Reads a server's power figures over IPMI and stores them as a command result. A caller fills a
 * Builder with the BMC address and, optionally, credentials, builds the command, checks it with
 * checkAll, then calls execute. execute opens a connection through the shared receiver, sends the
 * READ option of PowerIpmiOptions, turns the reply into a PowerReadingInfo, logs each field and
 * closes the connection. The command ID, used in every log entry and receiver call, is fixed at
 * construction from the BMC address. Closing the command closes its Builder, which drops its
 * fields and closes its logger writer.
 */
package Gbt.utility.power;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class GetPowerReadingCommand extends AbstractCommand<GetPowerReadingCommand.Builder> {
	
	public static final String COMMAND_NAME = "power";
	
	private final GbtIPMICommandReceiver receiver;
	
	
	/**
	 * Collects the connection settings; only the BMC address is required, and positional arguments
	 * are not accepted.
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder> {
		
		private String bmcIP;
		/**
		 * These defaults are used unless setBMCUsername or setBMCPassword replaces them.
		 */
		private String bmcUsername = "admin";
		private String bmcPassword = "password";

		public Builder() {

		}

		@Override
		public boolean checkArgs() {
			// A null or empty args array passes; a single positional argument makes the builder
			// invalid.
			if (this.args != null && this.args.length != 0) {
				return false;
			}
			
			// The address is needed both for the connection and for the command ID.
			if (this.bmcIP == null) {
				return false;
			}
			
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public GetPowerReadingCommand build() {
			return new GetPowerReadingCommand(this);
		}
		
		public Builder setBMCIP(final String bmcIP) {
			this.bmcIP = bmcIP;
			
			return this.getThis();
		}
		
		public Builder setBMCUsername(final String username ) {
			this.bmcUsername = username;
			
			return this.getThis();
		}
		
		public Builder setBMCPassword(final String password ) {
			this.bmcPassword = password;
			
			return this.getThis();
		}

		@Override
		public void close() throws Exception {
			// Clearing the fields leaves the builder unusable, so it must not be built or executed
			// again after close.
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			
			this.loggerWriter.close();
		}
		
	}
	

	protected GetPowerReadingCommand(final Builder commandArgs) {
		super(commandArgs);
		
		// For an address "bmc1" the ID is "bmc1_power".
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		
		// The receiver is a shared instance; checkAll rejects the command if it is null.
		this.receiver = GbtIPMICommandReceiver.getInstance();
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
		// Argument checks run first, so a missing address fails before the receiver is looked at.
		if ( this.commandArgs.checkArgs() == false) {
			return false;
		}

		if (this.receiver == null) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean execute() {

		ConnectionHandle handle = this.receiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, this.getCommandName(), this.commandID);
		// No connection exists here, so the method logs and returns without calling
		// closeIPMIConnection.
		if (handle == null) {
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail."
			);
			
			return false;
		}
		
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + 
				this.commandArgs.bmcIP + "] Start to get power reading.");
		
		// READ builds its request bytes without reading the builder argument, so passing null is
		// fine for this option.
		final AbstractJSONPOJO commandData = this.receiver.sendIPMIRawCommand(handle, PowerIpmiOptions.READ, null, this.getCommandName(), this.commandID);
		// An error reply closes the connection before returning, so no path after a successful
		// connect leaves it open.
		if (this.isIPMISendMessagesFail(commandData)) {
			this.receiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
			
			return false;
		}
		
		// READ parsing returns a PowerReadingInfo, which is why this cast matches the option sent
		// above.
		final PowerReadingInfo powerReadingInfo = commandData.castConcreteJSON(PowerReadingInfo.class);
		
		this.commandResults.add(powerReadingInfo);
		
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Current power          : " + powerReadingInfo.getCurrentPower() + " (Watts)");
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Maximum power          : " + powerReadingInfo.getMaximumPower() + " (Watts)");
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Minimum power          : " + powerReadingInfo.getMinimumPower() + " (Watts)");
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Average power          : " + powerReadingInfo.getAveragePower() + " (Watts)");
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Timestamp              : " + powerReadingInfo.getTimestamp().toString());
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Sampling period        : " + powerReadingInfo.getSamplingPeriod().toString() + " (msec)");
		this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, 
				"Power reading state is : " + (powerReadingInfo.isActivate() ? "Activate" : "Deactivate"));
		
		// The connection is closed only after all fields are logged.
		this.receiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
		
		return true;
	}


	@Override
	public void close() throws Exception {
		this.commandArgs.close();
	}


	@Override
	public void cancelHook(final Object obj) {

	}
	
	// Logs the response when it is a NullJSONData; returns true only if it carries an error.
	private final boolean isIPMISendMessagesFail(final AbstractJSONPOJO resp) {
		if (resp instanceof NullJSONData) {
			final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
			if (temp.isError()) {
				this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + 
						this.commandArgs.bmcIP + "] " + temp.getMessages());
				
				return true;
			} 
			
			// A non-error NullJSONData is logged at DEBUG level and treated as success.
			this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + 
					this.commandArgs.bmcIP + "] " + temp.getMessages());
		}
		
		return false;
	}
	
}
