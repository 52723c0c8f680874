/*
 * Runs one IPMI user account operation against a single BMC: list slots 1 to 16, set up an
 * account, or enable or disable one. The nested Builder collects connection and account arguments,
 * either from a raw args array or from its setters, and checkArgs validates them and fills
 * defaults. checkAll must succeed before execute, because execute reads the builder's fields
 * directly and relies on the action and flags that checkArgs settles. execute opens a connection,
 * asks for the BMC vendor and, for supported vendors, sends raw requests chosen by
 * UserAccountIPMIOption, collecting results in commandResults and writing log lines. Once the
 * connection is open, every return path closes it.
 */
package Gbt.utility.useraccounts;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCVendor;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import Gbt.core.ipmi.PrivilegeLevel;

import java.nio.charset.StandardCharsets;

public final class UserAccountCommand extends AbstractCommand<UserAccountCommand.Builder> {
    public static final String COMMAND_NAME = "userapp";
    private final GbtIPMICommandReceiver ipmiReceiver;

    /**
     * The ID joins the BMC address and command name; it keys every log line and is passed with
     * each receiver call. The receiver comes from a shared getInstance.
     */
    protected UserAccountCommand(final UserAccountCommand.Builder cmdArgs) {
        super(cmdArgs);
        this.commandID = cmdArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }


    /**
     * Mutable argument holder; execute reads its fields and, in LIST mode, rewrites accountID for
     * each slot queried.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {
        private String bmcIP;
        /**
         * Default BMC login, used when setBMCUsername and setBMCPassword are not called.
         */
        private String bmcUsername = "admin", bmcPassword = "password";
        protected String accountUsername, accountPassword;
        protected byte accountID;
        /**
         * NoAccess doubles as "not chosen": SET rejects it, so SET needs the fifth argument or
         * setPrivilegeLevel.
         */
        protected PrivilegeLevel privLevel = PrivilegeLevel.NoAccess;
        /**
         * Boxed so null means "not chosen"; checkArgs fills true for SET and ENABLE, false for
         * DISABLE.
         */
        protected Boolean enableUser, enableSol;
        /**
         * Stays UNKNOWN until parsed from args[0] or set through setAction; still UNKNOWN at
         * validation means failure.
         */
        private UserAccountCommandActions actions = UserAccountCommandActions.UNKNOWN;

