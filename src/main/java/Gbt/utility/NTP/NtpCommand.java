/*
 * Reads or writes the NTP settings of a BMC over IPMI. The Builder turns the command-line
 * arguments into an action flag and an NtpJsonData holding the mode, up to three server hosts, the
 * update frequency and the sync method. checkAll runs that check; execute then opens a connection,
 * confirms the BMC vendor and generation, and sends the NtpCommandIpmiOptions requests in a fixed
 * order. The builder's serverIdCount is shared with NtpCommandIpmiOptions, which reads it to
 * choose the server each request is for, so execute must set it before every server request. A get
 * adds one NtpJsonData to commandResults.
 */
package Gbt.utility.NTP;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class NtpCommand extends AbstractCommand<NtpCommand.Builder> {

    public final static String COMMAND_NAME = "ntp";
    private final GbtIPMICommandReceiver ipmiReceiver;

    /**
     * Pause in milliseconds after each set request before the next one is sent; the get path never
     * waits.
     */
    private static final int NTP_WAIT_TIME = 2000;

    /**
     * Construct with builder.
     * @param commandArgs builder
     */
    protected NtpCommand(final Builder commandArgs) {
        super(commandArgs);
        // The id pairs the IP with the command name, so an IP of x gives "x_ntp"; execute logs and
        // opens the connection under it.
        commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;

        // checkAll fails when this singleton is null, so execute can use it without a null check.
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public final static class Builder extends AbstractCommandBuilder<Builder> {

        /**
         * Each key is matched with contains anywhere in an argument, and its value is everything
         * after the key's last occurrence, so "a=server1=abc" still yields "abc".
         */
        private static final String CMD_ITEM_SERVER1 = "server1=";
        private static final String CMD_ITEM_SERVER2 = "server2=";
        private static final String CMD_ITEM_SERVER3 = "server3=";
        private static final String CMD_ITEM_FREQ = "freq=";
        private static final String CMD_ITEM_TSM = "tsm=";

        /**
         * BMC IP address.
         */
        private String bmcIP;

        /**
         * BMC authorized username.
         */
        private String bmcUsername = "admin";

        /**
         * BMC authorized password.
         */
        private String bmcPassword = "password";

        /**
         * Runs action.
         *
         * <p>FALSE = GET; TRUE = SET</p>
         */
        private boolean action = false;

        /**
         * List of NTP server host data.
         */
        private List<NtpServerHostData> ntpServerDataList;

        /**
         * Configuration data for IPMI upload to target BMC.
         */
        protected NtpJsonData ntpUploadData;

        /**
         * Count of NTP server id number.
         */
        protected int serverIdCount = 0;

        @Override
        public boolean checkArgs() {
            // bmcIP is required on both routes; the log id is fixed here because there is no IP to
            // build one from.
            if(bmcIP == null) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        "0.0.0.0_ntp", "BMC IP address is null.");
                return false;
            }

            // When args is null, the action and upload data must come from setAction and
            // setNtpUploadData; the checks after this block cover both routes.
            if(args != null) {
                if(args.length < 1) {
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                            bmcIP + "_" + COMMAND_NAME,
                            "[" + bmcIP + "] Invalid arguments length.");
                    return false;
                }

                //-- Check action
                switch(args[0].toLowerCase()) {
                    case "set":
                        action = true;
                        break;
                    case "get":
                        action = false;
                        break;
                    default:
                        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                bmcIP + "_" + COMMAND_NAME,
                                "[" + bmcIP + "] Invalid action of " + COMMAND_NAME + " command.");
                        return false;
                }

                if(action) {
                    // A set needs the operation mode as its second argument; a get needs nothing
                    // past the first.
                    if(args.length < 2) {
                        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                bmcIP + "_" + COMMAND_NAME,
                                "[" + bmcIP + "] Invalid arguments length.");
                        return false;
                    }

                    // The list is shared by reference with ntpUploadData, so the entries added
                    // below land in the data that rebuildRequestData later reads.
                    ntpServerDataList = new ArrayList<>();
                    ntpUploadData = new NtpJsonData().setNtpServerHostData(ntpServerDataList);
                    ntpUploadData.setOperationMode(NtpOperationMode.parse(args[1]));

                    switch(ntpUploadData.getOperationMode()) {
                        case Disable:
                            break;
                        // DaemonMode reads only server keys, so freq and tsm arguments are ignored
                        // here; frequency stays 0 (execute then skips it) and the method stays
                        // UNKNOWN.
                        case DaemonMode:
                            // Every argument is scanned, including the action and the mode. Each
                            // one holding a key adds one entry, so the list follows argument order
                            // and a repeated key adds a second entry with the same id;
                            // "server2=abc" gives id 2, host "abc".
                            for(String arg : args) {
                                if(arg.contains(CMD_ITEM_SERVER1)) {
                                    ntpServerDataList.add(new NtpServerHostData()
                                            .setId(new BigInteger("1"))
                                            .setServerHost(arg.substring((arg.lastIndexOf(CMD_ITEM_SERVER1)
                                                    + CMD_ITEM_SERVER1.length()))));
                                }
                                if(arg.contains(CMD_ITEM_SERVER2)) {
                                    ntpServerDataList.add(new NtpServerHostData()
                                            .setId(new BigInteger("2"))
                                            .setServerHost(arg.substring((arg.lastIndexOf(CMD_ITEM_SERVER2)
                                                    + CMD_ITEM_SERVER2.length()))));
                                }
                                if(arg.contains(CMD_ITEM_SERVER3)) {
                                    ntpServerDataList.add(new NtpServerHostData()
                                            .setId(new BigInteger("3"))
                                            .setServerHost(arg.substring((arg.lastIndexOf(CMD_ITEM_SERVER3)
                                                    + CMD_ITEM_SERVER3.length()))));
                                }
                            }
                            break;
                        case RequestedMode:
                            for(String arg : args) {
                                if(arg.contains(CMD_ITEM_SERVER1)) {
                                    ntpServerDataList.add(new NtpServerHostData()
                                            .setId(new BigInteger("1"))
                                            .setServerHost(arg.substring((arg.lastIndexOf(CMD_ITEM_SERVER1)
                                                    + CMD_ITEM_SERVER1.length()))));
                                }
                                if(arg.contains(CMD_ITEM_SERVER2)) {
                                    ntpServerDataList.add(new NtpServerHostData()
                                            .setId(new BigInteger("2"))
                                            .setServerHost(arg.substring((arg.lastIndexOf(CMD_ITEM_SERVER2)
                                                    + CMD_ITEM_SERVER2.length()))));
                                }
                                if(arg.contains(CMD_ITEM_SERVER3)) {
                                    ntpServerDataList.add(new NtpServerHostData()
                                            .setId(new BigInteger("3"))
                                            .setServerHost(arg.substring((arg.lastIndexOf(CMD_ITEM_SERVER3)
                                                    + CMD_ITEM_SERVER3.length()))));
                                }
                                // A value that is not a whole number fails the whole check rather
                                // than being skipped; "freq=30" stores 30.
                                if(arg.contains(CMD_ITEM_FREQ)) {
                                    try {
                                        ntpUploadData.setFrequency(Integer.parseInt(
                                                arg.substring((arg.lastIndexOf(CMD_ITEM_FREQ)
                                                        + CMD_ITEM_FREQ.length()))));
                                    }
                                    catch(NumberFormatException nfe) {
                                        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                                bmcIP + "_" + COMMAND_NAME,
                                                "[" + bmcIP + "] Invalid number format of request update frequency.");
                                        return false;
                                    }
                                }
                                if(arg.contains(CMD_ITEM_TSM)) {
                                    // The text after "tsm=" goes to NtpTscMode.parse; no error is
                                    // raised here whatever that returns.
                                    ntpUploadData.setTimeSynchronizationMethod(NtpTscMode.parse(
                                            arg.substring((arg.lastIndexOf(CMD_ITEM_TSM)
                                                    + CMD_ITEM_TSM.length()))));
                                }
                            }
                            break;
                        // Any mode other than the three handled ones, whatever
                        // NtpOperationMode.parse returns for bad text, is rejected.
                        default:
                            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                    bmcIP + "_" + COMMAND_NAME,
                                    "[" + bmcIP + "] Invalid operation mode of " + COMMAND_NAME + " command.");
                            return false;
                    }
                }
            }

            // This runs for both routes, so a set built through setAction(true) without
            // setNtpUploadData fails here.
            if(action) {
                if(ntpUploadData == null) {
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                            bmcIP + "_" + COMMAND_NAME,
                            "[" + bmcIP + "] NTP upload data is empty.");
                    return false;
                }

                switch(ntpUploadData.getOperationMode()) {
                    case Disable:
                    case DaemonMode:
                    case RequestedMode:
                        break;
                    default:
                        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                bmcIP + "_" + COMMAND_NAME,
                                "[" + bmcIP + "] Invalid operation mode of " + COMMAND_NAME + " command.");
                        return false;
                }
            }

            // A get with no arguments reaches here and passes.
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public NtpCommand build() {
            return new NtpCommand(this);
        }

        @SuppressWarnings("unused")
        public Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        @SuppressWarnings("unused")
        public Builder setBMCUsername(final String username) {
            this.bmcUsername = username;
            return getThis();
        }

        @SuppressWarnings("unused")
        public Builder setBMCPassword(final String password) {
            this.bmcPassword = password;
            return getThis();
        }

        @SuppressWarnings("unused")
        public Builder setAction(final boolean action) {
            this.action = action;
            return getThis();
        }

        /**
         * The server list is taken from the data, so execute's isEmpty and size calls and
         * rebuildRequestData all see the same list; for a set it has to be non-null.
         */
        @SuppressWarnings("unused")
        public Builder setNtpUploadData(final NtpJsonData ntpUploadData) {
            this.ntpUploadData = ntpUploadData;
            ntpServerDataList = this.ntpUploadData.getNtpServerHostData();
            return getThis();
        }

        /**
         * Clearing the list also empties it inside any NtpJsonData still holding the same
         * reference, such as one given to setNtpUploadData.
         */
        @Override
        public void close() throws Exception {
            bmcUsername = null;
            bmcPassword = null;

            if(ntpServerDataList != null) {
                ntpServerDataList.clear();
                ntpServerDataList = null;
            }
            ntpUploadData = null;

            action = false;
            serverIdCount = 0;

            loggerWriter.close();
        }
    }

    @Override
    public void close() throws Exception {
        commandArgs.close();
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
        // Argument parsing happens here and not in build, so execute relies on checkAll having
        // returned true first.
        if(!commandArgs.checkArgs()) {
            return false;
        }

        if(ipmiReceiver == null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {

        // A failed connection ends the command with only a log entry and adds nothing to
        // commandResults.
        ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP,
                commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
        if(handle == null) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID, "[" + commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }

        BMCInfoJSONData bmcInfo = ipmiReceiver.getBmcInfo(handle, commandArgs.bmcIP,
                COMMAND_NAME, commandID);
        if(bmcInfo == null) {
            // An error result is added here so callers see why the command stopped, and the open
            // connection is closed before returning.
            commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR,
                    commandID, "[" + commandArgs.bmcIP + "] Get BMC info fail.");
            ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
            return false;
        }

        // Only the VERTIV vendor is handled, and within it only CMC or AST2500 boards; everything
        // else closes the connection and fails.
        switch(bmcInfo.getBmcVendor()) {
            case VERTIV:
                if(!(bmcInfo.isCMC() || bmcInfo.isAST2500())) {
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                            commandID, "[" + commandArgs.bmcIP + "] Not support on " +
                                    bmcInfo.getBmcGen().toString() + " BMC.");
                    ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return false;
                }

                if(commandArgs.action) {
                    //-- Set NTP data
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG,
                            commandID, "[" + commandArgs.bmcIP + "] Start set NTP data.");
                    // The mode request goes first and carries both the mode code and the
                    // sync-method code.
                    AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle,
                            NtpCommandIpmiOptions.SET_MODE, commandArgs, COMMAND_NAME, commandID);
                    // The helper has already logged and closed the connection on failure, so this
                    // only has to return.
                    if(isIPMISendMessagesFail(resp, handle)) {
                        return false;
                    }

                    try {
                        // An interrupt during the pause closes the connection and fails the
                        // command, leaving the BMC with whatever settings were already sent.
                        Thread.sleep(NTP_WAIT_TIME);
                    }
                    catch(InterruptedException ie) {
                        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                                commandID, "[" + commandArgs.bmcIP + "] Interrupted the execution.");
                        ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                        return false;
                    }

                    // serverIdCount runs over list indexes; SET_SERVER_IP reads the entry at that
                    // index, so two entries give two requests, and the id byte sent comes from
                    // each entry's own id, not from the index.
                    if(!commandArgs.ntpServerDataList.isEmpty()) {
                        commandArgs.serverIdCount = 0;
                        while (commandArgs.serverIdCount < commandArgs.ntpServerDataList.size()) {
                            resp = ipmiReceiver.sendIPMIRawCommand(handle,
                                    NtpCommandIpmiOptions.SET_SERVER_IP, commandArgs, COMMAND_NAME, commandID);
                            if (isIPMISendMessagesFail(resp, handle)) {
                                return false;
                            }

                            try {
                                Thread.sleep(NTP_WAIT_TIME);
                            }
                            catch(InterruptedException ie) {
                                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                                        commandID, "[" + commandArgs.bmcIP + "] Interrupted the execution.");
                                ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                                return false;
                            }

                            commandArgs.serverIdCount++;
                        }
                    }

                    // A frequency of 0 is treated as not given, so no request is sent and the BMC
                    // keeps its current value.
                    if(commandArgs.ntpUploadData.getFrequency() != 0) {
                        resp = ipmiReceiver.sendIPMIRawCommand(handle,
                                NtpCommandIpmiOptions.SET_UPDATE_FREQUENCY, commandArgs, COMMAND_NAME, commandID);
                        if (isIPMISendMessagesFail(resp, handle)) {
                            return false;
                        }

                        try {
                            Thread.sleep(NTP_WAIT_TIME);
                        }
                        catch(InterruptedException ie) {
                            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                                    commandID, "[" + commandArgs.bmcIP + "] Interrupted the execution.");
                            ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                            return false;
                        }
                    }

                    ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return true;
                }
                else {
                    //-- Get NTP data
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                            "[" + commandArgs.bmcIP + "] Start get NTP data.");
                    // finalRespData holds this same list, so the hosts added in the loop below
                    // appear in the result.
                    List<NtpServerHostData> hostData = new ArrayList<>();
                    NtpJsonData finalRespData = new NtpJsonData().setNtpServerHostData(hostData);

                    AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle,
                            NtpCommandIpmiOptions.GET_MODE, commandArgs, COMMAND_NAME, commandID);
                    if (isIPMISendMessagesFail(resp, handle)) {
                        return false;
                    }
                    // The mode reply is parsed into an NtpJsonData; for modes other than
                    // RequestedMode its sync method is the UNKNOWN default.
                    finalRespData.setOperationMode(resp.castConcreteJSON(NtpJsonData.class).getOperationMode());
                    finalRespData.setTimeSynchronizationMethod(resp.castConcreteJSON(NtpJsonData.class).getTimeSynchronizationMethod());

                    commandArgs.serverIdCount = 0;
                    // All three slots are queried, since GET_SERVER_IP sends serverIdCount + 1 as
                    // the id. An error reply only skips that slot, so if slot 2 fails the result
                    // holds ids 1 and 3.
                    while (commandArgs.serverIdCount < 3) {
                        resp = ipmiReceiver.sendIPMIRawCommand(handle,
                                NtpCommandIpmiOptions.GET_SERVER_IP, commandArgs, COMMAND_NAME, commandID);
                        if(!(resp instanceof NullJSONData && resp.castConcreteJSON(NullJSONData.class).isError())) {
                            hostData.add(resp.castConcreteJSON(NtpServerHostData.class)
                                    .setId(new BigInteger(String.valueOf(commandArgs.serverIdCount + 1))));
                        }
                        commandArgs.serverIdCount++;
                    }

                    resp = ipmiReceiver.sendIPMIRawCommand(handle,
                            NtpCommandIpmiOptions.GET_UPDATE_FREQUENCY, commandArgs, COMMAND_NAME, commandID);
                    if (isIPMISendMessagesFail(resp, handle)) {
                        return false;
                    }
                    // Unlike a server query, a failed frequency query fails the whole get, and
                    // nothing is added to commandResults.
                    finalRespData.setFrequency(resp.castConcreteJSON(NtpJsonData.class).getFrequency());

                    // The result is added before the connection is closed; the close call's
                    // outcome does not change the return value.
                    commandResults.add(finalRespData);
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
                            finalRespData.toString());
                    ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return true;
                }
            default:
                ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR,
                        commandID, "[" + commandArgs.bmcIP + "] Not support on " +
                                bmcInfo.getBmcVendor() + " vendor.");
                return false;
        }
    }

    @Override
    public void cancelHook(Object obj) {
    }

    /**
     * Returns true only for a NullJSONData with the error flag set, after logging it and closing
     * the connection, so callers must not close it again. A non-error NullJSONData is logged at
     * debug level, and any other response type counts as success.
     */
    private boolean isIPMISendMessagesFail(final AbstractJSONPOJO resp, final ConnectionHandle handle) {
        if(resp instanceof NullJSONData) {
            NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            if(temp.isError()) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID, "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                return true;
            }
            else {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG,
                        commandID, "[" + commandArgs.bmcIP + "] " + temp.getMessages());
            }
        }
        return false;
    }
}
