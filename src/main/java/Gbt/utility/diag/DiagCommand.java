/*
 * Runs a stress test, an update wait or a stress kill on a remote node through its BMC. execute
 * opens an IPMI connection, powers the node on if needed, mounts an OS ISO as a virtual CD-ROM,
 * sets the boot device to it and power-cycles. It then finds the node's data-LAN IP, either from a
 * debug mapping file or by a DHCP lookup on the node's MACs, waits for SSH, unmounts the ISO, and
 * over SSH starts the stress script or polls an update log. The "kill" item skips power and mount
 * and stops a running stress process. checkAll must run first, because its argument check fills
 * the fields execute reads; each return after the IPMI connection opens closes it.
 */
package Gbt.utility.diag;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.SSHCmdRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.receivers.GbtSSHCommandReceiver;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.bootoptions.BootOptions;
import Gbt.utility.vmclitool.VmcliMountInfo;

import com.jcraft.jsch.Session;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatusResponseData;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Command bound to one BMC: the Builder holds all per-run settings, and the three receivers do the
 * IPMI, local and SSH work.
 */
public class DiagCommand extends AbstractCommand<DiagCommand.Builder> {

    public static final String COMMAND_NAME = "diag";
    /**
     * Shared receiver instances fetched in the constructor; checkAll refuses to run if any of them
     * came back null.
     */
    private GbtIPMICommandReceiver ipmiReceiver;
    private GbtLocalCommandReceiver localReceiver;
    private GbtSSHCommandReceiver sshReceiver;

    private DiagCommand(Builder commandArgs) {
        super(commandArgs);
        // The ID is the BMC IP plus "_diag" and tags every log line. It is built before checkArgs
        // runs, so a builder with no IP set gives "null_diag" by string concatenation.
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        this.localReceiver = GbtLocalCommandReceiver.getInstance();
        this.sshReceiver = GbtSSHCommandReceiver.getInstance();
    }

    /**
     * Collects connection settings through setters and stress settings from the positional args
     * parsed in checkArgs.
     */
    public final static class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        private String bmcUsername;
        private String bmcPassword;
        /**
         * Path or name of the ISO handed to the virtual-media mount. It can come from setOSImage
         * or from the second argument, and whichever is set last wins.
         */
        private String miniOSISOName;

        //stress item name, ptu or linpack or kill or update
        private String stressItem;
        /**
         * Each line is read as "bmcIP,dataIP"; when set, this file replaces the DHCP lookup when
         * finding the node's address.
         */
        private File debugFile; //use file to store bmc ip and data lan ip match table
        /**
         * Stress length in minutes from the third argument. It stays 0 when that argument is
         * absent, which gives a poll budget of only 2 extra checks.
         */
        private int stressMin;
        private boolean isAMI;
        private boolean isUEFI;

        /**
         * Credentials start at these defaults, and only the setters change them; argument parsing
         * never touches them.
         */
        public Builder() {
            this.bmcUsername = "admin";
            this.bmcPassword = "password";
            this.isAMI = false;
            this.debugFile = null;
            this.isUEFI = false;
        }

