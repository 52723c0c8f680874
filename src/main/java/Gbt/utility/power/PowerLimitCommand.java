/*
 * Builds and runs the IPMI power limit command against one BMC. The nested Builder holds the
 * credentials, the chosen operation and a PowerLimitInfo with preset values, and its checkArgs
 * turns positional arguments into that state. When args are used, checkAll (through checkArgs) has
 * to run before execute, because only checkArgs copies the parsed values into the builder. execute
 * opens a connection, reads the BMC info, checks the platform, then sends the get, set, activate
 * or deactivate request through the receiver, closing the connection on each path once it is open.
 * Outcomes are collected in the inherited commandResults list as NullJSONData messages or a
 * PowerLimitInfo.
 */
package Gbt.utility.power;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IPMIException;

import java.math.BigDecimal;

public final class PowerLimitCommand extends AbstractCommand<PowerLimitCommand.Builder> {

    public static final String COMMAND_NAME = "limit";

    private final GbtIPMICommandReceiver receiver;

    protected PowerLimitCommand(Builder commandArgs) {
        super(commandArgs);
        // The command ID is the BMC address joined to the command name; for example, bmcIP "bmc1"
        // gives "bmc1_limit". It tags every log line and receiver call of this run.
        commandID = commandArgs.bmcIP+"_"+COMMAND_NAME;
        // checkAll fails the command if getInstance yields null, so execute uses receiver without
        // its own null check.
        receiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        /**
         * Stays UNKNOWN until a setter or checkArgs chooses an operation; both checkArgs and the
         * default branch of execute reject UNKNOWN.
         */
        private PowerIpmiOptions powerIpmiOptions = PowerIpmiOptions.UNKNOWN;

        /*
         * Power limit settings, preset to defaults in the constructor.
         */
        protected PowerLimitInfo powerLimitInfo = new PowerLimitInfo();

        /**
         * These presets match the ones restored by the NumberFormatException branch in checkArgs,
         * so a "set" with fewer than five args keeps them for the fields it omits. Activate stays
         * true because no arg sets it.
         */
        public Builder() {
            powerLimitInfo.setActivate(true);
            powerLimitInfo.setPowerLimit(new BigDecimal(220));
            powerLimitInfo.setPowerLimitExceptionActions(PowerLimitExceptionActions.NOACTION);
            powerLimitInfo.setCorrectionTime(new BigDecimal(6000));
            powerLimitInfo.setSamplingPeriod(new BigDecimal(2));
        }

        @Override
        public boolean checkArgs() {
            // A BMC address is required in every mode and is checked before args, so a builder
            // that has been closed fails here.
            if ( bmcIP == null ) {
                return false;
            }

            // With args null, the operation must already have come from setters; the parsing below
            // is skipped and only the UNKNOWN check applies.
            if ( args != null ) {
                // An empty array is rejected because args[0] selects the operation.
                if ( args.length < 1 ) {
                    return false;
                }

                switch (args[0]) {
                    case "set":
                        // set takes one to four values after the keyword, in the fixed order
                        // limit, action, correction time, sampling period, and each later field
                        // needs all earlier ones. Example: {"set","300","log"} sets limit 300 and
                        // LOGTOSEL, leaves correction time 6000 and sampling period 2, and returns
                        // true.
                        if ( args.length >= 2 && args.length <= 5 ) {
                            setPowerOption(PowerIpmiOptions.SET);
                            try {
                                setPowerLimit(Integer.parseInt(args[1]));
                                if ( args.length > 2 ) {
                                    // An unrecognised action word yields UNKNOWN instead of
                                    // throwing, so it does not reach the reset below.
                                    setPowerLimitExceptionAction(PowerLimitExceptionActions.parse(args[2]));
                                    if ( args.length > 3 ) {
                                        setCorrectionTime(Integer.parseInt(args[3]));
                                        if ( args.length > 4 ) {
                                            setSamplingPeriod(Integer.parseInt(args[4]));
                                        }
                                    }
                                }
                            } catch (NumberFormatException ne) {
                                // A non-numeric field resets limit, action, correction time and
                                // sampling period to the constructor defaults, dropping values
                                // already parsed, and "set" returns false. Activate is left
                                // unchanged.
                                powerLimitInfo.setPowerLimit(new BigDecimal(220));
                                powerLimitInfo.setPowerLimitExceptionActions(PowerLimitExceptionActions.NOACTION);
                                powerLimitInfo.setCorrectionTime(new BigDecimal(6000));
                                powerLimitInfo.setSamplingPeriod(new BigDecimal(2));
                                return false;
                            }
                            // The set branch returns here and never reaches the UNKNOWN check,
                            // since the setters above have already chosen SET.
                            return true;
                        }
                        // "set" alone, or six or more args, fails the check.
                        return false;
                    default:
                        // Any other first word is mapped by PowerIpmiOptions.parse, and args after
                        // it are ignored.
                        powerIpmiOptions = PowerIpmiOptions.parse(args[0]);
                        break;
                }
            }

            if (powerIpmiOptions == PowerIpmiOptions.UNKNOWN) {
                return false;
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public PowerLimitCommand build() {
            return new PowerLimitCommand(this);
        }

        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return getThis();
        }

        public Builder setPowerOption(PowerIpmiOptions option) {
            this.powerIpmiOptions = option;
            return getThis();
        }

        /**
         * Each value setter also switches the operation to SET, overriding an earlier
         * setPowerOption call, so setPowerOption has to come last to choose another operation.
         */
        public Builder setPowerLimit(int limitNum) {
            powerLimitInfo.setPowerLimit(new BigDecimal(limitNum));
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        public Builder setPowerLimit(BigDecimal limitNum) {
            powerLimitInfo.setPowerLimit(limitNum);
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        public Builder setPowerLimitExceptionAction(PowerLimitExceptionActions actions) {
            powerLimitInfo.setPowerLimitExceptionActions(actions);
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        public Builder setCorrectionTime(int correctionTime) {
            powerLimitInfo.setCorrectionTime(new BigDecimal(correctionTime));
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        public Builder setCorrectionTime(BigDecimal correctionTime) {
            powerLimitInfo.setCorrectionTime(correctionTime);
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        public Builder setSamplingPeriod(int samplingPeriod) {
            powerLimitInfo.setSamplingPeriod(new BigDecimal(samplingPeriod));
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        public Builder setSamplingPeriod(BigDecimal samplingPeriod) {
            powerLimitInfo.setSamplingPeriod(samplingPeriod);
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        /**
         * Replaces the preset object with the caller's instance; the other value setters then
         * write into that same instance.
         */
        public Builder setPowerLimitInfo(PowerLimitInfo powerLimitInfo) {
            this.powerLimitInfo = powerLimitInfo;
            powerIpmiOptions = PowerIpmiOptions.SET;
            return getThis();
        }

        @Override
        public void close() throws Exception {
            // Clears every field and closes the inherited logger; afterwards checkArgs returns
            // false because bmcIP is null.
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            powerIpmiOptions = null;
            powerLimitInfo = null;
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

    @Override
    public boolean checkAll() {
        // checkArgs also writes parsed args into the builder, so this call changes state as well
        // as validating it.
        if ( !commandArgs.checkArgs() ) {
            return false;
        }

        if (receiver == null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
        // The connection opens before anything is checked against the BMC, and each return after
        // this point closes it first.
        ConnectionHandle handle = this.receiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername,
                commandArgs.bmcPassword, COMMAND_NAME, commandID);
        if (handle == null) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " + "IPMI connection fail.");
            return false;
        }

        // A failure here adds an error entry to commandResults, while a failed connection above is
        // only logged.
        BMCInfoJSONData bmcInfo = (BMCInfoJSONData) this.receiver.getBmcInfo(handle, commandArgs.bmcIP,
                COMMAND_NAME, commandID);
        if (bmcInfo == null) {
            super.commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] "+"Get BMC info fail.");
            this.receiver.closeIPMIConnection(handle, getCommandName(), commandID);
            return false;
        }

        // Only BMCs whose info reports one of the two supported platforms continue; any other is
        // logged and rejected.
        if (!bmcInfo.isIntel() && !bmcInfo.isAMD()) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] "+"Platform not support.");
            this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
            return false;
        }

        AbstractJSONPOJO resp = null;
        switch (commandArgs.powerIpmiOptions) {
            // Only GET goes through sendDCMICommand, which catches IPMI errors. On success,
            // commandResults gets a success message followed by the PowerLimitInfo. When no limit
            // is active, it gets only the non-error message, and execute still returns true.
            case GET:
                resp = sendDCMICommand(handle, commandArgs.powerIpmiOptions);
                if (isIPMISendMessagesFail((AbstractJSONPOJO) resp)) {
                    this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return false;
                }
                if (resp instanceof PowerLimitInfo) {
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] "+"Get power limit info.");
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, resp.toString());
                    super.commandResults.add(resp);
                }
                break;
            // These three options call the receiver directly with the whole builder. A failure is
            // detected here only when the receiver returns a NullJSONData with its error flag set;
            // a response of any other type passes as success and is not added to commandResults.
            case SET:
                resp = this.receiver.sendIPMIRawCommand(handle, commandArgs.powerIpmiOptions, (Builder)this.commandArgs, COMMAND_NAME, commandID);
                if (isIPMISendMessagesFail((AbstractJSONPOJO) resp)) {
                    this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return false;
                }
                break;
            case ACTIVATE:
                resp = this.receiver.sendIPMIRawCommand(handle, commandArgs.powerIpmiOptions, (Builder)this.commandArgs, COMMAND_NAME, commandID);
                if (isIPMISendMessagesFail((AbstractJSONPOJO) resp)) {
                    this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return false;
                }
                break;
            case DEACTIVATE:
                resp = this.receiver.sendIPMIRawCommand(handle, commandArgs.powerIpmiOptions, (Builder)this.commandArgs, COMMAND_NAME, commandID);
                if (isIPMISendMessagesFail((AbstractJSONPOJO) resp)) {
                    this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                    return false;
                }
                break;
            // Reached for UNKNOWN or any option not handled above; the option's item text goes
            // into the error log.
            default:
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                        "[" + commandArgs.bmcIP + "] "+commandArgs.powerIpmiOptions.getItem() + " power limit option.");
                this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
                return false;
        }
        this.receiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
        return true;
    }

    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }

    @Override
    public void cancelHook(Object obj) {

    }

    /**
     * Only NullJSONData responses are inspected; any other type, or null, counts as not failed and
     * is left to the caller. A NullJSONData is added to commandResults in both branches, and its
     * error flag picks the log level and the return value.
     */
    private final boolean isIPMISendMessagesFail(AbstractJSONPOJO resp) {
        if (resp instanceof NullJSONData) {
            NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            if (temp.isError()) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] "+ temp.getMessages());
                super.commandResults.add(temp);
                return true;
            } else {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] "+temp.getMessages());
                super.commandResults.add(temp);
                return false;
            }
        }
        return false;
    }

    private final AbstractJSONPOJO sendDCMICommand(ConnectionHandle handle, PowerIpmiOptions powerIpmiOptions) {
        AbstractJSONPOJO resp = null;
        try {
            // The success message is added only when this call returns normally, so it lands in
            // commandResults before the caller stores the response.
            resp = this.receiver.sendIPMIRawCommandWithIpmie(handle, powerIpmiOptions, (Builder)this.commandArgs, COMMAND_NAME, commandID);
            super.commandResults.add(new NullJSONData().setError(false).setMessages("Send power limit "+powerIpmiOptions.getItem()+" success."));
        } catch (IPMIException e) {
            // The completion code is logged as hex through intToByte and bytesToHex; the address
            // in the prefix comes from the handle rather than from the builder.
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + handle.getRemoteAddress().getHostAddress() + "] "+"Completion code     : "+ GbtCommonConverters.bytesToHex(GbtCommonConverters.intToByte(e.getCompletionCode().getCode())));
            // for the get option, a command specific completion code means no active limit is set
            if (powerIpmiOptions == PowerIpmiOptions.GET && e.getCompletionCode().getCode() == 0x80) {
                resp = new NullJSONData().setError(false).setMessages("No Active Set Power Limit.");
            } else {
                // Any other completion code, and every completion code for options other than GET,
                // becomes an error entry that the caller treats as failure.
                resp = new NullJSONData().setError(true).setMessages("Send power limit "+powerIpmiOptions.getItem()+" exception.");
            }
        } catch (Exception e) {
            // Other exceptions are logged and printed. The exception's message, or a fixed text
            // when it has none, becomes the error response.
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID, "[" + handle.getRemoteAddress().getHostAddress() + "] "+"Send IPMI raw command fail.");
            e.printStackTrace();
            if (e.getMessage() != null) {
                resp = new NullJSONData().setError(true).setMessages(e.getMessage());
            } else {
                resp = new NullJSONData().setError(true).setMessages("Send IPMI raw command fail.");
            }
        }
        // Exceptions are not rethrown: a failure always comes back as a NullJSONData, and success
        // returns whatever the receiver produced.
        return resp;
    }

}
