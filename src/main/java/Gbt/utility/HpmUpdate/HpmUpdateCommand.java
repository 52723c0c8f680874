/*
 * Updates the firmware of one target through its BMC, either by a REST update service or by
 * running the gctipmitool command line, for BMC, BIOS, SCP, VBIOS or EROT images. The nested
 * Builder collects the target address, credentials, image, update type and flags, from a firmware
 * info object and from command-line tokens, and checkArgs validates them before checkAll and
 * execute run. execute opens an IPMI connection, reads BMC info, then picks a path from the update
 * type, the info's concrete class and the gctipmitool mode. Each path appends entries to
 * commandResults. The IPMI connection is closed on each return path after it opens, either in
 * execute or inside a failing REST helper.
 */
package Gbt.utility.HpmUpdate;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GctIpmitoolCommandReceiver;
import Gbt.core.rest.RESTServices;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PldmUpdateFWInfo;
import Gbt.utility.Update.fwInfo.ScpUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.monitor.MonitorMemoryUsageThread;
import Gbt.utility.rest.options.UpdateServiceOptions;
import Gbt.utility.rest.services.HpmUpdateService;
import Gbt.utility.rest.services.UpdateService;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.math.BigInteger;

/**
 * 使用REST update service或gctipmitool去進行韌體升級。
 *
 */
public final class HpmUpdateCommand extends AbstractCommand<HpmUpdateCommand.Builder> {

    /**
     * Shared name, used as the log directory path, the documents name and the middle part of
     * commandID.
     */
    public final static String COMMAND_NAME = "hpmupdate";
    private final static int MAX_RETRY_COUNT = 15;
    /**
     * Used for PLDM packages: VBIOS, EROT, and BIOS when the info object is a PldmUpdateFWInfo.
     * The image path is appended with a space before the tool runs.
     */
    private final static String GCTIPMITOOL_CMD_GRACEUPDATE = "graceupdate FWPKG";
    /**
     * Used only by the BMC update when gctIpmiMode is set.
     */
    private final static String GCTIPMITOOL_CMD_UPDATE_MAINBMC = "update MAIN_BMC";
    private final static String GCTIPMITOOL_CMD_UPDATE_BACKUPBMC = "update BACKUP_BMC";
    /**
     * Used by the BIOS update when gctIpmiMode is set and the info object is not a
     * PldmUpdateFWInfo.
     */
    private final static String GCTIPMITOOL_CMD_UPDATE_MAINBIOS = "update MAIN_BIOS";
    private final static String GCTIPMITOOL_CMD_UPDATE_BACKUPBIOS = "update BACKUP_BIOS";
    /**
     * Singleton fetched once in the constructor. checkAll rejects the command when it is null, and
     * execute uses it to open, query and close the IPMI connection.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;

    protected HpmUpdateCommand(Builder commandArgs) {
        super(commandArgs);
        // Produces an ID such as bmcIP + "_hpmupdate_" + the update type's text, used to tag every
        // log line and the IPMI calls. It is fixed at construction, so an update type parsed later
        // from args inside checkArgs does not change it.
        commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME + "_" + this.commandArgs.updateType.toString();
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    /**
     * Collects the arguments for one update. Values come from setters, from setPreUpdateFWInfo,
     * which fills IP, type and image from an info object, and from args, which checkArgs parses
     * last. Tokens therefore override a type set through the info object.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {

        // common command line arguments.
        /**
         * BMC IP.
         */
        private String bmcIP;

        /**
         * BMC的USERNAME.
         */
        private String bmcUsername = "admin";

        /**
         * BMC的PASSWORD.
         */
        private String bmcPassword = "password";

        // hpmupdate command custom arguments.
        /**
         * 韌體升級類型. 預設值為<code>UpdateType.UNKNOWN</code>
         */
        protected UpdateType updateType = UpdateType.UNKNOWN;

        /**
         * 韌體image。
         */
        protected File fwImage;

        /**
         * 是否保留配置. 預設值為 false.
         */
        protected boolean preserveConfig = false;

        /**
         * 韌體升級版本判斷，如果版本相同則不進行韌體升級。
         */
        private boolean skip = false;

        /**
         * 韌體版本資訊
         */
        protected AbstractJSONPOJO preupdateFWInfo;

        /**
         * Set only by the "debug" token and passed to the REST openSession call. It has no effect
         * on the gctipmitool path.
         */
        private boolean debug = false;

