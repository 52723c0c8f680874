/*
 * Runs one chassis power action against a BMC over IPMI: either a status query or a power control
 * request such as on, off, cycle or reset. The nested Builder collects the BMC address,
 * credentials and the action, and checkArgs turns a single argument word into a PowerCommand and a
 * query-or-control mode. execute opens a connection through the shared receiver and sends the
 * STATUS or CONTROL option from ChassisPowerIpmiOptions, with the builder as the source of the
 * request data. It then logs the outcome, appends the parsed reply to commandResults and closes
 * the connection. execute relies on chassisType and checkStatus having been settled first by
 * checkArgs or setPowerCommand.
 */
package Gbt.utility.Chassis;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

/**
 * GBT Chassis power command.<br>
 * <br>
 */
public final class ChassisPowerCommand extends
        AbstractCommand<ChassisPowerCommand.Builder> {

    public static final String COMMAND_NAME = "chassis";

    private GbtIPMICommandReceiver ipmiReceiver;

    public ChassisPowerCommand(final Builder commandArgs) {
        super(commandArgs);
        // The ID is the BMC IP followed by "_chassis", so the log lines and the connection of this
        // command are keyed by the BMC it targets.
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        // The receiver is a process-wide singleton; checkAll rejects the command if it is null.
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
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

        // checkArgs runs first because it does more than validate: it also fills chassisType and
        // checkStatus from the argument word.
        if (!this.commandArgs.checkArgs()) {
            return false;
        }

        if (null == this.ipmiReceiver) {
            return false;
        }

        if (null == this.commandArgs.bmcIP) {
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
        // A null handle means no connection was made, so this failure path has nothing to close.
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(
                this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);

        if (null == handle) {
            loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(
                            GbtLogLevel.ERROR,
                            this.commandID,
                            "[" + this.commandArgs.bmcIP
                                    + "] IPMI connection fail.");
            return false;
        }
        // In query mode the reply is a ChassisResponseData on success, or a NullJSONData carrying
        // an error, for example when the reply is not 3 or 4 bytes long.
        if (commandArgs.checkStatus) {
            AbstractJSONPOJO resp = this.ipmiReceiver.sendIPMIRawCommand(
                    handle, ChassisPowerIpmiOptions.STATUS, this.commandArgs,
                    COMMAND_NAME, this.commandID);
            // Only an error-flagged NullJSONData stops the run, and the connection is closed
            // before logging so it is not left open on this early return.
            if (resp instanceof NullJSONData) {
                if (resp.castConcreteJSON(NullJSONData.class).isError()) {
                    this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME,
                            this.commandID);
                    loggerWriter
                            .appendPath(COMMAND_NAME)
                            .writeLogs(
                                    GbtLogLevel.ERROR,
                                    this.commandID,
                                    "["
                                            + this.commandArgs.bmcIP
                                            + "] "
                                            + resp.castConcreteJSON(
                                                    NullJSONData.class)
                                                    .getMessages());
                    commandResults.add(resp
                            .castConcreteJSON(NullJSONData.class));
                    return false;
                }
            }
            loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(
                            GbtLogLevel.INFO,
                            this.commandID,
                            "[" + this.commandArgs.bmcIP
                                    + "] Current chassis status : ");
            // The parsed status is logged through its toString and then kept as the command
            // result.
            loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    this.commandID, resp.toString());
            commandResults.add(resp);
        } else {
            loggerWriter
                    .appendPath(COMMAND_NAME)
                    .writeLogs(
                            GbtLogLevel.DEBUG,
                            this.commandID,
                            "[" + this.commandArgs.bmcIP
                                    + "] Start to set chassis power.");
            // In control mode the request body is the single code byte of chassisType; for
            // example, PowerCycle sends 0x02.
            AbstractJSONPOJO resp = this.ipmiReceiver.sendIPMIRawCommand(
                    handle, ChassisPowerIpmiOptions.CONTROL, this.commandArgs,
                    COMMAND_NAME, this.commandID);
            // The CONTROL parser always returns a NullJSONData, so this cast gives access to its
            // success or error flag.
            NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            
            if(temp.isError()) {
            	this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME,
                        this.commandID);
            	this.loggerWriter
                .appendPath(COMMAND_NAME)
                .writeLogs(
                		GbtLogLevel.ERROR,
                        this.commandID,
                        "[" + this.commandArgs.bmcIP
                                + "] Set chassis power fail.");
        		// The failure record is still appended, so callers can see why execute returned
        		// false.
        		commandResults.add(temp);
                return false;
            }else {
            	this.loggerWriter
                .appendPath(COMMAND_NAME)
                .writeLogs(
                		GbtLogLevel.DEBUG,
                        this.commandID,
                        "[" + this.commandArgs.bmcIP
                                + "] "+ temp.getMessages());
            }
            commandResults.add(temp);
        }

        // Reached only on success in either mode; each failure path that already has a handle
        // closes the connection itself.
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME,
                this.commandID);
        return true;
    }

    @Override
    public void cancelHook(Object obj) {
    }

    @Override
    public void close() throws Exception {
        // Closing the command clears the builder, which also closes its logger.
        this.commandArgs.close();
    }

    /**
     * Command args builder.<br>
     * <br>
     * 
     */
    public static final class Builder extends
            AbstractCommandBuilder<ChassisPowerCommand.Builder> {

        /**
         * Required: both checkArgs and checkAll reject a missing address.
         */
        private String bmcIP;
        /**
         * These default credentials apply when the setters are not called.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        
        /**
         * Protected so that ChassisPowerIpmiOptions, in the same package, can read it when it
         * builds the CONTROL request byte.
         */
        protected PowerCommand chassisType;
        
        /**
         * Starts true, so a builder given no arguments and no setPowerCommand call performs a
         * status query.
         */
        private boolean checkStatus = true;

        @Override
        public boolean checkArgs() {

            if (null == this.bmcIP) {
                return false;
            }
            // Without arguments, the mode already chosen by setPowerCommand or by the defaults is
            // kept.
            if (null != this.args) {
                // Exactly one word is accepted; zero words or several words fail the check.
                if (this.args.length != 1) {
                    return false;
                }
                // Each word maps to one PowerCommand and one mode. For example, "reset" gives
                // HardReset with checkStatus false, so execute sends CONTROL with code 0x03, while
                // "status" switches to query mode; any other word fails the check.
                switch (args[0]) {
				case "off":
					this.chassisType = PowerCommand.PowerDown;
					this.checkStatus = false;
					break;
				case "on":
					this.chassisType = PowerCommand.PowerUp;
					this.checkStatus = false;
					break;
				case "cycle":
					this.chassisType = PowerCommand.PowerCycle;
					this.checkStatus = false;
					break;
				case "reset":
					this.chassisType = PowerCommand.HardReset;
					this.checkStatus = false;
					break;
				case "status":
					this.chassisType = PowerCommand.Status;
					this.checkStatus = true;
					break;
				default:
					return false;
				}
            }
            return true;
        }

        @Override
        protected ChassisPowerCommand.Builder getThis() {
            return this;
        }

        @Override
        public ChassisPowerCommand build() {
            return new ChassisPowerCommand(this);
        }

        @Override
        public void close() throws Exception {
            // Drops the references the builder holds, including the credentials, and closes its
            // logger; checkStatus is left as it is.
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.chassisType = null;
            this.loggerWriter.close();
        }

        public ChassisPowerCommand.Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;

            return getThis();
        }

        public ChassisPowerCommand.Builder setBMCUsername(
                final String username) {
            this.bmcUsername = username;
            return getThis();
        }

        public ChassisPowerCommand.Builder setBMCPassword(
                final String password) {
            this.bmcPassword = password;
            return getThis();
        }
        
        public ChassisPowerCommand.Builder setPowerCommand(PowerCommand chassisType) {
        	this.chassisType = chassisType;
        	// Status selects query mode and every other command selects control mode, matching
        	// what checkArgs does for argument words.
        	if(this.chassisType == PowerCommand.Status) {
        		this.checkStatus = true;
        	}else {
        		this.checkStatus = false;
        	}
        	return getThis();
        }
    }
}
