/*
 * Reads which firmware image is active on a BMC over IPMI. The Builder collects the BMC address
 * and credentials, and build() creates the command. checkAll() validates the arguments and the
 * shared IPMI receiver. execute() opens a connection, sends one raw GET_IMAGE_ACTIVE request,
 * records the reply in commandResults and closes the connection. execute() uses the receiver and
 * bmcIP without its own null checks, so checkAll() is what guards them.
 */
package Gbt.utility.imageActiveStatus;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.firmwareBackup.ImageActiveStatusResult;
import Gbt.utility.firmwareBackup.ImageChecksumIpmiOptions;
import Gbt.utility.imageChecksum.ImageChecksumCommand;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public class ImageActiveStatusCommand extends AbstractCommand<ImageActiveStatusCommand.Builder> {
	public static final String COMMAND_NAME = "imageactivestatus";
	private GbtIPMICommandReceiver ipmiReceiver;

	protected ImageActiveStatusCommand(Builder commandArgs) {
		super(commandArgs);
		commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
		// The receiver comes from a shared singleton accessor; a null result is caught later by
		// checkAll() rather than here.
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
		// Fails when bmcIP is unset or any positional argument was supplied.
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
		ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
				this.commandArgs.bmcPassword, COMMAND_NAME, commandID);
		// A null handle means no connection was opened, so nothing is closed before returning
		// false.
		if (handle == null) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] IPMI connection fail.");
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
					"[" + commandArgs.bmcIP + "] Execution elapsed time : " +getElapsedTimes());
			return false;
		}
		loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
				"[" + commandArgs.bmcIP + "] " +"Start to get image active status.");
		// A fresh, unconfigured ImageChecksumCommand.Builder serves as the argument object for the
		// raw request.
		ImageChecksumCommand.Builder imageChecksumBuilder = new ImageChecksumCommand.Builder();
		AbstractJSONPOJO resp = this.ipmiReceiver.sendIPMIRawCommand(handle,
				ImageChecksumIpmiOptions.GET_IMAGE_ACTIVE, imageChecksumBuilder,
				COMMAND_NAME, this.commandID);
		// The reply is recorded before its type is inspected, so it is kept even when it turns out
		// to be an error.
		this.commandResults.add(resp);
		if (resp instanceof ImageActiveStatusResult) {
			loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
					JacksonCommonUtil.getUtil().getPrettyPrintString(resp));	
		}else {
			
			// Any reply other than ImageActiveStatusResult is treated as NullJSONData; a non-error
			// one falls through to the normal close-and-succeed path.
			NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
			if (temp.isError()) {
				// The connection is closed on this error path too, matching the close before the
				// successful return.
				this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
				this.commandResults.add(temp);
				loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,"["+commandArgs.bmcIP+"] " + temp.getMessages());
				return false;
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

		/**
		 * Param check
		 * <p>
		 * bmcIP must not be null <br>
		 * args.length should be 0
		 */
		@Override
		public boolean checkArgs() {
			if (this.bmcIP == null) {
				return false;
			}
			// The command takes no positional arguments, e.g. one extra argument makes the check
			// fail.
			if (this.args.length > 0) {
				return false;
			}
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public ImageActiveStatusCommand build() {
			return new ImageActiveStatusCommand(this);
		}

		@Override
		public void close() throws Exception {
			// Clearing bmcIP means a later checkArgs() on this builder fails.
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
	}
	
}
