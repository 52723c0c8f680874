/*
 * Runs a two-stage BMC firmware update over SSH, then writes a separate image to the BMC's SPI2
 * flash. The Builder collects a MAC or IP, a firmware directory prefix and an SPI2 file name, and
 * checkArgs validates them. The constructor fixes commandID and takes the receiver singletons,
 * which checkAll then requires to be non-null. execute runs one fixed sequence: prepare the boot
 * environment, reboot and wait, copy three images to /run/initramfs, link tools, run the update
 * script, reboot and wait again, confirm mtd7, then copy, flash and delete the SPI2 image. Any
 * failed step logs its error and returns false at once.
 */
package Gbt.utility.Update.Y23;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.SSHCmdRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.receivers.GbtSSHCommandReceiver;

import com.jcraft.jsch.Session;

import java.io.File;

/**
 * Update Y23 BMC FW and SPI2 flash command.
 */
public final class UpdateY23CBCommand extends AbstractCommand<UpdateY23CBCommand.Builder> {
    /**
     * One string serves as the command name, the documents name, the log path segment and the
     * suffix of commandID.
     */
    public final static String COMMAND_NAME = "y23update";
    /**
     * These credentials are used for the first session and for both post-reboot waits.
     */
    private final static String DEFAULT_USERNAME = "root";
    private final static String DEFAULT_PASSWORD = "0penBmc";
    /**
     * Both receivers are taken from their singletons in the constructor. checkAll refuses to run
     * if either one came back null.
     */
    private volatile GbtSSHCommandReceiver sshReceiver;
    private volatile GbtLocalCommandReceiver localReceiver;

    protected UpdateY23CBCommand(Builder commandArgs) {
        super(commandArgs);
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.localReceiver = GbtLocalCommandReceiver.getInstance();
        this.sshReceiver = GbtSSHCommandReceiver.getInstance();
    }

    /**
     * The command builder.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {
        /**
         * Either bmcIP or mac is enough for checkArgs. When both are set, execute skips the DHCP
         * lookup but still waits for boot by MAC.
         */
        private String bmcIP;
        private String mac;
        /**
         * updFW is the firmware path prefix as a File, and the three image files are built by
         * plain concatenation onto it. The prefix therefore needs its trailing separator: "/fw/"
         * gives "/fw/image-kernel", while "/fw" gives "/fwimage-kernel".
         */
        private File updFW;
        private File image_kernel;
        private File image_initramfs;
        private File image_rofs;
        private File spi2;
        /**
         * path starts empty, so an SPI2 name set before setUpdateFW resolves relative to the
         * working directory, not the firmware directory.
         */
        private String path = "";
        private String spi2Name = "";

        /**
         * When args is given it must hold exactly three entries: MAC, firmware path and SPI2 name.
         * They are applied in that order, so the SPI2 file resolves against the new path. With
         * args null, only values already set through the setters are checked. Success requires a
         * MAC or IP, an existing updFW and an existing spi2. The three image files are not checked
         * here and are first needed at scp time.
         */
        @Override
        public boolean checkArgs() {
            if (this.args != null) {
                /** MAC FWPath spi2FW */
                if (this.args.length != 3) {
                    return false;
                }

                this.setBMCMAC(this.args[0]);
                this.setUpdateFW(this.args[1]);
                this.setUpdateSPI2FW(this.args[2]);
            }

            if ((this.mac == null) && (this.bmcIP == null)) {
                return false;
            }

            // Only the FW path and the SPI2 FW are checked, not the single image files
            if (this.updFW != null) {
                if (!this.updFW.exists()) {
                    return false;
                }

                if (this.spi2 != null) {
                    if (!this.spi2.exists()) {
                        return false;
                    }

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public UpdateY23CBCommand build() {
            return new UpdateY23CBCommand(this);
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.loggerWriter.close();
        }

        /**
         * Set the BMC IP.
         *
         * @param bmcIP
         *         bmc IP
         *
         * @return the command builder
         */
        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        /**
         * Set the target dedicate MAC Address.
         *
         * @param mac
         *         dedicate MAC Address
         *
         * @return the command builder
         */
        public Builder setBMCMAC(String mac) {
            this.mac = mac;
            return this.getThis();
        }

        /**
         * Set the update FW.
         *
         * @param srcPath
         *         Update FW path
         *
         * @return the command builder
         */
        public Builder setUpdateFW(String srcPath) {
            // path is stored as well, because setUpdateSPI2FW reads it and execute builds nothing
            // else from it.
            this.updFW = new File(srcPath);
            this.path = srcPath;
            this.image_kernel = new File(srcPath + "image-kernel");
            this.image_initramfs = new File(srcPath + "image-initramfs");
            this.image_rofs = new File(srcPath + "image-rofs");
            return this.getThis();
        }

        /**
         * Set the update SPI2 FW.
         *
         * @param srcPath
         *         SPI2 FW file name, relative to the update FW path
         *
         * @return the command builder
         */
        public Builder setUpdateSPI2FW(String srcPath) {
            // The bare name is kept apart from the File because execute rebuilds the remote path
            // as /run/initramfs/ plus this name for flashcp and rm.
            this.spi2Name = srcPath;
            this.spi2 = new File(path + srcPath);
            return this.getThis();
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
        // Arguments are checked before the receivers, and each failure is logged under its own
        // message before returning false.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "Check arguments fail.");
            return false;
        }

        if (this.sshReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "SSH receiver is null.");
            return false;
        }

        if (this.localReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "Local command receiver is null.");
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
        /** Find the BMC IP by MAC address **/
        if (this.commandArgs.bmcIP == null) {
            // The IP is looked up only when none was supplied. An IP given to the builder is used
            // as is, even if a MAC was also given.
            this.commandArgs.bmcIP = this.localReceiver.findDHCPIPbyMAC(this.commandArgs.mac, COMMAND_NAME, this.commandID);
        }

        /** Read the board location **/
        Session session = this.sshReceiver.openSession(this.commandArgs.bmcIP, DEFAULT_USERNAME, DEFAULT_PASSWORD, COMMAND_NAME, this.commandID);
        // sendSSHRequest already closes the session when a command fails, so the failure branches
        // for SSH commands below only log and return.
        SSHCmdRecords records = this.sendSSHRequest(session, "cat /etc/openrack-board");
        String boardLoc;

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            // Newlines are removed so the board location can be placed inline in the start and
            // completion log lines.
            boardLoc = records.getResults().replace("\n", "");
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "Start update " + boardLoc);
        }

