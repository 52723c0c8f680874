/*
 * Collects a BMC address, credentials, an optional tool path and mount options into a
 * VmcliMountInfo, either through chained setters or by parsing an args array, and then runs a
 * virtual-media mount or unmount. Callers are expected to call checkAll before execute, and
 * checkAll validates through Builder.checkArgs. execute opens an IPMI connection only to learn the
 * BMC vendor and closes it again. For the one supported vendor, it hands the work to the local
 * receiver, using either the caller's tool path or the bundled tool. commandID, built from the BMC
 * IP and the command name, tags every log entry.
 */
package Gbt.utility.vmclitool;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.utility.bmcinfo.BMCVendor;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

/**
 * The type parameter ties AbstractCommand to this Builder, so commandArgs is typed as a Builder
 * and the outer class can read the builder's private vmcliMountInfo and toolPath fields directly.
 */
public final class VmcliCommand extends AbstractCommand<VmcliCommand.Builder> {

    /**
     * Used both for getCommandName and as the suffix of commandID, so changing it changes log
     * identifiers too.
     */
    public static final String COMMAND_NAME = "vmcli";

    // Build the GbtCommand
    public static class Builder extends AbstractCommandBuilder<VmcliCommand.Builder> {

        // The VmcliMountInfo object bind to the command
        private VmcliMountInfo vmcliMountInfo = new VmcliMountInfo();

        // The detail path of vmcli binary file
        private String toolPath;

        /**
         * Preloads default BMC credentials so a caller that only sets the IP still has a username
         * and password. toolPath starts null, which execute reads as "use the bundled tool".
         */
        public Builder() {
            vmcliMountInfo.setBmcUsername("admin");
            vmcliMountInfo.setBmcPassword("password");
            toolPath = null;
        }