        /**
         * Returns false for null args, an unknown first argument, a non-numeric third argument or
         * a missing debug file. As a side effect it fills stressItem, miniOSISOName, stressMin,
         * debugFile and isUEFI.
         */
        @Override
        public boolean checkArgs() {

            if (this.args != null) {
                for (int i = 0; i < this.args.length; i++) {
                    // The first argument must be one of the four items. ptu and linpack are
                    // rewritten to the capitalised names the remote script receives, and kill and
                    // update keep their case because execute compares them literally.
                    if (i == 0) {
                        stressItem = this.args[i];
                        switch (stressItem) {
                            case "ptu":
                                stressItem = "PTU";
                                break;
                            case "linpack":
                                stressItem = "Linpack";
                                break;
                            case "kill":
                                stressItem = "kill";
                                break;
                            case "update":
                                stressItem = "update";
                                break;
                            default:
                                return false;
                        }
                    } else if (i == 1) {
                        // The second argument replaces any ISO name set through setOSImage.
                        miniOSISOName = this.args[1];
                    } else if (i == 2) {
                        // Integer.parseInt throws on non-numeric text such as "30m", and the whole
                        // check then fails.
                        try {
                            stressMin = Integer.parseInt(this.args[2]);
                        } catch (Exception e) {
                            return false;

                        }
                    }

                    // Every argument, positional ones included, is also scanned. The text after
                    // the last "debug=" is taken as a file path, and the check fails if that file
                    // does not exist.
                    if (this.args[i].contains("debug=")) {
                        debugFile = new File(this.args[i].substring(this.args[i].lastIndexOf("debug=") + 6));
                        if (!debugFile.exists()) {
                            System.out.println("Debug file is not exist!");
                            return false;
                        }
                    }else if (this.args[i].contains("uefi=")){
                        String uefi = this.args[i].substring(this.args[i].lastIndexOf("uefi=")+5);
                        if(uefi.equalsIgnoreCase("true"))  isUEFI=true;
                        else  isUEFI=false;
                    }
                }
                // An empty array also reaches here and passes, leaving stressItem unset.
                return true;
            }
            // A null args array means nothing was supplied, so the check fails.
            return false;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public DiagCommand build() {
            // The constructor reads bmcIP before any check runs, so setBMCIP should be called
            // before build for a meaningful commandID.
            return new DiagCommand(this);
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

        public Builder setOSImage(String osISOName) {
            this.miniOSISOName = osISOName;
            return this.getThis();
        }

        /**
         * Clears the string settings and args and closes the inherited log writer. The builder
         * should not be reused after this.
         */
        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.miniOSISOName = null;
            this.stressItem = null;
            this.loggerWriter.close();
        }
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return "diag";
    }