        /**
         * Works in two passes: when args is non-null, the action is parsed from args[0] and the
         * positional entries are copied into fields after a count check; then the fields are
         * validated whatever their source. Any failure logs an error and returns false, except a
         * null bmcIP, which returns false without a log.
         */
        @Override
        public boolean checkArgs() {
            if (this.bmcIP == null)
                return false;
            // With args null, every field, including the action, must come from the setters.
            if (this.args != null) {
                // An empty array is rejected here before args[0] is read.
                if (this.args.length < 1)
                    return false;

                this.actions = UserAccountCommandActions.parse(this.args[0]);
                switch (this.actions) {
                    case LIST:
                        if (this.args.length != 1) {
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                    this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid length of list mode.");
                            return false;
                        }
                        break;
                    // Positional SET form is action, name, password, slot ID, privilege: five
                    // entries, such as set, name, password, 3, level.
                    case SET:
                        if (this.args.length != 5) {
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                    this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid length of set mode.");
                            return false;
                        }
                        this.setAccountName(this.args[1]);
                        this.setAccountPassword(this.args[2]);
                        this.setAccountIDNumber(GbtCommonConverters.stringToByte(this.args[3]));
                        this.setPrivilegeLevel(PrivilegeLevel.parseByRawString(this.args[4]));
                        // The positional SET form always enables both user and SOL, overwriting
                        // anything set earlier through setters.
                        this.setEnableUser(true);
                        this.setEnableSol(true);
                        break;
                    case ENABLE:
                        if (this.args.length != 2) {
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                    this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid length of list mode.");
                            return false;
                        }
                        // ENABLE and DISABLE take only the action and a slot ID, so exactly two
                        // entries.
                        this.setAccountIDNumber(GbtCommonConverters.stringToByte(this.args[1]));
                        this.setEnableUser(true);
                        this.setEnableSol(true);
                        break;
                    case DISABLE:
                        if (this.args.length != 2) {
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                    this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid length of list mode.");
                            return false;
                        }
                        this.setAccountIDNumber(GbtCommonConverters.stringToByte(this.args[1]));
                        this.setEnableUser(false);
                        this.setEnableSol(false);
                        break;
                    default:
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Unknown option of the user account command.");
                        return false;
                }
            }


            // Second pass: validates whatever the first pass or the setters stored.
            switch (this.actions) {
                case LIST:
                    break;
                case SET:
                    // Name and password are capped at 16 bytes. US_ASCII encoding gives one byte
                    // per character, with unmappable characters turned into '?', so the cap is 16
                    // characters.
                    if (this.accountUsername.getBytes(StandardCharsets.US_ASCII).length > 16) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid length of username, input over 16 chars please rename");
                        return false;
                    }
                    if (this.accountPassword.getBytes(StandardCharsets.US_ASCII).length > 16) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid length of password, input over 16 chars please rename");
                        return false;
                    }
                    // Only slots 1 to 16 pass. accountID is a signed byte, so
                    // setAccountIDNumber(200) stores -56 and fails the lower bound, while 17 fails
                    // the upper bound.
                    if (this.accountID > 0x10 || this.accountID < 0x01) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid user ID number : "
                                + GbtCommonConverters.bytesToHex(this.accountID));
                        return false;
                    }
                    if (this.privLevel == PrivilegeLevel.NoAccess) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid privilege level setting.");
                        return false;
                    }
                    // Only fills values the caller left null; the positional form has already set
                    // both.
                    if (this.enableUser == null)
                        this.enableUser = true;
                    if (this.enableSol == null)
                        this.enableSol = true;
                    break;
                case ENABLE:
                    if (this.accountID > 0x10 || this.accountID < 0x01) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid user ID number : "
                                + GbtCommonConverters.bytesToHex(this.accountID));
                        return false;
                    }
                    if (this.enableUser == null)
                        this.enableUser = true;
                    if (this.enableSol == null)
                        this.enableSol = true;
                    break;
                case DISABLE:
                    if (this.accountID > 0x10 || this.accountID < 0x01) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                                this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid user ID number : "
                                + GbtCommonConverters.bytesToHex(this.accountID));
                        return false;
                    }
                    if (this.enableUser == null)
                        this.enableUser = false;
                    if (this.enableSol == null)
                        this.enableSol = false;
                    break;
                // Covers UNKNOWN and any other action this command does not handle.
                default:
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                            this.bmcIP + "_" + COMMAND_NAME, "[" + this.bmcIP + "] Invalid action.");
                    return false;
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public UserAccountCommand build() {
            return new UserAccountCommand(this);
        }

        /**
         * Clears all references; afterwards checkArgs returns false because bmcIP is null. The
         * logger is closed last.
         */
        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.accountUsername = null;
            this.accountPassword = null;
            this.privLevel = null;
            this.actions = null;
            this.loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP) { this.bmcIP = bmcIP; return this.getThis(); }
        public Builder setBMCUsername(final String username) { this.bmcUsername = username; return this.getThis(); }
        public Builder setBMCPassword(final String password) { this.bmcPassword = password; return this.getThis(); }
        public Builder setAction(final UserAccountCommandActions action) { this.actions = action; return this.getThis(); }
        public Builder setAccountName(final String accountUsername) { this.accountUsername = accountUsername; return this.getThis(); }
        public Builder setAccountPassword(final String accountPassword) { this.accountPassword = accountPassword; return this.getThis(); }
        public Builder setAccountIDNumber(final byte userID) { this.accountID = userID; return this.getThis(); }
        /**
         * The int overload keeps only the low 8 bits, so out-of-range values wrap before checkArgs
         * sees them.
         */
        public Builder setAccountIDNumber(final int userID) { this.accountID = (byte) userID; return this.getThis(); }
        public Builder setPrivilegeLevel(final PrivilegeLevel privLevel) { this.privLevel = privLevel; return this.getThis(); }
        public Builder setEnableUser(final Boolean enableUser) { this.enableUser = enableUser; return this.getThis(); }
        public Builder setEnableSol(final Boolean enableSol) { this.enableSol = enableSol; return this.getThis(); }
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
     * Validation runs first because it parses the action and fills the enable defaults that
     * execute depends on; then a missing receiver also fails the check.
     */
    @Override
    public boolean checkAll() {
        if (!this.commandArgs.checkArgs())
            return false;
        return this.ipmiReceiver != null;
    }

    /**
     * Returns true when the chosen action completes, false on connection, vendor or request
     * failure. The connection opened here is closed on every path that follows.
     */
    @Override
    public boolean execute() {
        final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                                                                this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
        // A null handle means nothing was opened, so nothing is closed before returning.
        if (handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }

        final BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, COMMAND_NAME, this.commandID);

        // Only these three vendors run the action; any other result, including failure to
        // identify, takes the default branch.
        switch (bmcVendor) {
            case VERTIV:
            case AMI:
            case OPENBMC:
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Start to execute user account command.");
                // These three locals are reused across loop iterations; buffer is cleared after
                // each printed line.
                AbstractJSONPOJO resp;
                final StringBuilder buffer = new StringBuilder();
                UserAccountJSONData commandData;
                switch (this.commandArgs.actions) {
                    case LIST:
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] User Account List:");
                        // The widths here match the per-row formats below, so columns line up; for
                        // example, "ID:" is padded to 3 and each slot number uses the same %-3s.
                        buffer.append(String.format("%-3s | ", "ID:"))
                                .append(String.format("%-12s | ", "Name:"))
                                .append(String.format("%-10s | ", "LAN State:"))
                                .append(String.format("%-14s | ", "LAN Callin:"))
                                .append(String.format("%-14s | ", "LAN Link Auth:"))
                                .append(String.format("%-14s | ", "LAN IPMI Mesg:"))
                                .append(String.format("%-17s | ", "LAN Channel Priv:"))
                                .append(String.format("%-13s | ", "Serial State:"))
                                .append(String.format("%-17s | ", "Serial Callin:"))
                                .append(String.format("%-17s | ", "Serial Link Auth:"))
                                .append(String.format("%-17s | ", "Serial IPMI Mesg:"))
                                .append(String.format("%-20s | ", "Serial Channel Priv:"))
                                .append(String.format("%-10s", "SOL State:"));
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, buffer.toString());
                        buffer.setLength(0);
                        // Queries slots 1 to 16, the same range checkArgs accepts.
                        for (int i = 1; i < 17; i++) {
                            commandData = new UserAccountJSONData();
                            buffer.append(String.format("%-3s | ", i));
                            // Indices 6 to 9 select four per-slot query options. Passing the
                            // builder after setting accountID to i makes each request target slot
                            // i, which leaves accountID at 16 after the loop.
                            for (int j = 6; j < 0xA; j++) {
                                resp = this.ipmiReceiver.sendIPMIRawCommand(handle, UserAccountIPMIOption.parseInt(j),
                                        this.commandArgs.setAccountIDNumber((byte) i), COMMAND_NAME, this.commandID);
                                // The reply's runtime type decides how it is used: NullJSONData
                                // carries status, and the other two types carry slot data.
                                if (resp instanceof NullJSONData) {
                                    final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                                    // On an AMI BMC an error ends the whole listing with success;
                                    // rows already added stay in commandResults, but the current
                                    // slot is dropped. On the other vendors the error fails the
                                    // command.
                                    if (temp.isError()) {
                                        if (bmcVendor.isAMI()) {
                                            this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                                    "[" + this.commandArgs.bmcIP + "] AMI FW User list get Empty User ID ... skip ");
                                            return true;
                                        }
                                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                        return false;
                                    }
                                    // A non-error status reply is only logged, and nothing is
                                    // added to the row for that request.
                                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                            "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                }
                                else if (resp instanceof UserAccountJSONData) {
                                    final UserAccountJSONData temp = resp.castConcreteJSON(UserAccountJSONData.class);
                                    // Option 6 supplies the username; the other reply of this type
                                    // supplies the SOL state, appended unpadded as the last column
                                    // like the header.
                                    if (j == 0x6) {
                                        commandData.setUsername(temp.getUsername());
                                        buffer.append(String.format("%-12s | ", temp.getUsername()));
                                    }
                                    else {
                                        commandData.setSOLStatus(temp.isSOLEnable());
                                        buffer.append(temp.isSOLEnable() ? "Enable" : "Disable");
                                    }
                                }
                                else if (resp instanceof BMCAccessPrivJSONData) {
                                    final BMCAccessPrivJSONData temp = resp.castConcreteJSON(BMCAccessPrivJSONData.class);
                                    // Option 7 fills the LAN columns, and the other access reply
                                    // fills the serial columns, each with the header's widths.
                                    if (j == 0x7) {
                                        commandData.setLanAccessAuthentication(temp);
                                        buffer.append(String.format("%-10s | ", temp.isEnable() ? "Enable" : "Disable"))
                                                .append(String.format("%-14s | ", temp.isIPMIAvailable() ? "Available" : "Unavailable"))
                                                .append(String.format("%-14s | ", temp.isLinkAvailable() ? "Available" : "Unavailable"))
                                                .append(String.format("%-14s | ", temp.isCallbackAvailable() ? "Available" : "Unavailable"))
                                                .append(String.format("%-17s | ", temp.getPrivilege()));
                                    }
                                    else {
                                        commandData.setSerialAccessAuthentication(temp);
                                        buffer.append(String.format("%-13s | ", temp.isEnable() ? "Enable" : "Disable"))
                                                .append(String.format("%-17s | ", temp.isIPMIAvailable() ? "Available" : "Unavailable"))
                                                .append(String.format("%-17s | ", temp.isLinkAvailable() ? "Available" : "Unavailable"))
                                                .append(String.format("%-17s | ", temp.isCallbackAvailable() ? "Available" : "Unavailable"))
                                                .append(String.format("%-20s | ", temp.getPrivilege()));
                                    }
                                }
                            }
                            // One entry per slot, even if some fields were never filled by a
                            // reply.
                            this.commandResults.add(commandData);
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, buffer.toString());
                            buffer.setLength(0);
                        }
                        break;
                    case SET:
                        // Sends options 0 to 5 in index order, each with the whole builder. Each
                        // status reply is recorded before it is checked, so a failing step still
                        // appears in commandResults. The first error stops the sequence, and
                        // replies of other types are ignored.
                        for (int i = 0; i < 6; i++) {
                            resp = this.ipmiReceiver.sendIPMIRawCommand(handle, UserAccountIPMIOption.parseInt(i),
                                    this.commandArgs, COMMAND_NAME, this.commandID);
                            if (resp instanceof NullJSONData) {
                                final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
                                this.commandResults.add(temp);
                                if (temp.isError()) {
                                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                            "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                    this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                    return false;
                                }
                                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                        "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                            }
                        }
                        break;
                    // ENABLE and DISABLE send the same two options; which state is written comes
                    // from the builder's enableUser and enableSol, settled in checkArgs.
                    case ENABLE:
                        AbstractJSONPOJO enableResp = this.ipmiReceiver.sendIPMIRawCommand(handle,
                                UserAccountIPMIOption.SetUserEnableCommand, this.commandArgs, COMMAND_NAME, this.commandID);
                        if (enableResp instanceof NullJSONData) {
                            final NullJSONData temp = enableResp.castConcreteJSON(NullJSONData.class);
                            this.commandResults.add(temp);
                            if (temp.isError()) {
                                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                        "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                return false;
                            }
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                        }
                        // The SOL step is sent even when the first reply was not a status reply.
                        enableResp = this.ipmiReceiver.sendIPMIRawCommand(handle, UserAccountIPMIOption.SetUserSOLEnableCommand,
                                this.commandArgs, COMMAND_NAME, this.commandID);
                        if (enableResp instanceof NullJSONData) {
                            final NullJSONData temp = enableResp.castConcreteJSON(NullJSONData.class);
                            this.commandResults.add(temp);
                            if (temp.isError()) {
                                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                        "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                return false;
                            }
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                        }
                        break;
                    // Same two requests as ENABLE; checkArgs has set the flags to false.
                    case DISABLE:
                        AbstractJSONPOJO disableResp = this.ipmiReceiver.sendIPMIRawCommand(handle,
                                UserAccountIPMIOption.SetUserEnableCommand, this.commandArgs, COMMAND_NAME, this.commandID);
                        if (disableResp instanceof NullJSONData) {
                            final NullJSONData temp = disableResp.castConcreteJSON(NullJSONData.class);
                            this.commandResults.add(temp);
                            if (temp.isError()) {
                                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                        "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                return false;
                            }
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                        }
                        disableResp = this.ipmiReceiver.sendIPMIRawCommand(handle, UserAccountIPMIOption.SetUserSOLEnableCommand,
                                this.commandArgs, COMMAND_NAME, this.commandID);
                        if (disableResp instanceof NullJSONData) {
                            final NullJSONData temp = disableResp.castConcreteJSON(NullJSONData.class);
                            this.commandResults.add(temp);
                            if (temp.isError()) {
                                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                        "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                                return false;
                            }
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                    "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                        }
                        break;
                    // Reached for any action not handled above.
                    default:
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Unknown action of user account command.");
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                }
                // Shared close for every action that finishes without an early return.
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return true;
            default:
                // The connection is closed before the failure is logged.
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Fail to get BMC vendor.");
                return false;
        }
    }

    /**
     * Does nothing, so cancelling has no effect on a running request.
     */
    @Override
    public void cancelHook(Object obj) {}

    /**
     * Releases the builder's state, so the command cannot pass checkAll again after this.
     */
    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }
}
