/*
 * Builds and runs a command that reads or writes a BMC's network settings over IPMI. A caller
 * fills the Builder from setters or from an args array. checkAll then runs Builder.checkArgs and
 * confirms that the shared IPMI receiver exists. execute opens a connection and detects the BMC
 * vendor. For VERTIV only, it either sends the general network settings or reads back the
 * hostname. Results go to commandResults and log lines are tagged with commandID, which is the BMC
 * address joined to the command name. The three nested enums turn user words into settings, each
 * carrying a byte code and a display label that Jackson emits.
 */
package Gbt.utility.networkconfig;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.bmcinfo.BMCVendor;

import com.fasterxml.jackson.annotation.JsonValue;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class BMCNetworkConfigCommand extends AbstractCommand<BMCNetworkConfigCommand.Builder>
{
    public static final String COMMAND_NAME = "netconfig";
    /**
     * Shared receiver taken from GbtIPMICommandReceiver.getInstance; checkAll rejects the command
     * when it is null.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;

    /**
     * Holds the connection details and the desired settings. isSetConfig chooses between writing
     * and reading in execute. Every settings setter turns isSetConfig on, so setting any one field
     * switches the command to write mode.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder>
    {
        private String bmcIP;
        /**
         * Used unless setBMCUsername or setBMCPassword replaces them.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        private boolean isSetConfig = false;
        protected String hostName;
        protected String domainName;
        /**
         * Defaults apply when write mode is chosen through setters without giving every field:
         * Dedicated, DNS enabled, dynamic DNS by interface. hostName and domainName have no
         * default, and write mode rejects them while they are null.
         */
        protected BMCNetworkMode networkMode = BMCNetworkMode.Dedicated;
        protected BMCGlobalDNSStates dnsStates = BMCGlobalDNSStates.Enabled;
        protected BMCGlobalDynamicDNSStates dynamicDNSStates = BMCGlobalDynamicDNSStates.ByInterface;

        @Override
        public boolean checkArgs()
        {
            if (this.bmcIP == null) {
                loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                        GbtLogLevel.ERROR, "0.0.0.0_" + BMCNetworkConfigCommand.COMMAND_NAME,
                        "BMC IP address is null.");
                return false;
            } else {
                // When args is null, the values already set through setters are validated as they
                // stand. When args is present, it overwrites them.
                if (args != null) {
                    // An empty array is rejected before args[0] is read.
                    if (args.length < 1) {
                        loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                                GbtLogLevel.ERROR, this.bmcIP + "_" + BMCNetworkConfigCommand.COMMAND_NAME,
                                "invalid arguments length of set option.");
                        return false;
                    }
                    switch (args[0]) {
                        case "set": {
                            // set needs exactly five values after the keyword, in this order: host
                            // name, domain name, network mode, DNS state and dynamic DNS state.
                            // For example, set bmc01 lab.local shared on auto gives host bmc01,
                            // domain lab.local, Shared, Enabled and ByInterface.
                            if (args.length != 6) {
                                loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                                        GbtLogLevel.ERROR, this.bmcIP + "_" + BMCNetworkConfigCommand.COMMAND_NAME,
                                        "invalid arguments length of set option.");
                                return false;
                            }
                            this.hostName = args[1];
                            this.domainName = args[2];
                            // None of these parse calls throws. An unrecognised mode becomes
                            // Unknown and is rejected below, while unrecognised DNS words fall
                            // back to Disabled or ByInterface and pass.
                            this.networkMode = BMCNetworkMode.parse(args[3]);
                            this.dnsStates = BMCGlobalDNSStates.parse(args[4]);
                            this.dynamicDNSStates = BMCGlobalDynamicDNSStates.parse(args[5]);
                            this.isSetConfig = true;
                            break;
                        }
                        case "get": {
                            // get ignores any further tokens and clears write mode, even if a
                            // setter had turned it on.
                            this.isSetConfig = false;
                            break;
                        }
                        default: {
                            loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                                    GbtLogLevel.ERROR, this.bmcIP + "_" + BMCNetworkConfigCommand.COMMAND_NAME,
                                    "Unknown option of this command.");
                            return false;
                        }
                    }
                }
                // Only writes are checked further; reads need just the address.
                if (this.isSetConfig) {
                    // Length is counted in bytes of the platform default charset, so a non-ASCII
                    // character can count more than once. Exactly 64 bytes passes and 65 fails;
                    // the same rule applies to the domain name.
                    if (this.hostName == null || this.hostName.getBytes().length > 64) {
                        loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                                GbtLogLevel.ERROR, this.bmcIP + "_" + BMCNetworkConfigCommand.COMMAND_NAME,
                                "The host name is null or too long, it must less then 64 bytes.");
                        return false;
                    } else if (this.domainName == null || this.domainName.getBytes().length > 64) {
                        loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                                GbtLogLevel.ERROR, this.bmcIP + "_" + BMCNetworkConfigCommand.COMMAND_NAME,
                                "The domain name is null or too long, it must less then 64 bytes.");
                        return false;
                    } else if (this.networkMode == BMCNetworkMode.Unknown) {
                        loggerWriter.appendPath(BMCNetworkConfigCommand.COMMAND_NAME).writeLogs(
                                GbtLogLevel.ERROR, this.bmcIP + "_" + BMCNetworkConfigCommand.COMMAND_NAME,
                                "Unknown network mode.");
                        return false;
                    }
                }
                return true;
            }
        }

        @Override
        protected Builder getThis()
        {
            return this;
        }

        @Override
        public BMCNetworkConfigCommand build()
        {
            return new BMCNetworkConfigCommand(this);
        }

        /**
         * Clears every field, including the stored password, then closes the logger writer. After
         * this the builder holds no settings, and a later checkArgs would find the address null.
         */
        @Override
        public void close() throws Exception
        {
            this.args = null;

            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.isSetConfig = false;

            this.hostName = null;
            this.domainName = null;
            this.networkMode = null;
            this.dnsStates = null;
            this.dynamicDNSStates = null;

            this.loggerWriter.close();
        }

        public Builder setBMCIP(String bmcIP)
        {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(String username)
        {
            bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(String password)
        {
            bmcPassword = password;
            return getThis();
        }

        public Builder setHostName(String hostName)
        {
            this.hostName = hostName;
            this.isSetConfig = true;
            return getThis();
        }

        public Builder setDomainName(String domainName)
        {
            this.domainName = domainName;
            this.isSetConfig = true;
            return getThis();
        }

        public Builder setNetworkMode(BMCNetworkMode networkMode)
        {
            this.networkMode = networkMode;
            this.isSetConfig = true;
            return getThis();
        }

        public Builder setDnsStates(BMCGlobalDNSStates dnsStates)
        {
            this.dnsStates = dnsStates;
            this.isSetConfig = true;
            return getThis();
        }

        /**
         * Sets read or write mode directly and overrides whatever earlier setters chose;
         * setPrintConfigMode does the same as passing false.
         */
        public Builder setAction(boolean isSetConfig)
        {
            this.isSetConfig = isSetConfig;
            return getThis();
        }

        public Builder setDynamicDNSStates(BMCGlobalDynamicDNSStates dynamicDNSStates)
        {
            this.dynamicDNSStates = dynamicDNSStates;
            this.isSetConfig = true;
            return getThis();
        }

        public Builder setPrintConfigMode()
        {
            this.isSetConfig = false;
            return getThis();
        }
    }

    /**
     * Network port arrangement. Unknown is what parse returns for anything it does not recognise,
     * and checkArgs refuses it for writes.
     */
    public enum BMCNetworkMode
    {
        /**
         * The constructor arguments refer to constants declared further down. This compiles
         * because static final byte and String fields with constant initialisers are compile-time
         * constants and are inlined.
         */
        Unknown(BMCNetworkMode.CODE_0, BMCNetworkMode.ITEM_0),
        Dedicated(BMCNetworkMode.CODE_1, BMCNetworkMode.ITEM_1),
        Shared(BMCNetworkMode.CODE_2, BMCNetworkMode.ITEM_2),
        SharedWithFailover(BMCNetworkMode.CODE_3, BMCNetworkMode.ITEM_3);

        private final byte code;
        private final String item;

        private static final byte CODE_0 = 0x00;
        private static final byte CODE_1 = 0x01;
        private static final byte CODE_2 = 0x02;
        private static final byte CODE_3 = 0x03;

        private static final String ITEM_0 = "Unknown";
        private static final String ITEM_1 = "Dedicated";
        private static final String ITEM_2 = "Shared";
        private static final String ITEM_3 = "Shared with Failover";

        private BMCNetworkMode(byte code, String item)
        {
            this.code = code;
            this.item = item;
        }

        public byte getCode()
        {
            return code;
        }

        /**
         * Jackson serialises each constant as this label, so SharedWithFailover appears as Shared
         * with Failover rather than as its constant name.
         */
        @Override
        @JsonValue
        public String toString()
        {
            return this.item;
        }

        /**
         * Matching is case-insensitive through toLowerCase. The accepted words differ from the
         * labels, so failover, not Shared with Failover, selects SharedWithFailover. null or any
         * other word gives Unknown.
         */
        public static final BMCNetworkMode parse(String rawString)
        {
            if (rawString == null) {
                return BMCNetworkMode.Unknown;
            } else {
                switch (rawString.toLowerCase()) {
                    case "dedicated": {
                        return BMCNetworkMode.Dedicated;
                    }
                    case "shared": {
                        return BMCNetworkMode.Shared;
                    }
                    case "failover": {
                        return BMCNetworkMode.SharedWithFailover;
                    }
                    default: {
                        return BMCNetworkMode.Unknown;
                    }
                }
            }
        }
    }

    /**
     * Global DNS on or off, with Disabled carrying code 0x00 and Enabled carrying 0x01.
     */
    public enum BMCGlobalDNSStates
    {
        Disabled(BMCGlobalDNSStates.CODE_1, BMCGlobalDNSStates.ITEM_1),
        Enabled(BMCGlobalDNSStates.CODE_2, BMCGlobalDNSStates.ITEM_2);

        private final byte code;
        private final String item;

        private static final byte CODE_1 = 0x00;
        private static final byte CODE_2 = 0x01;

        private static final String ITEM_1 = "Disabled";
        private static final String ITEM_2 = "Enabled";

        private BMCGlobalDNSStates(byte code, String item)
        {
            this.code = code;
            this.item = item;
        }

        public byte getCode()
        {
            return code;
        }

        @Override
        @JsonValue
        public String toString()
        {
            return this.item;
        }

        /**
         * Accepts off or disable and on or enable, in any case. null and every other word give
         * Disabled, so this never yields a value that validation would reject.
         */
        public static final BMCGlobalDNSStates parse(String rawString)
        {
            if (rawString == null) {
                return BMCGlobalDNSStates.Disabled;
            } else {
                switch (rawString.toLowerCase()) {
                    case "off":
                    case "disable": {
                        return BMCGlobalDNSStates.Disabled;
                    }
                    case "on":
                    case "enable": {
                        return BMCGlobalDNSStates.Enabled;
                    }
                    default: {
                        return BMCGlobalDNSStates.Disabled;
                    }
                }
            }
        }
    }

    /**
     * Dynamic DNS setting with a third choice, ByInterface, coded 0x02, which is also the builder
     * default.
     */
    public enum BMCGlobalDynamicDNSStates
    {
        Disabled(BMCGlobalDynamicDNSStates.CODE_1, BMCGlobalDynamicDNSStates.ITEM_1),
        Enabled(BMCGlobalDynamicDNSStates.CODE_2, BMCGlobalDynamicDNSStates.ITEM_2),
        ByInterface(BMCGlobalDynamicDNSStates.CODE_3, BMCGlobalDynamicDNSStates.ITEM_3);

        private final byte code;
        private final String item;

        private static final byte CODE_1 = 0x00;
        private static final byte CODE_2 = 0x01;
        private static final byte CODE_3 = 0x02;

        private static final String ITEM_1 = "Disabled";
        private static final String ITEM_2 = "Enabled";
        private static final String ITEM_3 = "By Interface";

        private BMCGlobalDynamicDNSStates(byte code, String item)
        {
            this.code = code;
            this.item = item;
        }

        public byte getCode()
        {
            return code;
        }

        @Override
        @JsonValue
        public String toString()
        {
            return this.item;
        }

        /**
         * null, auto and any unrecognised word all give ByInterface; off or disable and on or
         * enable pick the other two constants.
         */
        public static final BMCGlobalDynamicDNSStates parse(String rawString)
        {
            if (rawString == null) {
                return BMCGlobalDynamicDNSStates.ByInterface;
            } else {
                switch (rawString.toLowerCase()) {
                    case "off":
                    case "disable": {
                        return BMCGlobalDynamicDNSStates.Disabled;
                    }
                    case "on":
                    case "enable": {
                        return BMCGlobalDynamicDNSStates.Enabled;
                    }
                    case "auto": {
                        return BMCGlobalDynamicDNSStates.ByInterface;
                    }
                    default: {
                        return BMCGlobalDynamicDNSStates.ByInterface;
                    }
                }
            }
        }
    }

    /**
     * commandID becomes the BMC address, an underscore and netconfig, and it tags every log line
     * and IPMI call of this command. A null address yields null_netconfig through string
     * concatenation.
     */
    protected BMCNetworkConfigCommand(Builder commandArgs)
    {
        super(commandArgs);
        this.commandID = commandArgs.bmcIP + "_" + getCommandName();
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    @Override
    public String getCommandName()
    {
        return BMCNetworkConfigCommand.COMMAND_NAME;
    }

    @Override
    public String getDocumentsName()
    {
        return BMCNetworkConfigCommand.COMMAND_NAME;
    }

    /**
     * Must pass before execute. When args were given, the argument check is what copies them into
     * the builder fields that execute reads; only after that is the IPMI receiver required.
     */
    @Override
    public boolean checkAll()
    {
        if (!this.commandArgs.checkArgs()) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        if (this.ipmiReceiver == null) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute()
    {
        // A null handle means no connection was made. From here on, every exit path closes the
        // handle before it returns.
        ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP,
                commandArgs.bmcUsername, commandArgs.bmcPassword, BMCNetworkConfigCommand.COMMAND_NAME,
                commandID);
        if (handle == null) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }

        // The vendor decides support: only VERTIV is handled, AMI and OPENBMC are refused, and any
        // other value is treated as a failed detection.
        BMCVendor bmcVendor = ipmiReceiver.getBmcVendor(handle, getCommandName(), commandID);
        switch (bmcVendor) {
            case VERTIV: {
                if (commandArgs.isSetConfig) {
                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
                            "[" + commandArgs.bmcIP + "] Start to set BMC network configurations.");
                    // The builder itself is passed as the request data for the SET_GENERAL option.
                    AbstractJSONPOJO responseData = ipmiReceiver.sendIPMIRawCommand(handle,
                            BMCNetworkConfigIPMIOptions.SET_GENERAL, commandArgs,
                            BMCNetworkConfigCommand.COMMAND_NAME, commandID);
                    // A NullJSONData that reports an error ends the command with false. One
                    // without an error only logs its message, and any other response type goes
                    // straight to the shared close and success below. Nothing is added to
                    // commandResults on the write path.
                    if (responseData instanceof NullJSONData) {
                        NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
                        if (temp.isError()) {
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                            ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                    "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                            return false;
                        } else {
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                        }
                    }
                } else {
                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID,
                            "[" + commandArgs.bmcIP + "] Start to get BMC network configurations.");
                    AbstractJSONPOJO responseData = ipmiReceiver.sendIPMIRawCommand(handle,
                            BMCNetworkConfigIPMIOptions.GET_HOSTNAME, commandArgs,
                            BMCNetworkConfigCommand.COMMAND_NAME, commandID);
                    // A hostname object is stored and logged. A NullJSONData is stored whether or
                    // not it reports an error, and with an error the command returns false. Any
                    // other response is replaced by a synthetic error entry and the command
                    // returns false.
                    if (responseData instanceof BMCNetworkHostnameData) {
                        BMCNetworkHostnameData hostname = responseData
                                .castConcreteJSON(BMCNetworkHostnameData.class);
                        commandResults.add(hostname);
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                "[" + commandArgs.bmcIP + "] Hostname:" + hostname.getHostname());
                    } else if (responseData instanceof NullJSONData) {
                        NullJSONData temp = responseData.castConcreteJSON(NullJSONData.class);
                        if (temp.isError()) {
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                            ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                    "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                            this.commandResults.add(temp);
                            return false;
                        } else {
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                        }
                        this.commandResults.add(temp);
                    } else {
                        this.commandResults.add(new NullJSONData().setError(true).setMessages("Error getting BMC hostname."));
                        ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                        return false;
                    }
                }
                // Shared success exit for both the write path and the read path.
                ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                return true;
            }
            case AMI:
            case OPENBMC: {
                ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                        "[" + commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
                return false;
            }
            default: {
                ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                        "[" + commandArgs.bmcIP + "] Fail to get BMC vendor.");
                return false;
            }
        }
    }

    /**
     * Closing the command closes its builder, which clears the arguments and closes the builder's
     * logger writer.
     */
    @Override
    public void close() throws Exception
    {
        this.commandArgs.close();
    }

    @Override
    public void cancelHook(Object obj)
    {
    }
}
