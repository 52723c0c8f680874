/*
 * Sends an IPMI chassis identify request to one BMC, asking it to light its identify indicator for
 * a given number of seconds. The nested Builder collects the BMC address, the credentials and the
 * light time. checkArgs can replace the light time with a single positional argument and holds it
 * within 0..255. checkAll must pass before execute runs. execute opens a connection through the
 * shared receiver singleton, sends the identify request, records one result entry and closes the
 * connection.
 */
package Gbt.utility.Identify;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

public class IdentifyCommand extends AbstractCommand<IdentifyCommand.Builder>{

	public static final String COMMAND_NAME = "identify";
	private GbtIPMICommandReceiver ipmiReceiver;
	
	protected IdentifyCommand(Builder commandArgs) {
		super(commandArgs);
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
	}

	public static final class Builder extends AbstractCommandBuilder<Builder>{

		private String bmcIP;
		private String bmcUsername = "admin";
		private String bmcPassword = "password";
		/**
		 * Light time is in seconds, and checkArgs keeps it between 0 and 255 so that it fits in
		 * the single byte of the request.
		 */
		private int lightTime = 0;
		
		@Override
		public boolean checkArgs() {
			if(this.bmcIP == null) return false;
			// When positional args are present there must be exactly one, and it overrides any
			// setLightTime value; a non-numeric argument throws NumberFormatException from
			// parseInt instead of returning false.
			if(args != null) {
				if(args.length != 1) return false;
				this.lightTime = Integer.parseInt(args[0]);
			}
			// "255" passes this check; "300" or "-1" makes checkArgs return false.
			if(this.lightTime < 0 || this.lightTime > 255) return false;
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}
		
		@Override
		public IdentifyCommand build() {
			return new IdentifyCommand(this);
		}

		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			this.lightTime = 0;
			// Fields are cleared before the logger is closed, so the builder cannot be used for
			// another build after close.
			this.loggerWriter.close();
		}
		
		
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}
		
		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return this.getThis();
		}
		
		public Builder setLightTime(int lightTime) {
			this.lightTime = lightTime;
			return this.getThis();
		}
		
		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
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

	@Override
	public boolean checkAll() {

		// checkAll runs checkArgs again, which re-parses args each time it is called.
		if(!commandArgs.checkArgs())return false;
		if(this.ipmiReceiver == null)return false;
		if(this.commandArgs.bmcIP == null)return false;
		
		return true;
	}

	@Override
	public boolean execute() {

		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME ,this.commandID);
		
		// A failed connection is logged, but no result entry is added before returning false.
		if(handle == null) {
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
					this.commandID,
					"["+this.commandArgs.bmcIP + "] IPMI connection fail.");
			return false;
		}
		
		this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG,
				this.commandID,
				"[" + this.commandArgs.bmcIP + "] Start to set identify.");
		this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG,
				this.commandID,
				"[" + this.commandArgs.bmcIP + "] Send chassis identify light time " + this.commandArgs.lightTime + " sec.");
		
		// The 0..255 light time is converted to the single byte that the identify request carries.
		boolean ok = this.ipmiReceiver.chassisIdentifyCommand(handle, TypeConverter.intToByte(this.commandArgs.lightTime), COMMAND_NAME , this.commandID);
		
		// Exactly one entry is added whether the request succeeded or not, with its error flag set
		// to the inverse of ok.
		this.commandResults.add(new NullJSONData()  
				.setError(!ok)
				.setMessages("Set identify command " + (ok? "success.":"fail.")));
		
		// The connection is closed only after the result is recorded, on both success and failure
		// of the identify call.
		this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
		return ok;
	}

	@Override
	public void cancelHook(Object obj) {
		
	}

	@Override
	public void close()throws Exception {
		// Closing the command closes the builder, which also closes its logger.
		this.commandArgs.close();
	}

}
