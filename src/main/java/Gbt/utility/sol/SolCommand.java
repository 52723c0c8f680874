/*
 * Implements the "sol" command for a BMC: the Builder holds connection settings, and its checkArgs
 * parses the raw arguments (activate, deactivate, cmdfile=, timeout=) into fields that execute
 * later reads. execute takes one of three paths: activate SOL and leave the session open with the
 * event listener registered; deactivate through a separate IPMI connection; or, with a command
 * file, activate, send each file line, wait for the console output to go quiet or for a deactivate
 * event, then deactivate. sendConsolInput and terminateSOL act on the session stored by an earlier
 * successful activate on the same object. The listener defaults to a SolDeactivateEventListener
 * whose terminate flag the command-file wait loop polls.
 */
package Gbt.utility.sol;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.SolMessageRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.SolCommandReceiver;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.solcmd.SolCmdData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.api.sol.SerialOverLan;
import org.sentrysoftware.ipmi.core.api.sol.SolEventListener;
import org.sentrysoftware.ipmi.core.coding.commands.payload.DeactivatePayloadResponseData;

import java.io.File;
import java.util.List;

/**
 * SOL console command
 * 
 * <blockquote><pre>
Arguments:
activate                      activate SOL
deactivate                    deactivate SOL
cmdfile={path} timeout={n}    activate SOL, send each line of the file, then deactivate
 * </pre></blockquote>
 */
public class SolCommand extends AbstractCommand<SolCommand.Builder> {

    public final static String COMMAND_NAME = "sol";

    /**
     * Used only by the deactivate path to open and close its own IPMI connection.
     */
    private GbtIPMICommandReceiver ipmiReceiver;
    private volatile SolCommandReceiver solCommandReceiver;
    /**
     * Session from activateSol; stays null until an activate succeeds, and sendConsolInput and
     * terminateSOL depend on it.
     */
    private volatile SerialOverLan serialOverLan;
    /**
     * Registered on the session after activation and unregistered on failure or at the end of
     * execute.
     */
    private volatile SolEventListener solEventListener;

    /**
     * Initiate SOL command
     * 
     * @param commandArgs set by builder
     */
    protected SolCommand(Builder commandArgs) {
        super(commandArgs);
        this.commandID = this.commandArgs.bmcIP + "_" + SolCommand.COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        this.solCommandReceiver = SolCommandReceiver.getInstance();
        this.serialOverLan = null;

        // With a caller-supplied listener of another type, the command-file wait loop cannot see a
        // deactivate event, because it checks only for SolDeactivateEventListener.
        if (commandArgs.solEventListener == null) {
            this.solEventListener = new SolDeactivateEventListener(SolCommand.COMMAND_NAME, this.commandArgs.bmcIP);
        }
        else
        {
        	this.solEventListener = commandArgs.solEventListener;
        }
    }

    @Override
    public String getCommandName() {
        return SolCommand.COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return "sol";
    }

    @Override
    public boolean checkAll() {
        // checkArgs also parses the arguments into builder fields, so checkAll must run before
        // execute; otherwise only values set through setters apply.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }

        // The SOL receiver is required on every path; the IPMI receiver is not checked here.
        if (this.solCommandReceiver == null) {
            this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }

        return true;
    }

    /**
     * Defaults are set in the instance initializer below and may then be changed by setters or by
     * arguments parsed in checkArgs.
     */
    public final static class Builder extends AbstractCommandBuilder<Builder> {
        private String bmcIP;
        private String bmcUsername;
        private String bmcPassword;
        private volatile SolEventListener solEventListener = null; //限定使用Sol deactivate的事件來關閉，故預設參數被指定為內部物件
        private boolean activate;
        private int timeout; // Timeout of SOL console session in seconds (default is 3)
        private String cmdFile;

        {
            // These credentials apply unless setBMCUsername or setBMCPassword is called.
            this.bmcUsername = "admin";
            this.bmcPassword = "password";
            this.timeout=3;
            this.activate = false;
            this.cmdFile = null;
        }

