/*
 * Sends one user-supplied IPMI raw request to a BMC and logs the reply as hex. The nested Builder
 * holds the BMC address, the login and the raw bytes. checkAll validates these, then execute opens
 * a connection through the receiver from GbtIPMICommandReceiver.getInstance. It sends the request
 * as CommonIPMIOptions.RawCommand, records any data reply in commandResults and closes the
 * connection. close releases the builder's fields and its logger writer.
 */
package Gbt.utility.RAW;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class IPMIRawCommand extends AbstractCommand<IPMIRawCommand.Builder> {
    
    protected IPMIRawCommand(Builder commandArgs) {
        super(commandArgs);
        // Log entries of this command are keyed by the BMC address followed by _raw.
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {
        /**
         * Username and password have defaults, used unless the setters are called.
         */
        private String bmcIP, bmcUsername = "admin", bmcPassword = "password";
        /**
         * Byte 0 is NetFn, byte 1 is the command, and the rest is request data.
         */
        protected byte[] rawData;

        @Override
        protected Builder getThis() {
            return this;
        }

        /**
         * When string args are present, they replace any rawData set earlier, each parsed by
         * GbtCommonConverters.stringToByte. An empty args array fails; without args, rawData must
         * come from setRawData. A missing BMC address also fails. Because the conversion happens
         * here, checkAll must run before execute when args are used.
         */
        @Override
        public boolean checkArgs() {
            if (bmcIP == null)
                return false;
            if (args != null) {
                if (args.length == 0) return false;
                rawData = new byte[args.length];
                for (int i =0; i < args.length; i++) {
                    rawData[i] = GbtCommonConverters.stringToByte(args[i]);
                }
            }
            if (rawData == null)
                return false;
            return true;
        }

        @Override
        public IPMIRawCommand build() {
            return new IPMIRawCommand(this);
        }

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

        public Builder setRawData(byte[] rawData) {
            this.rawData = rawData;
            return getThis();
        }

        /**
         * Both accessors need rawData to hold at least that many bytes.
         */
        public byte getNetFn() {
            return rawData[0];
        }

        public byte getCmd() {
            return rawData[1];
        }
    }

    public static final String COMMAND_NAME = "raw";
    private final GbtIPMICommandReceiver ipmiReceiver;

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
        // Runs the builder's check, which also fills rawData from args, then makes sure a receiver
        // is available.
        if (!commandArgs.checkArgs()) {
            loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] Check arguments fail.");
            return false;
        }
        if (ipmiReceiver == null) {
            loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        // Each run opens its own connection, and every return path after this point closes it.
        final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword, getDocumentsName(), commandID);
        if (handle == null) {
            loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID, commandArgs.bmcIP + " IPMI connection fail.");
            return false;
        }
        loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + commandArgs.bmcIP + "] Start to execute IPMI raw command.");
        final AbstractJSONPOJO resp = ipmiReceiver.sendIPMIRawCommand(handle, CommonIPMIOptions.RawCommand, commandArgs, getDocumentsName(), commandID);
        // A NullJSONData reply is a status message rather than data: an error flag ends the run
        // with false; otherwise its message is logged and the run succeeds.
        if (resp instanceof NullJSONData) {
            final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            if (temp.isError()) {
                loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), commandID);
                return false;
            }
            loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "[" + commandArgs.bmcIP + "] " + temp.getMessages());
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), commandID);
            return true;
        } else {
            // Any other reply is kept as a result and read as GbtIpmiCommandResponseData.
            commandResults.add(resp);
            // When there are no data bytes, only the BMC address is logged.
            if (resp.castConcreteJSON(GbtIpmiCommandResponseData.class).getAllResponseData() == null) {
                loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + commandArgs.bmcIP + "]");
            } else {
                final StringBuilder stringBuilder = new StringBuilder();
                // Each byte is formatted with GbtCommonConverters.bytesToHex, followed by a space.
                for (byte rawByte : resp.castConcreteJSON(GbtIpmiCommandResponseData.class).getAllResponseData()) {
                    stringBuilder.append(GbtCommonConverters.bytesToHex(rawByte)).append(" ");
                }
                loggerWriter.appendPath(this.getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + commandArgs.bmcIP + "] " + stringBuilder.toString());
                stringBuilder.setLength(0);
            }
        }
        this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), commandID);
        return true;
    }

    @Override
    public void cancelHook(Object obj) {
    }

    @Override
    public void close() throws Exception {
        // Closing the command closes its builder too.
        this.commandArgs.close();
    }
 
}
