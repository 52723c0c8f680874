package Gbt.utility.Trap;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.firmwareBackup.CommandSupportStatus;

import com.google.common.net.InetAddresses;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IPMIException;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the "trap" command against one BMC over IPMI: reads or writes the BMC's LAN alert (SNMP
 * trap) destinations, LAN configuration parameter 19 of channel 1 (see TrapIPMIOptions).
 *
 * <p>Command-line arguments:</p>
 * <ul>
 * <li>{@code get} reads destinations 1 to 15 and stops at the first one the BMC refuses with a
 * completion code; each destination read is one TrapData result.</li>
 * <li>{@code set <id> <ip> [<id> <ip> ...]} writes each destination id (0 to 15) with an IPv4 or
 * IPv6 literal address; an address holding ':' is IPv6.</li>
 * </ul>
 * Before the first IPv6 destination is written, the OEM request of TrapIPv6OEMIPMIOptions.SET is
 * sent; a BMC that answers it with Invalid command is written with the standard request alone.
 */
public final class TrapCommand extends AbstractCommand<TrapCommand.Builder> {

    public static final String COMMAND_NAME = "trap";

    /**
     * Destination selectors are 4 bits wide: 0 is the volatile destination, 1 to 15 are stored.
     */
    private static final int MAX_DESTINATION_ID = 15;

    private final GbtIPMICommandReceiver ipmiReceiver;

