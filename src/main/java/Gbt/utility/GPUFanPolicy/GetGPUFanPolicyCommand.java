/*
 * Reads or writes a BMC's GPU fan policy over IPMI, and supports only BMCs whose vendor the
 * receiver reports as VERTIV. The Builder either parses command-line args into an action and a
 * policy ID or takes them from its setters, and checkAll runs those checks before execute. execute
 * opens an IPMI connection, branches on the vendor, then on the action: "get" reads the ID and
 * turns it into a label, and "set" sends the builder's ID. Each branch closes the connection and
 * adds at most one result object. The read path stores the fetched ID back into the builder and
 * the label in policyIDString, and execute reads both right after.
 */
package Gbt.utility.GPUFanPolicy;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.bmcinfo.BMCVendor;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

/**
 * Gbt command to get GPU fan policy.
 */
public final class GetGPUFanPolicyCommand extends AbstractCommand<GetGPUFanPolicyCommand.Builder> {

    /**
     * Command name.
     */
    public static final String COMMAND_NAME = "gpufan";

    /**
     * Shared receiver singleton. It opens and closes connections and sends the fan policy get and
     * set requests.
     */
    private GbtIPMICommandReceiver ipmiReceiver;

    /**
     * Label set by judgePolicyID during a "get". It stays null until getAllPolicy has run.
     */
    private String policyIDString;