    /**
     * Checks the receivers first, then the arguments, then the IP. Each failure is logged under
     * the BMC IP and stops at the first problem.
     */
    @Override
    public boolean checkAll() {
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI command receiver is null.");
            return false;
        } else if (this.localReceiver == null) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Local command receiver is null.");
            return false;
        } else if (this.sshReceiver == null) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] SSH command receiver is null.");
            return false;
        } else if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        } else if (this.commandArgs.bmcIP == null) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Remote BMC IP is null.");
            return false;
        }
        return true;
    }

    /**
     * Runs the full flow. A "kill" item returns early without touching power or virtual media, and
     * an "update" item branches off after SSH is reached. Returns true only when a pass marker is
     * seen, or, for update, a completion marker.
     */
    @Override
    public boolean execute() {

        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername,
                commandArgs.bmcPassword, getDocumentsName(), this.commandID);
        // No connection means nothing to close, so the command simply fails.
        if (handle == null) return false;

        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + commandArgs.bmcIP + "] Start to mount mini OS to " + commandArgs.bmcIP + ".");

        //If stress item is kill, go to sshAndkillCommand()
        if (this.commandArgs.stressItem.equals("kill")) return sshAndkillCommand(handle);

        //step1,Check node power. if power off ,power on node.
        forcePowerON(handle);

        //step2, Mount mini OS ISO to target node
        if (!mountMiniOS()) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] Mount ISO file fail.");
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
            return false;
        }

        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + commandArgs.bmcIP + "] UEFI:" + commandArgs.isUEFI);
        //step3, Boot from virtual CD-ROM and power cycle target node
        this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, commandArgs.isUEFI, getDocumentsName(), this.commandID);
        this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, getDocumentsName(), this.commandID);

        //step4, Waitting for system boot complete
        Map<String, String> macs = this.ipmiReceiver.get3LANMACs(handle, getDocumentsName(), this.commandID);
        String dataLANIP = waitBootComplete(macs, "root", "111111", handle, 10000, false);

        //step5, Unmount mini OS ISO to target node
        unmountMiniOS();

        // The ISO is unmounted before this check, so virtual media is released even when the
        // address search fails.
        if (dataLANIP.equals("0.0.0.0")) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] Can't find target node IP.");
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
            return false;
        }

        //step6, Open SSH session to target node
        Session session = this.sshReceiver.openSession(dataLANIP, "root", "111111", getDocumentsName(), this.commandID);

        //step7, If stress item is update, go to sshAndWaitUpdateComplete(session, handle)
        if (this.commandArgs.stressItem.equals("update")) return sshAndWaitUpdateComplete(session ,handle);

        //step8, Start to execute stress script
        String parameter = this.commandArgs.stressItem + " " + this.commandArgs.stressMin;
        // The trailing "&" and the redirects detach the script, so this returns at once. Its
        // output goes to foo.out and foo.err in the scripts folder, and the parameter is, for
        // example, "PTU 30".
        SSHCmdRecords sshRecords = this.sshReceiver.executeCMD(session,
                "cd /root/linux_pkg/scripts ; ./single_stress.sh " + parameter
                        + " > foo.out 2> foo.err < /dev/null &", false, getDocumentsName(), this.commandID);

        // A failed launch logs the captured output, then closes both the IPMI connection and the
        // SSH session.
        if (sshRecords.getStates().isFail()) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] Execute script fail.");
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID, sshRecords.getResults());
            sshRecords.clearMesg();
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
            this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
            return false;
        }

        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + commandArgs.bmcIP + "] Start stress " + this.commandArgs.stressItem + "...");
        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.TRACE, this.commandID, sshRecords.getResults());
        sshRecords.clearMesg();
        /* Last step, poll the *_localtest.log files every 10 seconds until one reports
         * "is fail" or "is pass", or the stress time (plus two extra polls) has passed.
         */

        long checkStateInterval = 10000;
        // The budget is one poll per 10 s of stress time plus 2. For 30 minutes that is 30*60/10+2
        // = 182, and since the loop runs while nowCount <= 182 it makes up to 183 polls, each
        // followed by a 10 s sleep.
        int totalCount = this.commandArgs.stressMin * 60 / 10 + 2;
        int nowCount = 0;
        boolean result = false;

        // Leaves early on the first "is fail" or "is pass" in the concatenated *_localtest.log
        // output. "is fail" is tested first, so output containing both counts as failure.
        while (nowCount <= totalCount) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, commandID,
                    "[" + commandArgs.bmcIP + "] Waitting for stress complete...[" + getElapsedTimes() + "] (" + nowCount + ")");

            sshRecords = this.sshReceiver.executeCMD(session, "cat /root/linux_pkg/scripts/*_localtest.log", false,
                    getDocumentsName(), this.commandID);

            if (sshRecords.getResults().contains("is fail")) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "===========[" + commandArgs.bmcIP + "]===========");
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID, sshRecords.getResults());
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "======================================");
                result = false;
                break;
            } else if (sshRecords.getResults().contains("is pass")) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "===========[" + commandArgs.bmcIP + "]===========");
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID, sshRecords.getResults());
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "======================================");
                result = true;
                break;
            } else {
                try {
                    // The count rises only after a poll without a verdict, so nowCount >
                    // totalCount after the loop means the budget ran out rather than a verdict or
                    // an interrupt.
                    nowCount++;
                    Thread.sleep(checkStateInterval);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        // After a timeout the logs are read once more and logged at INFO, giving a verdict written
        // during the last sleep a chance to count.
        if (nowCount > totalCount) {
            sshRecords = this.sshReceiver.executeCMD(session, "cat /root/linux_pkg/scripts/*_localtest.log", false,
                    getDocumentsName(), this.commandID);
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "(over waiitng time)[" + commandArgs.bmcIP + "]===========");
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    sshRecords.getResults());
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "======================================");
        }

        // The last output read decides the result again, which lets the post-timeout read turn
        // false into true. After an interrupt, no marker is present and the result stays false.
        if (sshRecords.getResults().contains("is fail")) {
            result = false;
        } else if (sshRecords.getResults().contains("is pass")) {
            result = true;
        }
        // The records are cleared only after the final check, because that check still reads their
        // text.
        sshRecords.clearMesg();
        this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
        this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
        return result;
    }

    /**
     * Delegates to the builder, which releases the settings and the shared log writer.
     */
    @Override
    public void close() throws Exception {
        commandArgs.close();
    }

    /**
     * Cancellation has no effect here; the loops stop only on their own exits or a thread
     * interrupt.
     */
    @Override
    public void cancelHook(Object obj) {
    }

    //if the stress item is kill, find the running stress process on the target node and kill it
    private boolean sshAndkillCommand(ConnectionHandle handle) {

        String dataLANIP = "0.0.0.0";

        Map<String, String> macs = this.ipmiReceiver.get3LANMACs(handle, getDocumentsName(), this.commandID);

        if (this.commandArgs.debugFile != null) {
            dataLANIP = findIPByDebugFile();
        } else {
            dataLANIP = this.localReceiver.getActivateDHCPIP(macs, getDocumentsName(), this.commandID);
        }
        // After the first lookup, up to 3 more are made, 1 s apart, while the address is still the
        // sentinel. An interrupted sleep is ignored and the next lookup still runs.
        for (int i = 0; i < 3; i++) {
            if (dataLANIP.equals("0.0.0.0")) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + commandArgs.bmcIP + "] Wait for target node IP ... (" + i + ")");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                if (this.commandArgs.debugFile != null) {
                    dataLANIP = findIPByDebugFile();
                } else {
                    dataLANIP = this.localReceiver.getActivateDHCPIP(macs, getDocumentsName(), this.commandID);
                }
            } else {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + commandArgs.bmcIP + "] Find data LAN IP:" + dataLANIP);
            }
        }

        if (dataLANIP.equals("0.0.0.0")) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] Can't find target node IP.");
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
            return false;
        }

        // Assumes the node is already booted into the OS, since no power or mount step runs on
        // this path.
        Session session = this.sshReceiver.openSession(dataLANIP, "root", "111111", getDocumentsName(), this.commandID);
        // Takes the first process line matching "timeout -k", keeps four of its columns and joins
        // them with commas. The first comma field is then used as the PID.
        SSHCmdRecords sshRecords = this.sshReceiver.executeCMD(session,
                "ps -afjl | grep \"timeout -k\" | sed '2,$d' | awk '{print $4,$6,$13,$17}' | sed 's/ /,/g'", false,
                getDocumentsName(), this.commandID);
        String pid = "";
        if (sshRecords.getStates().isFail()) {
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
            this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
            return false;
        } else {
            try {
                // split always returns at least one element, so this index does not throw; empty
                // output yields an empty PID that is still sent to kill.
                pid = sshRecords.getResults().split(",")[0];
            } catch (Exception e) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "[" + commandArgs.bmcIP + "] Parse PID fail:\n" + sshRecords.getResults());
                this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
                this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
                return false;
            }

        }

        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + commandArgs.bmcIP + "] Get PID:" + pid);
        // pid is whatever the first comma field held; a failed ps command has returned above.
        sshRecords = this.sshReceiver.executeCMD(session, "kill " + pid, false, getDocumentsName(), this.commandID);

        // A failing kill command fails the call; the resources are closed on both outcomes.
        if (sshRecords.getStates().isFail()) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + commandArgs.bmcIP + "] Kill command fail.");
            this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
            this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
            return false;
        } else {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "[" + commandArgs.bmcIP + "] Kill command success.");
        }

        this.ipmiReceiver.closeIPMIConnection(handle, getDocumentsName(), this.commandID);
        this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
        return true;
    }

    //if the stress item is update, then this method will be execute
    private boolean sshAndWaitUpdateComplete(Session session ,ConnectionHandle handle) {

        long checkStateInterval = 10000;
        // Same budget as the stress poll, one 10 s check per 10 s of stressMin plus 2, with
        // stressMin read from the third argument.
        int totalCount = this.commandArgs.stressMin * 60 / 10 + 2;
        int nowCount = 0;
        boolean result = false;

        // Uses the session opened in execute and always closes it at the end. Unlike the stress
        // path, a timeout never turns the result true.
        while (nowCount <= totalCount) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "[" + commandArgs.bmcIP + "] " + "Waitting for update complete...[" + getElapsedTimes() + "]"
                            + " (" + nowCount + ")");

            SSHCmdRecords sshRecords = this.sshReceiver.executeCMD(session, "cat /tmp/updateLog", false,
                    getDocumentsName(), this.commandID);

            // The match ignores case, and any "fail" or "error" anywhere in /tmp/updateLog fails
            // the update before "diag complete" is even checked.
            if (sshRecords.getResults().toLowerCase().contains("fail") || sshRecords.getResults().toLowerCase().contains("error")) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "===========[" + this.commandArgs.bmcIP + "]===========");
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID, sshRecords.getResults());
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                        "======================================");
                sshRecords.clearMesg();
                result = false;
                break;
            } else if (sshRecords.getResults().toLowerCase().contains("diag complete")) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "===========[" + this.commandArgs.bmcIP + "]===========");
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID, sshRecords.getResults());
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "======================================");
                sshRecords.clearMesg();
                result = true;
                break;
            } else {
                try {
                    nowCount++;
                    Thread.sleep(checkStateInterval);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        // After a timeout the log is read once more for the record only; the result stays false.
        if (nowCount > totalCount) {
            SSHCmdRecords sshRecords = this.sshReceiver.executeCMD(session, "cat /tmp/updateLog", false,
                    getDocumentsName(), this.commandID);
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "(over waiitng time)[" + this.commandArgs.bmcIP + "]===========");
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    sshRecords.getResults());
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "======================================");
            sshRecords.clearMesg();
        }

        // Each exit from this method passes through here, including a break caused by an
        // interrupt.
        this.ipmiReceiver.closeIPMIConnection(handle,getDocumentsName(),this.commandID);
        this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
        return result;
    }

    /**
     * Powers the node on only if it is off, then checks again every second, for at most about 300 s,
     * until the BMC reports power on or the thread is interrupted.
     */
    private void forcePowerON(ConnectionHandle handle) {
        // The first state read decides whether to send PowerUp at all; a node that is already on
        // is left alone.
        GetChassisStatusResponseData powerStates = this.ipmiReceiver.getChassisPowerStates(handle, getDocumentsName(), this.commandID);
        if (!powerStates.isPowerOn()) {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Target node power off and start to turn on.");
            this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerUp, getDocumentsName(), this.commandID);
            // The pre-increment in the loop condition allows at most 300 state readings, and each
            // reading is followed by a 1 s sleep.
            int waitCount = 0;
            do {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Wait for target node power on.");
                // The state is read before sleeping, so the loop condition judges the reading
                // taken just before the last pause.
                powerStates = this.ipmiReceiver.getChassisPowerStates(handle, getDocumentsName(), this.commandID);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            } while (!powerStates.isPowerOn() && ++waitCount < 300);
        } else {
            this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Target node is power on.");
        }
    }

    private String waitBootComplete(Map<String, String> macs, String username, String password,
                                    ConnectionHandle handle, int pingInterval, boolean longWaitReboot) {
        int count = 0;

        String dataLANIP = "0.0.0.0";
        Session session = null;

        // count runs from 1 to 101, so with a 10000 ms interval the wait lasts about 1010 s plus
        // lookup, ping and SSH time.
        do {
            count++;
            if (Thread.currentThread().isInterrupted()) {
                return dataLANIP;
            }

            // The power cycle happens only when longWaitReboot is set; execute passes false.
            if (count % 50 == 0) {
                if (longWaitReboot)
                    this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, getDocumentsName(), this.commandID);
            }

            // An interrupt during the sleep ends the wait with the address as it stood after the
            // previous pass.
            try {
                Thread.sleep(pingInterval);
            } catch (InterruptedException ie) {
                return dataLANIP;
            }

            // The debug file, when given, is re-read on every pass, so edits made during the wait
            // are picked up.
            if (this.commandArgs.debugFile != null)
                dataLANIP = findIPByDebugFile();
            else {
                System.out.println("Debug file is null");
                dataLANIP = this.localReceiver.getActivateDHCPIP(macs, getDocumentsName(), this.commandID);
            }

            if (dataLANIP.equals("0.0.0.0")) {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Wait for target node boot complete ..."
                                + "[" + getElapsedTimes() + "]" + " (" + count + ")");
            } else {
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Find data LAN IP:" + dataLANIP);


                // An address counts only once it answers ping and then accepts an SSH login.
                if (!this.localReceiver.pingDataLAN(dataLANIP, getDocumentsName(), this.commandID)) {
                    this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] Ping is not respose ..." + "[" + getElapsedTimes() + "]" + " (" + count + ")");
                } else {
                    // This session is a probe only; it is closed before returning, and the caller
                    // opens its own session later.
                    session = this.sshReceiver.openSession(dataLANIP, username, password, getDocumentsName(), this.commandID);

                    if (session.isConnected()) {
                        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] SSH success, boot complete." + "[" + getElapsedTimes() + "]" + " (" + count + ")");
                        this.sshReceiver.closeSession(session, getDocumentsName(), this.commandID);
                        return dataLANIP;
                    } else {
                        this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] SSH is not connected yet." + "[" + getElapsedTimes() + "]" + " (" + count + ")");
                        // On the last pass, a reachable host that refuses SSH is reported as the
                        // sentinel. A ping failure on that pass instead leaves the found address
                        // in place.
                        if (count > 100) {
                            dataLANIP = "0.0.0.0";
                            return dataLANIP;
                        }
                    }
                }
            }

        } while (count <= 100);

        // Reached after the last pass; it holds whatever address the final lookup produced, or the
        // sentinel.
        return dataLANIP;
    }

    private String findIPByDebugFile() {
        String dataLANIP = "0.0.0.0";
        List<String> srcList = CommonFunction.readFile(this.commandArgs.debugFile.getAbsolutePath());
        if (srcList.isEmpty()) {
            System.out.println("Debug file is empty, please check file content!\n");
            return "0.0.0.0";
        }
        for (String line : srcList) {
            String[] para = line.split(",");
            // Lines without a comma are skipped. The first matching line wins, and only its second
            // field is used, so any text after another comma is ignored.
            if (para.length > 1 && para[0].equals(this.commandArgs.bmcIP)) {
                dataLANIP = para[1];
                this.loggerWriter.appendPath(getDocumentsName()).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Get data lan IP from debug:" + dataLANIP);
                return dataLANIP;
            }
        }

        return dataLANIP;
    }

    /**
     * Indirection so that execute does not depend on the mount method in use.
     */
    private boolean mountMiniOS() {
        return mountMiniOSVertive();
    }

    /**
     * Its boolean is ignored by execute, which continues whether or not the unmount succeeded.
     */
    private boolean unmountMiniOS() {
        return unmountMiniOSVertive();
    }

    /**
     * Fills the mount settings from the builder's BMC credentials and ISO name and returns the
     * receiver's mount result.
     */
    private boolean mountMiniOSVertive() {

        boolean result = false;
        // This runs on every mount, before the mount call.
        this.localReceiver.changeFilePermission("tools/vmcliUtility/*", getDocumentsName(), this.commandID);
        VmcliMountInfo vmcliMountInfo = new VmcliMountInfo();
        vmcliMountInfo.setBmcIP(this.commandArgs.bmcIP);
        vmcliMountInfo.setBmcUsername(this.commandArgs.bmcUsername);
        vmcliMountInfo.setBmcPassword(this.commandArgs.bmcPassword);
        vmcliMountInfo.setCdROM(this.commandArgs.miniOSISOName);
        result = this.localReceiver.vmcliMount(vmcliMountInfo, getDocumentsName(), this.commandID);

        return result;
    }

    /**
     * Tries up to 10 unmounts, sleeping 3 s after each failure, about 30 s in total. An interrupt
     * stops the retries and returns false.
     */
    private boolean unmountMiniOSVertive() {

        boolean unmount = false;
        int counter = 0;

        // The break on success skips the sleep, so a first-try unmount returns at once.
        do {
            unmount = this.localReceiver.vmcliUnmount(this.commandArgs.bmcIP, getDocumentsName(), this.commandID);
            if (unmount) break;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                break;
            }
            counter++;
        } while (!unmount && counter < 10);


        if (unmount) {
            return true;
        } else {
            return false;
        }
    }
}
