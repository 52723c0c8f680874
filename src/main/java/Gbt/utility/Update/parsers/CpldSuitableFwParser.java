/*
 * Picks the CPLD firmware package that fits one board, for the update type given at construction.
 * For each package folder it reads release notes and takes the supported names, expected
 * checksums, new version and release date from fixed offsets after marker lines. It then requires
 * exactly one .rcu image with a valid header and a supported name that matches the FRU board or
 * product name. A parse error, a missing or duplicate image or a bad header ends the whole call
 * with null, while a name mismatch only drops that note. Among the matching notes, the one with
 * the latest release date is returned.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GIGABYTEChecksum;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.CPLDUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;

public final class CpldSuitableFwParser extends SuitableFwParser {

    /**
     * Copied onto every info object built, so this parser serves whichever CPLD update type the
     * caller passes.
     */
    private final UpdateType updateType;

    public CpldSuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress, UpdateType updateType) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
        this.updateType = updateType;
    }

    /**
     * Returns null in several cases: a package folder has no release note, a note cannot be
     * parsed, its folder lacks a single .rcu file, the header check fails, or no note matches by
     * name.
     */
    @Override
    public CPLDUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        String boardProduct = boardInfo.getBoardProductName();
        String productName = productInfo.getProductName();
        CPLDUpdateFWInfo updateFWInfo;
        List<CPLDUpdateFWInfo> chosenPkgs = new ArrayList<>();

        for (File fwPkg : fwPackages) {
            String dirPath = FilenameUtils.removeExtension(fwPkg.getAbsolutePath());
            // Note types are tried in the order .doc, .docx, .pdf. The first type that yields any
            // file is used and the other types are ignored.
            List<File> relNotePathList = CommonFunction.searchFilesInDirector(dirPath, ".doc", true);
            if (relNotePathList.isEmpty()) {
                relNotePathList = CommonFunction.searchFilesInDirector(dirPath, ".docx", true);
                if (relNotePathList.isEmpty()) {
                    relNotePathList = CommonFunction.searchFilesInDirector(dirPath, ".pdf", true);
                    if (relNotePathList.isEmpty()) {
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, 
                                "[" + bmcIpAddress + "] Cannot find any CPLD release notes.");
                        return null;
                    }
                }
            }
            for (File relNotePath : relNotePathList) {
                try {
                    updateFWInfo = new CPLDUpdateFWInfo();
                    updateFWInfo.setBmcVendor(mcinfo.getBmcVendor());
                    updateFWInfo.setTargetBmcIp(bmcIpAddress);
                    updateFWInfo.setBmcProductID(mcinfo.getProductID());
                    updateFWInfo.setUpdateType(updateType);
                    updateFWInfo.setFWFolderPath(dirPath);
                    List<String> lines = CommonFunction.readDocumentsAsLineList(relNotePath.getAbsolutePath());
                    int lineLocation = 2;
                    // Supported names are the lines from index 2 up to the first line containing
                    // "Subject", each split on tabs. If no such line exists, reading past the end
                    // throws and the call returns null.
                    for (int i = lineLocation; !lines.get(i).contains("Subject"); i++) {
                        updateFWInfo.setSupportedProductName(lines.get(i).trim().split("\t"));
                    }
                    // The checksums sit four lines below the line equal to "Device Information".
                    // The second tab field lists values separated by "/", and each is parsed as
                    // hex after "0x" is removed, e.g. "0x1A2B / 0x3C4D" gives 6699 and 15437.
                    lineLocation = lines.indexOf("Device Information") + 4;
                    String[] checkStringArr = lines.get(lineLocation).trim().split("\t")[1].trim().split("/");
                    int[] checkIntArr = new int[checkStringArr.length];
                    for (int i = 0; i < checkStringArr.length; i++) {
                        checkIntArr[i] = Integer.parseInt(checkStringArr[i].trim().replace("0x", ""), 16);
                    }
                    updateFWInfo.setChecksum(checkIntArr);
                    // Two lines below "Revision History", the first tab field is the new version
                    // and the second is the release date, with dots turned into slashes before it
                    // is stored.
                    lineLocation = lines.indexOf("Revision History") + 2;
                    updateFWInfo.setNewVersion(lines.get(lineLocation).trim().split("\t")[0]);
                    updateFWInfo.setReleaseDate(lines.get(lineLocation).trim().split("\t")[1].trim().replace(".", "/"));
                    // The image is looked up again for each note, in the same package folder.
                    File cpldFW = findCPLDImg(dirPath, ".rcu");
                    if (cpldFW != null) {
                        if (parserCPLDFW(cpldFW)) {
                            updateFWInfo.setImagePath(cpldFW.getAbsolutePath());
                            updateFWInfo.setCpldFwName(cpldFW.getName());
                            if (compareCPLDFWProductName(boardProduct, productName, updateFWInfo, mcinfo)) {
                                chosenPkgs.add(updateFWInfo);
                            }
                            else {
                                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, 
                                        "[" + bmcIpAddress + "] Cannot find any matched product name or board product in release notes : \""
                                        + relNotePath.getName() + "\"");
                            }
                        } 
                        else {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, 
                                    "[" + bmcIpAddress + "] CPLD fw header is not current!! ");
                            return null;
                        }
                    } 
                    else {
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, 
                                "[" + bmcIpAddress + "] Cannot find any rcu file in zip file");
                        return null;
                    }
                }
                catch (Exception e) {
                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, 
                            "[" + bmcIpAddress + "] " + e.getMessage());
                    return null;
                }
            }
        }

        if (chosenPkgs.isEmpty()) {
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, 
                    "[" + bmcIpAddress + "] Cannot find any suitable CPLD FW.");
            return null;
        }

        // Pick the package with the latest release date
        long[] longDates = new long[chosenPkgs.size()];
        for (int i = 0; i < chosenPkgs.size(); i++) {
            longDates[i] = chosenPkgs.get(i).getReleaseDate().getTime();
        }
        List<Long> releaseDates = Arrays.asList(ArrayUtils.toObject(longDates));
        // indexOf finds the first position of the maximum, so on equal dates the earliest
        // candidate wins.
        return chosenPkgs.get(releaseDates.indexOf(Collections.max(releaseDates)));
    }

    /**
     * Returns the single file with the given extension. None gives null, and more than one gives
     * null with an error logged.
     */
    private File findCPLDImg(String searchRootPath, String firmwareExtName) {
        List<File> imgPath = CommonFunction.searchFilesInDirector(searchRootPath, firmwareExtName, true);
        if (imgPath.isEmpty()) {
            return null;
        }
        else if (imgPath.size() == 1) {
            return imgPath.get(0);
        } 
        else {
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, 
                    "[" + bmcIpAddress + "] There are more then one CPLD FW in package !");
            return null;
        }
    }

    /**
     * The header check runs for every file, but only an .rcu file without a header is rejected. A
     * .vme file without a header is only logged, and any other extension passes.
     */
    private boolean parserCPLDFW(File cpldFile) {
        String fileName = cpldFile.getName();
        String filePath = cpldFile.getAbsolutePath();
        boolean checkHeaderStatus = GIGABYTEChecksum.cpldCheckHeader(filePath);

        if (fileName.endsWith(".vme")) {
            if (checkHeaderStatus == false) {
                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, 
                        "[" + bmcIpAddress + "] The CPLD FW has no header (.vme) !");
            }
        } 
        else if (fileName.endsWith(".rcu")) {
            if (checkHeaderStatus == false) {
                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, 
                        "[" + bmcIpAddress + "] The CPLD FW has no header (.rcu) !");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false when both FRU names are null, or when the supported list is null or empty.
     * Otherwise any name that does not split into three dash-separated parts gets -XX on AST2400
     * and -00 elsewhere, e.g. "ABC-DEF" becomes "ABC-DEF-00". A match on either the product name
     * or the board name returns true. Spaces in the names are kept as they are.
     */
    private boolean compareCPLDFWProductName(String boardProduct, String productName, CPLDUpdateFWInfo cpldFWinfo, BMCInfoJSONData bmcInfoJSONData) {
        if (boardProduct == null && productName == null) {
            return false;
        }
        if (cpldFWinfo.getSupportedProductName() == null) {
            return false;
        }
        if (cpldFWinfo.getSupportedProductName().isEmpty()) {
            return false;
        }
        String _name;
        // Names without three dash-separated parts get a default suffix (-XX on AST2400, -00 otherwise)
        String _boardProduct = boardProduct == null ? null : bmcInfoJSONData.isAST2400()
                ? boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-XX"
                : boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-00";
        String _productName = productName == null ? null : bmcInfoJSONData.isAST2400()
                ? productName.split("-").length == 3 ? productName : productName + "-XX"
                : productName.split("-").length == 3 ? productName : productName + "-00";
        for (String name : cpldFWinfo.getSupportedProductName()) {
            _name = (bmcInfoJSONData.isAST2400() 
                    ? name.split("-").length == 3 ? name : name + "-XX"
                    : name.split("-").length == 3 ? name : name + "-00");
            // A null normalised FRU name never equals a name, so only a non-null FRU name can
            // match.
            if (_name.equals(_productName)) { return true; }
            if (_name.equals(_boardProduct)) { return true; }
        }
        return false;
    }
}