        /**
         * When true, BMC, BIOS, VBIOS and EROT updates run through gctipmitool instead of REST.
         * SCP ignores it and always uses REST.
         */
        private boolean gctIpmiMode = false;

        /**
         * 檢查建構參數是否合法().
         *
         * @return true, 參數合法. else, 參數不合法.
         */
        @Override
        public boolean checkArgs() {

            // Checked before args are parsed, so the error is logged under a fixed placeholder ID
            // because no IP is known yet.
            if (bmcIP == null) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        "0.0.0.0_" + COMMAND_NAME, "BMC IP address is null.");
                return false;
            }

            //command line args.
            if (args != null && args.length > 0) {
                // For example {"cpld", "x", "skip"} passes "cpld" and "x" to UpdateType.parse.
                // {"bios"} passes "bios" and null. The second token is passed even when it is a
                // flag like "skip".
                if (args.length > 1) {
                    updateType = UpdateType.parse(args[0], args[1]);
                } else {
                    updateType = UpdateType.parse(args[0], null);
                }

                // Runs after the type is parsed so that flag tokens are read from the right start
                // position.
                commandLineParser(args);
            }

            // UNKNOWN covers both an unparsable token and a builder whose type was never set, so a
            // command with neither args nor info fails here.
            if (updateType == UpdateType.UNKNOWN) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        bmcIP + "_" + COMMAND_NAME, "[" + bmcIP + "] Unknown update type.");

                return false;
            }

            // Stays null unless setPreUpdateFWInfo received one of its four accepted info classes.
            // execute casts this object per update type, so it must be present.
            if (preupdateFWInfo == null) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
                        "[" + bmcIP + "] Update FW info data is null.");
                return false;
            }

            // Null when no image was set, or when setFWImage(File) rejected a name without ".hpm"
            // or a file that did not exist.
            if (fwImage == null) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
                        "[" + bmcIP + "] No FW image path.");
                return false;
            }

            // Needed because setFWImage(String) stores any path without checking it.
            if (!fwImage.exists()) {
                loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR,
                        bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(),
                        "[" + bmcIP + "] FW image not exist.");
                return false;
            }

            return true;
        }

        /**
         * 回傳class instance本身.
         *
         * @return class instance.
         */
        @Override
        protected Builder getThis() {
            return this;
        }

        /**
         * 呼叫建構子去產生HpmUpdateCommand 物件.
         *
         * @return 回傳HpmUpdateCommand 物件.
         */
        @Override
        public HpmUpdateCommand build() {
            return new HpmUpdateCommand(this);
        }

        /**
         * Clears the arguments and closes the logger writer, so a closed builder fails checkArgs
         * at the IP check if reused.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            preupdateFWInfo = null;
            updateType = null;
            fwImage = null;
            skip = false;
            preserveConfig = false;
            debug = false;
            loggerWriter.close();
        }

        /**
         * 設置BMC IP(必要欄位).
         *
         * @param bmcIP BMC IP.
         * @return class instance本身.
         */
        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        /**
         * 設置BMC的USERNAME(optional param.).
         *
         * @param username BMC USERNAME.
         * @return class instance本身.
         */
        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return getThis();
        }

        /**
         * 設置BMC的PASSWORD(optional param.).
         *
         * @param password BMC PASSWORD.
         * @return class instance本身.
         */
        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return getThis();
        }

        /**
         * 設置韌體升級類型.
         *
         * @param updateType 韌體升級類型.
         * @return class instance本身.
         */
        public Builder setUpdateType(UpdateType updateType) {
            this.updateType = updateType;
            return getThis();
        }

        /**
         * 設置韌體image.
         *
         * @param imagePath 韌體image路徑.
         * @return class instance本身.
         */
        public Builder setFWImage(String imagePath) {
            // Accepts any path. Existence is checked only later in checkArgs.
            this.fwImage = new File(imagePath);
            return getThis();
        }

        /**
         * 設置韌體image.
         *
         * @param imagePath 韌體image路徑.
         * @return class instance本身.
         */
        public Builder setFWImage(File imagePath) {
            // A name like "bios.HPM" gives index 4 and is kept if the file exists. A name like
            // ".hpm" gives index 0 and is rejected. On rejection fwImage keeps its previous value,
            // possibly null.
            if (imagePath.getName().toLowerCase().indexOf(".hpm") > 0 && imagePath.exists()) {
                this.fwImage = imagePath;
            }
            return getThis();
        }

        /**
         * 設置韌體更新過程是否要略過版本相同的更新.
         *
         * @param skip true.若版本相同則略過更新. false.若版本相同的情況，依然進行韌體升級.
         */
        public Builder setSkip(boolean skip) {
            this.skip = skip;
            return getThis();
        }

        /**
         * 設置韌體更新過程是否要保留BMC配置.
         *
         * @param preserve true.保留BMC上配置. false.重新更新BMC，設定將會回復預設值.
         */
        public Builder setPreserveConfig(boolean preserve) {

            this.preserveConfig = preserve;
            return getThis();
        }

        public Builder setGctIpmiMode(boolean mode) {
            this.gctIpmiMode = mode;
            return getThis();
        }

        /**
         * 設置韌體info物件.
         *
         * @param info 韌體info物件.
         * @return class instance本身.
         */
        public Builder setPreUpdateFWInfo(AbstractJSONPOJO info) {
            // The instanceof tests run in this order, so an object matching an earlier class takes
            // that branch. An object of none of these classes changes nothing and leaves
            // preupdateFWInfo null.
            if (info instanceof BMCUpdateFWInfo) {

                // Each setter returns this builder, so the trailing field access assigns
                // preupdateFWInfo on the same instance after IP, type and image are copied from
                // the info. The image path goes through whichever setFWImage overload matches its
                // type.
                this.setBMCIP(info.castConcreteJSON(BMCUpdateFWInfo.class).getTargetBmcIp()).
                        setUpdateType(info.castConcreteJSON(BMCUpdateFWInfo.class).getUpdateType()).
                        setFWImage(info.castConcreteJSON(BMCUpdateFWInfo.class).getImagePath()).
                        preupdateFWInfo = info;

            } else if (info instanceof BIOSUpdateFWInfo) {

                this.setBMCIP(info.castConcreteJSON(BIOSUpdateFWInfo.class).getTargetBmcIp()).
                        setUpdateType(info.castConcreteJSON(BIOSUpdateFWInfo.class).getUpdateType()).
                        setFWImage(info.castConcreteJSON(BIOSUpdateFWInfo.class).getImagePath()).
                        preupdateFWInfo = info;

            } else if (info instanceof ScpUpdateFWInfo) {

                this.setBMCIP(info.castConcreteJSON(ScpUpdateFWInfo.class).getTargetBmcIp()).
                        setUpdateType(info.castConcreteJSON(ScpUpdateFWInfo.class).getUpdateType()).
                        setFWImage(info.castConcreteJSON(ScpUpdateFWInfo.class).getImagePath()).
                        preupdateFWInfo = info;
            } else if (info instanceof PldmUpdateFWInfo) {

                this.setBMCIP(info.castConcreteJSON(PldmUpdateFWInfo.class).getTargetBmcIp()).
                        setUpdateType(info.castConcreteJSON(PldmUpdateFWInfo.class).getUpdateType()).
                        setFWImage(info.castConcreteJSON(PldmUpdateFWInfo.class).getImagePath()).
                        preupdateFWInfo = info;
            }

            return getThis();
        }

        /**
         * Scans the tokens after the type token or tokens and turns known flags on. A flag can
         * only be enabled here, never turned off.
         */
        private void commandLineParser(String[] args) {
            // cpld 類型佔用前兩個參數，其餘選項從之後開始解析
            int startPosition = 1;
            if (args[0].equals("cpld")) {
                startPosition = 2;
            }

            // For {"bios", "skip", "gctipmi"} the loop starts at 1 and sets skip and gctIpmiMode.
            // For {"cpld", "x", "debug"} it starts at 2 and sets debug.
            for (int i = startPosition; i < args.length; i++) {
                switch (args[i]) {
                    case "skip":
                        this.setSkip(true);
                        break;
                    case "debug":
                        this.debug = true;
                        break;
                    case "preserve":
                        this.setPreserveConfig(true);
                        break;
                    case "gctipmi":
                        this.setGctIpmiMode(true);
                        break;
                    // Unrecognised tokens, including the second type token of a non-cpld type, are
                    // ignored.
                    default:

                        break;
                }
            }

            return;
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

        // checkArgs runs first and may change updateType and the flags from args before execute
        // reads them.
        if (!commandArgs.checkArgs()) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] Check arguments fail.");
            return false;
        }

        if (ipmiReceiver == null) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {

        // Every later step needs this handle. On failure there is nothing to close, so the method
        // only records the error.
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword, getCommandName(), this.commandID);

        if (handle == null) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("IPMI connection fail."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        // Only whether the BMC info is null is checked here. A null result means the BMC did not
        // answer, so the open connection is closed before returning.
        BMCInfoJSONData bmcInfo = this.ipmiReceiver.getBmcInfo(handle, this.commandArgs.bmcIP, getCommandName(), this.commandID);
        if (bmcInfo == null) {
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("Get BMC info fail."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                    "[" + this.commandArgs.bmcIP + "] Get BMC info fail.");
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            return false;
        }

        // Each case casts preupdateFWInfo to the info class that matches its type and reports
        // failures as an error entry in commandResults plus a false return.
        switch (this.commandArgs.updateType) {
            case BMC:
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + this.commandArgs.bmcIP + "] Start to update " + this.commandArgs.updateType.toString() + ".");
                // The HPM and preserve flags are written into the shared info object before the
                // skip check, so they are set even when the update is skipped.
                BMCUpdateFWInfo bmcUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(BMCUpdateFWInfo.class);
                bmcUpdInfo.setIsHpmUpdate(true);
                bmcUpdInfo.setPreserve(this.commandArgs.preserveConfig);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + this.commandArgs.bmcIP + "] Current Rev : " + bmcUpdInfo.getCurrentVersion()
                        + " \tNew Rev : " + bmcUpdInfo.getNewVersion());
                // Runs only when the "skip" flag is set. Equal current and new versions end the
                // command as a success with a non-error "Skip" entry, and nothing is updated.
                if (this.commandArgs.skip) {
                    if (CommonFunction.isVersionEqual(bmcUpdInfo.getCurrentVersion(), bmcUpdInfo.getNewVersion())) {
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                                "[" + this.commandArgs.bmcIP + "] Skip same FW version update.");
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                        this.commandResults.add((new NullJSONData().setError(false).
                                setMessages("Skip same FW version update.")));
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                        return true;
                    }
                }

                // On tool failure commandResults gets both the helper's own error entry and this
                // one.
                if (this.commandArgs.gctIpmiMode) {
                    if (!updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_MAINBMC, bmcUpdInfo)) {
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
                        this.commandResults.add((new NullJSONData().setError(true).
                                setMessages("GctIpmitool update process fail.")));
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                        return false;
                    }
                } else {

                    // Zero is written as the backup flag before the REST update. This path uses
                    // UpdateService, while the other types use HpmUpdateService.
                    bmcUpdInfo.setBackupFlag(BigInteger.valueOf(0L));
                    // The helper closes the IPMI connection itself on failure, so no close call is
                    // made here. On success the connection stays open until the close after the
                    // switch.
                    if (!HpmUpdateBmcProcess(bmcUpdInfo, handle)) {
                        this.commandResults.add((new NullJSONData().setError(true).
                                setMessages("Rest update process fail.")));
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                        return false;
                    }

                }
                break;

            case BIOS:
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + this.commandArgs.bmcIP + "] Start to update " + this.commandArgs.updateType.toString() + ".");
                BIOSUpdateFWInfo biosUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(BIOSUpdateFWInfo.class);
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + this.commandArgs.bmcIP + "] New Rev : " + biosUpdInfo.getVersion());

                // A PLDM info object with gctIpmiMode uses the graceupdate command. Without
                // gctIpmiMode it skips both tool branches and reaches the REST update below with
                // biosUpdInfo.
                if (this.commandArgs.preupdateFWInfo instanceof PldmUpdateFWInfo) {
                    if (this.commandArgs.gctIpmiMode) {
                        PldmUpdateFWInfo pldmUpdInfo
                                = this.commandArgs.preupdateFWInfo.castConcreteJSON(PldmUpdateFWInfo.class);
                        if (!updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_GRACEUPDATE, pldmUpdInfo)) {
                            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
                            this.commandResults.add((new NullJSONData().setError(true).
                                    setMessages("GctIpmitool update process fail.")));
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                            return false;
                        }
                        // break leaves the whole switch, skipping the REST call, and continues to
                        // the common success close.
                        break;
                    }
                } else if (this.commandArgs.gctIpmiMode) {
                    if (!updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_UPDATE_MAINBIOS, biosUpdInfo)) {
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
                        this.commandResults.add((new NullJSONData().setError(true).
                                setMessages("GctIpmitool update process fail.")));
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                        return false;
                    }
                    break;
                }

                // Reached when gctIpmiMode is off, whatever the info class. The helper closes the
                // connection on its failure paths.
                if (!HpmRestUpdateProcess(biosUpdInfo, handle)) {
                    this.commandResults.add((new NullJSONData().setError(true).
                            setMessages("Rest update process fail.")));
                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                            "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                    return false;
                }
                break;

            case SCP:
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + this.commandArgs.bmcIP + "] Start to update " + this.commandArgs.updateType.toString() + ".");
                // SCP has no gctipmitool branch, so the update always goes through the REST helper
                // regardless of gctIpmiMode.
                ScpUpdateFWInfo scpUpdInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(ScpUpdateFWInfo.class);
                if (!HpmRestUpdateProcess(scpUpdInfo, handle)) {
                    this.commandResults.add((new NullJSONData().setError(true).
                            setMessages("Rest update process fail.")));
                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                            "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                    return false;
                }
                break;

            // VBIOS and EROT share one path and always use PldmUpdateFWInfo, with graceupdate for
            // the tool or the REST helper otherwise.
            case VBIOS:
            case EROT:
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID,
                        "[" + this.commandArgs.bmcIP + "] Start to update " + this.commandArgs.updateType.toString() + ".");
                PldmUpdateFWInfo pldmUpdateFWInfo = this.commandArgs.preupdateFWInfo.castConcreteJSON(PldmUpdateFWInfo.class);
                if (this.commandArgs.gctIpmiMode) {
                    if (!updateFirmwareByGctIpmitool(GCTIPMITOOL_CMD_GRACEUPDATE, pldmUpdateFWInfo)) {
                        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
                        this.commandResults.add((new NullJSONData().setError(true).
                                setMessages("GctIpmitool update process fail.")));
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                                "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                        return false;
                    }
                    break;
                }
                if (!HpmRestUpdateProcess(pldmUpdateFWInfo, handle)) {
                    this.commandResults.add((new NullJSONData().setError(true).
                            setMessages("Rest update process fail.")));
                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                            "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                    return false;
                }
                break;

            // Reached for types checkArgs let through that have no case here, such as a parsed
            // cpld type. The connection is closed and the command fails.
            default:
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID,
                        "[" + this.commandArgs.bmcIP + "] Unknown update type.");
                this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
                this.commandResults.add((new NullJSONData()).setError(true).
                        setMessages("Unknown update type."));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.TRACE, commandID,
                        "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                return false;
        }

        // Only successful paths reach here. Each failing path has already closed the connection
        // and returned.
        this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
        this.commandResults.add((new NullJSONData().setError(false).
                setMessages("Update success.")));
        return true;
    }

    @Override
    public void cancelHook(Object obj
    ) {

    }

    @Override
    public void close() throws Exception {
        // Delegates to the builder, which clears arguments and closes the logger writer.
        this.commandArgs.close();
    }

    /**
     * Runs one update through HpmUpdateService in a fixed order: load the request payload, open a
     * session, execute, close the session. On any failure it closes the caller's IPMI connection
     * before returning false. On success it leaves that connection open for execute to close.
     */
    private final boolean HpmRestUpdateProcess(CommonUpdateFWInfo fwinfo, ConnectionHandle handle) {
        RESTServices restServices = new HpmUpdateService(this.loggerWriter);
        restServices.setLogDirPath(getCommandName());

        // Options are derived from the info's own update type, not the builder's, so both must
        // agree for the right request to be built.
        UpdateServiceOptions restServicesOptions = UpdateServiceOptions.parse(fwinfo.getUpdateType());
        // The payload is read before any session is opened, so a bad payload fails without needing
        // a session to close.
        if (!restServices.readJsonData(fwinfo, restServicesOptions)) {
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("Can not read the Json payload instance."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "Can not read the Json request payload file.");
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        // The debug flag is handed to the session only here. A failed open leaves no session, so
        // only the IPMI connection is closed.
        if (!restServices.openSession(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword, this.commandArgs.debug)) {
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("Open rest session fail."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "Open rest session fail.");
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        // On failure the session is closed and the service's own result entries are appended, so
        // the caller's "Rest update process fail." entry follows them.
        if (!restServices.execute(this.commandArgs.bmcIP, restServicesOptions)) {
            restServices.closeSession(this.commandArgs.bmcIP);
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            this.commandResults.addAll(restServices.getJsonResults());
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        // close REST session.
        restServices.closeSession(this.commandArgs.bmcIP);
        // The service's result entries are appended on success too, ahead of execute's final
        // "Update success." entry.
        this.commandResults.addAll(restServices.getJsonResults());
        return true;
    }

    /**
     * Same sequence and connection handling as HpmRestUpdateProcess, but it drives UpdateService.
     * execute uses it only for BMC images.
     */
    private boolean HpmUpdateBmcProcess(CommonUpdateFWInfo fwinfo, ConnectionHandle handle) {
        RESTServices restServices = new UpdateService(this.loggerWriter);
        restServices.setLogDirPath(getCommandName());
        UpdateServiceOptions restServicesOptions = UpdateServiceOptions.parse(fwinfo.getUpdateType());

        if (!restServices.readJsonData(fwinfo, restServicesOptions)) {
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("Can not read the Json payload instance."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "Can not read the Json request payload file.");
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        if (!restServices.openSession(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword, this.commandArgs.debug)) {
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("Open rest session fail."));
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "Open rest session fail.");
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        if (!restServices.execute(this.commandArgs.bmcIP, restServicesOptions)) {
            restServices.closeSession(this.commandArgs.bmcIP);
            this.ipmiReceiver.closeIPMIConnection(handle, getCommandName(), this.commandID);
            this.commandResults.addAll(restServices.getJsonResults());
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }

        // close REST session.
        restServices.closeSession(this.commandArgs.bmcIP);
        this.commandResults.addAll(restServices.getJsonResults());
        return true;
    }

    /**
     * Runs one gctipmitool command for the image while a monitor thread logs memory use. It
     * returns false when the tool's output or error text mentions failure, after adding its own
     * error entry.
     */
    private boolean updateFirmwareByGctIpmitool(String cmdOption, CommonUpdateFWInfo fwInfo) {
        // The caller's thread ID is handed to the monitor, so the memory it logs is tied to the
        // thread running the update.
        long threadId = Thread.currentThread().getId();
        MonitorMemoryUsageThread monitorMemoryUsageThread = new MonitorMemoryUsageThread();
        monitorMemoryUsageThread.setloggerWriter(this.loggerWriter);
        monitorMemoryUsageThread.setCommandName(getCommandName());
        monitorMemoryUsageThread.setCommandId(this.commandID);
        monitorMemoryUsageThread.setThreadId(threadId);
        monitorMemoryUsageThread.setShowAll(false);
        monitorMemoryUsageThread.setLogLevel(GbtLogLevel.DEBUG);
        // The monitor samples every 3000 ms at DEBUG level, so a long tool run yields one log line
        // about every three seconds.
        monitorMemoryUsageThread.setInterval(3000L);  // unit is millisecond
        monitorMemoryUsageThread.start();

        // For example "update MAIN_BMC" with /fw/a.hpm gives "update MAIN_BMC /fw/a.hpm"; the tool
        // gets the image path as one argument.
        String cmd = cmdOption + " " + fwInfo.getImagePath();
        // The call blocks until the tool returns, and its stdout and stderr come back in the
        // records used below.
        LocalCmdRecords gctipmitoolRecords = GctIpmitoolCommandReceiver.getInstance().executeCommand(this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword, cmd, GbtLogLevel.INFO, getCommandName(), this.commandID);

        // The match is case-insensitive on both streams, so "Update FAILED" or "failure" in either
        // one counts as a failure even if the tool exited normally.
        if (gctipmitoolRecords.getResults().toLowerCase().contains("fail")
                || gctipmitoolRecords.getErrors().toLowerCase().contains("fail")) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Activate gctIpmiTool fail.");
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] " + gctipmitoolRecords.getErrors());
            this.commandResults.add((new NullJSONData()).setError(true).
                    setMessages("Gbtipmitool execute fail."));
            // The monitor is stopped on both return paths so it does not keep logging after the
            // update ends.
            monitorMemoryUsageThread.shutdown();
            return false;
        }

        monitorMemoryUsageThread.shutdown();
        return true;
    }

}
