/*
 * Runs the "local" subcommand, which flashes BMC or BIOS firmware on the machine the tool runs on.
 * The Builder parses arguments of the form "onlineupdate <type>". checkAll verifies the receivers
 * and the arguments, and execute then hands off to onlineupdate. That method looks up the latest
 * firmware online, asks on standard input for confirmation or for a local zip path, runs
 * PreUpdateCommand in local mode, and then picks one of four routines chosen by OS and firmware
 * type. Each routine unzips the package into a folder named after the zip, compares the version
 * folder inside it with the installed version, runs the flash script, and searches its log for a
 * success line.
 */
package Gbt.utility.Local;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.ZipUtils;
import Gbt.utility.Update.PreUpdateCommand;
import Gbt.utility.Update.UpdateType;

import java.util.List;
import java.util.Scanner;

/**
 * Call checkAll before execute: checkArgs is what copies the command-line words into comType and
 * updateType, and execute reads comType directly. Call close only after execute has finished,
 * because it nulls the builder state that the update routines read.
 */
public final class LocalSubCommand extends AbstractCommand<LocalSubCommand.Builder> {
    public static final String COMMAND_NAME = "local";
    public static final String checksum = "check";
    private final GbtIPMICommandReceiver ipmiReceiver;
    private final GbtLocalCommandReceiver localReceiver;
    /**
     * Shared by every prompt in onlineupdate; each answer and the typed firmware path is read as
     * one whole line from standard input.
     */
    private Scanner scanner = new Scanner(System.in);

    /**
     * Fetches both receivers through their getInstance accessors; checkAll refuses to run the
     * command if either one comes back null.
     */
    protected LocalSubCommand(final Builder commandArgs) {
        super(commandArgs);
        this.commandID = "local";
        this.localReceiver = GbtLocalCommandReceiver.getInstance();
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {
        /**
         * The only sub-option handled: checkArgs requires it as the first argument, and execute
         * compares comType with it before starting the update.
         */
        private String UPDATE_OPTION = "onlineupdate";
        private String updateType;
        /**
         * Never set from the arguments; onlineupdate fills it from the local receiver, and the BMC
         * routines compare it with their list of two-pass models.
         */
        private String modelName;
        private String comType;

        @Override
        public boolean checkArgs() {
            // Two input paths: raw command-line args are parsed and copied into the fields, while
            // a builder filled through the setters is only checked for the fields it needs.
            if (this.args != null) {
                int argCount = this.args.length;

                // Exactly two words are accepted, e.g. "onlineupdate bmc"; one or three words fail
                // the check.
                if (argCount != 2) {
                    return false;
                }

                //ie. local onlineupdate bmc
                if (argCount == 2) {
                    // The second word is stored without checking it; onlineupdate later acts only
                    // on "bmc" or "bios", and any other value ends with a false result and no
                    // flash.
                    if (!this.args[0].equals(UPDATE_OPTION)) {
                        return false;
                    }
                    this.setComType(this.args[0]);
                    this.setUpdtaeType(this.args[1]);
                }
            } else {
                // Without args, comType must have been set through setComType, and the update
                // option also needs updateType.
                if (this.comType == null) {
                    return false;
                }

                if (this.comType.equals(UPDATE_OPTION) && this.updateType == null) {
                    return false;
                }
            }

            return true;
        }


        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LocalSubCommand build() {
            return new LocalSubCommand(this);
        }

        /**
         * Stores the firmware type, such as "bmc" or "bios", that decides which flash routine runs
         * and is passed to UpdateType.parse.
         */
        public Builder setUpdtaeType(String updateType) {
            this.updateType = updateType;
            return this.getThis();
        }


        public Builder setComType(String comType) {
            this.comType = comType;
            return this.getThis();
        }

        @Override
        public void close() throws Exception {
            // Clears every field, including UPDATE_OPTION, and closes the logger, so the builder
            // cannot be used again afterwards.
            this.args = null;
            this.updateType = null;
            this.modelName = null;
            this.comType = null;
            this.UPDATE_OPTION = null;
            this.loggerWriter.close();
        }
    }

    @Override
    public String getCommandName() {
        return this.COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return this.COMMAND_NAME;
    }

    @Override
    public boolean checkAll() {
        // The checks run in order and stop at the first failure, each writing its own error line
        // to the log.
        if (this.ipmiReceiver == null) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[ IPMI command receiver is null.");
            return false;
        }

        if (this.localReceiver == null) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, " Local command receiver is null.");
            return false;
        }

