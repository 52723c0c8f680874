/*
 * Deploys an operating system onto a server through its BMC and records one pass or fail result.
 * execute opens an IPMI connection, powers the node on, reads the BMC vendor into the isAMI flag
 * and mounts a mini OS ISO, over the BMC REST vmcli service for AMI and with a local vmcli tool
 * otherwise, so checkIsAMI has to run before either mount helper. It then takes the custom,
 * Windows or Linux path. Each sets the boot device, power-cycles the node, finds its data LAN IP
 * from DHCP or a debug file and works over SSH until the install is judged complete. The mutable
 * stage label, the IPMI handle and the shared arguments carry state between the helpers.
 */
package Gbt.utility.OSdeploy;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.EngineRecords;
import Gbt.core.engines.records.SSHCmdRecords;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.receivers.GbtSSHCommandReceiver;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.bootoptions.BootOptions;
import Gbt.utility.maclist.GetMACListCommand;
import Gbt.utility.maclist.LANMacData;
import Gbt.utility.rest.models.vmcli.AMIRestVmcliImages;
import Gbt.utility.rest.options.VmcliServiceOptions;
import Gbt.utility.rest.services.VmcliUtilService;
import Gbt.utility.vmclitool.VmcliMountInfo;

import com.jcraft.jsch.Session;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.chassis.GetChassisStatusResponseData;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.commons.io.FileUtils;

/**
 * Built only through Builder.build, which validates nothing. The caller must run checkAll and get
 * true before execute, because checkAll runs checkArgs, and only checkArgs parses the argument
 * array and sets the install script and the path flags that execute reads.
 */
public final class OSDeployCommand extends AbstractCommand<OSDeployCommand.Builder>
{
    /**
     * Serves as the command name, the document name, the log sub-path and the suffix of commandID,
     * so changing it moves the logs and changes every ID this command produces.
     */
    public static final String COMMAND_NAME = "osdeploy";
    private final GbtIPMICommandReceiver ipmiReceiver;
    private final GbtLocalCommandReceiver localReceiver;
    private final GbtSSHCommandReceiver sshReceiver;
    /**
     * Label put in front of the log lines. Every helper shares it and changes it as the run moves
     * on, so a line shows the stage set by whichever helper wrote it last. It starts empty, and
     * execute sets the first value before anything is logged.
     */
    private String stage = "";
    private static final String PREPARE  = "[Preparing to install]";
    private static final String INSTALLING = "[Starting to Install]";
    private static final String CHECKING = "[Checking install status]";
    /**
     * Folder where the nodes' uploaded install logs are expected. findValidInstLog builds one
     * candidate file name per LAN MAC under it and picks the first fresh one.
     */
    private static final String INSTLOGPATH = "/home/uploaded/";

    /**
     * The three receivers are fetched as singletons and not checked here; a null one is reported
     * by checkAll before any work starts.
     */
    private OSDeployCommand(Builder commandArgs)
    {
        super(commandArgs);
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        localReceiver = GbtLocalCommandReceiver.getInstance();
        sshReceiver = GbtSSHCommandReceiver.getInstance();

        // The ID carries the BMC MAC only when one was given: BMC IP B with MAC M gives
        // B_M_osdeploy, and without a MAC it gives B_osdeploy. bmcIP is read here, so setBMCIP has
        // to be called before build, or the ID starts with null.
        if (this.commandArgs.bmcMac != null)
        {
            commandID = this.commandArgs.bmcIP + "_" + this.commandArgs.bmcMac + "_" + OSDeployCommand.COMMAND_NAME;
        }
        else
        {
            commandID = this.commandArgs.bmcIP + "_" + OSDeployCommand.COMMAND_NAME;
        }
    }

    /**
     * Collects the BMC login, the mini OS ISO, the source server, the OS type and the install
     * account. The setters fill some fields, but checkArgs can overwrite them from the argument
     * array and then from a config file, so execute sees the values left after checkArgs.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder>
    {
        private String bmcIP;
        /**
         * Default BMC login, kept unless setBMCUsername or setBMCPassword replace it; close later
         * sets both to null.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        private String bmcMac;
        private String serverIP;
        private String miniOSISOName;
        private String osType;
        /**
         * Prefix of the per-user paths on the source server. The config package URL, the Windows
         * script URLs and the AMI share path all begin with it, and only a USER_ID entry in the
         * config file changes it.
         */
        private String userID = "user";

        /**
         * Limit handed to isOverTime by every wait loop, in whatever unit isOverTime uses. A
         * timeout= argument replaces it.
         */
        private int timeout = 60;
        private String installOSAccount = "user";
        private String installOSPassword = "111111";
        private String installOSRootAccount = "root";
        private String installOSRootPassword = "111111";
        /**
         * Command line run from configPkg/configUtil/scripts on the mini OS. checkArgs sets it
         * from the OS type, adds a uefi argument to Linux scripts in UEFI mode, and leaves it null
         * for the custom type, whose path never reads it.
         */
        private String osInstallScript;

        /**
         * Set by checkIsAMI from the BMC vendor, never by arguments. It chooses between the REST
         * and the local mount helpers and, with vmcdrom, the virtual CD-ROM boot device.
         */
        private boolean isAMI = false;
        private boolean customInstall = false;
        /**
         * When false, execute takes the Windows path. Only the win2016 OS type clears it; custom
         * keeps it true but is routed before this flag is tested.
         */
        private boolean isLinux;

        private boolean uefiMode = false;
        /**
         * When true, every install path boots from the virtual CD-ROM device, even on a BMC that
         * is not AMI.
         */
        private boolean vmcdrom = false;
        /**
         * When set, findIPByDebugFile replaces the DHCP lookup in every IP search, so a node can
         * be found without DHCP records.
         */
        private File debugFile = null;
        /**
         * Optional keyword and value file, read by readConfigFile after all arguments; its values
         * win over the argument values.
         */
        private File configFile = null;


        public Builder()
        {
            isLinux = true;
        }

