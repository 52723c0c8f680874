package Gbt.utility.PEF;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IPMIException;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the "pef" command against one BMC over IPMI: reads or writes the PEF event filter table
 * (PEF configuration parameter 6, see PEFIpmiOptions).
 *
 * <p>Command-line arguments:</p>
 * <ul>
 * <li>{@code get} reads filters 1 to 127 and stops at the first one the BMC refuses with a
 * completion code; each filter read is one PEFEntry result.</li>
 * <li>{@code set <none|off|reboot|cycle> <true|false>} reads the table, then writes every filter
 * back with that power action and alert (PET) flag.</li>
 * </ul>
 * Through the builder, GET reads the table; SET writes the given PEF table, or, without one, the
 * table read from the BMC; setPefActions and setEnable replace the action and alert of every entry
 * written. Without an option, setPefActions or setEnable alone make it a SET.
 */
public final class PEFCommand extends AbstractCommand<PEFCommand.Builder> {

    public static final String COMMAND_NAME = "pef";

    /**
     * Filter selectors are 7 bits wide; 0 is reserved.
     */
    private static final int MAX_FILTER_NUMBER = 127;

    /**
     * Longest raw data PEFIpmiOptions.SET can copy: the 22-byte request.
     */
    private static final int MAX_RAW_DATA = 22;

    private final GbtIPMICommandReceiver ipmiReceiver;

    protected PEFCommand(final Builder commandArgs) {
        super(commandArgs);
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;

        private String bmcUsername = "admin";

        private String bmcPassword = "password";

        private PEFIpmiOptions commandOption;

        /**
         * The entries a SET writes; null means the table read from the BMC.
         */
        private List<PEFEntry> pefTable;

        private PefActions pefActions;

        private Boolean enable;

        /**
         * The filter the next PEFIpmiOptions.GET reads.
         */
        private int filterNumber;

        /**
         * The entry the next PEFIpmiOptions.SET writes.
         */
        private PEFEntry pefEntry;

        /**
         * Validates the builder. Args, when present, replace the option, action and alert flag. A
         * SET needs a PEF table or a setting to apply; each table entry needs 2 to 22 bytes of
         * raw data from a former GET (byte 1 is the filter number).
         */
        @Override
        public boolean checkArgs() {
            if (bmcIP == null) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        "0.0.0.0_" + COMMAND_NAME, "BMC IP address is null.");
                return false;
            }

            if (args != null) {
                if (args.length < 1) {
                    return fail("Invalid arguments length.");
                }
                switch (args[0].toLowerCase()) {
                    case "get":
                        if (args.length != 1) {
                            return fail("Invalid arguments length.");
                        }
                        commandOption = PEFIpmiOptions.GET;
                        break;
                    case "set":
                        if (args.length != 3) {
                            return fail("Invalid arguments length.");
                        }
                        // PefActions.parse turns any unknown text into OFF, so only exact names pass.
                        final PefActions action = PefActions.parse(args[1].toLowerCase());
                        if (!action.toString().equals(args[1].toLowerCase())) {
                            return fail("Invalid PEF action " + args[1] + ".");
                        }
                        if (!"true".equalsIgnoreCase(args[2]) && !"false".equalsIgnoreCase(args[2])) {
                            return fail("Invalid PEF alert flag " + args[2] + ".");
                        }
                        commandOption = PEFIpmiOptions.SET;
                        pefTable = null;
                        pefActions = action;
                        enable = Boolean.parseBoolean(args[2]);
                        break;
                    default:
                        return fail("Invalid action of " + COMMAND_NAME + " command.");
                }
            }

