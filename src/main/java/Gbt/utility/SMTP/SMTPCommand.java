/*
 * Reads or writes the SMTP settings of one BMC through IPMI OEM requests. The Builder takes the
 * target and login, then either one write action or a full read, from its setters or from
 * command-line args. checkArgs validates those values and encodes them into the package-visible
 * byte fields that the option requests read from the builder. execute relies on checkArgs having
 * run, because only checkArgs builds the port, address, padding and mode bytes. execute opens one
 * connection, sends either the set option or seven reads through send, adds the parsed result to
 * commandResults and closes the connection.
 */
package Gbt.utility.SMTP;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import com.google.common.net.InetAddresses;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the "smtp" command against one BMC over IPMI (OEM requests of SMTPIPMIOptions): either
 * reads the whole SMTP configuration into one SMTPJSONData, or writes one part of it.
 *
 * <p>Command-line arguments:</p>
 * <ul>
 * <li>{@code get}: sender info, recipients 1 to 4, server address and authority.</li>
 * <li>{@code set sender <info>}</li>
 * <li>{@code set email <id 1-4> <true|false enabled> <address> <description> <true|false enableIpMi>}</li>
 * <li>{@code set server <port> <ip>}</li>
 * <li>{@code set auth <true|false enabled> <username> <password> <off|auto|on> <auto|plain|login|ntlm|md5>}</li>
 * </ul>
 * Recipient ids 1 to 4 are OEM items 0x07 to 0x0A, between sender info (0x06) and server address
 * (0x0B). Text goes out as ASCII; description, username and password fill 64-byte fields and
 * sender info at most 128 bytes, as the get replies lay them out.
 */
public final class SMTPCommand extends AbstractCommand<SMTPCommand.Builder> {

    public static final String COMMAND_NAME = "smtp";

    private final GbtIPMICommandReceiver ipmiReceiver;