        /**
         * Each argument is tested against the keywords in a fixed order (timeout, account,
         * password, uefi, vmcdrom, debug, config), and the first one it contains wins. Any other
         * argument is positional by index: 0 is the ISO, 1 the source server, 2 the OS type, and
         * later ones are dropped. A keyword argument at index 0 thus leaves the ISO unset unless
         * the config file supplies it. Returns false for a null array, a bad timeout, a missing
         * file, a missing required value or an unknown OS type.
         */
        @Override
        public boolean checkArgs()
        {
            if (this.args != null)
            {
                for (int i = 0; i < this.args.length; i++)
                {
                    if (this.args[i].contains("timeout="))
                    {
                        // Keys are found by substring, and the value is whatever follows the last
                        // occurrence. A non-numeric timeout fails the check.
                        try
                        {
                            // For timeout=90, lastIndexOf finds the start of the keyword, and
                            // skipping its 8 characters leaves 90, which is parsed as the new
                            // limit.
                            this.timeout = Integer.parseInt(this.args[i].substring(this.args[i].lastIndexOf("timeout=") + 8));
                        }
                        catch (NumberFormatException e)
                        {
                            System.out.println("timeout parameter format is not correct!");
                            return false;
                        }
                    }
                    else if (this.args[i].contains("account="))
                    {
                        // account=tester yields tester. Since matching is by substring, an
                        // argument such as rootaccount=x also holds the keyword and sets the
                        // install account.
                        this.installOSAccount = this.args[i].substring(this.args[i].lastIndexOf("account=") + 8);
                    }
                    else if (this.args[i].contains("password="))
                    {
                        // Tested after account=, so an argument that holds both keywords only ever
                        // sets the account.
                        this.installOSPassword = this.args[i].substring(this.args[i].lastIndexOf("password=") + 9);
                    }
                    else if (this.args[i].contains("uefi="))
                    {
                        // Boolean.valueOf gives true only for the text true in any letter case;
                        // any other value, such as yes or 1, turns UEFI mode off without an error.
                        this.uefiMode = Boolean.valueOf(this.args[i].substring(this.args[i].lastIndexOf("uefi=") + 5));
                    }
                    else if (this.args[i].contains("vmcdrom="))
                    {
                        this.vmcdrom = Boolean.valueOf(this.args[i].substring(this.args[i].lastIndexOf("vmcdrom=") + 8));
                    }
                    else if (this.args[i].contains("debug="))
                    {
                        // The path is checked once, here, so the debug file must exist before the
                        // command runs; findIPByDebugFile rereads its content on every lookup
                        // later.
                        this.debugFile = new File(this.args[i].substring(this.args[i].lastIndexOf("debug=") + 6));
                        if (!debugFile.exists())
                        {
                            System.out.println("Debug file is not exist!");
                            return false;
                        }
                    }
                    else if (this.args[i].contains("config="))
                    {
                        // Only the file's existence is checked here; its lines are read after
                        // every argument has been parsed.
                        this.configFile = new File(this.args[i].substring(this.args[i].lastIndexOf("config=") + 7));
                        if (!this.configFile.exists())
                        {
                            System.out.println("Config file is not exist!");
                            return false;
                        }
                    }
                    else if (i == 0)
                        this.miniOSISOName = this.args[i];
                    else if (i == 1)
                        this.serverIP = this.args[i];
                    else if (i == 2)
                        this.osType = this.args[i];
                }



                // Runs after all arguments are parsed, so a config file overrides positional and
                // keyword values, including the OS type that the switch below reads.
                if (readConfigFile() == false)
                    return false;
                // Checked after the config file, so any of these three values may come from the
                // file instead of the arguments.
                if ((this.miniOSISOName == null) || (this.serverIP == null) || (this.osType == null))
                {
                    System.out.println("***Please ensure those parameters are not null:");
                    System.out.println("Mini OS name:" + this.miniOSISOName);
                    System.out.println("Source server address:" + this.serverIP);
                    System.out.println("OS type:" + this.osType);
                    return false;
                }

                // The OS type must match a case exactly, letter case included. For ubuntu16 in
                // UEFI mode the script becomes instUbuntu16.sh uefi, while win2016 ignores the
                // UEFI flag here, and custom sets no script, only the flag that sends execute to
                // installByCustomISO.
                switch (osType)
                {
                    case "ubuntu14":
                        this.osInstallScript = "instUbuntu14.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "ubuntu16":
                        this.osInstallScript = "instUbuntu16.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "centos6":
                        this.osInstallScript = "instCent6.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "centos7":
                        this.osInstallScript = "instCent7.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "redhat75":
                        this.osInstallScript = "instRedhat7.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "suse11":
                        this.osInstallScript = "instSuse11.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "suse12":
                        this.osInstallScript = "instSuse12.sh" + (uefiMode ? " uefi" : "");
                        break;
                    case "win2016":
                        this.osInstallScript = "instWin.bat";
                        this.isLinux = false;
                        break;
                    case "custom":
                        this.customInstall = true;
                        break;
                    default:
                        System.out.println("OS type is not correct!");
                        return false;
                }

                return true;
            }
            return false;
        }

        @Override
        protected Builder getThis()
        {
            return this;
        }

        @Override
        public OSDeployCommand build()
        {
            return new OSDeployCommand(this);
        }