        // Runs the argument check here so that the parsed fields are filled before execute reads
        // them.
        if (!this.commandArgs.checkArgs()) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, " Command arguments check fail.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        boolean result = false;

        // Any comType other than the update option leaves commandResults empty and returns false.
        if (this.commandArgs.comType.equals(this.commandArgs.UPDATE_OPTION)) {
            result = onlineupdate();
            // Records one result entry whose error flag is the inverse of the outcome, with the
            // message "Online update success" or "Online update fail".
            commandResults.add(
                    new NullJSONData()
                            .setError(!result)
                            .setMessages("Online update " + (result ? "success" : "fail"))
            );
        }
        return result;
    }

    //[Flow]
    /*
        1.用SearchLatestFirmware去抓最新的韌體
        2.跟使用者確定是否同意要update，之後呼叫pre_update
            如果正確->做本地端更新
     */

    //輸入: local onlineupdate bmc 或 bios
    //觸發本地端更新流程，依照當前OS下指令執行，並獲取bmc or bios lastest firmware 離線檔
    //更新
    private boolean onlineupdate() {
        // doPreudate becomes true once the user agrees to either the online or the local firmware,
        // and doUpdate only after PreUpdateCommand passes both checkAll and execute; the flash
        // step needs both.
        boolean result = false;
        boolean doPreudate = false;
        boolean doUpdate = false;
        boolean connectResult = false;
        String fileName = null;
        String version = null;
        //Step 1. 取得modelname
        this.commandArgs.modelName = localReceiver.getModelName("local", this.commandID);
        //Step 2. 取得最新韌體
        //Step 3. 回傳韌體名
        try {
            // Up to three lookups, each preceded by a one-second pause, stopping at the first that
            // connects. fileName and version keep the values from the last attempt.
            for (int i = 0; i < 3; i++) {
                Thread.sleep(1000);
                SearchLatestFirmware slf = new SearchLatestFirmware();
                slf.run(this.commandArgs.updateType, this.commandArgs.modelName);
                connectResult = slf.getResult();
                fileName = slf.getFirmwareName();
                version = slf.getFirmwareVersion();
                if (connectResult) {
                    break;
                }
            }
        } catch (Exception e) {
            // The catch sits outside the loop, so an exception from any attempt ends the retries;
            // connectResult then keeps the value from the last attempt that finished.
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "SearchLatestFirmware fail ... updateType:" + this.commandArgs.updateType + " ... Please check your connection");
        }
        if (connectResult) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "get Firmware From Web Complete , fileName:" + fileName);
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "Are you sure to update " + this.commandArgs.updateType + " using online firmware ... firmware:" + fileName + " version:" + version + " ? (Y/N)");
            // Only "Y" or "Yes" in any letter case counts as consent; any other answer falls
            // through to the local-file prompt.
            String answer = scanner.nextLine();
            if (answer.equalsIgnoreCase("Y") || answer.equalsIgnoreCase("Yes")) {
                doPreudate = true;
            }
        }
        //未使用線上韌體時，改用本地檔案
        if (!doPreudate) {
            // Reached when the online lookup failed or the user declined it. The path typed here
            // replaces fileName and is later treated as a zip name in the working directory.
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "Are you sure to update " + this.commandArgs.updateType + " using local File ? (Y/N)");
            String answer = scanner.nextLine();
            if (answer.equalsIgnoreCase("Y") || answer.equalsIgnoreCase("Yes")) {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "Please key in your Firmware Path:");
                fileName = scanner.nextLine();
                doPreudate = true;
            }
        }
        if (doPreudate) {
            System.out.println("fileName:" + fileName);
            // Runs PreUpdateCommand in local mode with empty BMC address and credentials, passing
            // the chosen package as the firmware package.
            PreUpdateCommand command =
                    new PreUpdateCommand.Builder()
                            .setBMCIP("")
                            .setBMCUsername("")
                            .setBMCPassword("")
                            .setUpdateType(UpdateType.parse(this.commandArgs.updateType, null))
                            .setFWPackage(fileName)
                            .setLocal(true)
                            .build();
            // close is called on each of the three branches, so the command is released whether
            // the check fails, execution fails or both succeed; a failure in close is only printed
            // and does not change doUpdate.
            if (command.checkAll() == false) {
                try {
                    command.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                doUpdate = false;
            }
            else if (command.execute() == false) {
                try {
                    command.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                doUpdate = false;
            } else {
                try {
                    command.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                doUpdate = true;
            }
        }
        if (doUpdate) {
            // Unix is tested first. updateType must match "bmc" or "bios" exactly in lower case;
            // any other case or OS leaves result false.
            if (CommonFunction.isUnix()) {
                if (this.commandArgs.updateType.equals("bmc")) {
                    result = doUnixBMClocalUpdate(fileName);
                } else if (this.commandArgs.updateType.equals("bios")) {
                    result = doUnixBIOSlocalUpdate(fileName);
                }
            } else if (CommonFunction.isWindows()) {
                if (this.commandArgs.updateType.equals("bmc")) {
                    result = doWindowsBMClocalUpdate(fileName);
                } else if (this.commandArgs.updateType.equals("bios")) {
                    result = doWindowsBIOSlocalUpdate(fileName);
                }
            }
        }

        return result;
    }


    /**
     * 這個method主要用於unix bmc local update
     */
    private boolean doUnixBMClocalUpdate(String filename) {
        boolean result = false;
        // One flash pass by default; models listed in twiceModelName need two, one for each folder
        // in twiceBMCFolder.
        int BMC_COUNT = 1;
        // The success line of the flash log with its spaces removed by the sed in the log check,
        // e.g. "Update Flash Chip O.K." becomes "UpdateFlashChipO.K.".
        String passStr = "UpdateFlashChipO.K.";
        String[] twiceModelName = {"T174-N40-Y3N"};
        String[] twiceBMCFolder = {"/utility/fwud/linux/BMC_FLH1/", "/utility/fwud/linux/BMC_FLH2/"};
        String BMCFolder = "/utility/fwud/linux/";

        String localBMCversion = "";
        String firmwareVersion = "";
        LocalCmdRecords records;
        // Every ".zip" in the name is removed, so "X.zip" gives the folder "X" that unzipFile
        // extracts into.
        String fwFolder = filename.replace(".zip", "");

        for (String aTwiceModelName : twiceModelName) {
            if (this.commandArgs.modelName.equals(aTwiceModelName)) {
                BMC_COUNT = 2;
            }
        }

        try {
            // Reads the installed BMC revision from ipmitool; the spaces and then the dots are
            // removed, so "12.60" becomes "1260" for the containment test below.
            records = localReceiver.executeLocalCommand(
                    "ipmitool mc info | grep \"Firmware Revision\" | awk -F':' '{print $2}' | sed -e 's/ //g'",
                    GbtLogLevel.DEBUG, "local", this.commandID);
            localBMCversion = records.getResults().replace("\n", "").replace(".", "");

            // Captures the working directory with a trailing slash; the log files
            // BMCupdateInfo1.log and BMCupdateInfo2.log are written there.
            records = localReceiver.executeLocalCommand("echo $PWD/", GbtLogLevel.DEBUG, "local", this.commandID);
            String localPath = records.getResults().replace("\n", "");

            if (unzipFile(filename)) {
                // The only non-zip entry inside the extracted folder is taken as the firmware
                // version folder name, with newlines removed.
                records = localReceiver.executeLocalCommand("ls $PWD/" + quoteShellArg(fwFolder + "/") + " | grep -v \".zip\"", GbtLogLevel.DEBUG, "local", this.commandID);
                firmwareVersion = records.getResults().replace("\n", "");
                // The update is skipped, and counted as success, when the version folder name
                // already contains the installed revision, e.g. a folder "1260_xx" against "1260".
                if (!(firmwareVersion.contains(localBMCversion))) {
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "start update ...Please Wait....");

                    // Makes the extracted tree, including the flash scripts, readable, writable
                    // and executable before the script is run.
                    records = localReceiver.executeLocalCommand("chmod -R 777 " + quoteShellArg(fwFolder), GbtLogLevel.DEBUG, "local", this.commandID);

                    boolean allPass = true;
                    // Each pass picks its folder from twiceBMCFolder only when two passes are
                    // needed; otherwise BMCFolder keeps its single default path.
                    for (int i = 0; i < BMC_COUNT; i++) {
                        result = false;
                        if (BMC_COUNT > 1) {
                            BMCFolder = twiceBMCFolder[i];
                        }

                        records = localReceiver.executeLocalCommand("cd $PWD/" + quoteShellArg(fwFolder + "/" + firmwareVersion + BMCFolder), GbtLogLevel.DEBUG, "local", this.commandID);

                        //執行並計入檔案
                        records = localReceiver.executeLocalCommand("./flashall64.sh > " + quoteShellArg(localPath + "BMCupdateInfo" + (i + 1) + ".log"), fwFolder + "/" + firmwareVersion + BMCFolder, GbtLogLevel.DEBUG, "local", this.commandID);

                        //抓尋受流程是否成功
                        records = localReceiver.executeLocalCommand("cat BMCupdateInfo" + (i + 1) + ".log | grep \"Update Flash Chip O.K.\" | sed 's/ //g'", localPath, GbtLogLevel.DEBUG, "local", this.commandID);
                        // A pass succeeds only if every line found equals passStr; any other line
                        // fails it at once, and no lines at all leaves it false because result was
                        // reset at the start of the pass.
                        List<String> stdOutList = records.getLineResults();
                        for (String aStdOutList : stdOutList) {
                            if (passStr.equals(aStdOutList)) {
                                result = true;
                            } else {
                                result = false;
                                break;
                            }
                        }
                        // allPass combines the passes, so on a two-pass model the first pass
                        // failing makes the whole update fail even if the second succeeds.
                        allPass = allPass && result;
                    }
                    result = allPass;
                    if (result) {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BMC update success");
                    } else {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BMC update Fail");
                    }
                } else {
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "vserion is same ... skip update");
                    result = true;
                }
            } else {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "unzipFile Fail ... filename:" + filename);
                result = false;
            }
        } catch (Exception e) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "doBMClocalUpdate Fail ... filename:" + filename);
        }
        return result;
    }

    /**
     * 這個method主要用於unix bios local update
     */
    private boolean doUnixBIOSlocalUpdate(String filename) {
        // The Intel strings are tried in turn, first the image message and then the MER one, while
        // AMD has a single string; any other CPU vendor leaves the result false.
        boolean result = false;
        String intelPassStr1 = "ME Entire Image update success";
        String intelPassStr2 = "Update success for MER";
        String amdPassStr = "Verifying RomHole Block ..... done";

        String BIOSFolder = "/Tool/LNX/afulnx64/";

        String localBIOSversion = "";
        String firmwareVersion = "";
        String biosDriverPath = "$PWD/biosDriver/";
        String biosDriverName = "/amifldrv_mod.o";

        LocalCmdRecords records;
        // Every ".zip" is removed, e.g. "X.zip" becomes "X", matching the folder that unzipFile
        // creates.
        String fwFolder = filename.replace(".zip", "");

        try {
            // Reads the installed BIOS version from the SMBIOS type 0 record and removes spaces
            // and dots, so "F12.3" becomes "F123".
            records = localReceiver.executeLocalCommand("dmidecode -t 0 | grep \"Version:\" | cut -d \":\" -f 2 | sed 's/ //g'", GbtLogLevel.DEBUG, "local", this.commandID);
            localBIOSversion = records.getResults().replace("\n", "").replace(".", "");

            records = localReceiver.executeLocalCommand("echo $PWD/", GbtLogLevel.DEBUG, "local", this.commandID);
            // The working directory already ends in a slash from the echo, so appending
            // "biosUpd.log" gives a full log file path.
            String localPath = records.getResults().replace("\n", "") + "biosUpd.log";

            if (unzipFile(filename)) {
                records = localReceiver.executeLocalCommand("ls $PWD/" + quoteShellArg(fwFolder + "/") + " | grep -v \".zip\"", GbtLogLevel.DEBUG, "local", this.commandID);
                firmwareVersion = records.getResults().replace("\n", "");

                // As for the BMC, a version folder name that already contains the installed
                // version skips the flash and returns true.
                if (!(firmwareVersion.contains(localBIOSversion))) {
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "start update ...Please Wait....");

                    records = localReceiver.executeLocalCommand("echo $PWD/" + quoteShellArg(fwFolder + "/" + firmwareVersion + BIOSFolder),
                            GbtLogLevel.DEBUG, "local", this.commandID);

                    //複製需要得amifldrv_mod 到BIOS WORKPATH
                    records = localReceiver.executeLocalCommand("uname -r", GbtLogLevel.DEBUG, "local", this.commandID);
                    // Keeps only the major and minor kernel numbers, e.g. "5.15.0-91-generic"
                    // splits on dots into "5" and "15", giving "5.15".
                    String kernel = records.getResults().replace("\n", "").split("\\.")[0] + "." + records.getResults().replace("\n", "").split("\\.")[1];
                    // The bundled flash driver is kept per kernel version, e.g.
                    // $PWD/biosDriver/5.15/amifldrv_mod.o, and is copied into the flash tool
                    // folder.
                    records = localReceiver.executeLocalCommand("cp -pr " + biosDriverPath + quoteShellArg(kernel + biosDriverName) + " $PWD/" + quoteShellArg(fwFolder + "/" + firmwareVersion + BIOSFolder + "/"), GbtLogLevel.DEBUG, "local", this.commandID);

                    // Also places a copy named without the ".o" extension next to the original in
                    // the tool folder.
                    records = localReceiver.executeLocalCommand("cp -f $PWD/" + quoteShellArg(fwFolder + "/" + firmwareVersion + BIOSFolder + "/amifldrv_mod.o") + "  $PWD/" + quoteShellArg(fwFolder + "/" + firmwareVersion + BIOSFolder + "/amifldrv_mod"), GbtLogLevel.DEBUG, "local", this.commandID);

                    records = localReceiver.executeLocalCommand("chmod -R 777 " + quoteShellArg(fwFolder), GbtLogLevel.DEBUG, "local", this.commandID);

                    //執行並計入檔案
                    records = localReceiver.executeLocalCommand("./f.sh > " + quoteShellArg(localPath), fwFolder + "/" + firmwareVersion + BIOSFolder, GbtLogLevel.DEBUG, "local", this.commandID);
                    //抓尋受流程是否成功
                    String cpuVendor = localReceiver.localGetCPUVendor("local", this.commandID);
                    if (cpuVendor.equals("Intel")) {
                        // The first sed drops everything up to the last "- ", and the second drops
                        // a trailing space, any run of "!" and one final character, e.g. "x - ME
                        // Entire Image update success !!" becomes "ME Entire Image update
                        // success".
                        records = localReceiver.executeLocalCommand("cat " + quoteShellArg(localPath) + " | grep " + "\"" + intelPassStr1 + "\" | sed 's/^.*- //g' | sed 's/ !*.$//g'", "local", this.commandID);

                        List<String> stdOutList = records.getLineResults();
                        for (String aStdOutList : stdOutList) {
                            if (intelPassStr1.equals(aStdOutList)) {
                                result = true;
                            } else {
                                result = false;
                                break;
                            }
                        }
                        // Tried only when the first Intel message was not found, so either message
                        // is enough for success.
                        if (!result) {
                            records = localReceiver.executeLocalCommand("cat " + quoteShellArg(localPath) + " | grep " + "\"" + intelPassStr2 + "\" | sed 's/^.*- //g' | sed 's/ !*.$//g'", "local", this.commandID);
                            stdOutList = records.getLineResults();
                            for (String aStdOutList : stdOutList) {
                                if (intelPassStr2.equals(aStdOutList)) {
                                    result = true;
                                } else {
                                    result = false;
                                    break;
                                }
                            }
                        }
                    } else if (cpuVendor.equals("AMD")) {
                        // Uses the same line trimming as the Intel checks; every matching line
                        // must equal amdPassStr exactly.
                        records = localReceiver.executeLocalCommand("cat " + quoteShellArg(localPath) + " | grep " + "\"" + amdPassStr + "\" | sed 's/^.*- //g' | sed 's/ !*.$//g'", "local", this.commandID);
                        List<String> stdOutList = records.getLineResults();
                        for (String aStdOutList : stdOutList) {
                            if (amdPassStr.equals(aStdOutList)) {
                                result = true;
                            } else {
                                result = false;
                                break;
                            }
                        }
                    }
                    if (result) {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BIOS update success!!!");
                    } else {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BIOS update fail!!!");
                    }
                } else {
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "vserion is same ... skip update");
                    result = true;
                }
            } else {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "unzipFile Fail ... filename:" + filename);
                result = false;
            }
        } catch (Exception e) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "do BIOS local Update Fail ... filename:" + filename);
            result = false;
        }
        return result;
    }


    /**
     * 這個method主要用於windows bmc local flash
     * [Flow]
     * 1.解壓縮
     * 2.進入目標路徑
     * 3.執行flashall64.bat
     * 4.取報錯訊息 ex. type BMCupdateInfo.log | find "Update Flash Chip O.K."
     */
    private boolean doWindowsBMClocalUpdate(String filename) {
        boolean result = false;
        // Dots and spaces are removed from each matched line before comparing, so "Update Flash
        // Chip O.K." becomes "UpdateFlashChipOK".
        String passStr = "UpdateFlashChipOK";
        int BMC_COUNT = 1;
        String[] twiceModelName = {"T174-N40-Y3N"};
        String[] twiceBMCFolder = {"\\utility\\fwud\\windows\\BMC_FLH1\\", "\\utility\\fwud\\windows\\BMC_FLH2\\"};
        String BMCFolder = "\\utility\\fwud\\windows\\";

        String localBmcVersion = "";
        String firmwareVersion = "";
        String fwFolder = filename.replace(".zip", "");
        LocalCmdRecords records;

        for (String aTwiceModelName : twiceModelName) {
            if (this.commandArgs.modelName.equals(aTwiceModelName)) {
                BMC_COUNT = 2;
            }
        }

        try {
            // The revision comes from the receiver's BMC info query and, unlike the Unix routine,
            // is used as returned, without removing any dots.
            localBmcVersion = localReceiver.getBMCInfoByLocalCmd("local", this.commandID).getFirmwareRevision();

            if (unzipFile(filename)) {
                // Lists only the directory names inside the extracted folder; the single name
                // found is taken as the version folder.
                records = localReceiver.executeLocalCommand("dir /a:d /b " + quoteCmdArg("%cd%\\" + fwFolder),
                        GbtLogLevel.DEBUG, "local", this.commandID);
                firmwareVersion = records.getResults().replace("\n", "");

                if (!(firmwareVersion.contains(localBmcVersion))) {
                    // %cd% prints no trailing backslash, so the log paths below add one
                    // themselves.
                    records = localReceiver.executeLocalCommand("echo %cd%", GbtLogLevel.DEBUG, "local", this.commandID);
                    String localPath = records.getResults().replace("\n", "");

                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "start update ...Please Wait....");
                    boolean allPass = true;
                    for (int i = 0; i < BMC_COUNT; i++) {
                        result = false;
                        if (BMC_COUNT > 1) {
                            BMCFolder = twiceBMCFolder[i];
                        }

                        // Runs the batch flasher from the version tool folder and writes its
                        // output to a numbered log under the start directory, one per pass.
                        records = localReceiver.executeLocalCommand("call flashall64.bat > " + quoteCmdArg(localPath + "\\BMCupdateInfo" + (i + 1) + ".log"), fwFolder + "\\" + firmwareVersion + BMCFolder, GbtLogLevel.DEBUG, "local", this.commandID);

                        // find keeps only the success lines, and each one is normalized and must
                        // equal passStr for the pass to count.
                        records = localReceiver.executeLocalCommand("type BMCupdateInfo" + (i + 1) + ".log | find \"Update Flash Chip O.K.\"",
                                localPath, GbtLogLevel.DEBUG, "local", this.commandID);

                        List<String> stdOutList = records.getLineResults();

                        for (String aStdOutList : stdOutList) {
                            String resultStr = aStdOutList.replace(".", "").replace(" ", "");
                            if (passStr.equals(resultStr)) {
                                result = true;
                            } else {
                                result = false;
                                break;
                            }
                        }
                        allPass = allPass && result;
                    }
                    result = allPass;

                    if (result) {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BMC update success");
                    } else {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BMC update Fail");
                    }
                } else {
                    result = true;
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "vserion is same ... skip update");
                }
            } else {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "unzipFile Fail ... filename:" + filename);
            }
        } catch (Exception e) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "doBMClocalUpdate Fail ... filename:" + filename);
        }
        return result;
    }

    /**
     * 這個method主要用於windows bios local flash
     */
    private boolean doWindowsBIOSlocalUpdate(String filename) {
        boolean result = false;
        // Unlike the Unix strings, the Intel image message keeps its trailing " !!", because find
        // matches substrings without any trimming.
        String intelPassStr1 = "ME Entire Image update success !!";
        String intelPassStr2 = "Update success for MER";
        String amdPassStr = "Verifying RomHole Block ..... done";
        String BIOSFolder = "/Tool/WIN/afuwin64/";
        String localBIOSversion = "";
        String firmwareVersion = "";
        String fwFolder = filename.replace(".zip", "");
        LocalCmdRecords records;

        try {
            records = localReceiver.executeLocalCommand("wmic BIOS get SMBIOSBIOSVersion", GbtLogLevel.DEBUG, "local", this.commandID);
            // Takes the third line of the wmic output, with surrounding blanks trimmed, as the
            // installed BIOS version.
            localBIOSversion = records.getLineResults().get(2).trim();
            records = localReceiver.executeLocalCommand("echo %cd%", GbtLogLevel.DEBUG, "local", this.commandID);
            // Appends the log name with a backslash, since %cd% prints no trailing separator.
            String localPath = records.getResults().replace("\n", "") + "\\biosUpd.log";
            if (unzipFile(filename)) {
                // Only the directory names in the extracted folder are listed; that name is the
                // version folder tested against the installed version.
                records = localReceiver.executeLocalCommand("dir /a:d /b " + quoteCmdArg("%cd%\\" + fwFolder), GbtLogLevel.DEBUG, "local", this.commandID);
                firmwareVersion = records.getResults().replace("\n", "");

                System.out.println("@@@firmwareVersion:" + firmwareVersion);

                if (!(firmwareVersion.contains(localBIOSversion))) {
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "start update ...Please Wait....");

                    // The script output goes to biosUpd.log in the start directory, and the vendor
                    // checks below count matching lines in that file.
                    records = localReceiver.executeLocalCommand("call f.bat > " + quoteCmdArg(localPath), fwFolder + "\\" + firmwareVersion + BIOSFolder, GbtLogLevel.DEBUG, "local", this.commandID);

                    String cpuVendor = localReceiver.localGetCPUVendor("local", this.commandID);
                    if (cpuVendor.equals("Intel")) {
                        // find /C /I prints how many lines match, ignoring case, as a single
                        // number on the first output line; a count of 0 means failure and any
                        // other count success.
                        records = localReceiver.executeLocalCommand("type " + quoteCmdArg(localPath) + " | find /C /I \"" + intelPassStr1 + "\"", "local", this.commandID);
                        int count = Integer.parseInt(records.getLineResults().get(0));
                        if (count == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                        // The MER message is checked only if the image message did not appear.
                        if (!result) {
                            records = localReceiver.executeLocalCommand("type " + quoteCmdArg(localPath) + " | find /C /I \"" + intelPassStr2 + "\" ", "local", this.commandID);
                            count = Integer.parseInt(records.getLineResults().get(0));
                            if (count == 0) {
                                result = false;
                            } else {
                                result = true;
                            }
                        }
                    } else if (cpuVendor.equals("AMD")) {
                        records = localReceiver.executeLocalCommand("type " + quoteCmdArg(localPath) + " | find /C /I \"" + amdPassStr + "\"", "local", this.commandID);
                        // As for Intel, any non-zero count of the AMD verification line marks
                        // success.
                        int count = Integer.parseInt(records.getLineResults().get(0));
                        if (count == 0) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }
                    if (result) {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BIOS update success!!!");
                    } else {
                        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "BIOS update fail!!!");
                    }
                } else {
                    loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "vserion is same ... skip update");
                    result = true;
                }
            } else {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "unzipFile Fail ... filename:" + filename);
                result = false;
            }
        } catch (Exception e) {
            loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "do BIOS local Update Fail ... filename:" + filename);
            result = false;
        }
        return result;
    }


    /**
     * Prepares the folder named after the zip in the working directory. Any previous extraction is
     * removed, then the zip's presence is required, the folder is created, the zip is copied into
     * it and the copy is decompressed. A missing zip throws IllegalArgumentException, which the
     * calling routine catches and logs as a failed update.
     */
    private boolean unzipFile(String filename) {
        boolean result = false;
        LocalCmdRecords records;
        // Works with the base name only, e.g. "X.zip" becomes "X"; the ".zip" suffix is added back
        // wherever the archive itself is needed.
        filename = filename.replace(".zip", "");

        loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "start unzip ...");
        if (CommonFunction.isUnix()) {
            // Looks for a non-zip entry whose name contains the base name and removes the folder
            // with that name so each run starts fresh.
            records = localReceiver.executeLocalCommand("ls | grep " + quoteShellArg(filename) + " | grep -v \".zip\"", GbtLogLevel.DEBUG, "local", this.commandID);
            if (records.getResults().contains(filename)) {
                records = localReceiver.executeLocalCommand("rm -r " + quoteShellArg(filename + "/"), GbtLogLevel.DEBUG, "local", this.commandID);
            }

            // The presence check matches on the base name appearing anywhere in the grep output.
            records = localReceiver.executeLocalCommand("ls | grep " + quoteShellArg(filename + ".zip"), GbtLogLevel.DEBUG, "local", this.commandID);
            if (!records.getResults().contains(filename)) {
                System.out.println("Fatal error : \"" + filename + ".zip\" not exist!!");
                throw new IllegalArgumentException("Fatal error : \"" + filename + ".zip\" not exist!!");
            }

            records = localReceiver.executeLocalCommand("mkdir " + quoteShellArg(filename), GbtLogLevel.DEBUG, "local", this.commandID);
            records = localReceiver.executeLocalCommand("cp " + quoteShellArg(filename + ".zip") + " " + quoteShellArg(filename + "/"), GbtLogLevel.DEBUG, "local", this.commandID);
            // Builds the absolute path of the copied archive, "<cwd>/X/X.zip", with the $PWD part
            // outside the quotes so the shell expands it.
            records = localReceiver.executeLocalCommand("echo $PWD/" + quoteShellArg(filename + "/" + filename + ".zip"), GbtLogLevel.DEBUG, "local", this.commandID);
            try {
                // An exception from decompression is logged and turns into false rather than
                // propagating.
                ZipUtils.decompress(records.getResults().replace("\n", ""), false);
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, filename + ".zip unzip OK.");
                result = true;
            } catch (Exception e) {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, filename + ".zip unzip Fail.");
                result = false;
            }
        } else if (CommonFunction.isWindows()) {
            // Here the stale folder is found only by an exact match against one directory name per
            // output line.
            records = localReceiver.executeLocalCommand("dir /a:d /b %cd%", GbtLogLevel.DEBUG, "local", this.commandID);
            if (records.getLineResults().contains(filename)) {
                records = localReceiver.executeLocalCommand("rd " + quoteCmdArg(filename) + " /S /Q", GbtLogLevel.DEBUG, "local", this.commandID);
            }

            // The dir output must contain the full archive name "X.zip" for the update to go on.
            records = localReceiver.executeLocalCommand("dir " + quoteCmdArg(filename + ".zip"), GbtLogLevel.DEBUG, "local", this.commandID);
            if (!records.getResults().contains(filename + ".zip")) {
                throw new IllegalArgumentException("Fatal error : " + filename + ".zip not exist!!");
            }

            records = localReceiver.executeLocalCommand("md " + quoteCmdArg(filename), GbtLogLevel.DEBUG, "local", this.commandID);
            records = localReceiver.executeLocalCommand("copy " + quoteCmdArg(filename + ".zip") + " " + quoteCmdArg(filename), GbtLogLevel.DEBUG, "local", this.commandID);
            records = localReceiver.executeLocalCommand("echo %cd%", GbtLogLevel.DEBUG, "local", this.commandID);
            try {
                // The absolute archive path is built in Java from the captured %cd%, e.g.
                // "C:\\work" gives "C:\\work\\X\\X.zip".
                ZipUtils.decompress(records.getResults().replace("\n", "") + "\\" + filename + "\\" + filename + ".zip", false);
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, filename + " unzip OK.\n");
                result = true;
            } catch (Exception e) {
                loggerWriter.appendPath(this.COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, filename + " unzip Fail.\n");
            }
        }
        return result;
    }

    /**
     * Wraps the value in single quotes and replaces each embedded quote with the close, escaped
     * quote, reopen sequence, so "a'b" becomes 'a'\''b' and reaches the shell as one literal word.
     */
    private static String quoteShellArg(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Names containing a double quote are rejected with IllegalArgumentException; any other name
     * is wrapped in double quotes, so "fw 1" is passed as "\"fw 1\"".
     */
    private static String quoteCmdArg(String value) {
        if (value.indexOf('"') >= 0) {
            throw new IllegalArgumentException("Invalid file name : " + value);
        }
        return "\"" + value + "\"";
    }

    @Override
    public void cancelHook(Object obj) {
    }

    /**
     * Delegates to the builder's close, which clears the parsed arguments and closes the logger.
     */
    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }
}