    /**
     * Builder constructor of {@code GetGPUFanPolicyCommand}.
     * 
     * @param commandArgs The builder constructor of {@code GetGPUFanPolicyCommand}.
     */
    protected GetGPUFanPolicyCommand(Builder commandArgs) {
        super(commandArgs);
        // Key used in every log line and receiver call for this run, in the form "<bmcIP>_gpufan".
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * Gbt command builder for {@code gpufan}.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {

        /**
         * Connection settings and the requested operation. The credentials keep their defaults
         * unless the setters replace them.
         */
        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        /**
         * Either "get" or "set" when filled from args. execute ignores any other value.
         */
        private String action;
        /**
         * The ID to send for "set". After a "get" it also holds the ID read back from the BMC.
         */
        private int policyID;

        @Override
        public boolean checkArgs() {
            boolean result = true;
            if (this.args != null) {
                if (this.args.length == 0) {
                    result = false;
                } else if (this.args.length == 1) {
                    if (this.args[0].equalsIgnoreCase("get")) {
                        this.setAction("get");
                    } else {
                        result = false;
                    }
                } else if (this.args.length == 2) {
                    // set <policyID>
                    if (this.args[0].equalsIgnoreCase("get")) {
                        result = false;
                    } else if (this.args[0].equalsIgnoreCase("set")) {
                        this.setAction("set");
                        // A non-numeric ID returns false. The non-negative check below runs only
                        // when args is null.
                        try {
                            this.setPolicyID(Integer.parseInt(this.args[1]));
                        } catch (NumberFormatException e) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                // Reached only in setter mode. With command-line args, bmcIP is checked later in
                // checkAll.
                if (this.bmcIP == null) {
                    return false;
                }
                if (this.action.equals("set") && this.policyID < 0) {
                    return false;
                }
            }
            return result;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public GetGPUFanPolicyCommand build() {
            return new GetGPUFanPolicyCommand(this);
        }

        /**
         * Set the BMC IP string of {@code gpufan}.
         * 
         * @param bmcIP The BMC IP string of {@code gpufan}.
         * 
         * @return Builder of {@code gpufan}.
         */
        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        /**
         * Set the BMC username of {@code gpufan}.
         * 
         * @param username The BMC username.
         * 
         * @return Builder of {@code gpufan}.
         */
        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        /**
         * Set the BMC password of {@code gpufan}.
         * 
         * @param password The BMC password.
         * 
         * @return Builder of {@code gpufan}.
         */
        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return this.getThis();
        }

        /**
         * Set the action of {@code gpufan}.
         * 
         * @param action The action of {@code gpufan}.
         * 
         * @return Builder of {@code gpufan}.
         */
        public Builder setAction(String action) {
            this.action = action;
            return this.getThis();
        }

        /**
         * Set the policy ID of GPU fan policy.
         * 
         * @param policyID The policy ID of GPU fan policy.
         * 
         * @return Builder of {@code gpufan}.
         */
        public Builder setPolicyID(int policyID) {
            this.policyID = policyID;
            return this.getThis();
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.action = null;
            this.policyID = 0;
            this.loggerWriter.close();
        }
    }

    @Override
    public void close() throws Exception {
        // The command holds no resources of its own, so closing it closes the builder.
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
            return false;
        }

        if (this.ipmiReceiver == null) {
            return false;
        }

        if (this.commandArgs.bmcIP == null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
        // The result always carries the IP. The ID and label are filled only after a successful
        // "get".
        GPUFanPolicyData data = new GPUFanPolicyData();
        data.setBMCIP(this.commandArgs.bmcIP);
        boolean executeStatus = false;
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.TRACE, this.commandID,
                "[" + this.commandArgs.bmcIP + "] Start get SMBIOS info.");
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
        // A failed connect returns before the vendor check, so there is no handle to close.
        if (handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    this.commandArgs.bmcIP + " IPMI connection fail.");
            return false;
        }
        // Check BMC vendor
        BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, this.getCommandName(), this.commandID);

        // Only VERTIV goes on to IPMI fan commands. AMI and OPENBMC are reported as unsupported,
        // and any other vendor value is logged as a vendor lookup failure. Each branch closes the
        // handle before it returns.
        switch (bmcVendor) {
            // Vertiv
            case VERTIV:
                if (this.commandArgs.action.equals("get")) {
                    // getAllPolicy updates commandArgs.policyID and policyIDString, and the lines
                    // below read both, so it must run first.
                    executeStatus = this.getAllPolicy(handle);
                    // Get result
                    String title = String.format("\n%-20s | %-20s", "IP", "GPU Fan Policy");
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] " + title);
                    String resultString =
                            String.format("%-20s | %-20s", this.commandArgs.bmcIP,
                                    this.commandArgs.policyID + "(" + this.policyIDString + ")");
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] " + resultString);
                    if (executeStatus) {
                        data.setPolicyID(this.commandArgs.policyID);
                        data.setPolicy(this.policyIDString);
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Get GPU Fan policy success");
                    } else {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Get GPU Fan policy  fail");
                    }
                    // Added on success and on failure. A failed read leaves the ID at the POJO's
                    // default and the policy null.
                    this.commandResults.add(data);
                } else if (this.commandArgs.action.equals("set")) {
                    executeStatus = this.setAllPolicy(handle);
                    if (executeStatus) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Set GPU Fan policy success");
                    } else {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] Set GPU Fan policy  fail");
                    }
                    // The error flag is the inverse of the set status, so callers can spot a
                    // failed write without reading the message.
                    this.commandResults
                            .add(new NullJSONData().setError(!executeStatus).setMessages(
                                    "Set GPU fan policy " + (executeStatus ? "success" : "fail")));
                }
                this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
                // An action other than "get" or "set" adds no result and returns false.
                return executeStatus;
            // Unsupported vendor
            case AMI:
            case OPENBMC:
                this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
                return false;
            default:
                this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Fail to get BMC vendor.");
                return false;
        }
    }

    @Override
    public void cancelHook(Object objTask) {

    }

    /**
     * A null response counts as a failure and gives the label for -1. Otherwise byte 0 of the
     * response is the policy ID, widened from a signed byte into the builder's int field.
     */
    private boolean getAllPolicy(ConnectionHandle handle) {
        boolean getPolicyStatus = false;
        byte[] getPolicyStatusData = null;
        getPolicyStatusData = this.ipmiReceiver.getGPUFanPolicy(handle, COMMAND_NAME, this.commandID);
        if (getPolicyStatusData == null) {
            getPolicyStatus = false;
            this.judgePolicyID(-1);
        } else {
            getPolicyStatus = true;
            this.commandArgs.policyID = getPolicyStatusData[0];
            this.judgePolicyID(getPolicyStatusData[0]);
        }
        return getPolicyStatus;
    }

    private boolean setAllPolicy(ConnectionHandle handle) {
        boolean setPolicyStatus = false;
        // Sends the ID held by the builder, which comes from args or setPolicyID. The receiver's
        // boolean is the only status returned.
        setPolicyStatus = this.ipmiReceiver.setGPUFanPolicy(handle, this.commandArgs.policyID, COMMAND_NAME,
                this.commandID);
        return setPolicyStatus;
    }

    /**
     * Maps IDs 0 to 6 to fixed labels. -1 is the read-failure case and any other value becomes
     * "Unknown". For example, 7 gives "Unknown" and -1 gives "Fail".
     */
    private void judgePolicyID(int ID) {
        if (ID == 0) {
            this.policyIDString = "Depend on SKU data";
        } else if (ID == 1) {
            this.policyIDString = "Nvidia GTX1080 Titan";
        } else if (ID == 2) {
            this.policyIDString = "Nvidia GTX980";
        } else if (ID == 3) {
            this.policyIDString = "Nvidia M2000 x 8";
        } else if (ID == 4) {
            this.policyIDString = "Nvidia M2000 x 12";
        } else if (ID == 5) {
            this.policyIDString = "RX480";
        } else if (ID == 6) {
            this.policyIDString = "K2200";
        } else if (ID == -1) {
            this.policyIDString = "Fail";
        } else {
            this.policyIDString = "Unknown";
        }
    }
}