    protected TrapCommand(final Builder commandArgs) {
        super(commandArgs);
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;

        private String bmcUsername = "admin";

        private String bmcPassword = "password";

        /**
         * TRUE = get the destinations; FALSE = set those of trapDataList.
         */
        private boolean getTrap = true;

        private List<TrapData> trapDataList;

        /**
         * The destination the next TrapIPMIOptions.GET reads.
         */
        private int destinationID;

        /**
         * The destination the next TrapIPMIOptions.SET writes.
         */
        private TrapData trapData;

        /**
         * Validates the builder. Args, when present, replace getTrap and trapDataList. A set
         * needs a non-empty list whose entries have an id from 0 to 15 and an address that is a
         * literal of their ip_type.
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
                        getTrap = true;
                        break;
                    case "set":
                        // Pairs of id and address follow the action.
                        if (args.length < 3 || args.length % 2 == 0) {
                            return fail("Invalid arguments length.");
                        }
                        getTrap = false;
                        trapDataList = new ArrayList<>();
                        for (int i = 1; i < args.length; i += 2) {
                            final TrapData data = new TrapData();
                            try {
                                data.setDestination_id(Integer.parseInt(args[i]));
                            } catch (NumberFormatException nfe) {
                                return fail("Invalid trap destination id " + args[i] + ".");
                            }
                            data.setIp_type(args[i + 1].contains(":") ? TrapIpType.IPv6 : TrapIpType.IPv4);
                            data.setDestination_ip(args[i + 1]);
                            trapDataList.add(data);
                        }
                        break;
                    default:
                        return fail("Invalid action of " + COMMAND_NAME + " command.");
                }
            }

            if (!getTrap) {
                if (trapDataList == null || trapDataList.isEmpty()) {
                    return fail("Trap destination list is empty.");
                }
                for (TrapData data : trapDataList) {
                    if (data.getDestination_id() < 0 || data.getDestination_id() > MAX_DESTINATION_ID) {
                        return fail("Invalid trap destination id " + data.getDestination_id() + ".");
                    }
                    if (!isAddressOf(data.getIp_type(), data.getDestination_ip())) {
                        return fail("Invalid " + data.getIp_type() + " trap destination address "
                                + data.getDestination_ip() + ".");
                    }
                }
            }
            return true;
        }

        /**
         * True when ip is a literal address of the given type; no name is looked up.
         */
        private static boolean isAddressOf(final TrapIpType type, final String ip) {
            if (ip == null || !InetAddresses.isInetAddress(ip)) {
                return false;
            }
            final InetAddress address = InetAddresses.forString(ip);
            return (type == TrapIpType.IPv4 && address instanceof Inet4Address)
                    || (type == TrapIpType.IPv6 && address instanceof Inet6Address);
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
        public TrapCommand build() {
            return new TrapCommand(this);
        }

        /**
         * Clears the builder; the caller's destination list itself is left as it is.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            trapDataList = null;
            trapData = null;
            destinationID = 0;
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

        public Builder setGetTrap(final boolean getTrap) {
            this.getTrap = getTrap;
            return getThis();
        }

        /**
         * The destinations a set writes, in list order.
         */
        public Builder setTrapDataList(final List<TrapData> trapDataList) {
            this.trapDataList = trapDataList;
            return getThis();
        }

        public int getDestinationID() {
            return destinationID;
        }

        public TrapData getTrapData() {
            return trapData;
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
     * Opens one connection, reads or writes the destinations, and closes the connection on every
     * path. A set stops at the first destination that fails; those written before stay written.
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

        final boolean ok = commandArgs.getTrap ? getDestinations(handle) : setDestinations(handle);

        ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
        return ok;
    }

    /**
     * Reads destinations 1 to 15 into the results. A completion code error ends the table, and
     * fails the command only for destination 1.
     */
    private boolean getDestinations(final ConnectionHandle handle) {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Start get trap destinations.");
        for (int id = 1; id <= MAX_DESTINATION_ID; id++) {
            commandArgs.destinationID = id;
            final AbstractJSONPOJO resp;
            try {
                resp = ipmiReceiver.sendIPMIRawCommandWithIpmie(handle, TrapIPMIOptions.GET, commandArgs,
                        COMMAND_NAME, commandID);
            } catch (IPMIException ipmie) {
                if (id == 1) {
                    loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                            "[" + commandArgs.bmcIP + "] Get trap destination 1 fail, completion code : "
                                    + ipmie.getCompletionCode());
                    return false;
                }
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                        "[" + commandArgs.bmcIP + "] Trap destination " + id + " refused ("
                                + ipmie.getCompletionCode() + "), " + (id - 1) + " destinations read.");
                break;
            }
            if (isFail(resp)) {
                return false;
            }
            commandResults.add(resp);
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID, resp.toString());
        }
        return true;
    }

    /**
     * Writes each destination of the list and adds each reply to the results.
     */
    private boolean setDestinations(final ConnectionHandle handle) {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Start set trap destinations.");
        boolean ipv6Prepared = false;
        for (TrapData data : commandArgs.trapDataList) {
            commandArgs.trapData = data;
            if (data.getIp_type() == TrapIpType.IPv6 && !ipv6Prepared) {
                if (!sendIPv6OEM(handle)) {
                    return false;
                }
                ipv6Prepared = true;
            }
            final AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle, TrapIPMIOptions.SET,
                    commandArgs, COMMAND_NAME, commandID);
            if (isFail(resp)) {
                return false;
            }
            commandResults.add(resp);
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
                    "[" + commandArgs.bmcIP + "] Trap destination " + data.getDestination_id() + " set to "
                            + data.getDestination_ip() + ".");
        }
        return true;
    }

    /**
     * Sends the IPv6 trap OEM request. Fails only when the BMC knows the request and refuses it.
     */
    private boolean sendIPv6OEM(final ConnectionHandle handle) {
        final List<AbstractJSONPOJO> resps = ipmiReceiver.sendGbtOEMCommand(handle, TrapIPv6OEMIPMIOptions.SET,
                commandArgs, COMMAND_NAME, commandID);
        final AbstractJSONPOJO resp = resps.isEmpty() ? null : resps.get(0);
        if (resp instanceof CommandSupportStatus) {
            if (Boolean.TRUE.equals(((CommandSupportStatus) resp).getSupport())) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                        "[" + commandArgs.bmcIP + "] IPv6 trap OEM request fail.");
                return false;
            }
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
                    "[" + commandArgs.bmcIP + "] IPv6 trap OEM request not supported, standard request only.");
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
