/*
 * Runs a config-deploy job on one server through its BMC. It finds the BMC type over IPMI, mounts
 * a miniOS ISO as virtual media, sets the boot device, powers the node on or cycles it, and waits
 * until the node's data LAN answers SSH. It then copies and unzips a config package on the node
 * and starts its scripts in the background (firmware update, config restore or config save). Each
 * of those steps polls result files over SSH until a success or failure marker appears or the
 * timeout passes. Calls must come in order: checkIsAMI sets isAMI, which bootIntoMiniOS uses to
 * choose the mount and boot paths, and bootIntoMiniOS stores dataLANIP, which each later SSH step
 * connects to. Minute timeouts and logged elapsed times count from the startTime given to the
 * constructor, not from the start of each step.
 */
package Gbt.utility.Configdeploy;

import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.core.engines.records.EngineRecordStates;
import Gbt.core.engines.records.SSHCmdRecords;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.receivers.GbtSSHCommandReceiver;
import Gbt.utility.Chassis.PowerCommand;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.LoadDefault.LoadDefaultCommand;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * One instance follows one node through one job; its fields carry state from each step to the
 * next, so the same instance must be used in call order.
 */
public class ConfigItems {

  /**
   * Reference point for both isOverTime and getElapsedTimes, so every timeout is measured from
   * this moment rather than from the start of the current step.
   */
  private DateTime startTime;
  /**
   * Holds the last string built by getElapsedTimes; it is overwritten on each call and only read
   * back through that method's return value.
   */
  private String totalElapsedTimes;
  /**
   * Set by bootIntoMiniOS to the address found for the node; it stays null before that call, and
   * the update, restore, save and download methods open SSH sessions to it.
   */
  private String dataLANIP;
  /**
   * Chosen by checkIsAMI from the BMC vendor; it starts false and decides which mount, unmount and
   * boot-device branch bootIntoMiniOS takes.
   */
  private boolean isAMI;
  /**
   * When non-null, waitBootComplete reads the node address from this file through
   * findIPByDebugFile instead of asking localReceiver for it by MAC address.
   */
  private File debugFile;

  /**
   * Account used for every SSH session to the booted miniOS node, together with SSHPASSWORD.
   */
  private static final String SSHACCOUNT = "root";
  private static final String SSHPASSWORD = "111111";

  private String commandName;
  private String commandID;
  private GbtIPMICommandReceiver ipmiReceiver;
  private GbtLocalCommandReceiver localReceiver;
  private GbtSSHCommandReceiver sshReceiver;
  private AbstractLoggerWriter loggerWriter;

  /**
   * Seconds and milliseconds are always printed; a period of 1 h 2 min 3.004 s prints as "1 hours,
   * 2 mins, 3.004 sec.".
   */
  private static final PeriodFormatter ELAPSED_TIME_FORMATTER = (new PeriodFormatterBuilder())
      .appendHours().appendSuffix(" hours, ").appendMinutes().appendSuffix(" mins, ")
      .printZeroAlways().appendSeconds().appendSuffix(".").printZeroAlways().appendMillis3Digit()
      .appendSuffix(" sec.").toFormatter();


  /**
   * The three receivers are taken from their getInstance methods, while the logger, debug file and
   * start time come from the caller, so timeouts start at the caller's chosen moment.
   */
  public ConfigItems(DateTime startTime, AbstractLoggerWriter loggerWriter, File debugFile,
      String commandName, String commandID) {
    this.startTime = startTime;
    this.isAMI = false;
    this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    this.sshReceiver = GbtSSHCommandReceiver.getInstance();
    this.localReceiver = GbtLocalCommandReceiver.getInstance();
    this.loggerWriter = loggerWriter;
    this.debugFile = debugFile;
    this.commandName = commandName;
    this.commandID = commandID;
  }


  /**
   * Clears the per-job strings and the logger but keeps the receivers and isAMI. Every method that
   * logs dereferences loggerWriter afterwards, so close must be the last call on the instance.
   */
  public void close() {
    this.startTime = null;
    this.totalElapsedTimes = null;
    this.dataLANIP = null;
    this.loggerWriter = null;
    this.commandName = null;
    this.commandID = null;
  }



  /**
   * Returns true only when the BMC vendor is one this flow supports, and records in isAMI which
   * mount and boot path to use later.
   */
  public boolean checkIsAMI(String bmcIP, String bmcUsername, String bmcPassword) {
    ConnectionHandle handle =
        ipmiReceiver.createIPMIConnection(bmcIP, bmcUsername, bmcPassword, commandName, commandID);
    // If no IPMI connection can be made, the method returns false before logging the start
    // message.
    if (handle == null) {
      return false;
    }
    this.loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.INFO, commandID,
        "[" + bmcIP + "] Start to config deploy.");

