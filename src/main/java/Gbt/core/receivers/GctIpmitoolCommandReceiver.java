/*
 * Lazily created singleton receiver that runs a bundled IPMI tool against a BMC. executeCommand
 * puts the tool path, chosen by operating system, the host and credential options, and the split
 * command into one argument list. It hands that list to the GbtLocalCommandReceiver singleton,
 * which runs the program and returns its LocalCmdRecords. Tool paths fall back to fixed relative
 * defaults until the static setters supply others. closeReceivers closes and clears the singleton,
 * so a later getInstance builds a fresh receiver with a new pool and writer.
 */
package Gbt.core.receivers;

import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GctIpmitoolCommandReceiver extends AbstractCommandReceiver {
    /**
     * volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile GctIpmitoolCommandReceiver ipmitoolCommandReceiver;

    /* define ipmitool default tool path. */
    private static final String DEFAULT_WIN_TOOL_PATH = "tools\\gctipmitool\\gbt_IpmiTool_v1_0_6-win.exe";

    private static final String DEFAULT_LNX_TOOL_PATH = "tools/gctipmitool/gbt_IpmiTool_v1_0_6-linux";

    /* ipmitool relative path */
    private static String winToolPath = "";

    /**
     * An empty string means the default path is used.
     */
    private static String lnxToolPath = "";

    /* construct */
    private GctIpmitoolCommandReceiver()
    {
        super();
    }

    /* method list */
    public static final GctIpmitoolCommandReceiver getInstance()
    {
        if(ipmitoolCommandReceiver == null)
        {
            synchronized (GctIpmitoolCommandReceiver.class)
            {
                if(ipmitoolCommandReceiver == null)
                {
                    ipmitoolCommandReceiver = new GctIpmitoolCommandReceiver();
                }
            }
        }

        return ipmitoolCommandReceiver;
    }

    @Override
    public String getReceiverName()
    {
        return "GbtIpmitoolCommand Receiver";
    }

    @Override
    public boolean closeReceivers() {
        // Closes and clears the shared instance under the class lock; the check is repeated inside
        // so concurrent callers close it only once.
        if (ipmitoolCommandReceiver != null){
            synchronized (GctIpmitoolCommandReceiver.class){
                if (ipmitoolCommandReceiver != null){
                    try {
                        ipmitoolCommandReceiver.close();
                        ipmitoolCommandReceiver = null;
                    }
                    catch (Exception e) {
                        // If close failed, shutdownNow interrupts tasks still running so the pool
                        // is abandoned rather than left open.
                        this.taskPool.shutdownNow();
                        this.taskPool = null;
                        writeLogs(GbtLogLevel.ERROR, getReceiverName(), getReceiverName(),"Close " + getReceiverName() + " fail.", e);
                        // Returns false only when close threw; returns true when the instance was
                        // closed or already null.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs the tool with "-H bmcIP -U bmcAccount -P bmcPassword" and cmd, "sub-command target image",
     * as an argument list, no shell: the image path, the rest of cmd after its second space, stays one
     * argument.
     */
    public LocalCmdRecords executeCommand(final String bmcIP, final String bmcAccount, final String bmcPassword, final String cmd, final GbtLogLevel logLevel, final String commandName, final String commandID)
    {
        final List<String> command = new ArrayList<>(Arrays.asList(CommonFunction.isWindows() ? getWinToolPath() : getLnxToolPath(), "-H", bmcIP, "-U", bmcAccount, "-P", bmcPassword));
        // The limit of 3 keeps everything after the second space together: "a b c d" gives "a",
        // "b", "c d". A command with fewer spaces gives fewer arguments.
        command.addAll(Arrays.asList(cmd.split(" ", 3)));
        return GbtLocalCommandReceiver.getInstance().executeLocalProgram(command, logLevel, commandName, commandID);
    }

    /**
     * Passing "" restores the default path. A null path would make getWinToolPath throw
     * NullPointerException.
     */
    public static void setWinToolPath(final String path)
    {
        winToolPath = path;
    }

    public static void setLnxToolPath(final String path)
    {
        lnxToolPath = path;
    }

    public static final String getWinToolPath()
    {
        // Falls back to the bundled Windows executable until a non-empty path has been set.
        return winToolPath.equals("") ? DEFAULT_WIN_TOOL_PATH : winToolPath;
    }

    public static final String getLnxToolPath()
    {
        // Falls back to the bundled Linux executable in the same way.
        return lnxToolPath.equals("") ? DEFAULT_LNX_TOOL_PATH : lnxToolPath;
    }
}
