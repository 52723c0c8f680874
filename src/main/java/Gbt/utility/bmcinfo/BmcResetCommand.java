/*
 * Resets or otherwise drives a BMC over IPMI with one raw command, chosen by a
 * BmcDeviceIpmiOptions value. A caller fills the nested Builder with the BMC address, credentials
 * and option, then builds the command, which reads those builder fields directly each time it
 * runs. checkAll validates the builder and the shared IPMI receiver and is meant to run before
 * execute. execute opens a connection, sends the command, stores the reply in commandResults and
 * closes the connection on every path that got a handle. close clears the builder, so a closed
 * command cannot be run again.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class BmcResetCommand extends AbstractCommand<BmcResetCommand.Builder> {

    /**
     * Serves as the command name, the document name, the log path segment and the suffix of
     * commandID.
     */
    public static final String COMMAND_NAME = "mcreset";
    private final GbtIPMICommandReceiver ipmiReceiver;

    protected BmcResetCommand(final Builder commandArgs) {
        super(commandArgs);
        // String concatenation turns a missing address into text, so a builder with no IP gives
        // the ID "null_mcreset" rather than failing here.
        commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * Holds the target and options; the command keeps this object and reads its private fields at
     * execute time, so any later setter call or close changes what execute sends.
     */
    public final static class Builder extends AbstractCommandBuilder<Builder>{

        private String bmcIP;
        /**
         * Used unless setBMCUsername or setBMCPassword replaces these defaults.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        /**
         * Starts as UNKNOWN, which checkArgs rejects, so a caller must pick an option through the
         * setter or through args.
         */
        private BmcDeviceIpmiOptions bmcDeviceIpmiOptions = BmcDeviceIpmiOptions.UNKNOWN;

        @Override
        public boolean checkArgs() {
            if(bmcIP == null){
                // The log ID falls back to a fixed prefix because there is no address to build it
                // from.
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, 
                    "0.0.0.0_" + COMMAND_NAME,
                    "BMC IP address is null.");
                return false;
            }
            // When args is present it takes precedence over setBmcDeviceIpmiOptions; a count other
            // than one fails without any log line, and the single element is parsed into the
            // option.
            if(args != null){
                if(args.length != 1){ //the args must contain 1 element : bmc device ipmi options 
                    return false;
                }
                bmcDeviceIpmiOptions = BmcDeviceIpmiOptions.parse(args[0]);
            }
            // GETDEVICEID is the read that GetBMCInfoCommand sends, so this command refuses it
            // along with an unparsed option.
            switch(bmcDeviceIpmiOptions){
                case UNKNOWN:
                case GETDEVICEID:
                    return false;
                default:
                    return true;
            }
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public BmcResetCommand build() {
            return new BmcResetCommand(this);
        }

        /**
         * Clearing args and bmcIP makes a later checkArgs return false, and the logger is closed
         * with the builder.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP){
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(final String username){
            bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(final String password){
            bmcPassword = password;
            return getThis();
        }

        public Builder setBmcDeviceIpmiOptions(final BmcDeviceIpmiOptions bmcDeviceIpmiOptions){
            this.bmcDeviceIpmiOptions = bmcDeviceIpmiOptions;
            return getThis();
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
     * Checks the builder before the receiver, so an argument failure is reported even when the
     * receiver is also missing.
     */
    @Override
    public boolean checkAll() {
        //check commandArgs
        if(!commandArgs.checkArgs()){
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
            commandID, 
            "[" + commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        //check ipmiReceiver
        if(ipmiReceiver == null){
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
            commandID, 
            "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        // A null handle means no connection exists, so that path returns without calling
        // closeIPMIConnection.
        final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(
            commandArgs.bmcIP, 
            commandArgs.bmcUsername, 
            commandArgs.bmcPassword,
            getCommandName(),
            commandID);
        if(handle == null){
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] IPMI connection fail.");
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, 
                commandID, 
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
                getElapsedTimes());
            return false;
        }

        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, 
        commandID, 
        "[" + commandArgs.bmcIP + "] Start " +
        commandArgs.bmcDeviceIpmiOptions.getItem() +
        " BMC.");

        //Start to send the IPMI raw commands
        final AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle, commandArgs.bmcDeviceIpmiOptions, null, getCommandName(), commandID);
        // The builder argument is passed as null here; only a NullJSONData reply counts as an
        // answer, whose error flag decides success.
        if(resp instanceof NullJSONData){
            final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            // The reply is stored before its error flag is checked, so commandResults keeps the
            // message on success and on error alike.
            commandResults.add(temp);
            if(temp.isError()){
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] " +
                temp.getMessages());
                ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
                commandID, 
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
                getElapsedTimes());
                return false;
            }
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, 
                commandID, 
                "[" + commandArgs.bmcIP + "] " +
                temp.getMessages());
            ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, 
                commandID, 
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
                getElapsedTimes());
            return true;
        }
        // Any other reply type is a failure and leaves commandResults untouched, though the
        // connection is still closed.
        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, 
            commandID, 
            "[" + commandArgs.bmcIP + "] Unexcepted response.");
        ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, 
            commandID, 
            "[" + commandArgs.bmcIP + "] Execution elapsed time : " +
            getElapsedTimes());
        return false;
    }

    @Override
    public void close() throws Exception {
        commandArgs.close();
    }

    /**
     * Does nothing, so cancelling does not interrupt an IPMI call already in progress.
     */
    @Override
    public void cancelHook(final Object obj) {
    }
    
}