    protected SMTPCommand(final Builder commandArgs) {
        super(commandArgs);
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        // checkAll rejects a null receiver before execute can use it.
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {

        /**
         * TLS mode byte of the authority item.
         */
        public enum TLSModeOptions {
            /**
             * The code is the TLS byte of the authority request; parseArgs matches names through
             * toUpperCase, so "on" gives ON and code 2.
             */
            OFF(0), AUTO(1), ON(2);

            private final byte code;

            TLSModeOptions(final int code) {
                this.code = (byte) code;
            }
        }

        /**
         * SASL mode byte of the authority item.
         */
        public enum SASLModeOptions {
            /**
             * parseArgs matches names the same way, so "md5" gives MD5 and code 4.
             */
            AUTO(0), PLAIN(1), LOGIN(2), NTLM(3), MD5(4);

            private final byte code;

            SASLModeOptions(final int code) {
                this.code = (byte) code;
            }
        }

        /**
         * OEM item of recipient 1 minus one.
         */
        private static final int EMAIL_ITEM_BASE = 0x06;
        /**
         * checkArgs' recipient range and getFullConfig's read loop both use this, so changing it
         * changes both.
         */
        private static final int EMAIL_COUNT = 4;
        private static final int SENDER_INFO_SIZE = 128;
        /**
         * Description, username and password are zero-padded to this length; the sender info is
         * only capped at SENDER_INFO_SIZE.
         */
        private static final int FIELD_SIZE = 64;

        private String bmcIP;

        /**
         * Used for the IPMI login when setBMCUsername or setBMCPassword is not called.
         */
        private String bmcUsername = "admin";

        private String bmcPassword = "password";

        /**
         * What execute sends: one set option, or FullGetSMTP to read everything.
         */
        private SMTPIPMIOptions option;

        /*
         * Request fields read by SMTPIPMIOptions. The setters encode them; checkArgs checks and
         * pads them.
         */
        byte[] senderInfo;
        /**
         * Holds the OEM item, not the recipient number: recipient 3 gives 0x06 + 3 = 0x09.
         */
        byte emailID;
        /**
         * setEmailAddress and setServerAuthority both write this, so the last of them called
         * decides its value.
         */
        byte enable;
        byte[] emailDescription;
        byte[] emailAddr;
        /**
         * Only checkArgs fills this and serverAddr, from serverPort and serverAddress.
         */
        byte[] portBytes;
        byte[] serverAddr;
        byte[] usernameBytes;
        byte[] passwordBytes;
        byte TLSMode;
        byte SASLMode;

        /*
         * The values checkArgs checks before they are encoded.
         */
        private int emailNumber;
        private int serverPort;
        private String serverAddress;
        private TLSModeOptions tlsOption;
        private SASLModeOptions saslOption;

        /**
         * Validates the builder. Args, when present, replace whatever the setters gave.
         */
        @Override
        public boolean checkArgs() {
            // fail would tag the log with a null IP, so a fixed placeholder id is used here.
            if (bmcIP == null) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        "0.0.0.0_" + COMMAND_NAME, "BMC IP address is null.");
                return false;
            }
            // parseArgs calls the public setters, so args replace earlier setter values; the last
            // setter called also picks the option.
            if (args != null && !parseArgs()) {
                return false;
            }
            if (option == null) {
                return fail("No SMTP action given.");
            }
            switch (option) {
                case FullGetSMTP:
                    return true;
                case SetSenderInfo:
                    // Unlike the 64-byte fields, sender info is sent at its own length, without
                    // padding.
                    if (senderInfo == null || senderInfo.length > SENDER_INFO_SIZE) {
                        return fail("Sender info must hold at most " + SENDER_INFO_SIZE + " characters.");
                    }
                    return true;
                case SetEmail:
                    if (emailNumber < 1 || emailNumber > EMAIL_COUNT) {
                        return fail("Invalid email id " + emailNumber + ", 1 to " + EMAIL_COUNT + ".");
                    }
                    if (emailAddr == null || emailAddr.length == 0) {
                        return fail("Email address is empty.");
                    }
                    if (emailDescription == null || emailDescription.length > FIELD_SIZE) {
                        return fail("Email description must hold at most " + FIELD_SIZE + " characters.");
                    }
                    // Arrays.copyOf pads with zero bytes: a 3-byte description becomes those 3
                    // bytes followed by 61 zeros. A second checkArgs call leaves the length at 64.
                    emailDescription = Arrays.copyOf(emailDescription, FIELD_SIZE);
                    return true;
                case SetServerAddr:
                    if (serverPort < 0 || serverPort > 0xFFFF) {
                        return fail("Invalid SMTP server port " + serverPort + ".");
                    }
                    // isInetAddress accepts only IPv4 or IPv6 literals and does no DNS lookup, so
                    // a host name fails here.
                    if (serverAddress == null || !InetAddresses.isInetAddress(serverAddress)) {
                        return fail("Invalid SMTP server address " + serverAddress + ".");
                    }
                    // The port goes out low byte first: 587 = 0x024B becomes {0x4B, 0x02}.
                    portBytes = new byte[] {(byte) (serverPort & 0xFF), (byte) ((serverPort >> 8) & 0xFF)};
                    // This gives 4 bytes for an IPv4 literal and 16 for an IPv6 one.
                    serverAddr = InetAddresses.forString(serverAddress).getAddress();
                    return true;
                case SetAuthority:
                    if (usernameBytes == null || usernameBytes.length > FIELD_SIZE
                            || passwordBytes == null || passwordBytes.length > FIELD_SIZE) {
                        return fail("SMTP username and password must hold at most " + FIELD_SIZE + " characters.");
                    }
                    if (tlsOption == null || saslOption == null) {
                        return fail("TLS and SASL modes are needed.");
                    }
                    // The setters store only the strings and enums; padding and the mode bytes are
                    // produced here.
                    usernameBytes = Arrays.copyOf(usernameBytes, FIELD_SIZE);
                    passwordBytes = Arrays.copyOf(passwordBytes, FIELD_SIZE);
                    TLSMode = tlsOption.code;
                    SASLMode = saslOption.code;
                    return true;
                default:
                    return fail("Invalid action of " + COMMAND_NAME + " command.");
            }
        }

