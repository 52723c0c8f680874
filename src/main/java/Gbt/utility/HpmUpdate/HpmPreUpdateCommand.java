/*
 * Prepares an HPM firmware update for one BMC. It checks the arguments, unpacks the supplied zip
 * packages, reads the board's FRU and BMC identity over IPMI, and picks the firmware image that
 * suits that board. The nested Builder collects the address, credentials, update type, package
 * list and flags, either through setters or from a command-line array in build(); the command then
 * reads those fields directly. execute() opens one IPMI connection and closes it on every return
 * after it succeeds. Failures usually add an error NullJSONData to commandResults, and on success
 * the chosen CommonUpdateFWInfo becomes the result.
 */
package Gbt.utility.HpmUpdate;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.utility.Common.UncompressFile;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.parsers.BiosSuitableFwParser;
import Gbt.utility.Update.parsers.BmcSuitableFwParser;
import Gbt.utility.Update.parsers.SuitableFwParser;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HpmPreUpdateCommand extends AbstractCommand<HpmPreUpdateCommand.Builder> {

    /**
     * Serves as the command name, the documents name and the log path, and is the middle part of
     * commandID.
     */
    public static final String COMMAND_NAME = "hpmpreupdate";

    /**
     * Mutable argument holder whose private fields the enclosing command reads directly; execute()
     * also writes isContinue back into it, so one Builder belongs to one command.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;

        private String bmcUsername = "admin";

        private String bmcPassword = "password";

        /**
         * Left at UNKNOWN when neither setUpdateType nor build() sets it, which makes checkArgs()
         * reject the builder.
         */
        private UpdateType updateType = UpdateType.UNKNOWN;

        /**
         * The String and File overloads of setFWPackage add only existing files whose name holds
         * ".zip"; setFWPackages swaps in a whole list with no such filtering.
         */
        private List<File> fwPkgs = new ArrayList<>();

        /**
         * Set by the "auto" token or setAuto; execute() clears it on most failure paths and copies
         * it into the result's withoutAsk on success.
         */
        private boolean isContinue = false;

        private boolean skipCheckBiosSubject = false;

        private boolean ignoreChecksum = false;

        public Builder() {
            super();
        }

        @Override
        public boolean checkArgs() {
            if (bmcIP == null) {
                loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR, "0.0.0.0_" + COMMAND_NAME, "BMC IP address is null.");
                return false;
            }

            if (updateType == UpdateType.UNKNOWN) {
                loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME, "[" + bmcIP + "] Unknown update type.");
                return false;
            }

            // An empty list here usually means no argument named an existing zip, because
            // setFWPackage drops non-matching paths without logging.
            if (fwPkgs.isEmpty()) {
                loggerWriter.appendPath(COMMAND_NAME)
                        .writeLogs(GbtLogLevel.ERROR, bmcIP + "_" + COMMAND_NAME + "_" + updateType.toString(), "[" + bmcIP + "] Cannot find any firmware packages.");
                return false;
            }


            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        /**
         * Only when an argument array is present are the update type and options taken from it;
         * otherwise the setter values stand. For {"cpld","a","auto","fw.zip"}, UpdateType.parse
         * gets "cpld" and "a", and parsing resumes at index 2, setting auto and adding fw.zip. For
         * {"bios","fw.zip"}, parse still receives "fw.zip" as its second argument, but the parser
         * starts at index 1 and treats fw.zip as a package.
         */
        @Override
        public HpmPreUpdateCommand build() {
            if (args != null && args.length > 0) {
                if (args.length > 1) {
                    updateType = UpdateType.parse(args[0], args[1]);
                } else {
                    updateType = UpdateType.parse(args[0], null);
                }
                commandLineParser(args);
            }

            return new HpmPreUpdateCommand(getThis());
        }

        /**
         * Drops every reference and clears the package list in place, so the builder must not be
         * used after this. When the list came from setFWPackages, the caller's own list is emptied
         * too.
         */
        @Override
        public void close() throws Exception {
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            fwPkgs.clear();
            fwPkgs = null;
            loggerWriter.close();
            loggerWriter.close();
        }

        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return getThis();
        }

        public Builder setUpdateType(UpdateType updateType) {
            this.updateType = updateType;
            return getThis();
        }


        /**
         * ".zip" must occur past index 0 and is matched case-insensitively anywhere in the path.
         * So "fw.ZIP" and "fw.zip.bak" qualify, but a path that starts with ".zip" does not. A
         * bare name with no separator gets "./" so the File has an explicit current-directory
         * parent. Files that do not exist are dropped silently.
         */
        public Builder setFWPackage(String firmwarePath) {
            if (firmwarePath.toLowerCase().indexOf(".zip") > 0) {
                if (!firmwarePath.contains("/") && !firmwarePath.contains("\\")) {
                    firmwarePath = "./" + firmwarePath;
                }
                File fw = new File(firmwarePath);
                if (fw.exists()) {
                    fwPkgs.add(fw);
                }
            }

            return getThis();
        }

        public Builder setFWPackage(File firmwarePath) {
            // Only the file's name is tested, not its parent path, so a directory part containing
            // ".zip" does not make a file qualify.
            if (firmwarePath.getName().toLowerCase().indexOf(".zip") > 0) {
                if (firmwarePath.exists()) {
                    fwPkgs.add(firmwarePath);
                }
            }

            return getThis();
        }

        /**
         * Keeps the caller's list object itself rather than a copy; later adds and the clear() in
         * close() act on that same list.
         */
        public Builder setFWPackages(List<File> firmwarePaths) {
            this.fwPkgs = firmwarePaths;
            return getThis();
        }

        public Builder setAuto(boolean autoMode) {
            this.isContinue = autoMode;
            return getThis();
        }

        public Builder setSkipCheckBiosSubject(boolean skipCheckBiosSubject) {
            this.skipCheckBiosSubject = skipCheckBiosSubject;
            return getThis();
        }

        public Builder setIgnoreChecksum(boolean ignoreChecksum) {
            this.ignoreChecksum = ignoreChecksum;
            return getThis();
        }

        /**
         * Keywords match exactly and case-sensitively. Any other token, including a misspelled
         * keyword, is passed to setFWPackage and ignored unless it names an existing zip.
         */
        private void commandLineParser(String[] args) {
            // the leading argument (two for cpld) selects the update type
            int startPosition = 1;
            if (args[0].equals("cpld")) {
                startPosition = 2;
            }
            // Flags and package paths may appear in any order after the type arguments; a repeated
            // path is added twice.
            for(int i=startPosition; i<args.length; i++) {
                switch (args[i]) {
                    case "auto":
                        this.setAuto(true);
                        break;
                    case "skip":
                        this.setSkipCheckBiosSubject(true);
                        break;
                    case "ignore":
                        this.setIgnoreChecksum(true);
                        break;
                    default:
                        this.setFWPackage(args[i]);
                        break;
                }
            }
        }

    }

    protected HpmPreUpdateCommand(Builder commandArgs) {
        super(commandArgs);

        // Yields IDs of the form "<bmcIP>_hpmpreupdate_<type>", which key every log line this
        // command writes.
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME + "_" + commandArgs.updateType.toString();

        // Both receivers are shared singletons; checkAll() confirms they are non-null before
        // execute() uses ipmiReceiver without its own check.
        ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        localReceiver = GbtLocalCommandReceiver.getInstance();
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return COMMAND_NAME;
    }

    /**
     * Validates the builder first and then the two receivers. It should run before execute(),
     * which assumes both receivers exist.
     */
    @Override
    public boolean checkAll() {
        if (!this.commandArgs.checkArgs()) {
            return false;
        }

        if (ipmiReceiver == null) {
            loggerWriter.appendPath(this.getCommandName())
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        if (localReceiver == null) {
            loggerWriter.appendPath(this.getCommandName())
                    .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Local command receiver is null.");
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
        ConnectionHandle handle = null;

        BoardInfo boardInfo = null;
        ProductInfo productInfo = null;
        SuitableFwParser parser = null;

        CommonUpdateFWInfo updatFWInfo = null;

        List<FruRecord> fruRecords = null;

        // Every later exit path must close this handle; the only exit with no handle to close is
        // the one just below.
        handle = ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, this.getCommandName(), commandID);
        if (handle == null) {
            loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            // Clearing the flag means isContinue() reports false, so a caller that chains on it
            // stops here.
            this.commandArgs.isContinue = false;
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
            commandResults.add(new NullJSONData().setError(true).setMessages("IPMI connection fail."));
            return false;
        }

        // BMC info is needed twice: to choose the FRU device below and as input to the firmware
        // parser.
        BMCInfoJSONData bmcInfo = ipmiReceiver.getBmcInfo(handle, this.commandArgs.bmcIP, COMMAND_NAME, commandID);
        // This exit closes the connection but, unlike most others, leaves isContinue unchanged and
        // writes no elapsed-time line.
        if (bmcInfo == null) {
            commandResults.add(new NullJSONData().setError(true).setMessages("Get BMC info fail."));
            loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Get BMC info fail.");
            ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
            return false;
        }

        // The two handled branches differ only in how the FRU device is chosen. Any type other
        // than the five listed falls to the default branch.
        switch (this.commandArgs.updateType) {
            case BIOS :
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
                // Packages are unpacked before FRU data is read, so an extraction error ends the
                // run without further IPMI traffic.
                if (!uncompressFWPkgs()) {
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.commandArgs.isContinue = false;
                    commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Extract FW pkg fail."));
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }

                // AST2400 BMCs read FRU device 0 and all others device 1; the remaining arguments
                // are passed through unchanged.
                fruRecords = ipmiReceiver.getFRU(handle, (bmcInfo.isAST2400()) ? 0 : 1, 16, this.getCommandName(), this.commandID);
                if (fruRecords == null) {
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.commandArgs.isContinue = false;
                    commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }
                // Board and product records are both parsed from the same FRU record list; either
                // being absent ends the run.
                boardInfo = ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
                productInfo = ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);

                // This exit and the product-info exit log at INFO, add nothing to commandResults
                // and leave isContinue unchanged.
                if (boardInfo == null) {
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board info is empty.");
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }

                if (productInfo == null) {
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product info is empty.");
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }

                // Logs the identity values that the parser later receives, so a mismatch can be
                // traced from the log.
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board Product     : " + boardInfo.getBoardProductName());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product Name      : " + productInfo.getProductName());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC Product ID    : " + bmcInfo.getProductID());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC FW Revision   : " + bmcInfo.getFirmwareRevision());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC platform      : " + bmcInfo.getProductName().toString());
                break;
            case BMC :
            case VBIOS :
            case SCP :
            case EROT :
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to execute preupdate " + this.commandArgs.updateType.toString() + ".");
                if (!uncompressFWPkgs()) {
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.commandArgs.isContinue = false;
                    commandResults.add(new NullJSONData().setError(true).setMessages("[" + this.commandArgs.bmcIP + "] Extract FW pkg fail."));
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }

                // Unlike the BIOS branch, CMC controllers also read device 0. For example, an
                // AST2400 or CMC gives 0, and any other BMC gives 1.
                fruRecords = ipmiReceiver.getFRU(handle, (!bmcInfo.isAST2400() && !bmcInfo.isCMC()) ? 1 : 0, 16, this.getCommandName(), this.commandID);
                if (fruRecords == null) {
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.commandArgs.isContinue = false;
                    commandResults.add(new NullJSONData().setError(true).setMessages("IPMI send message fail."));
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }
                boardInfo = ipmiReceiver.parserFRURecords(fruRecords, BoardInfo.class);
                productInfo = ipmiReceiver.parserFRURecords(fruRecords, ProductInfo.class);

                if (boardInfo == null) {
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board info is empty.");
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }

                if (productInfo == null) {
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product info is empty.");
                    ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                    return false;
                }

                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Board Product     : " + boardInfo.getBoardProductName());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] Product Name      : " + productInfo.getProductName());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC Product ID    : " + bmcInfo.getProductID());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC FW Revision   : " + bmcInfo.getFirmwareRevision());
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP + "] BMC platform      : " + bmcInfo.getProductName().toString());
                break;
            // Reached, for example, by UNKNOWN when checkArgs() was bypassed, or by any other type
            // not listed above.
            default:
                loggerWriter.appendPath(this.getCommandName())
                        .writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Unknown update type.");
                ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                commandResults.add(new NullJSONData().setError(true).setMessages("Unknown update type."));
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                return false;
        }

        // The parser is chosen by update type. The BIOS parser gets the skip and ignore flags and
        // HPM mode, the BMC parser gets HPM mode only, and any other parser is used as returned.
        parser = SuitableFwParser.getFwParser(this.commandArgs.updateType, this.loggerWriter, this.getCommandName(), commandID, this.commandArgs.bmcIP);
        if (parser instanceof BiosSuitableFwParser) {
            ((BiosSuitableFwParser) parser).setSkipCheckBiosSubject(this.commandArgs.skipCheckBiosSubject);
            ((BiosSuitableFwParser) parser).setIgnoreChecksum(this.commandArgs.ignoreChecksum);
            ((BiosSuitableFwParser) parser).setIsHpmUpdate(true);
        } else if (parser instanceof BmcSuitableFwParser) {
            ((BmcSuitableFwParser) parser).isHpmUpdate(true);
        }

        // The parser sees every package along with the three identity records; null means none of
        // them matched this board.
        updatFWInfo = parser.parseSuitableFw(this.commandArgs.fwPkgs, boardInfo, productInfo, bmcInfo);
        if (updatFWInfo == null) {
            ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
            this.commandArgs.isContinue = false;
            commandResults.add(new NullJSONData().setError(true).setMessages("Cannot find any suitable " + this.commandArgs.updateType.toString() + " FW."));
            this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
            return false;
        } else {
            // A result with a null or empty image path also counts as failure, reported as no HPM
            // firmware found.
            if (updatFWInfo.getImagePath() != null && !updatFWInfo.getImagePath().equals("")) {
                // Carries the auto flag into the result, so whatever reads it later knows whether
                // "auto" was requested and survived the run.
                updatFWInfo.setWithoutAsk(this.commandArgs.isContinue);
                loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.INFO, this.commandID, updatFWInfo.toString());
                commandResults.add(updatFWInfo);
                // The result is recorded before the connection closes, so it is present even if
                // closing logs an error.
                ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                return true;
            } else {
                ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), commandID);
                this.commandArgs.isContinue = false;
                commandResults.add(new NullJSONData().setError(true).setMessages("Cannot find any hpm FW."));
                this.loggerWriter.appendPath(this.getCommandName()).writeLogs(GbtLogLevel.TRACE, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + getElapsedTimes());
                return false;
            }
        }
    }

    @Override
    public void cancelHook(Object obj) {
    }

    /**
     * Delegates to the builder's close(), which empties the package list. isContinue() still works
     * afterward because the flag is a primitive the builder keeps.
     */
    @Override
    public void close() throws Exception {
        this.commandArgs.close();
    }

    /**
     * True only when auto mode was requested and execute() has not cleared the flag; some failure
     * exits leave it set.
     */
    public boolean isContinue() {
        return this.commandArgs.isContinue;
    }

    /**
     * Unpacks each package in list order and returns true only if every one succeeded; an empty
     * list yields true.
     */
    private boolean uncompressFWPkgs() {
        boolean ok = true;
        for(File fwpkg : this.commandArgs.fwPkgs) {
            // The non-short-circuit &= still calls deCompressedFile on every remaining package
            // after one fails, so all packages are unpacked before the overall result is reported.
            ok &= UncompressFile.deCompressedFile(fwpkg);
        }

        return ok;
    }

    /**
     * Assigned once in the constructor from the shared instance; checkAll() rejects the command if
     * it is null.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;

    private final GbtLocalCommandReceiver localReceiver;

}
