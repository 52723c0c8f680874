/*
 * Reads firmware versions from one BMC over IPMI and stores the parsed CPLD entries as command
 * results. A Builder collects the BMC IP and credentials, and build() makes the command.
 * checkAll() must pass first, since execute() uses the receiver without checking it; execute()
 * then opens a connection, sends the CpldIpmiOptions.OEM request, logs each version and closes the
 * connection. close() clears the builder's fields and closes its logger.
 */
package Gbt.utility.CPLD;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public class GetCPLDCommand extends AbstractCommand<GetCPLDCommand.Builder> {
    public static final String COMMAND_NAME = "fwlist";
    private GbtIPMICommandReceiver ipmiReceiver;

    protected GetCPLDCommand(Builder commandArgs) {
        super(commandArgs);
        // The BMC IP, an underscore and "fwlist" form the ID that tags every log line and receiver
        // call of this run.
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        // Shared receiver from getInstance; checkAll fails if it is null.
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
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
        // Only a null BMC IP fails here; an empty string passes.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "["
                    + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "["
                    + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }

        return true;
    }

    /**
     * Using command builder instance to construct.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {
        /**
         * Required; the username and password start with default values, so only the IP has to be
         * set.
         */
        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";

        @Override
        public boolean checkArgs() {
            if (this.bmcIP == null) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public GetCPLDCommand build() {
            return new GetCPLDCommand(this);
        }

        /**
         * After close, bmcIP is null, so a later checkArgs on this builder returns false.
         */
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

        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return this.getThis();
        }
    }

    @Override
    public boolean execute() {
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword,
                COMMAND_NAME,
                this.commandID);
        // No connection was opened, so there is nothing to close before returning.
        if (handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "["
                    + this.commandArgs.bmcIP + "] IPMI connection fail.");
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "["
                    + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "["
                + this.commandArgs.bmcIP + "] Start to get BMC info.");

        //Send OEM command
        NullJSONData temp;
        // A NullJSONData reply is logged below; any other reply is read as a CPLDListJsonData.
        AbstractJSONPOJO data = this.ipmiReceiver.sendIPMIRawCommand(handle,
                CpldIpmiOptions.OEM,
                this.commandArgs,
                COMMAND_NAME,
                this.commandID);

        if (data instanceof NullJSONData) {
            temp = data.castConcreteJSON(NullJSONData.class);
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "["
                    + this.commandArgs.bmcIP + "] " + temp.getMessages());
            // Only an error result closes the connection and fails; a non-error NullJSONData is
            // logged and the flow continues.
            if (temp.isError()) {
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "["
                        + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                return false;
            }
        }

        //Collect CPLD versions.
        CPLDListJsonData result = data.castConcreteJSON(CPLDListJsonData.class);
        // Only the CPLD entries go into the results; the EC version in the same object is not
        // added.
        this.commandResults.addAll(result.getCpldVersionList());
        // Numbers the log lines from 1 in list order.
        int i = 1;
        for (CPLDJsonData cpld : result.getCpldVersionList()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "CPLD " + i + "Version : " + cpld.getCpldVerString());
            i++;
        }

        // Closed once the versions are logged; the error path above closes it on its own before
        // returning.
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "["
                + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
        return true;
    }

    @Override
    public void cancelHook(Object obj) {
        // do nothing
    }

    @Override
    public void close() throws Exception {
        // Closes the builder, which clears its fields and closes its logger writer.
        this.commandArgs.close();
    }
}