        @Override
        public boolean checkArgs() {
            // The BMC address is the only setting that must be provided.
            if (this.bmcIP == null) {
                return false;
            }

            // Every argument must match one of the four forms, or the whole set is rejected; later
            // tokens override earlier ones, so "activate deactivate" leaves activate false.
            if (this.args != null) {
                for (int i = 0; i < this.args.length; i++) {
                    if (this.args[i].startsWith("timeout=")) {
                        try {
                            // The text after the prefix becomes the timeout, e.g. "timeout=10"
                            // gives 10; "timeout=abc", or "timeout=" with nothing after it, throws
                            // inside the try and sets -1 so the check below rejects it.
                            this.timeout = Integer.parseInt(this.args[i].split("timeout=")[1]);
                        } catch (Exception e) {
                            this.timeout = -1;
                        }
                    } else if (this.args[i].startsWith("cmdfile=")) {
                        this.cmdFile = this.args[i].split("cmdfile=")[1];
                    } else if (this.args[i].equalsIgnoreCase("activate")) {
                        this.activate = true;
                    } else if (this.args[i].equalsIgnoreCase("deactivate")) {
                        this.activate = false;
                    } else {
                        return false;
                    }
                }
            }

            // Negative values, including the -1 from a failed parse, are rejected; 0 is allowed
            // and makes the command-file wait loop run until a deactivate event.
            if (this.timeout < 0) {
                return false;
            }

            // Only existence is checked here; the file is read later, in execute, after SOL has
            // already been activated.
            if (this.cmdFile != null) {
                File file = new File(this.cmdFile);

                if (!file.exists()) {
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
        public AbstractCommand<Builder> build() {
            return new SolCommand(this);
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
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

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this.getThis();
        }

        public Builder setActivate(boolean activate) {
            this.activate = activate;
            return this.getThis();
        }

		public SolEventListener getSolEventListener() {
			return solEventListener;
		}

		/**
		 * Unlike the other setters it returns nothing, so it cannot be chained.
		 */
		public void setSolEventListener(SolEventListener solEventListener) {
			this.solEventListener = solEventListener;
		}
		
    }

    /** 
     * Warning: with a command file and timeout 0, waits until SOL is deactivated
     */
    @Override
    public boolean execute() {

        // Filled and added to commandResults only when activation fails in command-file mode.
        SolCmdData resultData = new SolCmdData();

        // Without a command file, activate decides between opening a session and deactivating one.
        if (this.commandArgs.cmdFile == null) {
            ConnectionHandle handle;
            DeactivatePayloadResponseData responseData;

            if (this.commandArgs.activate) {
                try {
                    // On success the method returns with the session still open and the listener
                    // registered; the caller then drives it through sendConsolInput and
                    // terminateSOL.
                    this.serialOverLan = this.solCommandReceiver.activateSol(this.commandArgs.bmcIP,
                            this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, SolCommand.COMMAND_NAME);

                    this.serialOverLan.registerEventListener(this.solEventListener);
                    this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Activate SOL success.");
                    return true;
                } catch (Exception e) {
                    // The session may be set if the failure came from registerEventListener, so
                    // the listener is removed before reporting failure.
                    if (this.serialOverLan != null)
                        this.serialOverLan.unregisterEventListener(this.solEventListener);
                    this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Activate SOL fail.");
                    return false;
                }
            } else {
                try {
                    // Deactivation uses a new IPMI connection and works without a session from
                    // this object.
                    handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                            this.commandArgs.bmcPassword, SolCommand.COMMAND_NAME, this.commandID);

                    if (handle == null) {
                        this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
                        this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                        return false;
                    }

                    responseData = SolCommandReceiver.getInstance().deactivateSol(handle, SolCommand.COMMAND_NAME);

                    // The connection is closed only when a response came back; with a null
                    // response control goes on to the shared success logging below.
                    if (responseData != null) {
                        this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Deactivate command success.");
                        this.ipmiReceiver.closeIPMIConnection(handle, SolCommand.COMMAND_NAME, this.commandID);
                    }
                } catch (Exception e) {
                    this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Deactivate SOL fail.", e);
                    return false;
                }
            }
        } else {
            try {
                // Command-file mode: activate, send the lines, wait, then deactivate, all within
                // this one call.
                this.serialOverLan = this.solCommandReceiver.activateSol(this.commandArgs.bmcIP,
                        this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, SolCommand.COMMAND_NAME);
                this.serialOverLan.registerEventListener(this.solEventListener);
                this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Activate SOL success.");
            } catch (Exception e) {
                if (this.serialOverLan != null)
                    this.serialOverLan.unregisterEventListener(this.solEventListener);
                this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Activate SOL fail.");

                resultData.setResult(false);
                resultData.setWait(false);
                resultData.setMessage("Activate SOL fail.");
                this.commandResults.add(resultData);
                return false;
            }

            // Lines are read only after the session is open.
            List<String> cmdlist = CommonFunction.readFile(this.commandArgs.cmdFile);

            // Each line is followed by a fixed 5 s pause, so a 4-line file takes at least 20 s
            // before waiting starts; a failed send skips the remaining lines but the wait and
            // deactivate still run.
            for (String cmd : cmdlist) {
                this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] " + cmd);
                boolean result = this.solCommandReceiver.asyncSendCommand(this.serialOverLan, cmd,
                        SolCommand.COMMAND_NAME);

                try {
                    // An interrupt during the pause is ignored, and sending continues.
                    Thread.sleep(5000);
                } catch (Exception e) {

                }

                if (!result) {
                    this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Send SOL command fail.");

                    break;
                }
            }

            try {
                // Output received on this session accumulates in these records, and the loop below
                // watches its length.
                SolMessageRecords records = this.solCommandReceiver.getAsyncCommandRecords(this.serialOverLan);

                // Wait until no new output arrives for "timeout" seconds in a row
                int endWait = 0;
                int messageLength = 0;
                // Each one-second poll with unchanged length adds one to endWait, and growth
                // resets it: with timeout 3 and no output, polls at 0, 1 and 2 s give endWait 1,
                // 2, 3 and the loop ends; output arriving at 1 s resets the count. With timeout 0
                // the condition is always true, so only a deactivate event or an exception ends
                // the loop.
                while (endWait < this.commandArgs.timeout || this.commandArgs.timeout == 0) {

                    if (messageLength == records.getFullMessages().length()) {
                        endWait++;
                    } else {
                        messageLength = records.getFullMessages().length();
                        endWait = 0;
                    }
                    
                    if(this.solEventListener instanceof SolDeactivateEventListener)
                    {
                    	// A deactivate reported by the BMC ends the wait early; deactivateSol is
                    	// still called on the session after the loop.
                    	if( ((SolDeactivateEventListener) this.solEventListener).isTerminate())
                    	{
                    		this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] Stop waitting SOL response.");
                    		break;
                    	}
                    }

                    Thread.sleep(1000);
                }

                SolCommandReceiver.getInstance().deactivateSol(this.serialOverLan, SolCommand.COMMAND_NAME);
                this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Deactivate SOL success.");

            } catch (Exception e) {
                // The session is known to be non-null here, since activation succeeded before this
                // block.
                this.serialOverLan.unregisterEventListener(this.solEventListener);
                this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Deactivate SOL fail.");
                return false;
            }
        }

