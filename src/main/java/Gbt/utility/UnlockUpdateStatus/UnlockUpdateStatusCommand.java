/*
 * Runs one IPMI request that tells a BMC to unlock its update status. The nested Builder collects
 * the BMC address and credentials, and its username and password have defaults. The command
 * derives its ID from the address and then checks its arguments in checkAll. execute opens a
 * connection, asks the shared receiver to unlock update mode, closes the connection and returns
 * the receiver's result. Closing the command clears the builder's fields and closes its logger.
 */
package Gbt.utility.UnlockUpdateStatus;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public class UnlockUpdateStatusCommand extends AbstractCommand<UnlockUpdateStatusCommand.Builder> {

    public static final String COMMAND_NAME = "unlockkk";
    private final GbtIPMICommandReceiver ipmiReceiver;

    public UnlockUpdateStatusCommand(Builder commandArgs) {
        super(commandArgs);
        // The ID takes the form "<bmcIP>_unlockkk". It is built before checkAll runs, so a missing
        // address yields "null_unlockkk".
        this.commandID = this.commandArgs.bmcIP + "_" + UnlockUpdateStatusCommand.COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";

        @Override
        public boolean checkArgs() {
            // The command takes no positional arguments: a null or empty args array passes and
            // anything else fails.
            if (this.args != null && this.args.length > 0) {
                return false;
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public UnlockUpdateStatusCommand build() {
            return new UnlockUpdateStatusCommand(this);
        }

        @Override
        public void close() throws Exception {
            // The fields are cleared before the logger closes, and the builder cannot build a
            // usable command afterwards.
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(final String username) {
            this.bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(final String password) {
            this.bmcPassword = password;
            return getThis();
        }
    }

    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }

    @Override
    public String getCommandName() {
        return UnlockUpdateStatusCommand.COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return UnlockUpdateStatusCommand.COMMAND_NAME;
    }

    @Override
    public boolean checkAll() {
        if (!this.commandArgs.checkArgs()) {
            return false;
        }
        if (this.ipmiReceiver == null) {
            return false;
        }
        // Only the address is required, because username and password fall back to the builder
        // defaults.
        if (this.commandArgs.bmcIP == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        // Precondition: checkAll should have passed, since a null receiver would throw here.
        final ConnectionHandle connHandle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, UnlockUpdateStatusCommand.COMMAND_NAME, this.commandID);
        if (connHandle == null) {
            // failed to connect to BMC
            this.loggerWriter.appendPath(UnlockUpdateStatusCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }
        this.loggerWriter.appendPath(UnlockUpdateStatusCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Send unlock node update status.");
        final boolean result = this.ipmiReceiver.unlockUpdateMode(connHandle, UnlockUpdateStatusCommand.COMMAND_NAME, this.commandID);
        // The connection is closed after the unlock call whether or not it succeeded, and the
        // unlock outcome is returned as is.
        this.ipmiReceiver.closeIPMIConnection(connHandle, UnlockUpdateStatusCommand.COMMAND_NAME, this.commandID);
        return result;
    }

    @Override
    public void cancelHook(Object handle) {
    }

}
