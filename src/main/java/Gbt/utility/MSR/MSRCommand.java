/*
 * Runs the msr command against one BMC over IPMI. execute opens a connection and checks BMC info,
 * the isIntel() flag and chassis power. It then confirms support through GET_NODE_MANAGEMENT_DATA.
 * For each CLIENT_ADDRS entry it sends GET_RD_PKG_CONFIG and, when Tjmax is non-zero, eleven
 * MSR_READ requests whose readings go into one NodeMsrFullData per CPU in commandResults. The
 * Builder carries the connection settings plus the client address and read position that
 * MsrIpmiOptions.rebuildRequestData reads for each request, so both are set before each send.
 * Every early exit after the connection opens closes the handle before returning false.
 */
package Gbt.utility.MSR;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatusResponseData;

import java.math.BigDecimal;

public final class MSRCommand extends AbstractCommand<MSRCommand.Builder> {
    
    /**
     * Command name.
     */
    public static final String COMMAND_NAME = "msr";

    /**
     * Gbt IPMI command message receiver.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;

    /**
     * Read count.
     */
    private static final int COUNT_ALL = 44;

    /**
     * Client addr.
     */
    private static final byte[] CLIENT_ADDRS = {0x30, 0x31};

    protected MSRCommand(final Builder commandArgs) {
        super(commandArgs);
        // commandID joins the BMC address and the command name with an underscore, so bmcIP "host"
        // gives "host_msr"; it tags every log line and receiver call.
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        // execute dereferences this without a null check, so checkAll has to pass before execute
        // runs.
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * One builder instance is shared by every request of a run: execute mutates clientAddr and
     * readPosition on it between sends.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        /**
         * These defaults apply when setBMCUsername or setBMCPassword is never called.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        /**
         * Read by rebuildRequestData only for GET_RD_PKG_CONFIG; execute sets it once per CPU
         * before that request.
         */
        private byte clientAddr;
        /**
         * Read by rebuildRequestData for MSR_READ, where it is narrowed to one byte; execute sets
         * it to the loop index before each read.
         */
        private int readPosition;

        @Override
        public boolean checkArgs() {
            // Only bmcIP is required; username and password are not checked here.
            if (this.bmcIP == null) {
                return false;
            }
            // The command takes no positional arguments, so any non-empty args array is rejected,
            // while null or empty passes.
            if (( this.args != null ) && ( this.args.length != 0 )) {
                return false;
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public MSRCommand build() {
            return new MSRCommand(this);
        }

        @Override
        public void close() throws Exception {
            // After this the stored bmcIP is null, so a later checkArgs returns false.
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        public Builder setBMCUsername(final String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        public Builder setBMCPassword(final String password) {
            this.bmcPassword = password;
            return this.getThis();
        }

        protected byte getClientAddr() {
            return this.clientAddr;
        }

        protected void setClientAddr(final byte clientAddr) {
            this.clientAddr = clientAddr;
        }

        protected int getReadPosition() {
            return this.readPosition;
        }

        protected void setReadPosition(final int readPosition) {
            this.readPosition = readPosition;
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
        // Both failures here are only logged and reported as false; nothing is added to
        // commandResults.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        // createIPMIConnection returns null on failure, and with no handle there is nothing to
        // close, so the method returns at once.
        final ConnectionHandle handle
                = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                                                         this.commandArgs.bmcUsername,
                                                         this.commandArgs.bmcPassword,
                                                         COMMAND_NAME, this.commandID);
        if (handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }
        // This is the only early exit that also adds an error entry to commandResults; the later
        // ones just log.
        BMCInfoJSONData bmcInfo = this.ipmiReceiver.getBmcInfo(handle, this.commandArgs.bmcIP, COMMAND_NAME, this.commandID);
        if (bmcInfo == null) {
            this.commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Get BMC info fail.");
            this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
            return false;
        }
        // When isIntel() reports false the run stops before any raw command is sent.
        if (!bmcInfo.isIntel()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Only support on Intel");
            this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
            return false;
        }
        
        // A powered-off node is rejected before any raw request is sent.
        final GetChassisStatusResponseData status = this.ipmiReceiver.getChassisPowerStates(handle, COMMAND_NAME, this.commandID);
        if (!status.isPowerOn()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Node power is off.");
            this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
            return false;
        }

        // The request bytes come from MsrIpmiOptions.rebuildRequestData and the reply is decoded
        // by its parserResponseData.
        AbstractJSONPOJO resp
                = this.ipmiReceiver.sendIPMIRawCommand(handle,
                                                       MsrIpmiOptions.GET_NODE_MANAGEMENT_DATA,
                                                       this.commandArgs,
                                                       COMMAND_NAME, this.commandID);
        // An error NullJSONData ends the run with no log line here; a NullJSONData without the
        // error flag falls through and is rejected by the type check below.
        if (resp instanceof NullJSONData) {
            final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            if (temp.isError()) {
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
            }
        }
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Get node management data success.");
        // A null reply, any other type, or a NodeManagementData whose NMSupport is false all end
        // the run as unsupported.
        if (!(resp instanceof NodeManagementData) || !resp.castConcreteJSON(NodeManagementData.class).getNMSupport()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Not supported msr command.");
            this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
            return false;
        }

        // The loop index is reported as CPU_ID, so 0x30 becomes CPU 0 and 0x31 CPU 1; the address
        // goes into the shared builder because rebuildRequestData reads it from there.
        for (int cpu_id = 0; cpu_id < CLIENT_ADDRS.length; cpu_id++) {
            this.commandArgs.setClientAddr(CLIENT_ADDRS[cpu_id]);
            resp = this.ipmiReceiver.sendIPMIRawCommand(handle, MsrIpmiOptions.GET_RD_PKG_CONFIG, this.commandArgs, COMMAND_NAME, this.commandID);
            // A reply that is not NodeRdCfgData is logged as a missing CPU, while a NodeRdCfgData
            // with Tjmax zero skips the CPU silently and adds no result.
            if (resp instanceof NodeRdCfgData) {
                if (resp.castConcreteJSON(NodeRdCfgData.class).getTjmax() != 0x00) {
                    final NodeMsrFullData fullData = new NodeMsrFullData();
                    fullData.setCPU_ID(new BigDecimal(cpu_id));
                    // Only indexes with i % 4 == 1 are read: 1, 5, 9 up to 41, which is eleven
                    // MSR_READ requests per CPU, each with readPosition equal to the index.
                    for (int i = 0; i < COUNT_ALL; i++) {
                        // Reset for each index, so it reflects only the bytes of one reading.
                        byte status_byte = 0x00;
                        if ((i % 4) == 1) {
                            // For i = 5 this holds 0x05 and 0x04; its reversed hex form is both
                            // the log prefix and the reading's position.
                            final byte[] posBytes = {(byte) i, 0x04};
                            this.commandArgs.setReadPosition(i);
                            StringBuilder msgBuffer = new StringBuilder()
                                    .append(GbtCommonConverters.bytesToHexReverse(posBytes))
                                    .append(" :\t");
                            resp = this.ipmiReceiver.sendIPMIRawCommand(handle, MsrIpmiOptions.MSR_READ, this.commandArgs, COMMAND_NAME, this.commandID);
                            // A null or other reply still adds an entry flagged unsupported, so
                            // the position stays in the result; it does not change CPU_OK.
                            if (resp instanceof NodeMsrReadingData) {
                                final NodeMsrReadingData temp = resp.castConcreteJSON(NodeMsrReadingData.class);
                                temp.setPosition(GbtCommonConverters.bytesToHexReverse(posBytes));
                                temp.setSupported(Boolean.TRUE);
                                fullData.setReadings(temp);
                                // All eight value bytes are logged and ORed together; any set bit
                                // in any byte marks the CPU not OK, and nothing sets it back to
                                // true.
                                for (final byte value : temp.getValues()) {
                                    msgBuffer.append(GbtCommonConverters.bytesToHex(value)).append("\t");
                                    status_byte |= value;
                                }
                                if (status_byte != 0x00) {
                                    fullData.setCPUOK(Boolean.FALSE);
                                }
                                this.loggerWriter
                                    .appendPath(COMMAND_NAME)
                                    .writeLogs(GbtLogLevel.INFO,
                                               this.commandID,
                                               msgBuffer.toString());
                            } else {
                                final NodeMsrReadingData temp = new NodeMsrReadingData();
                                temp.setPosition(GbtCommonConverters.bytesToHexReverse(posBytes));
                                temp.setSupported(Boolean.FALSE);
                                fullData.setReadings(temp);
                                this.loggerWriter
                                    .appendPath(COMMAND_NAME)
                                    .writeLogs(GbtLogLevel.ERROR,
                                               this.commandID,
                                               msgBuffer.toString() + " Not support.");
                            }
                        }
                    }
                    // CPU_OK starts as TRUE, so a CPU whose readings were all zero or all
                    // unsupported is logged as ok.
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "CPU_" + cpu_id + (fullData.getCPUOK() ? " ok." : " error."));
                    this.commandResults.add(fullData);
                }
            } else {
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] CPU_" + cpu_id + " not exist.");
            }
        }

        // Returns true once the loop ends, even when neither address produced a result.
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
        return true;
    }

    @Override
    public void cancelHook(final Object obj) {

    }

    @Override
    public void close() throws Exception {
        // Delegates to the builder, which clears its settings and closes its logger.
        this.commandArgs.close();
    }

    private final boolean isIPMISendMessagesFail(final AbstractJSONPOJO resp) {
        if (resp instanceof NullJSONData) {
            final NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            if (temp.isError()) {
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                this.commandResults.add(temp);
                return true;
            }
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
            this.commandResults.add(temp);
            return false;
        }
        return false;
    }
}