        /**
         * Works in two modes: when args is set, it parses the args tokens and writes the results
         * into vmcliMountInfo; when args is null, it only checks what the setters stored. Parsing
         * has side effects, so a failed parse can leave some options already written.
         */
        @Override
        public boolean checkArgs() {
            // check args
            if (this.args != null) {
                // An empty array has no sub-mode and is rejected without a log entry.
                if (this.args.length < 1) {
                    return false;
                }
                else {
                    // The first token selects the operation; any later tokens are key/value pairs
                    // that only mount accepts.
                    switch (this.args[0]) {
                        // for umount virtual media operation
                        case "unmount":
                            // ["unmount"] passes, but ["unmount", "x"] fails, because unmount
                            // takes no options.
                            if (this.args.length > 1) {
                                return false;
                            }
                            else {
                                this.vmcliMountInfo.setMount(false);
                                return true;
                            }
                            // for mount virtual media operation
                        case "mount":
                            // for mount mode
                            // case 1 : number of args == 1
                            if (this.args.length == 1) {
                                // ["mount"] alone is rejected, because a mount needs at least one
                                // option pair.
                                this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR,
                                        this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                        "[" + this.vmcliMountInfo.getBmcIP() + "] No more arguments for " +
                                                "mount operation, please see the help message or docs");
                                return false;
                            }
                            // case 2 : number of args is odd numbers
                            if (((this.args.length - 1) % 2) == 1) {
                                // The tokens after "mount" must form whole pairs. For ["mount",
                                // "cdrom"], the length is 2 and (2-1)%2 is 1, so it is rejected;
                                // this also keeps args[i + 1] inside the array in the loop below.
                                this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR,
                                        this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                        "[" + this.vmcliMountInfo.getBmcIP() + "] Invalid data length for mount " +
                                                "operation.");
                                return false;
                            }
                            // case 3 : filter the sub args of mount operation
                            for (int i = 1; i < this.args.length; i += 2) {
                                switch (this.args[i]) {
                                    // set free port value as user special
                                    case "port":
                                        this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.DEBUG,
                                                this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                                "[" + this.vmcliMountInfo.getBmcIP() + "] Accept arguments : " +
                                                        this.args[i] + ", which set as " + this.args[i + 1]);
                                        // A non-numeric port value makes checkArgs return false.
                                        try {
                                            // A non-numeric value such as "abc" throws
                                            // NumberFormatException, which is turned into a false
                                            // result; pairs parsed before it stay stored.
                                            this.vmcliMountInfo.setPort(Integer.parseInt(this.args[i + 1]));
                                        }
                                        catch (NumberFormatException e) {
                                            return false;
                                        }
                                        break;
                                    // set iso image path
                                    case "cdrom":
                                        this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.DEBUG,
                                                this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                                "[" + this.vmcliMountInfo.getBmcIP() + "] Accept arguments : " +
                                                        this.args[i] + ", which set as " + this.args[i + 1]);
                                        this.vmcliMountInfo.setCdROM(this.args[i + 1]);
                                        break;
                                    // set floppy image path
                                    case "floppy":
                                        this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.DEBUG,
                                                this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                                "[" + this.vmcliMountInfo.getBmcIP() + "] Accept arguments : " +
                                                        this.args[i] + ", which set as " + this.args[i + 1]);
                                        this.vmcliMountInfo.setFloppy(this.args[i + 1]);
                                        break;
                                    // set removable device name
                                    case "removable":
                                        this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.DEBUG,
                                                this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                                "[" + this.vmcliMountInfo.getBmcIP() + "] Accept arguments : " +
                                                        this.args[i] + ", which set as " + this.args[i + 1]);
                                        this.vmcliMountInfo.setRemovable(this.args[i + 1]);
                                        break;
                                    // for those sub args filter fail, return false
                                    default:
                                        // An unknown key rejects the whole command, but options
                                        // from earlier pairs have already been written into
                                        // vmcliMountInfo.
                                        this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR,
                                                this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                                "[" + this.vmcliMountInfo.getBmcIP() + "] Invalid arguments " +
                                                        ": " +
                                                        this.args[i] + ", which value is : " + this.args[i + 1]);
                                        return false;
                                }
                            }
                            // The mount flag is set only after every pair has been accepted.
                            this.vmcliMountInfo.setMount(true);
                            return true;
                        // for those sub option beyond mount and unmount, set false
                        default:
                            // Any first token other than "mount" or "unmount" is rejected.
                            this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR,
                                    this.vmcliMountInfo.getBmcIP() + "_" + "vmcli",
                                    "[" + this.vmcliMountInfo.getBmcIP() + "] Invalid sub mode of vmcli command");
                            return false;
                    }
                }
            }
            else {
                // Check bmcIP
                if (vmcliMountInfo.getBmcIP() == null) {
                    // Only the setter path requires an IP; the args path never checks it.
                    return false;
                }
                // Check Mount
                if (vmcliMountInfo.isMount()) {
                    // Check port, cdROM, floppy, removable
                    if (vmcliMountInfo.getPort() != 0 || vmcliMountInfo.getCdROM() != null ||
                            vmcliMountInfo.getFloppy() != null ||
                            vmcliMountInfo.getRemovable() != null) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    // An unmount needs nothing beyond the IP.
                    return true;
                }
            }
        }

        /**
         * Returns this builder so that the base builder's chained setters keep the concrete
         * Builder type.
         */
        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public VmcliCommand build() {
            return new VmcliCommand(this);
        }

        // Chain command build method
        public Builder setBMCIP(String bmcIP) {
            this.vmcliMountInfo.setBmcIP(bmcIP);
            return this.getThis();
        }

        public Builder setBMCUsername(String username) {
            this.vmcliMountInfo.setBmcUsername(username);
            return this.getThis();
        }

        public Builder setBMCPassword(String password) {
            this.vmcliMountInfo.setBmcPassword(password);
            return this.getThis();
        }

        public Builder setToolPath(String toolPath) {
            this.toolPath = toolPath;
            return this.getThis();
        }

        public Builder mount() {
            this.vmcliMountInfo.setMount(true);
            return this.getThis();
        }

        public Builder unmount() {
            this.vmcliMountInfo.setMount(false);
            return this.getThis();
        }

        public Builder setFreePort(int port) {
            this.vmcliMountInfo.setPort(port);
            return this.getThis();
        }

        public Builder setISOImages(String iso) {
            this.vmcliMountInfo.setCdROM(iso);
            return this.getThis();
        }

        public Builder setFloppyImages(String floppy) {
            this.vmcliMountInfo.setFloppy(floppy);
            return this.getThis();
        }

        public Builder setRemovableDev(String removable) {
            this.vmcliMountInfo.setRemovable(removable);
            return this.getThis();
        }

        /**
         * Replaces the whole info object, so the default credentials and any earlier setter values
         * are dropped. The builder keeps the caller's reference, so later setters change the
         * caller's object.
         */
        public Builder setvmcliMountInfo(VmcliMountInfo vmcliMountInfo) {
            this.vmcliMountInfo = vmcliMountInfo;
            return this.getThis();
        }

        /**
         * Clearing args means any later checkArgs call takes the setter-only path.
         */
        @Override
        public void close() throws Exception {
            this.args = null;
            this.loggerWriter.close();
        }

    }

    /**
     * Both receivers are obtained from getInstance in the constructor; execute uses the IPMI one
     * for the vendor query and the local one to run the tool.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;
    private final GbtLocalCommandReceiver localReceiver;

    /**
     * commandID is fixed here from the IP set at this point; a null IP yields "null_vmcli" through
     * string concatenation.
     */
    protected VmcliCommand(final VmcliCommand.Builder commandArgs) {
        super(commandArgs);
        // Creating the commandID
        this.commandID = this.commandArgs.vmcliMountInfo.getBmcIP() + "_" + VmcliCommand.COMMAND_NAME;
        // Create the gbt ipmi receiver
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        // Create the gbt local receiver
        this.localReceiver = GbtLocalCommandReceiver.getInstance();
    }

    @Override
    public String getCommandName() {
        return VmcliCommand.COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return "vmcli";
    }

    /**
     * Only wraps checkArgs, adding an error log that carries commandID when it fails.
     */
    @Override
    public boolean checkAll() {
        // Check command arguments
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.vmcliMountInfo.getBmcIP() + "] Command arguments check fail.");
            return false;
        }
        // Everything is ok !
        return true;
    }

    /**
     * Returns the local receiver's result for mount or unmount, and false for a failed connection,
     * an unsupported vendor or an unknown vendor. The IPMI connection is closed on every path
     * before it returns.
     */
    @Override
    public boolean execute() {

        // Get the IPMI Connection
        ConnectionHandle handle =
                this.ipmiReceiver.createIPMIConnection(this.commandArgs.vmcliMountInfo.getBmcIP(),
                        this.commandArgs.vmcliMountInfo.getBmcUsername(),
                        this.commandArgs.vmcliMountInfo.getBmcPassword(), "vmcli", this.commandID);

        // With no handle the vendor cannot be queried, so the command stops before the vendor
        // switch.
        if (handle == null) {
            this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.vmcliMountInfo.getBmcIP() + "] IPMI connection fail.");
            this.ipmiReceiver.closeIPMIConnection(handle, "vmcli", this.commandID);
            return false;
        }

        // This query is the only use of the IPMI connection; the mount itself goes through the
        // local receiver.
        BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, "vmcli", this.commandID);

        // The first case is the only vendor that runs the tool; all paths inside it return, so
        // control never falls into the next cases.
        switch (bmcVendor) {
            // only vertiv servers support vmcli
            case VERTIV:
                // Close the IPMI Connection
                this.ipmiReceiver.closeIPMIConnection(handle, "vmcli", this.commandID);
                // parse the action is mount or unmount, if mount call mount method, if unmount call unmount method
                if (this.commandArgs.vmcliMountInfo.isMount()) {
                    // call mount vmcliMountInfo method
                    this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.DEBUG, this.commandID,
                            "[" + this.commandArgs.vmcliMountInfo.getBmcIP() + "] Start to mount virtual media" + "" +
                                    ".");
                    // A non-empty toolPath selects the caller's binary. A null or empty one
                    // selects the bundled tool under tools/vmcliUtility, whose file permissions
                    // are changed first so it can run.
                    if (this.commandArgs.toolPath != null && !"".equals(this.commandArgs.toolPath)) {
                        boolean ok = this.localReceiver.vmcliMount(this.commandArgs.vmcliMountInfo,
                                this.commandArgs.toolPath, "vmcli", this.commandID);
                        // The mount info is added to commandResults whether or not the mount
                        // succeeded; unmount adds no result.
                        this.commandResults.add(this.commandArgs.vmcliMountInfo);
                        return ok;
                    }
                    else {
                        this.localReceiver.changeFilePermission("tools/vmcliUtility/*", "vmcli", this.commandID);
                        boolean ok =
                                this.localReceiver.vmcliMount(this.commandArgs.vmcliMountInfo, "vmcli", this.commandID);
                        this.commandResults.add(this.commandArgs.vmcliMountInfo);
                        return ok;
                    }
                }
                else {
                    // call unmount vmcliMountInfo method
                    this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.DEBUG, this.commandID,
                            "[" + this.commandArgs.vmcliMountInfo.getBmcIP() + "] Start to unmount virtual media" +
                                    ".");
                    // Unmount passes only the BMC IP to the receiver, not the mount options.
                    if (this.commandArgs.toolPath != null && !"".equals(this.commandArgs.toolPath)) {
                        return localReceiver.vmcliUnmount(this.commandArgs.vmcliMountInfo.getBmcIP(),
                                this.commandArgs.toolPath, "vmcli", this.commandID);
                    }
                    else {
                        return localReceiver.vmcliUnmount(this.commandArgs.vmcliMountInfo.getBmcIP(), "vmcli",
                                this.commandID);
                    }
                }
                // if others server
            case AMI:
            // These vendors are recognised but not supported, so the command logs the vendor name
            // and fails.
            case OPENBMC:
                // Close the IPMI Connection
                this.ipmiReceiver.closeIPMIConnection(handle, "vmcli", this.commandID);
                // Not support tips
                this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.vmcliMountInfo.getBmcIP() + "] Not support on " +
                                bmcVendor.toString() + " FW.");
                return false;
            // if the query bmcVendor fail, the FW version is not support or something else error
            default:
                // Close the IPMI Connection
                this.ipmiReceiver.closeIPMIConnection(handle, "vmcli", this.commandID);
                // the BMC vendor could not be determined
                this.loggerWriter.appendPath("vmcli").writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.vmcliMountInfo.getBmcIP() + "] Fail to get BMC vendor.");
                // Reached for any other vendor value, which this code reports as a failure to get
                // the vendor.
                return false;
        }
    }

    /**
     * Takes no action when cancelled.
     */
    @Override
    public void cancelHook(Object obj) {

    }

    /**
     * Delegates to Builder.close, which clears args and closes the shared logger writer.
     */
    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }

}
