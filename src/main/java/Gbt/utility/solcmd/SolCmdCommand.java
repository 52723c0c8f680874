/*
 * Runs one text command on a BMC's serial console over IPMI Serial-over-LAN and captures what the
 * console prints back. The Builder collects the BMC address, credentials, command and quiet-period
 * timeout. checkAll validates these and confirms that the shared SolCommandReceiver exists.
 * execute then activates a SOL session, sends the command asynchronously, polls the session's
 * message records until the output stops growing, stores the command and response in a SolCmdData
 * result, and deactivates the session. The args are parsed inside checkArgs, so a command or
 * timeout given through args only takes effect once checkAll has run.
 */
package Gbt.utility.solcmd;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.SolMessageRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.SolCommandReceiver;

import org.sentrysoftware.ipmi.core.api.sol.SerialOverLan;
import org.sentrysoftware.ipmi.core.api.sol.SolEventListener;

public class SolCmdCommand extends AbstractCommand<SolCmdCommand.Builder>{
	
	public static final String COMMAND_NAME = "solcmd";

	private volatile SolCommandReceiver solCommandReceiver;
	
	private volatile SolEventListener solEventListener;
	
	protected SolCmdCommand(final Builder commandArgs) {
		super(commandArgs);
		// The ID is the BMC address joined to the command name, as in "<bmcIP>_solcmd", and it
		// tags every log line this command writes.
		this.commandID = this.commandArgs.bmcIP + "_" + SolCmdCommand.COMMAND_NAME;
		
		// The receiver singleton is fetched once here, and checkAll rejects the command if it came
		// back null.
		this.solCommandReceiver = SolCommandReceiver.getInstance();
	}
	
	@Override
	public String getCommandName() {
		return SolCmdCommand.COMMAND_NAME;
	}
	
	@Override
	public String getDocumentsName() {
		return SolCmdCommand.COMMAND_NAME;
	}

	@Override
	public boolean checkAll() {
		if(!this.commandArgs.checkArgs()) {
			this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}
		
		if (null == this.solCommandReceiver) {
			this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
			return false;
		}
		
		return true;
	}

	public static final class Builder extends AbstractCommandBuilder<Builder>{
		
		private String bmcIP;
		
		private String bmcUsername       = "admin";
		
		private String bmcPassword       = "password";
		
		private String solCmd            = null;
		
		private int timeout              = 3;

		@Override
		public boolean checkArgs() {
			if ( null == this.bmcIP ) { return false; }
			
			if (null != this.args) {
				for (int i = 0; i < this.args.length; i++) {
					if (this.args[i].startsWith("timeout=")) {
						try {
							// "timeout=5" gives 5; "timeout=" or "timeout=abc" throws and lands on
							// -1, so the check below fails.
							this.timeout = Integer.parseInt(this.args[i].split("timeout=")[1]);
						} catch (Exception e) {
							this.timeout = -1;
						}
					} else {
						// Any other argument becomes the command, and the last one wins. The two
						// quote characters "" stand for an empty command.
						if (this.args[i].equals("\"\"")) {
							this.solCmd = "";;
						} else {
							this.solCmd = this.args[i];
						}
					}
				}
			}
			
			// An empty command passes, since only null is rejected, but a timeout of 0 or less
			// does not.
			if (null == this.solCmd || this.timeout < 1) { return false; }
			
			return true;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public AbstractCommand<Builder> build() {
			return new SolCmdCommand(this);
		}

		@Override
		public void close() throws Exception {
			// Clears the credentials and arguments so the builder holds none after use, then
			// closes its logger.
			this.args                 = null;
			this.bmcIP                = null;
			this.bmcUsername          = null;
			this.bmcPassword          = null;
			this.solCmd               = null;
			this.loggerWriter.close();
		}
		
		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}
		
		public Builder setBMCUsername(String bmcUsername) {
			this.bmcUsername = bmcUsername;
			return this.getThis();
		}
		
		public Builder setBMCPassword(String bmcPassword) {
			this.bmcPassword = bmcPassword;
			return this.getThis();
		}
		
		public Builder setSolCmd(String solCmd) {
			this.solCmd = solCmd;
			return this.getThis();
		}
		
		public Builder setTimeout(int timeout) {
			this.timeout = timeout;
			return this.getThis();
		}
	}
	
	@Override
	public boolean execute() {
		SerialOverLan serialOverLan = null;
		SolCmdData solCmdData = new SolCmdData();
		// The result is registered before anything can fail, so every return path reports this
		// SolCmdData, carrying a message on failure.
		this.commandResults.add(solCmdData);
		try {
			// If activation fails, nothing has been sent, so the method returns without calling
			// deactivate.
			serialOverLan = this.solCommandReceiver.activateSol(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, SolCmdCommand.COMMAND_NAME);
		} catch (Exception e) {
			this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Activate SOL fail.");
			solCmdData.setMessage("Activate SOL fail.");
			return false;
		}
		
		// The send is asynchronous, and output is collected afterwards through the records kept
		// for this serialOverLan session.
		this.solCommandReceiver.asyncSendCommand(serialOverLan, this.commandArgs.solCmd, SolCmdCommand.COMMAND_NAME);
		
		solCmdData.setCommand(this.commandArgs.solCmd);
		this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Send SOL command:");
		this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] " + this.commandArgs.solCmd);
		SolMessageRecords records = SolCommandReceiver.getInstance().getAsyncCommandRecords(serialOverLan); 
		
		// Poll once per second until the output has not grown for more than "timeout" checks
		int count = 0;
		int tempLength = 0;
		boolean endReading = false;
		// With timeout 3 and output that stops growing, count runs 1, 2, 3, 4 over four one-second
		// checks and the loop ends on the fourth, so it waits about timeout plus one seconds of
		// silence. Any growth resets count to 0. If nothing ever arrives, the loop ends after the
		// same four checks.
		while (!endReading) { 
			this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Waitting for response...");
			try {
				// An interrupted sleep is ignored, and the check goes on as if a second had
				// passed.
				Thread.sleep(1000);
			} catch (Exception e) {}
			
			if (tempLength == records.getFullMessages().length()) {
				count = count + 1;
			} else {
				count = 0;
			}
			
			if (count > this.commandArgs.timeout) {
				endReading = true;
				// This skips the tempLength update and goes to the loop test, which now ends the
				// loop.
				continue;
			} else {
				tempLength = records.getFullMessages().length();
			}
		}
		
		// No output is logged as an error but does not fail the command; the response is simply
		// left unset.
		if (records.getFullMessages().length() <= 0) {
			this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] SOL comamnd no response.");
		} else {
			solCmdData.setResponse(records.getFullMessages());
		}
		
		try {
			// The session is deactivated whether or not output arrived. A failure here makes the
			// command return false even though any response is already stored.
			this.solCommandReceiver.getInstance().deactivateSol(serialOverLan, SolCmdCommand.COMMAND_NAME);
		} catch (Exception e) {
			this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Deactivate SOL fail.");
			solCmdData.setMessage("Deactivate SOL fail.");
			return false;
		}

		this.loggerWriter.appendPath(SolCmdCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] SOL command success.");
		solCmdData.setResult(true);
		solCmdData.setMessage("SOL command success.");
		return true;
	}
	
	@Override
	public void cancelHook(Object obj) { }

	@Override
	public void close() throws Exception {
		// Closing the command closes its builder, which clears the stored credentials.
		this.commandArgs.close();
	}
}