        // Reached by the deactivate and command-file paths; the activate path has already
        // returned, leaving its listener registered.
        if (this.serialOverLan != null)
            this.serialOverLan.unregisterEventListener(this.solEventListener);
        this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
        this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + this.commandArgs.bmcIP + "] SOL command success.");

        return true;
    }

    /**
     * Requires an open session from a prior activate; sends one input and returns the session's
     * records after a 500 ms pause, or null when the send reports failure.
     */
    public SolMessageRecords sendConsolInput(String cmd) {
        SolMessageRecords records = null;
        boolean result = this.solCommandReceiver.asyncSendCommand(this.serialOverLan, cmd, SolCommand.COMMAND_NAME);

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        if (result) {
            records = this.solCommandReceiver.getAsyncCommandRecords(this.serialOverLan);
        }

        return records;
    }

    public SolEventListener getSolEventListener() {
        return solEventListener;
    }

    /**
     * Deactivates the stored session; any exception, including one caused by no session having
     * been opened, is logged and returns false. The listener stays registered.
     */
    public boolean terminateSOL() {

        try {
            SolCommandReceiver.getInstance().deactivateSol(this.serialOverLan, SolCommand.COMMAND_NAME);
        } catch (Exception e) {
            this.loggerWriter.appendPath(SolCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Deactivate SOL fail.");
            return false;
        }

        return true;
    }
    
	@Override
	public void cancelHook(Object args) {

	}

    @Override
    public void close() throws Exception {
        // The builder is closed only in command-file mode, so in the other modes its address and
        // credentials stay set after close.
        if (this.commandArgs.cmdFile != null)
            this.commandArgs.close();
    }

}