        /**
         * Reads the argument forms given in the class description into the setters.
         */
        private boolean parseArgs() {
            if (args.length < 1) {
                return fail("Invalid arguments length.");
            }
            // "get" followed by extra words falls through to the next check and fails as an
            // invalid action.
            if ("get".equalsIgnoreCase(args[0]) && args.length == 1) {
                getFullConfig();
                return true;
            }
            if (!"set".equalsIgnoreCase(args[0]) || args.length < 2) {
                return fail("Invalid action of " + COMMAND_NAME + " command.");
            }
            try {
                switch (args[1].toLowerCase()) {
                    case "sender":
                        // A wrong count breaks out of the switch and ends at the length failure
                        // after the try.
                        if (args.length != 3) {
                            break;
                        }
                        setSenderInfo(args[2]);
                        return true;
                    case "email":
                        if (args.length != 7) {
                            break;
                        }
                        setEmailAddress(Integer.parseInt(args[2]), parseBoolean(args[3]), args[4], args[5],
                                parseBoolean(args[6]));
                        return true;
                    case "server":
                        if (args.length != 4) {
                            break;
                        }
                        setServerAddress(Integer.parseInt(args[2]), args[3]);
                        return true;
                    case "auth":
                        if (args.length != 7) {
                            break;
                        }
                        // valueOf throws IllegalArgumentException on an unknown mode name; the
                        // catch below logs it.
                        setServerAuthority(parseBoolean(args[2]), args[3], args[4],
                                TLSModeOptions.valueOf(args[5].toUpperCase()),
                                SASLModeOptions.valueOf(args[6].toUpperCase()));
                        return true;
                    default:
                        return fail("Invalid SMTP item " + args[1] + ".");
                }
            } catch (IllegalArgumentException iae) {
                // NumberFormatException included.
                return fail("Invalid argument : " + iae.getMessage());
            }
            // Reached only through a break, when a known item has the wrong number of arguments.
            return fail("Invalid arguments length.");
        }