        /** Copy the filesystem to RAM on the next boot **/
        records = this.sendSSHRequest(session, "/sbin/fw_setenv openbmconce copy-files-to-ram copy-base-filesystem-to-ram");

        // The environment change must succeed before the reboot below. If it fails, the run stops
        // without rebooting the BMC.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        /** Check the environment variable **/
        records = this.sendSSHRequest(session, "/sbin/fw_printenv");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Reboot the BMC **/
        records = this.sendSSHRequest(session, "/sbin/reboot");

        // The old session is closed only after reboot is accepted, because the BMC drops it while
        // restarting.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        /** Wait for the BMC to boot again **/
        this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);

        // Waiting by MAC is chosen whenever a MAC is set; the IP path is used only for commands
        // built with an IP alone. The returned session replaces the closed one for every step that
        // follows.
        if (this.commandArgs.mac != null) {
            session = this.sshReceiver.waitBootCompleteByMac(
                    this.commandArgs.mac,
                    DEFAULT_USERNAME,
                    DEFAULT_PASSWORD,
                    200,
                    COMMAND_NAME,
                    this.commandID);
        } else {
            session = this.sshReceiver.waitBootComplete(
                    this.commandArgs.bmcIP,
                    DEFAULT_USERNAME,
                    DEFAULT_PASSWORD,
                    200,
                    COMMAND_NAME,
                    this.commandID);
        }

        /** Check the environment variable **/
        records = this.sendSSHRequest(session, "/sbin/fw_printenv");

        // The environment is printed again after the reboot so the log shows its state on the
        // freshly booted system next to the earlier print.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Check the FW version **/
        records = this.sendSSHRequest(session, "cat /etc/os-release");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** SCP the image-initramfs to BMC **/
        records = this.sshReceiver.scp(session, this.commandArgs.image_initramfs, "/run/initramfs", COMMAND_NAME, this.commandID);

        // scp goes straight to the receiver rather than through sendSSHRequest, so each scp
        // failure branch must close the session itself.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);
            return false;
        }

        /** SCP the image-kernel to BMC **/
        records = this.sshReceiver.scp(session, this.commandArgs.image_kernel, "/run/initramfs", COMMAND_NAME, this.commandID);

        // The kernel image goes to the same /run/initramfs directory as the initramfs image.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);
            return false;
        }

        /** SCP the image-rofs to BMC **/
        records = this.sshReceiver.scp(session, this.commandArgs.image_rofs, "/run/initramfs", COMMAND_NAME, this.commandID);

        // The third image completes the set that the update script is run against below.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Check if files are in place **/
        records = this.sendSSHRequest(session, "ls /run/initramfs");

        // The listing is only logged, not parsed, so a missing image does not fail this step.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Symlink utilities needed for updating **/
        records = this.sendSSHRequest(session, "ln -s /usr/sbin/flashcp /usr/bin/flashcp");

        // Each link is its own command, so a failure log names the exact link that failed.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        records = this.sendSSHRequest(session, "ln -s /sbin/blkid /usr/bin/blkid");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        records = this.sendSSHRequest(session, "ln -s /sbin/fw_setenv /usr/bin/fw_setenv");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        records = this.sendSSHRequest(session, "ln -s /sbin/fw_printenv /usr/bin/fw_printenv");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        /** Run the update script **/
        records = this.sendSSHRequest(session, "/run/initramfs/update");

        // The script runs only after all three images and the four links are in place. Its output
        // is logged on success.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Reboot the BMC **/
        records = this.sendSSHRequest(session, "/sbin/reboot");

        // The second reboot is checked exactly like the first, and a failure leaves the BMC
        // un-rebooted.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        /** Wait for the BMC to boot again **/
        this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);

        // The wait strategy is chosen the same way as after the first reboot.
        if (this.commandArgs.mac != null) {
            session = this.sshReceiver.waitBootCompleteByMac(
                    this.commandArgs.mac,
                    DEFAULT_USERNAME,
                    DEFAULT_PASSWORD,
                    200,
                    COMMAND_NAME,
                    this.commandID);
        } else {
            session = this.sshReceiver.waitBootComplete(
                    this.commandArgs.bmcIP,
                    DEFAULT_USERNAME,
                    DEFAULT_PASSWORD,
                    200,
                    COMMAND_NAME,
                    this.commandID);
        }

        /** Check the FW version **/
        records = this.sendSSHRequest(session, "cat /etc/version");

        // The version file and os-release are both logged under the "New FW version" label after
        // the second boot.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "New FW version : " + records.getResults());
        }

        /** Check the FW version **/
        records = this.sendSSHRequest(session, "cat /etc/os-release");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "New FW version : " + records.getResults());
        }

        /** Check if flash exists **/
        records = this.sendSSHRequest(session, "cat /proc/mtd");

        // The contents of /proc/mtd are logged before being tested, so the log shows the partition
        // table even when the check fails.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());

            // mtd7 is the device flashcp writes to below. The command itself succeeded, so this
            // branch has to close the session explicitly.
            if (!records.getResults().contains("mtd7")) {
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "Cannot find SPI2 flash chip.");

                this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);

                return false;
            }
        }

        /** Scp SPI2 FW **/
        records = this.sshReceiver.scp(session, this.commandArgs.spi2, "/run/initramfs", COMMAND_NAME, this.commandID);

        // The SPI2 image is copied only after the flash device is confirmed, so a board without
        // mtd7 never receives the file.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        // The listing is logged so the SPI2 file's presence appears alongside the earlier image
        // listing.
        records = this.sendSSHRequest(session, "ls /run/initramfs");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Update SPI2 **/
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, boardLoc + " start update SPI2 flash chip.");

        // The remote path is quoted with shellQuote, so a spi2Name containing spaces or quotes
        // reaches flashcp as a single argument.
        records = this.sendSSHRequest(session, "/usr/sbin/flashcp -v " + shellQuote("/run/initramfs/" + this.commandArgs.spi2Name) + " /dev/mtd7");

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, records.getResults());
        }

        /** Remove the SPI2 FW file **/
        records = this.sendSSHRequest(session, "rm " + shellQuote("/run/initramfs/" + this.commandArgs.spi2Name));

        // The flashed file is deleted from /run/initramfs; if rm fails, the command still returns
        // false even though the flash has completed.
        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, records.getErrors());
            return false;
        }

        // On success the session is closed here, because no step after this uses it.
        this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);

        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, boardLoc + " all chips update complete.");

        return true;
    }

    @Override
    public void close() throws Exception {
        // Closing the command delegates entirely to the builder, which also closes the logger
        // writer.
        this.commandArgs.close();
    }


    @Override
    public void cancelHook(Object obj) {
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen). For example, a'b becomes 'a'\''b', which a POSIX shell reads back as a'b.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Runs the command through executeCMD and logs it with its records ID: at ERROR on failure,
     * after which it closes the session, or at DEBUG on success. The records are returned
     * unchanged, so callers test the state again to decide whether to stop.
     */
    private SSHCmdRecords sendSSHRequest(Session session, String cmd) {
        SSHCmdRecords records = this.sshReceiver.executeCMD(session, cmd, false, COMMAND_NAME, this.commandID);

        if (records.getStates().isFail()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "SSH command : (" + cmd + ") fail.");
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "Records ID : " + records.getRecordsID());

            this.sshReceiver.closeSession(session, COMMAND_NAME, this.commandID);
        } else {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "SSH command : (" + cmd + ") success.");
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, "Records ID : " + records.getRecordsID());
        }

        return records;
    }

}