            if (commandOption == null && (pefActions != null || enable != null)) {
                commandOption = PEFIpmiOptions.SET;
            }
            if (commandOption == null) {
                return fail("No PEF action given.");
            }
            if (commandOption == PEFIpmiOptions.SET) {
                if (pefTable == null && pefActions == null && enable == null) {
                    return fail("Nothing to set : no PEF table, action or alert flag.");
                }
                if (pefTable != null) {
                    for (PEFEntry entry : pefTable) {
                        if (entry == null || entry.getRaw_data() == null || entry.getRaw_data().length < 2
                                || entry.getRaw_data().length > MAX_RAW_DATA) {
                            return fail("PEF table entry without raw data of a former get.");
                        }
                    }
                }
            }
            return true;
        }

        private boolean fail(final String message) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    bmcIP + "_" + COMMAND_NAME, "[" + bmcIP + "] " + message);
            return false;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public PEFCommand build() {
            return new PEFCommand(this);
        }

        /**
         * Clears the builder; the caller's PEF table itself is left as it is.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            pefTable = null;
            pefEntry = null;
            filterNumber = 0;
            loggerWriter.close();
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

        /**
         * GET reads the table, SET writes it.
         */
        public Builder setCommandOption(final PEFIpmiOptions commandOption) {
            this.commandOption = commandOption;
            return getThis();
        }

        /**
         * Entries from a former GET, written in list order by a SET.
         */
        public Builder setPEFTable(final List<PEFEntry> pefTable) {
            this.pefTable = pefTable;
            return getThis();
        }

        /**
         * The power action a SET writes into every entry.
         */
        public Builder setPefActions(final PefActions pefActions) {
            this.pefActions = pefActions;
            return getThis();
        }

        /**
         * The alert (PET) flag a SET writes into every entry.
         */
        public Builder setEnable(final boolean enable) {
            this.enable = enable;
            return getThis();
        }

        public int getFilterNumber() {
            return filterNumber;
        }

        public PEFEntry getPEFEntry() {
            return pefEntry;
        }

        public PefActions getPefActions() {
            return pefActions;
        }

        public Boolean getEnable() {
            return enable;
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

    /**
     * Opens one connection, reads and/or writes the table, and closes the connection on every
     * path. A SET stops at the first entry that fails; those written before stay written.
     */
    @Override
    public boolean execute() {
        final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP,
                commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
        if (handle == null) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }

        boolean ok;
        if (commandArgs.commandOption == PEFIpmiOptions.GET) {
            final List<PEFEntry> table = readTable(handle);
            ok = table != null;
            if (ok) {
                commandResults.addAll(table);
            }
        } else {
            final List<PEFEntry> table = commandArgs.pefTable != null ? commandArgs.pefTable : readTable(handle);
            ok = table != null && writeTable(handle, table);
        }

        ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
        return ok;
    }

    /**
     * Reads filters 1 to 127. A completion code error ends the table, and fails the read only for
     * filter 1.
     * @return the entries, or null when the read fails.
     */
    private List<PEFEntry> readTable(final ConnectionHandle handle) {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Start get PEF table.");
        final List<PEFEntry> table = new ArrayList<>();
        for (int number = 1; number <= MAX_FILTER_NUMBER; number++) {
            commandArgs.filterNumber = number;
            final AbstractJSONPOJO resp;
            try {
                resp = ipmiReceiver.sendIPMIRawCommandWithIpmie(handle, PEFIpmiOptions.GET, commandArgs,
                        COMMAND_NAME, commandID);
            } catch (IPMIException ipmie) {
                if (number == 1) {
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                            "[" + commandArgs.bmcIP + "] Get PEF filter 1 fail, completion code : "
                                    + ipmie.getCompletionCode());
                    return null;
                }
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                        "[" + commandArgs.bmcIP + "] PEF filter " + number + " refused ("
                                + ipmie.getCompletionCode() + "), " + (number - 1) + " filters read.");
                break;
            }
            if (isFail(resp)) {
                return null;
            }
            table.add(resp.castConcreteJSON(PEFEntry.class));
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, resp.toString());
        }
        return table;
    }

    /**
     * Writes each entry and adds each reply to the results.
     */
    private boolean writeTable(final ConnectionHandle handle, final List<PEFEntry> table) {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Start set PEF table.");
        for (PEFEntry entry : table) {
            commandArgs.pefEntry = entry;
            final AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle, PEFIpmiOptions.SET, commandArgs,
                    COMMAND_NAME, commandID);
            if (isFail(resp)) {
                return false;
            }
            commandResults.add(resp);
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
                    "[" + commandArgs.bmcIP + "] PEF filter " + entry.getFilter_number() + " set : "
                            + entry.getActionSetting() + ", alert " + entry.getAlertSetting() + ".");
        }
        return true;
    }

    /**
     * True, and logged, for an error NullJSONData.
     */
    private boolean isFail(final AbstractJSONPOJO resp) {
        if (resp instanceof NullJSONData && ((NullJSONData) resp).isError()) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] " + ((NullJSONData) resp).getMessages());
            return true;
        }
        return false;
    }

    /**
     * Does nothing; the command has no cancel handling.
     */
    @Override
    public void cancelHook(final Object hook) {
    }

    @Override
    public void close() throws Exception {
        commandArgs.close();
    }
}