    BMCVendor bmcVendor = ipmiReceiver.getBmcVendor(handle, commandName, commandID);
    // Every branch closes the handle before returning, so the connection is used only for the
    // vendor query.
    switch (bmcVendor) {
      case VERTIV:
        ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
        this.isAMI = false;
        return true;
      case AMI:
        ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
        this.isAMI = true;
        return true;
      case OPENBMC:
        ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
        this.isAMI = false;
        return false;
      // Other vendors leave isAMI at whatever value it already had.
      default:
        ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
        return false;
    }
  }


  /**
   * Order matters: the ISO is mounted before the boot device is set and power is applied, so the
   * media is present at boot. It is unmounted only after the node answers SSH, and the package is
   * sent last because that step needs dataLANIP.
   */
  public boolean bootIntoMiniOS(boolean isUEFI, String bmcIP, String bmcUsername,
      String bmcPassword, String absConfigPkgPath, String miniOSISOName, String serverIP) {
    // Uses isAMI from checkIsAMI; without that earlier call it stays false and the non-isAMI mount
    // path runs.
    if (!mountMiniOS(this.isAMI, bmcIP, bmcUsername, bmcPassword, miniOSISOName, serverIP)) {
      loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
          "Mount miniOS ISO fail!");
      return false;
    }
    // Two-second pauses separate the BMC steps; an interrupt during a pause is ignored and the
    // sequence goes on.
    try {
      Thread.sleep(2 * 1000L);
    } catch (InterruptedException e) {
    }

    ConnectionHandle handle =
        ipmiReceiver.createIPMIConnection(bmcIP, bmcUsername, bmcPassword, commandName, commandID);
    if (handle == null) {
      loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
          "Create IPMI connection fail!");
      return false;
    }
    try {
      Thread.sleep(2 * 1000L);
    } catch (InterruptedException e) {
    }

    // With isAMI the virtual CD-ROM is always chosen; otherwise UEFI boots pick CDROM and legacy
    // boots pick VMCDROM.
    if (this.isAMI) {
      ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, isUEFI, commandName, commandID);
    } else {
      if (isUEFI) {
        ipmiReceiver.setBootOption(handle, BootOptions.CDROM, isUEFI, commandName, commandID);
      } else {
        ipmiReceiver.setBootOption(handle, BootOptions.VMCDROM, isUEFI, commandName, commandID);
      }
    }
    try {
      Thread.sleep(2 * 1000L);
    } catch (InterruptedException e) {
    }

    // Leaves the node either powered up from off or power-cycled, so it restarts from the boot
    // device just set.
    forcePowerONorCycle(handle);

    try {
      Thread.sleep(2 * 1000L);
    } catch (InterruptedException e) {
    }

    // The MACs are what waitBootComplete uses to look up the node's address when no debug file is
    // given; a null map ends the flow here.
    Map<String, String> macs = get3LANMACs(bmcIP, bmcUsername, bmcPassword);
    if (macs == null) {
      loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
          "Get 3 net mac fail!");
      ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
      return false;
    }

    dataLANIP = waitBootComplete(macs, bmcIP, SSHACCOUNT, SSHPASSWORD, handle);
    if (dataLANIP.equals("0.0.0.0")) {
      loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
          "Boot into miniOS fail!");
      ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
      return false;
    }

    // Unmounting waits until SSH to the node works, so the ISO is not removed while the node is
    // still booting from it.
    if (!unmountMiniOS(this.isAMI, bmcIP, bmcUsername, bmcPassword, miniOSISOName, serverIP)) {
      loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
          "Unmount miniOS ISO fail!");
      ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
      return false;
    }

    if (!transportConfigPkg(dataLANIP, absConfigPkgPath)) {
      loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandID,
          "Transport config package fail!");
      ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);
      return false;
    }
    // From the point the handle is created, each exit path closes it, including the early returns
    // above.
    ipmiReceiver.closeIPMIConnection(handle, commandName, commandID);

    return true;
  }



  /**
   * Starts the BMC update script on the node and polls its log every 15 s. It returns true only
   * after "Update BMC success" is seen; it returns false on "Update BMC fail", on an interrupt, or
   * once timeout minutes have passed since startTime.
   */
  public boolean updateBMC(String firmwareName, int timeout) {

    Session session = this.sshReceiver.openSession(dataLANIP, SSHACCOUNT, SSHPASSWORD,
        this.commandName, this.commandID);
    // The script runs in the background with all streams redirected, so this call returns at once
    // and the loop below does the waiting. shellQuote keeps a firmware name with spaces or quotes
    // as one argument.
    SSHCmdRecords sshRecords =
        sshReceiver.executeCMD(session,
            "cd /tmp/configPkg/configUtil/scripts/ ; " + "./updateBMC.sh "
                + shellQuote("/tmp/configPkg/configs/bmc/" + firmwareName)
                + " > foo.out 2> foo.err < /dev/null &",
            false, this.commandName, this.commandID);
    boolean success = false;
    // Because isOverTime counts from startTime, time already spent on booting reduces the time
    // left for this loop.
    while (!success && !isOverTime(timeout)) {
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Waitting BMC update complete..." + "[" + this.getElapsedTimes()
              + "]");
      sshRecords = this.sshReceiver.executeCMD(session,
          "cat /tmp/configPkg/configUtil/scripts/BMCupdateInfo.log", true, this.commandName,
          this.commandID);
      // The success marker is checked first, so a log that holds both markers counts as success.
      if (sshRecords.getResults().contains("Update BMC success")) {
        success = true;
      } else if (sshRecords.getResults().contains("Update BMC fail")) {
        success = false;
        break;
      }
      try {
        Thread.sleep(15 * 1000L);
      } catch (InterruptedException ie) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.WARN, this.commandID,
            "Interrupt the process of waitting BMC update complete.");
        break;
      }
    }
    if (success) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "Update BMC Sucess! [" + this.getElapsedTimes() + "]");
    } else {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "Update BMC fail! [" + this.getElapsedTimes() + "]");
    }
    // sshRecords holds the last poll output, or the launch output if the loop never ran, and that
    // is what gets dumped at TRACE level.
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
        "====== Content of BMCUpdateInfo.log ======");
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
        sshRecords.getResults());
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
        "==========================================");
    sshReceiver.closeSession(session);
    return success;
  }



  /**
   * Works like updateBMC, but runs updateBIOS.sh, reads BIOSupdateInfo.log, looks for the BIOS
   * markers and waits 30 s between polls.
   */
  public boolean updateBIOS(String firmwareName, int timeout) {
    Session session = this.sshReceiver.openSession(dataLANIP, SSHACCOUNT, SSHPASSWORD,
        this.commandName, this.commandID);
    SSHCmdRecords sshRecords =
        sshReceiver.executeCMD(session,
            "cd /tmp/configPkg/configUtil/scripts/ ; " + "./updateBIOS.sh "
                + shellQuote("/tmp/configPkg/configs/bios/" + firmwareName)
                + " > foo.out 2> foo.err < /dev/null &",
            false, this.commandName, this.commandID);
    boolean success = false;
    while (!success && !isOverTime(timeout)) {
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Waitting BIOS update complete...");
      sshRecords = this.sshReceiver.executeCMD(session,
          "cat /tmp/configPkg/configUtil/scripts/BIOSupdateInfo.log", true, this.commandName,
          this.commandID);
      if (sshRecords.getResults().contains("Update BIOS success")) {
        success = true;
      } else if (sshRecords.getResults().contains("Update BIOS fail")) {
        success = false;
        break;
      }
      try {
        Thread.sleep(30 * 1000L);
      } catch (InterruptedException ie) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.WARN, this.commandID,
            "Interrupt the process of waitting BIOS update complete.");
        break;
      }
    }
    if (success) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "Update BIOS Sucess!");
    } else {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "Update BIOS fail!");
    }
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
        "====== Content of BIOSUpdateInfo.log ======");
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
        sshRecords.getResults());
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
        "==========================================");
    this.sshReceiver.closeSession(session);
    return success;
  }


  /**
   * Loads BMC defaults through LoadDefaultCommand with the single argument "bmc". It talks only to
   * the BMC, so it needs no dataLANIP.
   */
  public boolean restoreBMC(String bmcIP, String bmcUsername, String bmcPassword) {
    LoadDefaultCommand loaddf = new LoadDefaultCommand.Builder().setBMCIP(bmcIP)
        .setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setCommandLineArgs(new String[] {
            "bmc"}).build();
    return loaddf.execute();
  }



  /**
   * Starts configRestore on the node in the background and polls every 30 s. It stops on "Restore
   * complete" (true), on "Restore fail" (false), on any case-insensitive "error" in the script's
   * stderr file (false), on an interrupt, or at the timeout. restoreItem is used only in log text.
   */
  public boolean configRestore(String restoreItem, String configDeployScript, int timeout) {
    String scriptParameter = "";
    Session session = this.sshReceiver.openSession(dataLANIP, SSHACCOUNT, SSHPASSWORD,
        this.commandName, this.commandID);
    // An empty script name runs configRestore with no argument; a null name would throw here.
    if (!configDeployScript.equals("")) {
      scriptParameter = "./configRestore " + shellQuote(configDeployScript);
    } else {
      scriptParameter = "./configRestore";
    }
    SSHCmdRecords sshRecords =
        sshReceiver.executeCMD(session, "cd /tmp/configPkg/configUtil/scripts/ ; "
            + scriptParameter + " > foo.out 2> foo.err < /dev/null &", false, this.commandName,
            this.commandID);
    boolean success = false;
    while (!success && !isOverTime(timeout)) {
      loggerWriter.appendPath(this.commandName)
          .writeLogs(GbtLogLevel.INFO, this.commandID,
              "[" + this.commandID + "] Waitting restore " + restoreItem + "complete..." + "["
                  + this.getElapsedTimes() + "]");
      // /tmp/output/result is where the script's status markers are read from.
      sshRecords = this.sshReceiver.executeCMD(session, "cat /tmp/output/result", true,
          this.commandName, this.commandID);
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
          "[" + this.commandID + "]\n" + sshRecords.getResults());
      // The stderr file is read on every poll, both to show it when the fail marker appears and to
      // catch errors the script never marks in its result file.
      SSHCmdRecords sshRecords2 = this.sshReceiver.executeCMD(session,
          "cat /tmp/configPkg/configUtil/scripts/foo.err", true, this.commandName, this.commandID);
      if (sshRecords.getResults().contains("Restore complete")) {
        success = true;
        break;
      }
      if (sshRecords.getResults().contains("Restore fail")) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "============= Restore config error ============");
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            sshRecords2.getResults());
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "===============================================");
        success = false;
        break;
      }
      if (sshRecords2.getResults().toLowerCase().contains("error")) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "============= Restore config error ============");
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            sshRecords2.getResults());
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "===============================================");
        success = false;
        break;
      }
      // Clearing both records before sleeping leaves them empty for the next poll.
      sshRecords.clearMesg();
      sshRecords2.clearMesg();
      try {
        Thread.sleep(30 * 1000L);
      } catch (InterruptedException ie) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.WARN, this.commandID,
            "Interrupt the process of waitting restore " + restoreItem + " complete." + "["
                + this.getElapsedTimes() + "]");
        break;
      }
    }
    // This check runs after the loop, so it logs a timeout whenever the deadline has passed by the
    // time the loop ends.
    if (this.isOverTime(timeout)) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "Restore " + restoreItem + " timeout. [" + this.getElapsedTimes() + "]");
    }
    this.sshReceiver.closeSession(session, this.commandName, this.commandID);
    return success;
  }




  /**
   * Mirrors configRestore with configBackup and the "Save complete" / "Save fail" markers. The
   * records are not cleared between polls, and saveItem appears only in the timeout message.
   */
  public boolean configSave(String saveItem, String configSaveScript, int timeout) {
    String scriptParameter = "";
    Session session = this.sshReceiver.openSession(dataLANIP, SSHACCOUNT, SSHPASSWORD,
        this.commandName, this.commandID);
    // An empty script name runs configBackup with no argument.
    if (!configSaveScript.equals("")) {
      scriptParameter = "./configBackup " + shellQuote(configSaveScript);
    } else {
      scriptParameter = "./configBackup";
    }
    SSHCmdRecords sshRecords =
        sshReceiver.executeCMD(session, "cd /tmp/configPkg/configUtil/scripts/ ; "
            + scriptParameter + " > foo.out 2> foo.err < /dev/null &", false, this.commandName,
            this.commandID);
    boolean success = false;
    while (!success && !isOverTime(timeout)) {
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Waitting Config save complete...");
      sshRecords = this.sshReceiver.executeCMD(session, "cat /tmp/output/result", true,
          this.commandName, this.commandID);
      SSHCmdRecords sshRecords2 = this.sshReceiver.executeCMD(session,
          "cat /tmp/configPkg/configUtil/scripts/foo.err", true, this.commandName, this.commandID);
      if (sshRecords.getResults().contains("Save complete")) {
        success = true;
        break;
      } else if (sshRecords.getResults().contains("Save fail")) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "============= Save config error ===============");
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            sshRecords2.getResults());
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "===============================================");
        success = false;
        break;
      }
      // Any "error" in stderr, in any case, ends the wait as a failure even when the result file
      // has no marker yet.
      if (sshRecords2.getResults().toLowerCase().contains("error")) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "============= Save config error ============");
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            sshRecords2.getResults());
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
            "============================================");
        sshRecords2.clearMesg();
        success = false;
        break;
      }
      try {
        Thread.sleep(30 * 1000L);
      } catch (InterruptedException ie) {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.WARN, this.commandID,
            "Interrupt the process of waitting save config complete.");
        break;
      }
    }
    if (this.isOverTime(timeout)) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "Save " + saveItem + " timeout. [" + this.getElapsedTimes() + "]");
    }
    this.sshReceiver.closeSession(session, this.commandName, this.commandID);
    return success;
  }



  /**
   * Copies /tmp/output/configPkg.zip from the node to configPkg_new_<bmcIP>.zip in the current
   * working directory. Needs dataLANIP from a successful bootIntoMiniOS.
   */
  public boolean configPkgDownload(String bmcIP) {
    boolean result = false;
    // For a bmcIP of X the local file is named configPkg_new_X.zip, so runs against different
    // nodes do not overwrite each other's downloads.
    final String fileName = "configPkg_new_" + bmcIP + ".zip";
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
        "Download configPkg.zip by scp...");
    Session session = this.sshReceiver.openSession(dataLANIP, SSHACCOUNT, SSHPASSWORD,
        this.commandName, this.commandID);
    SSHCmdRecords sshRecords = this.sshReceiver.scpDownload(session,
        "/tmp/output/configPkg.zip", "./", fileName);
    // Only the record's state decides the result; on failure both the output and the error text
    // are logged.
    if (sshRecords.getStates().isFail()) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "[" + this.commandID + "] Download configPkg fail!");
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          sshRecords.getResults());
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          sshRecords.getErrors());
      result = false;
    } else {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Download configPkg.zip success.");
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Your result is stored in " + fileName + ".");
      result = true;
    }
    this.sshReceiver.closeSession(session);
    return result;
  }


  /**
   * The isAMI flag picks the REST virtual-media path or the local vmcli tool path.
   */
  private boolean mountMiniOS(boolean isAMI, String bmcIP, String bmcUsername, String bmcPassword,
      String miniOSISOName, String serverIP) {
    if (isAMI) {
      return mountMiniOSAMI(bmcIP, bmcUsername, bmcPassword, miniOSISOName, serverIP);
    } else {
      return mountMiniOSVertive(bmcIP, bmcUsername, bmcPassword, miniOSISOName, serverIP);
    }
  }


  /**
   * The non-isAMI path needs only bmcIP, because the local tool unmounts by BMC address.
   */
  private boolean unmountMiniOS(boolean isAMI, String bmcIP, String bmcUsername,
      String bmcPassword, String miniOSISOName, String serverIP) {
    if (isAMI) {
      return unmountMiniOSAMI(bmcIP, bmcUsername, bmcPassword, miniOSISOName, serverIP);
    } else {
      return unmountMiniOSVertive(bmcIP);
    }
  }


  /**
   * Mounts the ISO through the BMC's REST virtual-media service. It writes the remote-media
   * settings, lists the images, finds the one named miniOSISOName, and mounts it by index. Each
   * failing step closes the REST session and returns false.
   */
  private boolean mountMiniOSAMI(String bmcIP, String bmcUsername, String bmcPassword,
      String miniOSISOName, String serverIP) {
    VmcliUtilService services = new VmcliUtilService(this.loggerWriter);
    // Relative path, so it resolves against the process's working directory.
    String path = "./Rest_Json/vmcli_settings.json";
    File file = new File(path);
    List<File> files = new ArrayList<File>();
    files.add(file);
    services.readJsonFiles(files, VmcliServiceOptions.SET_GENERAL_CONFIG);
    // These override the settings loaded from the JSON file, pointing the BMC at the share on
    // serverIP under /public.
    services.getVmcliConfigUploadData().setCd_remote_user_name("smbuser");
    services.getVmcliConfigUploadData().setCd_remote_password("111111");
    services.getVmcliConfigUploadData().setCd_remote_server_address(serverIP);
    services.getVmcliConfigUploadData().setCd_remote_source_path("/public");

    services.openSession(bmcIP, bmcUsername, bmcPassword, true);

    if (!services.execute(bmcIP, VmcliServiceOptions.SET_GENERAL_CONFIG)) {
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "[" + bmcIP + "] Rest set config fail!");
      services.closeSession(bmcIP);
      return false;
    }
    loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
        "[" + bmcIP + "] Rest set config success.");

    if (!services.execute(bmcIP, VmcliServiceOptions.LIST_IMAGE)) {
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "[" + bmcIP + "] Rest list image fail!");
      services.closeSession(bmcIP);
      return false;
    }
    loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
        "[" + bmcIP + "] Rest list image success.");

    // Only AMIRestVmcliImages results are examined; the name match is exact and case-sensitive,
    // and the first match wins.
    for (AbstractJSONPOJO records : services.getJsonResults()) {
      if (records instanceof AMIRestVmcliImages) {
        String isoName = ((AMIRestVmcliImages) records).getImage_name();
        BigInteger index = ((AMIRestVmcliImages) records).getImage_index();
        loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.TRACE, this.commandID,
            "[" + bmcIP + "] Image index:" + index + " name:" + isoName);
        if (isoName.equals(miniOSISOName)) {
          path = "./Rest_Json/vmclimount.json";
          file = new File(path);
          files.clear();
          files.add(file);
          services.readJsonFiles(files, VmcliServiceOptions.MOUNT);
          // The index comes from the listing, so the mount request names the image exactly as the
          // BMC numbered it.
          services.getVmcliImgUploadData().setImage_index(index);
          services.getVmcliImgUploadData().setImage_name(miniOSISOName);
          break;
        }
      }
    }

    if (!services.execute(bmcIP, VmcliServiceOptions.MOUNT)) {
      loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "[" + bmcIP + "] Rest mount ISO fail!");
      services.closeSession(bmcIP);
      return false;
    }
    loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
        "[" + bmcIP + "] Rest mount ISO success.");
    services.closeSession(bmcIP);
    return true;
  }


  /**
   * Unlike mounting, this loads its template from the classpath, copied to a file since inside the
   * jar it is none.
   */
  private boolean unmountMiniOSAMI(String bmcIP, String bmcUsername, String bmcPassword,
      String miniOSISOName, String serverIP) {
    VmcliUtilService services = new VmcliUtilService(this.loggerWriter);
    File file;
    try {
      // A temp file is needed because readJsonFiles takes File objects; it is removed when the JVM
      // exits.
      file = File.createTempFile("vmclimount", ".json");
      file.deleteOnExit();
      FileUtils.copyURLToFile(ClassLoader.getSystemClassLoader().getResource("ami/vmclimount.json"), file);
    } catch (IOException e) {
      // A failed copy returns false without writing to the log.
      return false;
    }
    List<File> files = new ArrayList<File>();
    files.add(file);

    services.readJsonFiles(files, VmcliServiceOptions.MOUNT);
    services.getVmcliImgUploadData().setImage_name(miniOSISOName);

    services.openSession(bmcIP, bmcUsername, bmcPassword, true);
    boolean result = services.execute(bmcIP, VmcliServiceOptions.UNMOUNT);
    services.closeSession(bmcIP);
    return result;
  }


  private boolean mountMiniOSVertive(String bmcIP, String bmcUsername, String bmcPassword,
      String miniOSISOName, String serverIP) {
    boolean result = false;
    // Sets file permissions on the bundled vmcli tools before running them.
    localReceiver.changeFilePermission("tools/vmcliUtility/*", commandName, commandID);
    VmcliMountInfo vmcliMountInfo = new VmcliMountInfo();
    vmcliMountInfo.setBmcIP(bmcIP);
    vmcliMountInfo.setBmcUsername(bmcUsername);
    vmcliMountInfo.setBmcPassword(bmcPassword);
    vmcliMountInfo.setCdROM(miniOSISOName);
    // serverIP is passed in but not used by this path; the ISO is named only through setCdROM.
    result = localReceiver.vmcliMount(vmcliMountInfo, commandName, commandID);
    return result;
  }

  /**
   * Tries the local unmount up to 10 times, sleeping 3 s after each failure, so a node that never
   * unmounts costs about 30 s. An interrupt stops the retries and returns false.
   */
  private boolean unmountMiniOSVertive(String bmcIP) {
    boolean unmount = false;
    int counter = 0;
    do {
      unmount = localReceiver.vmcliUnmount(bmcIP, commandName, commandID);
      if (unmount) {
        break;
      } else {
        try {
          Thread.sleep(3 * 1000L);
        } catch (InterruptedException e) {
          break;
        }
      }
      counter++;
    } while (!unmount && counter < 10);
    if (unmount) {
      return true;
    } else {
      return false;
    }
  }



  /**
   * Polls every 5 s, for up to 201 rounds, until a found address answers ping and accepts an SSH
   * login. Each round looks the address up from the debug file or by MAC. Returns the address that
   * passed, or otherwise the last value the lookup produced.
   */
  private String waitBootComplete(Map<String, String> macs, String bmcIP, String username,
      String password, ConnectionHandle handle) {
    int count = 0;
    String dataLANIP = "0.0.0.0";
    Session session = null;
    do {
      count++;
      // An interrupt flag set before a round ends the wait with the current value.
      if (Thread.currentThread().isInterrupted()) {
        return dataLANIP;
      }
      // On rounds 50, 100, 150 and 200 the node is power-cycled again, in case it stalled during
      // boot.
      if (count % 50 == 0) {
        this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, this.commandName,
            this.commandID);
      }
      try {
        Thread.sleep(5 * 1000L);
      } catch (InterruptedException ie) {
        break;
      }
      // A debug file takes priority over the MAC-based lookup.
      if (debugFile != null) {
        dataLANIP = findIPByDebugFile(bmcIP, debugFile.getAbsolutePath());
      } else {
        dataLANIP =
            localReceiver.getActivateDHCPIP(macs, this.commandName, this.commandID);
      }
      if (dataLANIP.equals("0.0.0.0")) {
        loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
            "[" + this.commandID + "] Wait for target node boot complete ..." + "["
                + getElapsedTimes() + "]" + "(" + count + ")");
      } else {
        loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
            "[" + this.commandID + "] Find data LAN IP:" + dataLANIP);
        // Ping comes first so SSH is tried only once the address answers.
        if (!localReceiver.pingDataLAN(dataLANIP, this.commandName, this.commandID)) {
          loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
              "[" + this.commandID + "] Wait for target node boot complete ... " + "["
                  + getElapsedTimes() + "]" + "(" + count + ")");
          if (count > 200) {
            break;
          }
          // In a do-while, continue jumps to the count check, so the round still counts toward the
          // 200 limit.
          continue;
        }
        session =
            sshReceiver.openSession(dataLANIP, username, password, this.commandName, this.commandID);
        // The SSH session is opened only to prove the node is ready and is closed right away.
        if (session.isConnected()) {
          this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO,
              this.commandID, "[" + this.commandID + "] Target node boot complete ... " + "["
                  + getElapsedTimes() + "]" + "(" + count + ")");
          sshReceiver.closeSession(session, this.commandName, this.commandID);
          return dataLANIP;
        } else {
          this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO,
              this.commandID, "[" + this.commandID + "] Wait for target node boot complete ... "
                  + "[" + getElapsedTimes() + "]" + "(" + count + ")");
          if (count > 200) {
            break;
          }
        }
      }
    } while (count <= 200);
    return dataLANIP;
  }


  private String findIPByDebugFile(String bmcIP, String debugFileAbsPath) {
    String dataLANIP = "0.0.0.0";
    List<String> srcList = CommonFunction.readFile(debugFileAbsPath);
    if (srcList.isEmpty()) {
      // This message goes to standard output rather than to loggerWriter.
      System.out.println("Debug file is empty, please check file content!\n");
      return "0.0.0.0";
    }
    for (String line : srcList) {
      String[] para = line.split(",");
      if (para.length > 1 && para[0].equals(bmcIP)) {
        dataLANIP = para[1];
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO,
            this.commandID, "[" + this.commandID + "] Get data lan IP from debug:" + dataLANIP);
        break;
      }
    }
    return dataLANIP;
  }


  /**
   * Copies the package into /tmp on the node, unzips it there and makes everything under /tmp
   * readable and executable. The later scripts run from /tmp/configPkg/configUtil/scripts, so the
   * archive must unpack into that tree.
   */
  private boolean transportConfigPkg(String dataLANIP, String absConfigPkgPath) {
    Session session =
        sshReceiver.openSession(dataLANIP, SSHACCOUNT, SSHPASSWORD, this.commandName, this.commandID);
    sshReceiver.scp(session, new File(absConfigPkgPath), "/tmp/");
    String configPkgName = new File(absConfigPkgPath).getName();
    // Only the file name is passed to unzip because the command first changes into /tmp, where scp
    // put the archive.
    SSHCmdRecords sshRecords = sshReceiver.executeCMD(session,
        "cd /tmp/ ; " + "unzip " + shellQuote(configPkgName) + " ; " + "chmod -R 755 *", false,
        this.commandName, this.commandID);
    // Success depends only on the state of the unzip and chmod command, which runs after the copy.
    if (sshRecords.getStates().isFail()) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "[" + this.commandID + "] Extract configPkg fail.");
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          sshRecords.getResults());
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          sshRecords.getErrors());
      sshRecords.clearMesg();
      this.sshReceiver.closeSession(session, this.commandName, this.commandID);
      return false;
    }
    this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
        "[" + this.commandID + "] Extract configPkg success.");
    sshRecords.clearMesg();
    sshReceiver.closeSession(session);
    return true;
  }


  /**
   * When the node is off, this sends PowerUp and then checks once per second, for at most about
   * 300 s, until the chassis reports power on or the thread is interrupted. When it is on, it sends
   * PowerCycle and returns without waiting.
   */
  private void forcePowerONorCycle(ConnectionHandle handle) {
    GetChassisStatusResponseData powerStates =
        ipmiReceiver.getChassisPowerStates(handle, this.commandName, this.commandID);
    if (!powerStates.isPowerOn()) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Target node power off and start to turn on.");
      this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerUp, this.commandName,
          this.commandID);
      int waitCount = 0;
      do {
        this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
            "[" + this.commandID + "] Wait for target node power on.");
        powerStates = ipmiReceiver.getChassisPowerStates(handle, this.commandName, this.commandID);
        try {
          Thread.sleep(1 * 1000L);
        } catch (InterruptedException e) {
          // Sets the interrupt flag again, because catching the exception cleared it, so callers
          // can still see the interrupt.
          Thread.currentThread().interrupt();
          break;
        }
      } while (!powerStates.isPowerOn() && ++waitCount < 300);
    } else {
      this.ipmiReceiver.chassisPowerCommand(handle, PowerCommand.PowerCycle, this.commandName,
          this.commandID);
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + this.commandID + "] Reboot target node.");
    }
  }


  /**
   * Reads the node's four data LAN MACs over the BMC into a map keyed LAN1 to LAN4. It returns
   * null if validation, execution or reading the result fails.
   */
  private Map<String, String> get3LANMACs(String bmcIP, String bmcUsername, String bmcPassword) {
    Map<String, String> macs = new HashMap<String, String>();
    LANMacData lanList;
    GetMACListCommand command = new GetMACListCommand.Builder().setBMCIP(bmcIP)
        .setBMCUsername(bmcUsername).setBMCPassword(bmcPassword).setGroupID(0).build();
    CommandTaskRecords record = new CommandTaskRecords(command);

    // checkAll runs before execute, and the command is closed on each failure path before null is
    // returned.
    if (!command.checkAll()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return null;
    }
    if (!command.execute()) {
      try {
        command.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      record.setStates(EngineRecordStates.Fail);
      return null;
    }

    try {
      // Only the first command result is used; an empty result list or a failed cast lands in the
      // catch below and yields null.
      lanList = ((AbstractJSONPOJO) command.getCommandResults().get(0)).castConcreteJSON(LANMacData.class);
      macs.put("LAN1", lanList.getLan1());
      macs.put("LAN2", lanList.getLan2());
      macs.put("LAN3", lanList.getLan3());
      macs.put("LAN4", lanList.getLan4());

      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + bmcIP + "] Data LAN 1 MAC address : " + macs.get("LAN1"));
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + bmcIP + "] Data LAN 2 MAC address : " + macs.get("LAN2"));
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + bmcIP + "] Data LAN 3 MAC address : " + macs.get("LAN3"));
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.INFO, this.commandID,
          "[" + bmcIP + "] Data LAN 4 MAC address : " + macs.get("LAN4"));
      command.close();
    } catch (Exception e) {
      this.loggerWriter.appendPath(this.commandName).writeLogs(GbtLogLevel.ERROR, this.commandID,
          "[" + bmcIP + "] Get LAN MAC fail!");
      record.setStates(EngineRecordStates.Fail);
      return null;
    }
    return macs;
  }



  private String getElapsedTimes() {
    // The period runs from startTime to now, so the string is the total job time so far, not the
    // time of the current step.
    Period period = new Period(this.startTime, new DateTime());
    this.totalElapsedTimes = ELAPSED_TIME_FORMATTER.print(period);
    return this.totalElapsedTimes;
  }

  private boolean isOverTime(int timeout) {
    // The timeout is in minutes added to startTime: with a start at 10:00 and timeout 30, the
    // result turns true just after 10:30, because compareTo must be greater than zero.
    DateTime timeLimit = this.startTime.plusMinutes(timeout);
    DateTime now = new DateTime();
    if (now.compareTo(timeLimit) > 0) {
      return true;
    } else {
      return false;
    }
  }

  // Wraps a value in single quotes so the remote shell treats it as one literal argument.
  private static String shellQuote(String value) {
    // Each embedded quote closes the string, adds an escaped quote and reopens it: a'b becomes
    // 'a'\''b'.
    return "'" + value.replace("'", "'\\''") + "'";
  }
}