        public Builder setBMCIP(String bmcIP)
        {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(String username)
        {
            this.bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(String password)
        {
            this.bmcPassword = password;
            return getThis();
        }

        public Builder setBMCMAC(String mac)
        {
            this.bmcMac = mac;
            return getThis();
        }

        public Builder setServerIP(String serverIP)
        {
            this.serverIP = serverIP;
            return getThis();
        }

        public Builder setOSImage(String osISOName)
        {
            this.miniOSISOName = osISOName;
            return getThis();
        }

        public Builder setOSType(String osType)
        {
            this.osType = osType;
            return getThis();
        }

        @Override
        public void close() throws Exception
        {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.serverIP = null;
            this.miniOSISOName = null;

            this.loggerWriter.close();
        }

        /**
         * Read config file and replace default values
         */
        private boolean readConfigFile()
        {
            // Each line is taken as a keyword and the next line as its value, so pairs sit on
            // alternate lines. Every index is tried, so a value line that contains a keyword is
            // also read as a keyword, and the last line is only ever a value. No config file, or a
            // file with fewer than two lines, changes nothing and returns true.
            if (this.configFile != null)
            {
                try
                {
                    List<String> lines = CommonFunction.readFile(this.configFile.getAbsolutePath());
                    // For the lines USER_ID, u, OS_TYPE, centos7 the loop sets userID to u at
                    // index 0 and osType to centos7 at index 2; the lines at indexes 1 and 3 hold
                    // no keyword, so they change nothing.
                    for (int i = 0; i < lines.size() - 1; i++)
                    {
                        String keyword = lines.get(i);
                        String value = lines.get(i + 1);
                        // The keyword tests run in this order and the first that matches wins for
                        // that line; matching is by substring, so a keyword may carry other text
                        // around it.
                        if (keyword.contains("USER_ID"))
                            this.userID = value;
                        else if (keyword.contains("OS_TYPE"))
                            this.osType = value;
                        else if (keyword.contains("UEFI"))
                            this.uefiMode = Boolean.valueOf(value);
                        else if ((keyword.contains("WIN_MINI_OS")) && (this.osType.toLowerCase().contains("win")))
                            this.miniOSISOName = value;
                        else if ((keyword.contains("LNX_MINI_OS")) && ((this.osType == null) || (this.osType.toLowerCase().contains("win") == false)))
                            this.miniOSISOName = value;
                        else if (keyword.contains("SOURCE_SERVER_ADDRESS"))
                            this.serverIP = value;
                        else if (keyword.contains("OS_USER_NAME"))
                            this.installOSAccount = value;
                        else if (keyword.contains("OS_USER_PASSWORD"))
                            this.installOSPassword = value;
                    }
                }
                catch (Exception e)
                {
                    // Any failure, a read error or the null case above, prints the trace and fails
                    // the whole argument check.
                    e.printStackTrace();
                    System.out.println("Config file format is not correct!");
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public String getCommandName()
    {
        return OSDeployCommand.COMMAND_NAME;
    }

    @Override
    public String getDocumentsName()
    {
        return OSDeployCommand.COMMAND_NAME;
    }

    @Override
    public boolean checkAll()
    {
        // Each check logs its reason and returns false at the first failure. The receivers are
        // tested first, then checkArgs parses the arguments, and only then is the BMC IP checked,
        // so a missing IP is reported after parsing. commandID and its log path were already fixed
        // when the command was built.
        if (this.ipmiReceiver == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI command receiver is null.");
            return false;
        }

        if (this.localReceiver == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Local command receiver is null.");
            return false;
        }

        if (this.sshReceiver == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] SSH command receiver is null.");
            return false;
        }

        if (!this.commandArgs.checkArgs())
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }

        if (this.commandArgs.bmcIP == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Remote BMC IP is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute()
    {
        // Runs the steps in a fixed order, each gated by result: connect, power on, vendor check,
        // mount and install. The 3-second pauses between steps run even after a step fails. When
        // the vendor check or the mount fails, the IPMI connection is closed here; the install
        // helpers close it themselves before they return.
        OSDeployData osdeployData;
        boolean result = true;
        ConnectionHandle handle;

        stage = PREPARE;
        // A null handle marks the run as failed; the later steps are then skipped, but the result
        // record below is still written.
        handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword,
                OSDeployCommand.COMMAND_NAME,
                commandID);
        if (handle == null)
            result = false;
        else
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Start to os deploy by source client "
                            + this.commandArgs.serverIP + ".");

        // forcePowerON returns nothing, so a node that is still off when the timeout passes goes
        // on to the vendor check all the same.
        if (result == true)
            forcePowerON(handle);
        try
        {
            Thread.sleep(3000);
        }
        catch (InterruptedException ie)
        {

        }
        // checkIsAMI must come before mountMiniOS, because the mount and unmount helpers pick the
        // AMI REST path or the local vmcli tool from the isAMI flag it sets. An OpenBMC or unknown
        // vendor fails the run here.
        if ((result == true) && (checkIsAMI(handle) == false))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Check BMC firmware type fail.");
            this.ipmiReceiver.closeIPMIConnection(handle,
                    OSDeployCommand.COMMAND_NAME,
                    commandID);
            result = false;
        }
        try
        {
            Thread.sleep(3000);
        }
        catch (InterruptedException ie)
        {

        }
        if ((result == true) && (mountMiniOS() == false))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Mount ISO file fail.");
            this.ipmiReceiver.closeIPMIConnection(handle,
                    OSDeployCommand.COMMAND_NAME,
                    commandID);
            result = false;
        }
        try
        {
            Thread.sleep(3000);
        }
        catch (InterruptedException ie)
        {

        }
        if (result == true)
        {
            // custom is tested first, so the custom type never reaches the Windows test, though
            // isLinux stays true for it; every other type goes to the Linux path unless it was
            // win2016.
            if (commandArgs.customInstall == true)
                result = installByCustomISO(handle);
            else if (commandArgs.isLinux == false)
                result = installByWINISO(handle);
            else
                result = installByLNXISO(handle);
        }

        // An OSDeployData with the BMC IP, OS type and result is added on every run, so
        // commandResults gains one entry per execute call, whether it passed or failed.
        osdeployData = new OSDeployData();
        osdeployData.setBMCIP(this.commandArgs.bmcIP);
        osdeployData.setOSType(this.commandArgs.osType);
        osdeployData.setResult(result);
        this.commandResults.add(osdeployData);

        return result;
    }

    @Override
    public void close() throws Exception
    {
        this.commandArgs.close();
    }

    private void forcePowerON(ConnectionHandle handle)
    {
        // When the node is off, PowerUp is sent and the state is polled. Reaching the timeout
        // while still off is only visible in the log, and an interrupted sleep is ignored, so
        // polling goes on. When the first read already shows power on, no command is sent.
        GetChassisStatusResponseData powerStates = this.ipmiReceiver.getChassisPowerStates(handle,
                OSDeployCommand.COMMAND_NAME,
                commandID);
        // After the power-up request, the state is polled once a second until the chassis reports
        // power on or the command timeout passes.
        if (powerStates.isPowerOn() == false)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Target node power off and start to turn on.");
            this.ipmiReceiver.chassisPowerCommand(handle,
                    PowerCommand.PowerUp,
                    OSDeployCommand.COMMAND_NAME,
                    commandID);
            do
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Wait for target node power on.");
                powerStates = this.ipmiReceiver.getChassisPowerStates(handle,
                        OSDeployCommand.COMMAND_NAME,
                        commandID);
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException ie)
                {
                }
            }
            while ((powerStates.isPowerOn() == false) && (isOverTime(this.commandArgs.timeout) == false));
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Target node is power on.");
        }
    }

    private boolean installByLNXISO(ConnectionHandle handle)
    {
        // The boot device is the virtual CD-ROM when vmcdrom is set or the BMC is AMI, else the
        // CD-ROM, with the UEFI flag passed through. Failure paths close the IPMI connection and
        // any open SSH session before returning false; on success the IPMI connection is closed
        // before true is returned.
        if (this.commandArgs.vmcdrom == true)
            this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        else if (commandArgs.isAMI == true)
            this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        else
            this.ipmiReceiver.setBootOption(handle, BootOptions.CDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        // The power cycle makes the node boot from the device chosen above, and the MAC lookup
        // below runs while it boots.
        this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, OSDeployCommand.COMMAND_NAME, commandID);

        Map<String, String> macs = get3LANMACs();
        if (macs == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Get mac list fail.");
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }
        String dataLANIP = waitBootComplete(macs, "root", "111111", handle, 10000, true);

        // The ISO is unmounted before the address is checked, so it is released whether or not the
        // mini OS came up.
        unmountMiniOS();
        if (dataLANIP.equals("0.0.0.0"))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Cannot boot into mini OS!");
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }

        Session session = this.sshReceiver.openSession(dataLANIP,
                "root",
                "111111",
                OSDeployCommand.COMMAND_NAME,
                commandID);
        SSHCmdRecords sshRecords = this.sshReceiver.executeCMD(session, "wget http://" + this.commandArgs.serverIP + "/" + this.commandArgs.userID + "_configPkg/configPkg.zip",
                true, OSDeployCommand.COMMAND_NAME,
                commandID);
        if (sshRecords.getResults().contains("200 OK"))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Download configPkg success.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                    commandID,
                    sshRecords.getResults());
            sshRecords.clearMesg();
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Download configPkg fail.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    sshRecords.getResults());
            sshRecords.clearMesg();
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }
        sshRecords = this.sshReceiver.executeCMD(session, "unzip configPkg.zip",
                true, OSDeployCommand.COMMAND_NAME,
                commandID);
        // Makes every unpacked file executable, so that the partition and install scripts can be
        // run from their folder.
        sshRecords = this.sshReceiver.executeCMD(session, "chmod -R 755 *", true, OSDeployCommand.COMMAND_NAME,
                commandID);
        if (sshRecords.getStates().isFail())
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Change scripts privilege fail.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    sshRecords.getResults());
            sshRecords.clearMesg();
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Change scripts privilege success.");
        }
        sshRecords.clearMesg();

        // The partition script depends on UEFI mode: part_uefi.sh for UEFI, part.sh otherwise.
        // Both run in configPkg/configUtil/scripts, so the package must unpack to that path. The
        // step passes only when its output holds success in any letter case.
        if (this.commandArgs.uefiMode == true)
            sshRecords = this.sshReceiver.executeCMD(session, "cd configPkg/configUtil/scripts && ./part_uefi.sh", true, OSDeployCommand.COMMAND_NAME,
                    commandID);
        else
            sshRecords = this.sshReceiver.executeCMD(session, "cd configPkg/configUtil/scripts && ./part.sh", true, OSDeployCommand.COMMAND_NAME,
                    commandID);
        if (sshRecords.getResults().toLowerCase().contains("success"))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Clear partition success.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                    commandID,
                    sshRecords.getResults());
            try
            {
                Thread.sleep(3000);
            }
            catch (InterruptedException ie)
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "] Interrupt OS deployments.");
                unmountMiniOS();
                this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }

            sshRecords.clearMesg();
            // Runs the OS-specific script picked in checkArgs; centos7 in UEFI mode, for example,
            // runs ./instCent7.sh uefi. Only the command state decides this step, not its output
            // text.
            sshRecords = this.sshReceiver.executeCMD(session, "cd configPkg/configUtil/scripts && ./" + this.commandArgs.osInstallScript, true, OSDeployCommand.COMMAND_NAME,
                    commandID);
            if (sshRecords.getStates().isFail())
            {
                unmountMiniOS();
                this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }
            else
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + this.stage + " Grub install success, rebooting to installer...");
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                        commandID,
                        sshRecords.getResults());
                try
                {
                    Thread.sleep(3000);
                }
                catch (InterruptedException ie)
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "] Interrupt OS deployments.");
                    unmountMiniOS();
                    this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
                    this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                    return false;
                }

                sshRecords.clearMesg();
            }
            // The node is set to boot from disk and power-cycled, and the mini OS session is
            // closed before the wait, which finds the node again from its MACs.
            this.ipmiReceiver.setBootOption(handle, BootOptions.Disk, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
            this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            boolean waitResult = false;
            this.ipmiReceiver.chassisIdentifyCommand(handle, (byte)-1, OSDeployCommand.COMMAND_NAME, commandID);
            // Waits while the installer runs for either the completion line in the uploaded
            // install log or an SSH login with the install account; its result alone decides the
            // return value.
            waitResult = waitUntilInstallComplete(handle, macs);
            if (waitResult == false)
            {
                this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }
            else
            {
                this.ipmiReceiver.chassisIdentifyCommand(handle, (byte)1, OSDeployCommand.COMMAND_NAME, commandID);
                this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
                return true;
            }
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Clear partition fail!");
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }
    }

    private boolean installByCustomISO(ConnectionHandle handle)
    {
        // Handles an ISO that installs by itself: no scripts are fetched or run, and success means
        // only that an SSH login with the install account works once the node is up. It makes the
        // same boot-device choice and MAC lookup as the Linux path.
        if (this.commandArgs.vmcdrom == true)
            this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        else if (this.commandArgs.isAMI == true)
            this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        else
            this.ipmiReceiver.setBootOption(handle, BootOptions.CDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, OSDeployCommand.COMMAND_NAME, commandID);

        /** Wait for OS install complete.*/
        Map<String, String> macs = get3LANMACs();
        if (macs == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Get mac list fail.");
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }

        stage = INSTALLING;
        // Logs in with the install account rather than a mini OS login, as the node should come up
        // as the installed system; the outcome rests on the session test below.
        String dataLANIP = waitBootComplete(macs, this.commandArgs.installOSAccount, this.commandArgs.installOSPassword, handle, 10000, true);
        stage = CHECKING;
        Session session = this.sshReceiver.openSession(dataLANIP,
                this.commandArgs.installOSAccount,
                this.commandArgs.installOSPassword,
                OSDeployCommand.COMMAND_NAME,
                commandID);

        // A null session means the login did not work and fails the deployment; both branches
        // close the IPMI connection and the session.
        if (session == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " Cannot ensure install status.");
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + this.stage + " SSH open success, install complete!");
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            return true;
        }
    }

    private boolean installByWINISO(ConnectionHandle handle)
    {
        // Boots a Windows mini OS, logs in as administrator, fetches the partition and install
        // batch files and starts the installer asynchronously, then waits on that same session.
        // Fixed pauses of 5, 2 and 20 seconds come around setting the boot device and
        // power-cycling, before any MAC lookup. Each return closes the IPMI connection first.
        try
        {
            Thread.sleep(5000);
        }
        catch (InterruptedException ie)
        {

        }
        if (this.commandArgs.vmcdrom == true)
            this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        else if (this.commandArgs.isAMI == true)
            this.ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        else
            this.ipmiReceiver.setBootOption(handle, BootOptions.CDROM, this.commandArgs.uefiMode, OSDeployCommand.COMMAND_NAME, commandID);
        try
        {
            Thread.sleep(2000);
        }
        catch (InterruptedException ie)
        {

        }
        this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, OSDeployCommand.COMMAND_NAME, commandID);
        try
        {
            Thread.sleep(20000);
        }
        catch (InterruptedException ie)
        {

        }

        // The MACs are read about 20 seconds after the power cycle; a null map fails this path and
        // unmounts the ISO.
        Map<String, String> macs = get3LANMACs();
        if (macs == null)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Get mac list fail.");
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }

        // Polls every 10000 ms with the administrator login, power-cycling on every 50th pass,
        // until SSH works or the pass or time limit ends the wait.
        String dataLANIP = waitBootComplete(macs, "administrator", "admin123", handle, 10000, true);
        if (dataLANIP.equals("0.0.0.0"))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Cannot boot into mini OS!");
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }

        // The ISO is released once the mini OS answers, before any script is fetched.
        unmountMiniOS();
        Session session = this.sshReceiver.openSession(dataLANIP,
                "administrator",
                "admin123",
                OSDeployCommand.COMMAND_NAME,
                commandID);
        // wget writes its progress and its saved notice to standard error, so success is read from
        // getErrors. The file lands in %SYSTEMDRIVE%\Windows\wget, the folder the later commands
        // run it from.
        SSHCmdRecords sshRecords = this.sshReceiver.executeCMD(session, "%SYSTEMDRIVE%\\Windows\\wget\\wget.exe http://" + this.commandArgs.serverIP + "/" +
                        this.commandArgs.userID + "_configPkg/instWin.bat -P %SYSTEMDRIVE%\\Windows\\wget\\",
                false, OSDeployCommand.COMMAND_NAME,
                commandID);
        if (sshRecords.getErrors().contains("saved"))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Download install script success.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                    commandID,
                    sshRecords.getResults());
            sshRecords.clearMesg();
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Download install script fail.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    sshRecords.getResults());
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            sshRecords.clearMesg();
            return false;
        }

        sshRecords = this.sshReceiver.executeCMD(session, "unzip configPkg.zip",
                true, OSDeployCommand.COMMAND_NAME,
                commandID);

        // clearPart.bat is fetched the same way, into the same folder, and success is again judged
        // by the saved notice on standard error.
        sshRecords = this.sshReceiver.executeCMD(session, "%SYSTEMDRIVE%\\Windows\\wget\\wget.exe http://" + this.commandArgs.serverIP + "/" + this.commandArgs.userID
                        + "_configPkg/clearPart.bat -P %SYSTEMDRIVE%\\Windows\\wget\\",
                false, OSDeployCommand.COMMAND_NAME,
                commandID);
        if (sshRecords.getErrors().contains("saved"))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Download partition script success.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                    commandID,
                    sshRecords.getResults());
            sshRecords.clearMesg();
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Download partition script fail.");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    sshRecords.getResults());
            sshRecords.clearMesg();
            unmountMiniOS();
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }

        sshRecords = this.sshReceiver.executeCMD(session, "unzip configPkg.zip", true, OSDeployCommand.COMMAND_NAME,
                commandID);
        // clearPart.bat runs with the argument 1, and its output is only logged; its outcome does
        // not stop this path.
        sshRecords = this.sshReceiver.executeCMD(session, "%SYSTEMDRIVE%\\Windows\\wget\\clearPart.bat 1", false,
                OSDeployCommand.COMMAND_NAME,
                commandID);
        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                commandID,
                "[" + this.commandArgs.bmcIP + "] " + sshRecords.getResults());

        // The install script is given the server without its port, so S:8080 becomes S. Its second
        // argument is 1 in UEFI mode and 0 otherwise.
        String pureServerIP = this.commandArgs.serverIP;
        if (this.commandArgs.serverIP.contains(":"))
            pureServerIP = this.commandArgs.serverIP.substring(0, this.commandArgs.serverIP.indexOf(":"));
        String cmd = "";
        if (this.commandArgs.uefiMode == true)
            cmd = "%SYSTEMDRIVE%\\Windows\\wget\\instWin.bat " + pureServerIP + " " + "1";
        else
            cmd = "%SYSTEMDRIVE%\\Windows\\wget\\instWin.bat " + pureServerIP + " " + "0";
        System.out.println(cmd);
        // Started asynchronously with 5000 as the receiver's time limit, so the wait below can
        // poll the same session while the installer runs; the future is cancelled once the wait
        // returns.
        Future<EngineRecords> futureRecord = this.sshReceiver.asynExecuteCMD(session,
                cmd,
                5000,
                false,
                OSDeployCommand.COMMAND_NAME,
                commandID);

        stage = INSTALLING;
        boolean waitResult = false;
        // The IPMI connection is closed and opened again before the wait, and the new handle
        // replaces the parameter for the rest of this method.
        this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
        handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword,
                OSDeployCommand.COMMAND_NAME,
                commandID);
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        this.ipmiReceiver.chassisIdentifyCommand(handle, (byte) -1, OSDeployCommand.COMMAND_NAME, commandID);
        // Completion is judged from the Windows setup log, read over the same session that started
        // the installer.
        waitResult = waitUntilWinInstallComplete(session, handle, sshRecords, this.commandArgs.osType);
        futureRecord.cancel(true);
        if (waitResult == false)
        {
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return false;
        }
        else
        {
            this.ipmiReceiver.chassisIdentifyCommand(handle, (byte) 1, OSDeployCommand.COMMAND_NAME, commandID);
            this.ipmiReceiver.closeIPMIConnection(handle, OSDeployCommand.COMMAND_NAME, commandID);
            return true;
        }
    }

    private Map<String, String> get3LANMACs()
    {
        // Runs a GetMACListCommand against the same BMC with group 0 and maps LAN1 to LAN4 to the
        // four MACs of the first result. A failed check, a failed run or any exception while
        // reading the result closes the command and returns null, so callers test only for null.
        Map<String, String> macs = new HashMap<>();
        GetMACListCommand command = new GetMACListCommand.Builder().setBMCIP(this.commandArgs.bmcIP)
                .setBMCUsername(this.commandArgs.bmcUsername)
                .setBMCPassword(this.commandArgs.bmcPassword)
                .setGroupID(0)
                .build();
        CommandTaskRecords record = new CommandTaskRecords(command);
        if (command.checkAll() == false)
        {
            try
            {
                command.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return null;
        }
        if (command.execute() == false)
        {
            try
            {
                command.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return null;
        }
        try
        {
            // Only the first command result is used; an empty result list throws here, and the
            // catch below turns that into a null return.
            LANMacData lanList = command.getCommandResults().get(0).castConcreteJSON(LANMacData.class);
            macs.put("LAN1", lanList.getLan1());
            macs.put("LAN2", lanList.getLan2());
            macs.put("LAN3", lanList.getLan3());
            macs.put("LAN4", lanList.getLan4());
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Data LAN 1 MAC address : " + macs.get("LAN1"));
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Data LAN 2 MAC address : " + macs.get("LAN2"));
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Data LAN 3 MAC address : " + macs.get("LAN3"));
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Data LAN 4 MAC address : " + macs.get("LAN4"));
            command.close();
            return macs;
        }
        catch (Exception e)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "] Get LAN MAC fail!");
            try
            {
                command.close();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            record.setStates(EngineRecordStates.Fail);
            return null;
        }
    }

    private String waitBootComplete(Map<String, String> macs, String username, String password, ConnectionHandle handle, int pingInterval, boolean longWaitReboot)
    {
        int count = 0;
        String dataLANIP = "0.0.0.0";
        Session session = null;
        do
        {
            count++;
            // An interrupt, whether already set or raised during the sleep, ends the wait early
            // without a power cycle.
            if (Thread.currentThread().isInterrupted())
                break;
            if ((count % 50 == 0) && (longWaitReboot == true))
                this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, OSDeployCommand.COMMAND_NAME, commandID);
            try
            {
                Thread.sleep(pingInterval);
            }
            catch (InterruptedException ie)
            {
                break;
            }
            if (this.commandArgs.debugFile != null)
                dataLANIP = findIPByDebugFile();
            else
                dataLANIP = this.localReceiver.getActivateDHCPIP(macs, OSDeployCommand.COMMAND_NAME, commandID);

            if (dataLANIP.equals("0.0.0.0"))
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Wait for target node boot complete ...[" + getElapsedTimes() + "](" + count + ")");
            }
            else
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Find data LAN IP:" + dataLANIP);

                //Ping DataLANIP
                if (localReceiver.pingDataLAN(dataLANIP, OSDeployCommand.COMMAND_NAME, commandID) == false)
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Wait for target node boot complete ...[" + getElapsedTimes() + "](" + count + ")");
                    // continue in a do-while jumps to the loop condition, so a failed ping still
                    // counts toward the 200-pass and timeout limits.
                    continue;
                }

                session = this.sshReceiver.openSession(dataLANIP,
                        username,
                        password,
                        OSDeployCommand.COMMAND_NAME,
                        commandID);
                // A session that connects shows the login works; it is closed at once, and the
                // caller opens its own.
                if (session.isConnected())
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Target node boot complete! [" + getElapsedTimes() + "]");
                    sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                    break;
                }
                else
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Wait for target node boot complete(" + username + ") ...[" + getElapsedTimes() + "](" + count + ")");
                    if (count > 200)
                    {
                        dataLANIP = "0.0.0.0";
                        break;
                    }
                }
            }
        }
        while ((count <= 200) && (isOverTime(this.commandArgs.timeout) == false));

        // Checked after the loop, so a timeout wins even over an address found on the last pass.
        if (isOverTime(this.commandArgs.timeout) == true)
        {
            dataLANIP = "0.0.0.0";
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Install process timeout! [" + getElapsedTimes() + "]");
        }

        return dataLANIP;
    }

    @Override
    public void cancelHook(Object obj)
    {

    }

    private boolean waitUntilInstallComplete(ConnectionHandle handle, Map<String, String> macs)
    {
        // Waits for the installed OS in 20-second passes until success or timeout. The install log
        // is searched for once, before the loop. When one exists, each pass reads it whole and
        // succeeds on the completion line, deleting the log; otherwise each pass finds the IP and
        // succeeds on an SSH login with the install account. A failed read is logged and the wait
        // goes on.
        boolean result = false;

        stage = INSTALLING;
        File instLog = findValidInstLog(macs);
        do
        {
            /**
             * inst.log exist
             */
            if (instLog != null)
            {
                try
                {
                    String content = FileUtils.readFileToString(instLog);
                    if (content.contains("[GbtUtility] Install process complete!"))
                    {
                        result = true;
                        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                                commandID,
                                "[" + this.commandArgs.bmcIP + "]" + stage + " Install complete according to inst log! [" + getElapsedTimes() + "]");
                        instLog.delete();
                        break;
                    }
                    else
                    {
                        // Only the last line is logged each pass as a progress hint; split drops
                        // trailing empty strings, so a log that ends in a newline still shows its
                        // last text line.
                        String[] contents = content.split("\n");
                        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                                commandID,
                                "[" + this.commandArgs.bmcIP + "]" + stage + " Install is processing... [" + getElapsedTimes() + "]");
                        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                                commandID,
                                "[" + this.commandArgs.bmcIP + "]" + contents[contents.length - 1]);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Read inst log fail. [" + getElapsedTimes() + "]");
                }
            }
            else
            {
                String dataLANIP = "";
                if (this.commandArgs.debugFile != null)
                    dataLANIP = findIPByDebugFile();
                else
                    dataLANIP = this.localReceiver.getActivateDHCPIP(macs, OSDeployCommand.COMMAND_NAME, commandID);
                if (dataLANIP.equals("0.0.0.0") == false)
                {
                    Session session = this.sshReceiver.openSession(dataLANIP,
                            this.commandArgs.installOSAccount,
                            this.commandArgs.installOSPassword,
                            OSDeployCommand.COMMAND_NAME,
                            commandID);
                    if (session.isConnected())
                    {
                        result = true;
                        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                                commandID,
                                "[" + this.commandArgs.bmcIP + "]" + stage + " Target node boot complete! [" + getElapsedTimes() + "]");
                        sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                        break;
                    }
                    else
                        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                                commandID,
                                "[" + this.commandArgs.bmcIP + "]" + stage + " Wait for target node boot complete(" + this.commandArgs.installOSAccount + ") ...[" + getElapsedTimes() + "]");
                }
                else
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Wait for target node data lan IP...[" + getElapsedTimes() + "]");
                }
            }

            try
            {
                Thread.sleep(20000);
            }
            catch (InterruptedException ie)
            {
                // The interrupt flag is set again so that the caller can still see it; the loop
                // then ends and result keeps its value.
                Thread.currentThread().interrupt();
                break;
            }
        }
        while (isOverTime(this.commandArgs.timeout) == false);


        // A timeout turns the result false, even after a success found in the same pass.
        if (isOverTime(this.commandArgs.timeout) == true)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Waiting install progress complete timeout! [" + getElapsedTimes() + "]");
            result = false;
        }

        return result;
    }

    /**
     * Find the uploaded install log of one of the data LAN MACs.
     */
    private File findValidInstLog(Map<String, String> macs)
    {
        File instLog = null;
        // The map is a HashMap, so the LAN order is not fixed. The first LAN whose log exists and
        // was created after the start is the one used.
        for (String lan : macs.keySet())
        {
            // A BMC entry is skipped, so only data LAN MACs are tried.
            if (lan.equals("BMC"))
                continue;

            String mac = macs.get(lan);
            // Log names use the MAC without colons in lower case, so AA:BB:CC:00:11:22 looks for
            // aabbcc001122_inst.log in the upload folder.
            mac = mac.replaceAll(":", "").toLowerCase();

            instLog = new File(INSTLOGPATH + mac + "_inst.log");
            if (instLog.exists() == true)
            {
                try
                {
                    BasicFileAttributes attr = Files.readAttributes(instLog.toPath(), BasicFileAttributes.class);
                    // A log created at or before this command's start time counts as left from an
                    // earlier run and is skipped.
                    if (attr.creationTime().toMillis() <= getStartTime().getMillis())
                    {
                        continue;
                    }
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Find inst log: " + instLog);
                    return instLog;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // If the attributes cannot be read, the file is returned without the age
                    // check.
                    return instLog;
                }
            }

        }
        return null;
    }

    private boolean monitorInstallerMessage(Session session, ConnectionHandle handle, Map<String, String> macs, SSHCmdRecords sshRecords)
    {
        boolean result = false;
        String dataLANIP = waitBootComplete(macs, "installer", "test", handle, 10000, false);
        session = this.sshReceiver.openSession(dataLANIP,
                "installer",
                "test",
                OSDeployCommand.COMMAND_NAME,
                commandID);
        int failCount = 0;
        do
        {
            if (Thread.currentThread().isInterrupted())
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "] Interrupt OS deployment process.");
                result = false;
                break;
            }
            sshRecords = this.sshReceiver.executeShell(session, "cat /var/log/syslog | tail -n 20", OSDeployCommand.COMMAND_NAME, commandID);
            if (sshRecords.getStates().isPass())
            {
                stage = INSTALLING;
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Waiting for install progress complete...[" + getElapsedTimes() + "]");
                boolean lock = false;
                for (String msg : sshRecords.getLineMessages())
                {
                    if (msg.contains("BusyBox"))
                        lock = true;

                    if (msg.contains("~ # exit"))
                        lock = false;
                    if (lock == true)
                    {
                        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                                commandID,
                                msg);
                    }
                }
                if (sshRecords.getLineMessages().contains("[GbtUtility] Install process complete!"))
                {
                    stage = CHECKING;
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Install process complete! [" + getElapsedTimes() + "]");
                    result = true;
                    break;
                }
                try
                {
                    Thread.sleep(50000);
                }
                catch (InterruptedException ie)
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "] Interrupt OS deployment process.");
                    result = false;
                    break;
                }
            }
            else
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Shell execute fail, try to open the session again." + "[" + getElapsedTimes() + "]");
                this.sshReceiver.closeSession(session);
                session = this.sshReceiver.openSession(dataLANIP,
                        "installer",
                        "test",
                        OSDeployCommand.COMMAND_NAME,
                        commandID);
                if (session.isConnected())
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Open session success, retry to execute shell." + "[" + getElapsedTimes() + "]");
                }
                else
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "]" + stage + " Open session fail, retry ... (" + failCount + ")" + " [" + getElapsedTimes() + "]");
                    failCount++;
                }
                try
                {
                    Thread.sleep(5000);
                }
                catch (InterruptedException ie)
                {
                    this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                            commandID,
                            "[" + this.commandArgs.bmcIP + "] Interrupt OS deployment process.");
                    result = false;
                    break;
                }
            }

        }
        while (failCount <= 20);

        if (failCount > 20)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " SSH fail and over retry count! [" + getElapsedTimes() + "]");
            result = false;
            session = this.sshReceiver.openSession(dataLANIP,
                    this.commandArgs.installOSAccount,
                    this.commandArgs.installOSPassword,
                    OSDeployCommand.COMMAND_NAME,
                    commandID);
            if (session.isConnected())
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Open session success." + "[" + getElapsedTimes() + "]");
                result = true;
            }
            else
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Open session fail." + "[" + getElapsedTimes() + "]");
                result = false;
            }
        }

        this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
        return result;
    }

    private boolean waitUntilInstallComplete(Session session, ConnectionHandle handle, Map<String, String> macs, SSHCmdRecords sshRecords, String osType)
    {
        stage = INSTALLING;

        String dataLANIP = "0.0.0.0";
        while (dataLANIP.equals("0.0.0.0") && (isOverTime(this.commandArgs.timeout) == false))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Waiting for install progress complete...[" + getElapsedTimes() + "]");
            if (Thread.currentThread().isInterrupted())return false;
            dataLANIP = waitBootComplete(macs, this.commandArgs.installOSAccount, this.commandArgs.installOSPassword, handle, 60000, false);
            try
            {
                Thread.sleep(5000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        if (isOverTime(this.commandArgs.timeout) == true)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Waiting install progress complete timeout! [" + getElapsedTimes() + "]");
            return false;
        }
        boolean checkResult = false;
        int count = 0;
        while ((checkResult == false) && (count < 3))
        {
            session = this.sshReceiver.openSession(dataLANIP,
                    this.commandArgs.installOSAccount,
                    this.commandArgs.installOSPassword,
                    OSDeployCommand.COMMAND_NAME,
                    commandID);
            if (Thread.currentThread().isInterrupted())
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.WARN,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "] Interrupt OS deployment process.");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }
            String instLogPath = "";
            if (osType.contains("suse"))
                instLogPath = "/var/log/YaST2/y2start.log";
            else if (osType.contains("cent"))
                instLogPath = "/var/log/anaconda.log";
            else if (osType.contains("redhat"))
                instLogPath = "/var/log/anaconda/anaconda.log";
            stage = CHECKING;
            sshRecords = this.sshReceiver.executeCMD(session, "cat /etc/*-release",
                    false, OSDeployCommand.COMMAND_NAME,
                    commandID);
            if (sshRecords.getStates().isPass())
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                        commandID,
                        sshRecords.getResults());
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Install process complete! [" + getElapsedTimes() + "]");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return true;
            }
            else
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Shell execute fail, check install status fail. " + "[" + getElapsedTimes() + "]");
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        sshRecords.getErrors());
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);

            }

            try
            {
                Thread.sleep(5000);
            }
            catch (InterruptedException e)
            {

            }
            count++;
        }

        return false;
    }

    private boolean waitUntilWinInstallComplete(Session session, ConnectionHandle handle, SSHCmdRecords sshRecords, String osType)
    {
        // Polls the last five lines of the Windows setup log over the session that started the
        // installer, every 20 seconds until timeout. A dropped session is taken as completion, and
        // any of four known setup error phrases fails the wait. The session is closed before each
        // return.
        stage = INSTALLING;
        while (isOverTime(this.commandArgs.timeout) == false)
        {
            sshRecords = this.sshReceiver.executeCMD(session,
                    "powershell -command \"& {Get-Content X:\\Windows\\panther\\Setupact.log | Select-Object -last 5}\"",
                    false);
            // The state is tested after the command, so the pass in which the session drops ends
            // with true and logs whatever output was collected.
            if (session.isConnected() == false)
            {
                stage = CHECKING;
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Installation complete! [" + getElapsedTimes() + "]");
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                        commandID,
                        sshRecords.getResults());
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return true;
            }

            // The phrases are matched against lower-cased output, so each one here must stay in
            // lower case to match.
            if (sshRecords.getResults().toLowerCase().contains("setup was unable to create a new system partition"))
            {
                stage = CHECKING;
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Windows install error:\n " + sshRecords.getResults() +
                                "\n=============================\n");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }

            if (sshRecords.getResults().toLowerCase().contains("the selected disk is of the gpt partition style"))
            {
                stage = CHECKING;
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Windows install error:\n " + sshRecords.getResults() +
                                "\n=============================\n");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }

            if (sshRecords.getResults().toLowerCase().contains("an error occurred while applying unattend disk configuration"))
            {
                stage = CHECKING;
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Windows install error:\n " + sshRecords.getResults() +
                                "\n=============================\n");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }

            if (sshRecords.getResults().toLowerCase().contains("no language pack available"))
            {
                stage = CHECKING;
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Windows install error:\n " + sshRecords.getResults() +
                                "\n=============================\n");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Execute SSH command success, Installation still keep going... [" + getElapsedTimes() + "]");
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]\n==========================\n" + sshRecords.getResults() + "\n" + sshRecords.getErrors() + "\n==================");
            try
            {
                Thread.sleep(20000);
            }
            catch (InterruptedException ie)
            {
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "] Interrupt OS deployments.");
                this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
                return false;
            }

            sshRecords.clearMesg();
        }

        this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                commandID,
                "[" + this.commandArgs.bmcIP + "]" + stage + " Waitting over timeout, end process! [" + getElapsedTimes() + "]");
        this.sshReceiver.closeSession(session, OSDeployCommand.COMMAND_NAME, commandID);
        return false;

    }

    /**
     * ISO Mount functions.
     */
    private boolean mountMiniOS()
    {
        // Both helpers read isAMI, so checkIsAMI must have run first; until then the flag is false
        // and the local tool is used.
        if (this.commandArgs.isAMI == true)
            return mountMiniOSAMI();
        else
            return mountMiniOSVertive();
    }

    private boolean unmountMiniOS()
    {
        if (this.commandArgs.isAMI == true)
            return unmountMiniOSAMI();
        else
            return unmountMiniOSVertive();
    }

    private boolean mountMiniOSAMI()
    {
        // Mounts the ISO through the BMC REST vmcli service. It points the BMC remote CD settings
        // at a share on the source server, unmounts image slots 0 and 1, lists the images the BMC
        // sees and mounts the one whose name matches the ISO name. A failed config, list or mount
        // closes the REST session and returns false.
        VmcliUtilService services = new VmcliUtilService(this.loggerWriter);
        String path = "./Rest_Json/vmcli_settings.json";
        File file = new File(path);
        List<File> files = new ArrayList<>();
        files.add(file);
        // The share address is the server without its port, so S:8080 becomes S.
        String pureServerIP = this.commandArgs.serverIP;
        if (this.commandArgs.serverIP.contains(":"))
            pureServerIP = this.commandArgs.serverIP.substring(0, this.commandArgs.serverIP.indexOf(":"));

        services.readJsonFiles(files, VmcliServiceOptions.SET_GENERAL_CONFIG);
        services.getVmcliConfigUploadData().setCd_remote_user_name("smbuser");
        services.getVmcliConfigUploadData().setCd_remote_password("111111");
        services.getVmcliConfigUploadData().setCd_remote_domain_name("");
        services.getVmcliConfigUploadData().setCd_remote_server_address(pureServerIP);
        // The share path is /<userID>_smbuser, so userID u gives /u_smbuser.
        services.getVmcliConfigUploadData().setCd_remote_source_path("/" + this.commandArgs.userID + "_smbuser");

        services.openSession(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, true);
        if (!services.execute(this.commandArgs.bmcIP, VmcliServiceOptions.SET_GENERAL_CONFIG))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Rest set config fail!");
            services.closeSession(this.commandArgs.bmcIP);
            return false;
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Rest set config success.");
        }

        path = "./Rest_Json/vmclimount.json";
        file = new File(path);
        files.clear();
        files.add(file);
        // Both unmounts use the mount template with the ISO name, one at index 0 and one at index
        // 1, to clear both image slots before mounting.
        services.readJsonFiles(files, VmcliServiceOptions.MOUNT);
        services.getVmcliImgUploadData().setImage_index(new BigInteger("0"));
        services.getVmcliImgUploadData().setImage_name(this.commandArgs.miniOSISOName);
        services.execute(this.commandArgs.bmcIP, VmcliServiceOptions.UNMOUNT);
        try
        {
            Thread.sleep(2000);
        }
        catch (InterruptedException ie)
        {

        }

        services.readJsonFiles(files, VmcliServiceOptions.MOUNT);
        services.getVmcliImgUploadData().setImage_index(new BigInteger("1"));
        services.getVmcliImgUploadData().setImage_name(this.commandArgs.miniOSISOName);
        services.execute(this.commandArgs.bmcIP, VmcliServiceOptions.UNMOUNT);
        try
        {
            Thread.sleep(5000);
        }
        catch (InterruptedException ie)
        {

        }
        if (!services.execute(this.commandArgs.bmcIP, VmcliServiceOptions.LIST_IMAGE))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Rest list image fail!");
            services.closeSession(this.commandArgs.bmcIP);
            return false;
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Rest list image success.");
        }

        // Only AMIRestVmcliImages entries with an ID count; the first whose name equals the ISO
        // name supplies the index for the mount. If none matches, this loop sets no index, and the
        // mount uses the upload data as it stands.
        for (AbstractJSONPOJO records : services.getJsonResults())
        {
            if (records instanceof AMIRestVmcliImages)
            {
                BigInteger id = ((AMIRestVmcliImages) records).getId();
                String isoName = ((AMIRestVmcliImages) records).getImage_name();
                BigInteger index = ((AMIRestVmcliImages) records).getImage_index();
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Image index:" + index + " name:" + isoName);

                if (id == null)
                    continue;

                if (isoName.equals(this.commandArgs.miniOSISOName))
                {
                    path = "./Rest_Json/vmclimount.json";
                    file = new File(path);
                    files.clear();
                    files.add(file);
                    services.readJsonFiles(files, VmcliServiceOptions.MOUNT);
                    services.getVmcliImgUploadData().setImage_index(index);
                    services.getVmcliImgUploadData().setImage_name(this.commandArgs.miniOSISOName);
                    break;
                }
            }
        }
        if (!services.execute(this.commandArgs.bmcIP, VmcliServiceOptions.MOUNT))
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Rest mount ISO fail!");
            services.closeSession(this.commandArgs.bmcIP);
            return false;
        }
        else
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Rest mount ISO success.");
        }
        services.closeSession(this.commandArgs.bmcIP);

        return true;
    }

    private boolean unmountMiniOSAMI()
    {
        // Sends one REST unmount for the ISO name and returns true once it completes, whatever the
        // BMC answered.
        VmcliUtilService services = new VmcliUtilService(this.loggerWriter);
        String path = "./Rest_Json/vmclimount.json";
        File file = new File(path);
        List<File> files = new ArrayList<>();
        files.add(file);
        services.readJsonFiles(files, VmcliServiceOptions.MOUNT);
        services.getVmcliImgUploadData().setImage_name(this.commandArgs.miniOSISOName);
        services.openSession(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, true);
        services.execute(this.commandArgs.bmcIP, VmcliServiceOptions.UNMOUNT);
        services.closeSession(this.commandArgs.bmcIP);

        return true;
    }

    private boolean mountMiniOSVertive()
    {
        // Here the ISO name is a local file path, which must exist. The tools under
        // tools/vmcliUtility get their permission changed first, then the local receiver mounts
        // the file with the BMC login, and its result is returned.
        boolean result = false;
        File f = new File(this.commandArgs.miniOSISOName);
        if (f.exists() == false)
        {
            this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                    commandID,
                    "[" + this.commandArgs.bmcIP + "]" + stage + " Mini OS ISO is not exist!");
            return false;
        }

        this.localReceiver.changeFilePermission("tools/vmcliUtility/*", OSDeployCommand.COMMAND_NAME, commandID);
        VmcliMountInfo vmcliMountInfo = new VmcliMountInfo();
        vmcliMountInfo.setBmcIP(this.commandArgs.bmcIP);
        vmcliMountInfo.setBmcUsername(this.commandArgs.bmcUsername);
        vmcliMountInfo.setBmcPassword(this.commandArgs.bmcPassword);
        vmcliMountInfo.setCdROM(this.commandArgs.miniOSISOName);
        result = this.localReceiver.vmcliMount(vmcliMountInfo, OSDeployCommand.COMMAND_NAME, commandID);

        return result;
    }

    private boolean unmountMiniOSVertive()
    {
        // Tries the local unmount up to 10 times, with a 3-second pause after each failure, about
        // 30 seconds when every try fails; an interrupted pause stops early and returns false.
        boolean unmount = false;
        int counter = 0;

        do
        {
            unmount = this.localReceiver.vmcliUnmount(this.commandArgs.bmcIP, OSDeployCommand.COMMAND_NAME, commandID);
            if (unmount == true)
                break;
            else
            {
                try
                {
                    Thread.sleep(3000);
                }
                catch (InterruptedException ie)
                {
                    break;
                }
            }
            counter++;
        }
        while ((unmount == false) && (counter < 10));
        if (unmount == true)
            return true;
        else
            return false;
    }

    private boolean checkIsAMI(ConnectionHandle handle)
    {
        // Maps the vendor to the mount style: VERTIV and AMI pass and set isAMI to false and true,
        // OPENBMC clears isAMI and fails, and any other vendor fails and leaves isAMI as it was.
        BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, OSDeployCommand.COMMAND_NAME, commandID);
        switch (bmcVendor)
        {
            case VERTIV:
                this.commandArgs.isAMI = false;
                return true;
            case AMI:
                this.commandArgs.isAMI = true;
                return true;
            case OPENBMC:
                this.commandArgs.isAMI = false;
                return false;
            default:
                return false;
        }
    }

    private String findIPByDebugFile()
    {
        // Rereads the debug file on each call, so it can be edited while a wait runs. An empty
        // file or no matching line gives 0.0.0.0. Fields are not trimmed: for BMC IP B, the line
        // "B, D" gives " D" with its leading space.
        String dataLANIP = "0.0.0.0";
        String para[];
        List<String> srcList = CommonFunction.readFile(this.commandArgs.debugFile.getAbsolutePath());
        if (srcList.isEmpty())
        {
            System.out.println("Debug file is empty, please check file content!\n");
            return "0.0.0.0";
        }
        for (String line : srcList)
        {
            para = line.split(",");
            // Each line is "bmcIP,dataLANIP". The first line whose first field equals the BMC IP
            // and that holds a comma wins.
            if (para.length > 1 && para[0].equals(this.commandArgs.bmcIP))
            {
                dataLANIP = para[1];
                this.loggerWriter.appendPath(OSDeployCommand.COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                        commandID,
                        "[" + this.commandArgs.bmcIP + "]" + stage + " Get data lan IP from debug:" + dataLANIP);
                break;
            }
        }
        return dataLANIP;
    }

}