        private static boolean parseBoolean(final String value) {
            // Boolean.parseBoolean alone would turn any other text into false; this check makes a
            // mistyped flag fail instead.
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                return Boolean.parseBoolean(value);
            }
            throw new IllegalArgumentException("not true or false : " + value);
        }

        private static byte[] ascii(final String text) {
            // String.getBytes replaces characters outside ASCII with '?'. A null stays null so
            // that checkArgs reports the missing value.
            return text == null ? null : text.getBytes(StandardCharsets.US_ASCII);
        }

        private boolean fail(final String message) {
            // Always returns false, so callers can write "return fail(...)".
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    bmcIP + "_" + COMMAND_NAME, "[" + bmcIP + "] " + message);
            return false;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public SMTPCommand build() {
            return new SMTPCommand(this);
        }

        @Override
        public void close() throws Exception {
            // After close, bmcIP is null, so a reused builder fails its next checkArgs.
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            senderInfo = null;
            emailDescription = null;
            emailAddr = null;
            serverAddress = null;
            serverAddr = null;
            usernameBytes = null;
            passwordBytes = null;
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
         * Writes the sender info (at most 128 characters).
         */
        public Builder setSenderInfo(final String info) {
            this.option = SMTPIPMIOptions.SetSenderInfo;
            this.senderInfo = ascii(info);
            return getThis();
        }

        /**
         * Writes recipient emailID (1 to 4). The enable byte is 0 when not enabled, else 1 with
         * enableIpMi and 2 without it; the get reply counts both 1 and 2 as enabled.
         */
        public Builder setEmailAddress(final int emailID, final boolean enabled, final String emailAddr,
                                       final String info, final boolean enableIpMi) {
            this.option = SMTPIPMIOptions.SetEmail;
            this.emailNumber = emailID;
            // emailNumber is checked because this byte sum wraps: id 250 gives 256, which becomes
            // byte 0.
            this.emailID = (byte) (EMAIL_ITEM_BASE + emailID);
            // For example, enabled with enableIpMi false gives 2.
            this.enable = (byte) (enabled ? (enableIpMi ? 1 : 2) : 0);
            this.emailAddr = ascii(emailAddr);
            this.emailDescription = ascii(info);
            return getThis();
        }

        /**
         * Writes the server port (sent low byte first) and IPv4 or IPv6 literal address.
         */
        public Builder setServerAddress(final int port, final String addr) {
            this.option = SMTPIPMIOptions.SetServerAddr;
            // Stored raw; checkArgs range-checks and encodes them.
            this.serverPort = port;
            this.serverAddress = addr;
            return getThis();
        }

        /**
         * Writes the server login: enable flag, username and password (at most 64 characters
         * each), TLS and SASL modes.
         */
        public Builder setServerAuthority(final boolean enable, final String smtpUser, final String smtpPass,
                                          final TLSModeOptions tlsOption, final SASLModeOptions saslOption) {
            this.option = SMTPIPMIOptions.SetAuthority;
            this.enable = (byte) (enable ? 1 : 0);
            this.usernameBytes = ascii(smtpUser);
            this.passwordBytes = ascii(smtpPass);
            this.tlsOption = tlsOption;
            this.saslOption = saslOption;
            return getThis();
        }

        /**
         * Reads the whole SMTP configuration.
         */
        public Builder getFullConfig() {
            this.option = SMTPIPMIOptions.FullGetSMTP;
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

    @Override
    public boolean checkAll() {
        // checkArgs logs its own reason; this adds a summary line under the command id.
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
     * Opens one connection, reads everything or sends the one set option, and closes the
     * connection on every path.
     */
    @Override
    public boolean execute() {
        final ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP,
                commandArgs.bmcUsername, commandArgs.bmcPassword, COMMAND_NAME, commandID);
        // Nothing was opened, so there is nothing to close on this path.
        if (handle == null) {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }

        boolean ok;
        // After checkArgs, option is FullGetSMTP or one of the four set options.
        if (commandArgs.option == SMTPIPMIOptions.FullGetSMTP) {
            ok = getFullConfig(handle);
        } else {
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                    "[" + commandArgs.bmcIP + "] Start " + commandArgs.option.getItem() + ".");
            // send passes back a NullJSONData that carries no error, so such a reply counts as
            // success and is added as the result.
            final AbstractJSONPOJO resp = send(handle, commandArgs.option);
            ok = resp != null;
            if (ok) {
                commandResults.add(resp);
            }
        }

        // Reached on success and on failure once the handle exists; getFullConfig's early returns
        // also come back here.
        ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, commandID);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
        return ok;
    }

    /**
     * Reads sender info, recipients 1 to 4, server address and authority into one SMTPJSONData
     * result; any failed read fails the command.
     */
    private boolean getFullConfig(final ConnectionHandle handle) {
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, commandID,
                "[" + commandArgs.bmcIP + "] Start get SMTP configurations.");
        final SMTPJSONData config = new SMTPJSONData();

        // Each failed read returns at once, before config is added, so a partial configuration
        // never reaches commandResults.
        AbstractJSONPOJO resp = send(handle, SMTPIPMIOptions.GetSenderInfo);
        if (resp == null) {
            return false;
        }
        config.setSenderInfo(resp.castConcreteJSON(SMTPJSONData.class).getSenderInfo());

        final List<SMTPEmailJSONData> emails = new ArrayList<>();
        for (int id = 1; id <= Builder.EMAIL_COUNT; id++) {
            // The GetEmail request reads emailID from the builder, so it must be set before each
            // send. After the loop it holds 0x0A.
            commandArgs.emailID = (byte) (Builder.EMAIL_ITEM_BASE + id);
            resp = send(handle, SMTPIPMIOptions.GetEmail);
            if (resp == null) {
                return false;
            }
            final SMTPEmailJSONData email = resp.castConcreteJSON(SMTPEmailJSONData.class);
            // The reply's id is replaced by the loop's recipient number, 1 to 4.
            email.setEmailId(new BigDecimal(id));
            emails.add(email);
        }
        config.setEmails(emails);

        resp = send(handle, SMTPIPMIOptions.GetServerAddr);
        if (resp == null) {
            return false;
        }
        // Only port and IP are taken from this reply; the other fields come from the other reads.
        final SMTPJSONData server = resp.castConcreteJSON(SMTPJSONData.class);
        config.setServerPort(server.getServerPort());
        config.setServerIP(server.getServerIP());

        resp = send(handle, SMTPIPMIOptions.GetAuthority);
        if (resp == null) {
            return false;
        }
        final SMTPJSONData authority = resp.castConcreteJSON(SMTPJSONData.class);
        config.setServerEnable(authority.isServerEnable());
        config.setServerUsername(authority.getServerUsername());
        config.setServerPassword(authority.getServerPassword());
        config.setTLSMode(authority.getTLSMode());
        config.setSASLMode(authority.getSASLMode());

        // The whole read produces one result, added only when all seven reads succeeded.
        commandResults.add(config);
        loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, commandID,
                "[" + commandArgs.bmcIP + "] Get SMTP configurations success.");
        return true;
    }

    /**
     * Sends one option; returns its parsed reply, or null (logged) for an error reply.
     */
    private AbstractJSONPOJO send(final ConnectionHandle handle, final SMTPIPMIOptions option) {
        final AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle, option, commandArgs,
                COMMAND_NAME, commandID);
        // An error reply is logged at ERROR and becomes null; any other NullJSONData is logged at
        // INFO and returned.
        if (resp instanceof NullJSONData) {
            final NullJSONData temp = (NullJSONData) resp;
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(temp.isError() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                    commandID, "[" + commandArgs.bmcIP + "] " + temp.getMessages());
            if (temp.isError()) {
                return null;
            }
        }
        return resp;
    }

    /**
     * Does nothing; the command has no cancel handling.
     */
    @Override
    public void cancelHook(final Object hook) {
    }

    @Override
    public void close() throws Exception {
        // Closing the command closes its builder, which clears its fields and closes its logger.
        commandArgs.close();
    }
}
