/*
 * Collects a BMC's hardware inventory by downloading a binary dump from the BMC and parsing it
 * locally, and works only when the receiver reports the vendor as VERTIV. execute opens an IPMI
 * connection and checks the vendor. It copies the remote file into the results directory and
 * closes the connection before any parsing. It then runs the CPU, memory, HDD and LAN parsers from
 * HwInfoCollection in turn over the same local file. Each non-empty list is logged item by item
 * and stored in one HwInfoFullData, which becomes the single result.
 */
package Gbt.utility.HDDInfo;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.HDDInfo.data.HwInfoFullData;
import Gbt.utility.HDDInfo.parsers.HwInfoParser;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.menu.GbtUtility;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.util.List;

/**
 * Gbt command to get all hardware information.
 */
public final class HwInfoCommand extends AbstractCommand<HwInfoCommand.Builder> {

    /**
     * Command name.
     */
    public static final String COMMAND_NAME = "hwinfo";

    /**
     * Shared receiver singleton that handles connect, vendor lookup, file download and disconnect.
     */
    private GbtIPMICommandReceiver ipmiReceiver;
    /**
     * Path on the BMC of the file to download, passed as the source to getSMBIOSAndHDDInfo.
     */
    private static final String REMOTE_FILE_NAME = "/var/smash/smbios_ex.bin";

    /**
     * Builder constructor of {@code HwInfoCommand}.
     * 
     * @param commandArgs The builder constructor of {@code HwInfoCommand}.
     */
    protected HwInfoCommand(Builder commandArgs) {
        super(commandArgs);
        // Log and receiver key in the form "<bmcIP>_hwinfo".
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * Gbt command builder for {@code hwinfo}.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";

        @Override
        public boolean checkArgs() {
            if (this.args != null) {
                // No extra arguments are accepted
                if (this.args.length != 0) {
                    return false;
                }
                return true;
            } else {
                if (this.bmcIP == null) {
                    return false;
                }
                return true;
            }
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public HwInfoCommand build() {
            return new HwInfoCommand(this);
        }

        /**
         * Set the BMC IP string of {@code hwinfo}.
         * 
         * @param bmcIP The BMC IP string of {@code hwinfo}.
         * 
         * @return Builder of {@code hwinfo}.
         */
        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        /**
         * Set the BMC username of {@code hwinfo}.
         * 
         * @param username The BMC username.
         * 
         * @return Builder of {@code hwinfo}.
         */
        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        /**
         * Set the BMC password of {@code hwinfo}.
         * 
         * @param password The BMC password.
         * 
         * @return Builder of {@code hwinfo}.
         */
        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return this.getThis();
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.loggerWriter.close();
        }
    }

    @Override
    public void close() throws Exception {
        // Closing the command closes its builder.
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
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }

        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
        // No handle means there is nothing to close, so it returns at once.
        if (handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }
        // Check BMC vendor
        BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, this.getCommandName(), this.commandID);

        // Only VERTIV downloads and parses. AMI and OPENBMC are rejected as unsupported firmware,
        // and other values are logged as a vendor lookup failure. Each branch closes the handle.
        switch (bmcVendor) {
            case VERTIV:
                // Local copy is saved as <resultsRoot>/hwinfo/<bmcIP>_SMBIOS.bin, so each BMC gets
                // its own file under the command's folder.
                File dumpFile = new File(GbtUtility.getResultsRootPath() + "/" + COMMAND_NAME
                        + "/" + this.commandArgs.bmcIP + "_SMBIOS.bin");
                // On a failed download the handle is closed and the elapsed time is logged before
                // returning false. No result is added in that case.
                if (!this.ipmiReceiver.getSMBIOSAndHDDInfo(handle, REMOTE_FILE_NAME, dumpFile, 1, COMMAND_NAME,
                        this.commandID)) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Download SMBIOS file fail.");
                    this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Execution elapsed time : "
                                    + this.getElapsedTimes());
                    return false;
                }
                // The parsers read only the local file, so the connection can be released before
                // parsing.
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                HwInfoFullData hwInfoFullData = new HwInfoFullData();
                // CPU info
                HwInfoParser parser = HwInfoCollection.CPU_INFO.createParser(dumpFile);
                List<AbstractJSONPOJO> deviceInfos = parser.parseHwInfo();
                // An empty list only logs a notice, and that section's setter is not called.
                if (deviceInfos.isEmpty()) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] No CPU info.");
                } else {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Get CPU info.");
                    for (AbstractJSONPOJO data : deviceInfos) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                data.toString());
                    }
                    hwInfoFullData.setCpuInfo(deviceInfos);
                }
                // MEM info
                parser = HwInfoCollection.MEM_INFO.createParser(dumpFile);
                deviceInfos = parser.parseHwInfo();
                if (deviceInfos.isEmpty()) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] No memory info.");
                } else {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Get memory info.");
                    for (AbstractJSONPOJO data : deviceInfos) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                data.toString());
                    }
                    hwInfoFullData.setMemInfo(deviceInfos);
                }
                // HDD info
                parser = HwInfoCollection.HDD_INFO.createParser(dumpFile);
                deviceInfos = parser.parseHwInfo();
                if (deviceInfos.isEmpty()) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] No HDD info.");
                } else {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Get HDD info.");
                    for (AbstractJSONPOJO data : deviceInfos) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                data.toString());
                    }
                    hwInfoFullData.setHddInfo(deviceInfos);
                }
                // LAN info
                parser = HwInfoCollection.LAN_INFO.createParser(dumpFile);
                deviceInfos = parser.parseHwInfo();
                if (deviceInfos.isEmpty()) {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] No LAN info.");
                } else {
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Get LAN info.");
                    for (AbstractJSONPOJO data : deviceInfos) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                data.toString());
                    }
                    hwInfoFullData.setLanInfo(deviceInfos);
                }
                // One result is added and true is returned even when all four lists are empty,
                // because a successful download is enough.
                this.commandResults.add(hwInfoFullData);
                return true;
            // Unsupported vendor
            case AMI:
            case OPENBMC:
                this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Not support on " + bmcVendor.toString() + " FW.");
                return false;
            // Any vendor value not listed above, including a failed lookup, ends here.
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
}
