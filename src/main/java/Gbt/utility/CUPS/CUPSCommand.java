/*
 * Reads CUPS sensor values from one BMC over IPMI, recording one reply object per request sent.
 * execute() opens a connection, then sends the index, CPU, memory and I/O requests in that order
 * when the sensor number is -1, or else one custom request for the given sensor number, and closes
 * the connection. Each request goes through sendCUPSCommand, which adds exactly one entry to
 * commandResults and reports success. checkAll() must pass first, since execute() uses the
 * receiver without checking it.
 */
package Gbt.utility.CUPS;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

public final class CUPSCommand extends AbstractCommand<CUPSCommand.Builder> {
    public final static String COMMAND_NAME = "cups";
    private final GbtIPMICommandReceiver ipmiReceiver;

    protected CUPSCommand(Builder commandArgs) {
        super(commandArgs);
        // The BMC IP, an underscore and "cups" form the ID used in every log line and receiver
        // call.
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public final static class Builder extends AbstractCommandBuilder<Builder> {
        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        /**
         * Not initialised, so it starts at 0; a builder that never calls setSensorNumber makes
         * execute send a custom read of sensor 0, and -1 selects the four fixed reads.
         */
        private int sensorNumber;

        @Override
        public boolean checkArgs() {
            if (this.bmcIP == null) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public AbstractCommand<Builder> build() {
            return new CUPSCommand(this);
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            // Resets to -1, the value execute treats as the four fixed reads.
            this.sensorNumber = -1;
            this.loggerWriter.close();
        }

        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return this.getThis();
        }

        public Builder setSensorNumber(int sensorNum) {
            this.sensorNumber = sensorNum;
            return this.getThis();
        }

        public int getSensorNumber() {
            return this.sensorNumber;
        }
    }

    @Override
    public void close() throws Exception {
        this.commandArgs.close();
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
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
        // create Connection
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword,
                this.getCommandName(),
                this.commandID);
        if (handle == null) {
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            // Fails without closing, as no connection exists.
            return false;
        }

        // CUPS IPMI Command Procedure:
        // Sensor number -1: Get Index, then CPU / Memory / I/O
        // Otherwise: Get Custom for the given sensor
        final CUPSIPMIOptions[] cupsArray = {CUPSIPMIOptions.GET_INDEX, CUPSIPMIOptions.GET_CPU, CUPSIPMIOptions.GET_MEMORY, CUPSIPMIOptions.GET_IO};
        // Stays true only if every request succeeds.
        boolean result = true;
        if (this.commandArgs.sensorNumber == -1) {
            // A failed request does not stop the loop; later options are still sent, and all four
            // replies are recorded.
            for (CUPSIPMIOptions option : cupsArray) {
                if (!this.sendCUPSCommand(handle, option)) {
                    result = false;
                }
            }
        } else {
            // Example: sensor number 0x30 sends GET_CUSTOM with that number as its one payload
            // byte.
            result = this.sendCUPSCommand(handle, CUPSIPMIOptions.GET_CUSTOM);
        }

        // close IPMI connection
        this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
        return result;
    }

    @Override
    public void cancelHook(Object obj) {
        //No operation
    }

    private boolean sendCUPSCommand(ConnectionHandle handle, CUPSIPMIOptions option) {
        AbstractJSONPOJO resp = this.ipmiReceiver.sendIPMIRawCommand(handle, option, this.commandArgs, this.getCommandName(), this.commandID);

        if (resp instanceof NullJSONData) {
            NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            // Recorded whether or not it is an error; the return value tells execute if this
            // request failed.
            this.commandResults.add(temp);
            if (temp.isError()) {
                return false;
            }
            return true;
        } else if (resp instanceof CUPSReadingData) {
            CUPSReadingData temp = resp.castConcreteJSON(CUPSReadingData.class);
            switch (option) {
                // The parser does not set the sensor number for custom reads, so it is copied from
                // the builder here; the four fixed reads carry their own.
                case GET_CUSTOM:
                    temp.setSensorNumber(this.commandArgs.sensorNumber);
                    break;
                default:
                    break;
            }
            this.commandResults.add(temp);
            return true;
        }
        // Any other reply type is recorded as an error entry, so the results still get one item
        // for this request.
        this.commandResults.add(new NullJSONData().setError(true).setMessages("CUPS command respone fail."));
        return false;
    }
}
