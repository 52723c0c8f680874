/*
 * Picks the BMC firmware package that fits one BMC from a list of package files. Each package's
 * contents are read from the path with its extension removed. Every release note found there is
 * parsed into a BMCUpdateFWInfo: supported product names, new version, release date and accepted
 * checksums. A note is kept only when an image in the folder matches one of its checksums and one
 * of its supported names matches the board or product name from FRU data. The kept note with the
 * latest release date is returned, and the HPM flag, if set beforehand, swaps the chosen image for
 * an .hpm file.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GIGABYTEChecksum;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;

public final class BmcSuitableFwParser extends SuitableFwParser {

    /**
     * Set through isHpmUpdate(boolean) and kept across calls on this instance. When true, a
     * matched package points at the first .hpm file in its folder instead of the checksum-matched
     * image.
     */
    private boolean isHpmUpdate = false;

    public BmcSuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
    }

    /**
     * Returns null when a package folder has no release note, and later packages are then not
     * tried. It also returns null when no note passes both the checksum test and the name test. A
     * note that throws while being read or parsed is logged and skipped, so the remaining notes
     * still count; causes include a line list that is too short, a missing "NEW:" marker or a
     * checksum that is not hex.
     */
    @Override
    public BMCUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        String boardProduct = boardInfo.getBoardProductName();
        String productName = productInfo.getProductName();
        BMCUpdateFWInfo updateFWInfo;
        List<BMCUpdateFWInfo> chosenPkgs = new ArrayList<>();

        for (File fwPkg : fwPackages) {
            // Contents are looked up under the package path without its extension, e.g. a package
            // ending in .zip is searched under the same path minus .zip.
            String dirPath = FilenameUtils.removeExtension(fwPkg.getAbsolutePath());
            // Notes of all three document types go into one list, and each note becomes its own
            // candidate.
            List<File> relNotePathList = CommonFunction.searchFilesInDirector(dirPath, ".docx", true);
            relNotePathList.addAll(CommonFunction.searchFilesInDirector(dirPath, ".pdf", true));
            relNotePathList.addAll(CommonFunction.searchFilesInDirector(dirPath, ".doc", true));
            if (relNotePathList.isEmpty()) {
                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Cannot find any BMC release notes.");
                    // Returning here ends the whole search, even when other packages have not been
                    // examined yet.
                    return null;
            }
            for (File relNotePath : relNotePathList) {
                try {
                    // A fresh info object is built for each note, so no value from an earlier note
                    // carries over.
                    updateFWInfo = new BMCUpdateFWInfo();
                    updateFWInfo.setBmcVendor(mcinfo.getBmcVendor());
                    updateFWInfo.setTargetBmcIp(bmcIpAddress);
                    updateFWInfo.setTargetBMCProductID(mcinfo.getProductID());
                    updateFWInfo.setTargetBMCType(mcinfo.getProductName().toString());
                    updateFWInfo.setUpdateType(UpdateType.BMC);
                    updateFWInfo.setFWFolderPath(dirPath);
                    updateFWInfo.setReleaseNote(relNotePath);
                    List<String> lines = CommonFunction.readDocumentsAsLineList(relNotePath.getAbsolutePath());
                    // The three CMC kinds take the first tab field of note line index 1, with
                    // spaces removed. Every other product reads a project list file chosen by the
                    // note's file name.
                    switch (mcinfo.getProductName()) {
                        case G450CMC:
                            updateFWInfo.setSupportedProductName(lines.get(1).trim().split("\t")[0].replace(" ", ""));
                            break;
                        case CMC:
                            updateFWInfo.setSupportedProductName(lines.get(1).trim().split("\t")[0].replace(" ", ""));
                            break;
                        case GreenPickCMC:
                            updateFWInfo.setSupportedProductName(lines.get(1).trim().split("\t")[0].replace(" ", ""));
                            break;
                        default:
                            // A _v4 note uses projects128.txt, a _v8 note uses projects256.txt and
                            // any other note uses projects.txt. The _v4 test comes first, so a
                            // name containing both markers takes the _v4 branch.
                            if (relNotePath.getName().contains("_v4")) {
                                List<File> projectTxt = CommonFunction.searchFilesInDirector(dirPath, "projects128.txt", true);
                                if (projectTxt.isEmpty()) {
                                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                                        "[" + bmcIpAddress + "] Cannot find any projects128.txt.");
                                    // With no list file in the folder, the error is logged and a
                                    // path of the same name relative to the working directory is
                                    // read instead.
                                    projectTxt.add(new File("projects128.txt"));
                                }
                                List<String> pnames = CommonFunction.readFile(projectTxt.get(0).getAbsolutePath());
                                if (!pnames.isEmpty()) {
                                    // Each list line is stored as names stripped of spaces. An
                                    // empty list falls back to the whole of line 1 of the release
                                    // note.
                                    for (String pname : pnames) {
                                        updateFWInfo.setSupportedProductName(pname.replace(" ", ""));
                                    }
                                } 
                                else {
                                    updateFWInfo.setSupportedProductName(lines.get(1).replace(" ", ""));
                                }
                            } else if (relNotePath.getName().contains("_v8")) {
                                List<File> projectTxt = CommonFunction.searchFilesInDirector(dirPath, "projects256.txt", true);
                                if (projectTxt.isEmpty()) {
                                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                                        "[" + bmcIpAddress + "] Cannot find any projects256.txt.");
                                    projectTxt.add(new File("projects256.txt"));
                                }
                                List<String> pnames = CommonFunction.readFile(projectTxt.get(0).getAbsolutePath());
                                if (!pnames.isEmpty()) {
                                    for (String pname : pnames) {
                                        updateFWInfo.setSupportedProductName(pname.replace(" ", ""));
                                    }
                                } 
                                else {
                                    updateFWInfo.setSupportedProductName(lines.get(1).replace(" ", ""));
                                }
                            } else {
                                List<File> projectTxt = CommonFunction.searchFilesInDirector(dirPath, "projects.txt", true);
                                if (projectTxt.isEmpty()) {
                                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                                        "[" + bmcIpAddress + "] Cannot find any projects.txt.");
                                    projectTxt.add(new File("projects.txt"));
                                }
                                List<String> pnames = CommonFunction.readFile(projectTxt.get(0).getAbsolutePath());
                                if (!pnames.isEmpty()) {
                                    for (String pname : pnames) {
                                        updateFWInfo.setSupportedProductName(pname.replace(" ", ""));
                                    }
                                } 
                                else {
                                    updateFWInfo.setSupportedProductName(lines.get(1).replace(" ", ""));
                                }
                            }
                            break;
                    }
                    // Version, date and checksums sit on one tab-separated line: index 4 for AMI,
                    // OpenBMC and Insyde, and index 3 for other vendors. Field 1 holds the new
                    // version after "NEW:", field 2 the release date and field 3 the
                    // comma-separated hex checksums.
                    String[] infoLine = lines.get(updateFWInfo.getBmcVendor().isAMI() 
                                        ||updateFWInfo.getBmcVendor().isOpenBMC() 
                                        ||updateFWInfo.getBmcVendor().isInsyde() ? 4 : 3).trim().split("\t");
                    // The current version comes from the running BMC, not from the note.
                    updateFWInfo.setCurrentVersion(mcinfo.getFirmwareRevision());
                    updateFWInfo.setNewVersion(infoLine[1].trim().split("NEW:")[1].trim());
                    updateFWInfo.setReleaseDate(infoLine[2].trim());
                    String[] checksumArray = infoLine[3].trim().split(",");
                    String imagePath;
                    String fwExtension = "";
                    // The extension used for the checksum search follows the same vendor split as
                    // the info line: .bin for AMI, OpenBMC and Insyde, and .img for the rest.
                    if (updateFWInfo.getBmcVendor().isAMI() || updateFWInfo.getBmcVendor().isOpenBMC() || updateFWInfo.getBmcVendor().isInsyde()) {
                        fwExtension = ".bin";
                    } else {
                        fwExtension = ".img";
                    }
                    
                   imagePath = findBMCFWImgByChecksum(dirPath, fwExtension, checksumArray, updateFWInfo);
                    
                    if (imagePath != null) {
                        // In HPM mode the checksum match still decides whether the package counts,
                        // but the image path becomes the first .hpm file. If no .hpm file exists,
                        // the path is left unset and the package can still be chosen.
                        if (isHpmUpdate) {
                            List<File> tempList = CommonFunction.searchFilesInDirector(dirPath, ".hpm", true);
                            if (!tempList.isEmpty()) {
                                updateFWInfo.setImagePath(tempList.get(0).getAbsolutePath());
                            }
                        } 
                        else {
                            updateFWInfo.setImagePath(imagePath);
                        }
                        // Only packages that pass both the checksum test and the name test become
                        // candidates.
                        if (compareBMCFWProductName(boardProduct, productName, updateFWInfo, mcinfo)) {
                            chosenPkgs.add(updateFWInfo);
                        }
                        else {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                                    "[" + bmcIpAddress + "] Cannot find any matched product name or board product in release notes : \""
                                    + relNotePath.getName() + "\"");
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId,
                                    "[" + bmcIpAddress + "] " + updateFWInfo.toString());
                        }
                    }
                    else {
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Fail with compare checksum!");
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId,
                            "[" + bmcIpAddress + "] " + updateFWInfo.toString());
                    }
                } catch (Exception e) {
                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Parse " + relNotePath.getAbsolutePath() + " fail.");
                }
            }
        }

        if (chosenPkgs.isEmpty()) {
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId,
                    "[" + bmcIpAddress + "] Cannot find any suitable BMC FW.");
            return null;
        }

        // Pick the package with the latest release date
        long[] longDates = new long[chosenPkgs.size()];
        for (int i = 0; i < chosenPkgs.size(); i++) {
            longDates[i] = chosenPkgs.get(i).getReleaseDate().getTime();
        }
        List<Long> releaseDates = Arrays.asList(ArrayUtils.toObject(longDates));
        // Dates are compared as epoch milliseconds. indexOf returns the first position of the
        // maximum, so on equal dates the earliest candidate in package and note order wins.
        BMCUpdateFWInfo finalOutput = chosenPkgs.get(releaseDates.indexOf(Collections.max(releaseDates)));
        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.INFO, commandId,
                "[" + bmcIpAddress + "] Matched release note : " + finalOutput.getReleaseNote().getAbsolutePath());
        return finalOutput;
    }

    /**
     * Computes the checksum of each image with the given extension and compares it with every hex
     * value from the note, e.g. "1A2B, 3C4D" is tried as 6699 and then 15437. On a match the
     * untrimmed token is stored on the info object and the path to flash is returned: the first
     * .ima_enc file for AMI, the first .tar file for OpenBMC and Insyde, or the matching image
     * itself for other vendors. If the vendor's flash file is missing, the loops go on and can end
     * in null. A token that is not hex throws NumberFormatException to the caller.
     */
    private String findBMCFWImgByChecksum(String searchRootPath, String firmwareExtName, String[] checksumArray, BMCUpdateFWInfo updateFWInfo) {
        List<File> imgPath = CommonFunction.searchFilesInDirector(searchRootPath, firmwareExtName, true);
        if (imgPath.isEmpty()) {
            return null;
        }

        for (File anImgPath : imgPath) {
            int imgChecksum = GIGABYTEChecksum.getBMCChecksum(anImgPath.getAbsolutePath());
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId,
                    "[" + bmcIpAddress + "] Checksum of \"" + anImgPath.getAbsolutePath() + "\" is " + imgChecksum);
            for (String aChecksumArray : checksumArray) {
                int checksum = Integer.parseInt(aChecksumArray.trim(), 16);
                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId,
                        "[" + bmcIpAddress + "] Get the checksum " + checksum + " from release note.");
                if (checksum == imgChecksum) {
                    updateFWInfo.setChecksum(aChecksumArray);
                    if (updateFWInfo.getBmcVendor().isAMI()) {
                        List<File> tempList = CommonFunction.searchFilesInDirector(searchRootPath, ".ima_enc", true);
                        if (!tempList.isEmpty()) {
                            return tempList.get(0).getAbsolutePath();
                        }
                    } else if (updateFWInfo.getBmcVendor().isOpenBMC() || updateFWInfo.getBmcVendor().isInsyde()) {
                        List<File> tempList = CommonFunction.searchFilesInDirector(searchRootPath, ".tar", true);
                        if (!tempList.isEmpty()) {
                            return tempList.get(0).getAbsolutePath();
                        }
                    } 
                    else {
                        return anImgPath.getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true when any supported name equals the normalised product name or board product
     * name. Returns false when both FRU names are null, or when the supported list is null or
     * empty. Spaces are removed from the FRU names first.
     */
    private boolean compareBMCFWProductName(String boardProduct, String productName, BMCUpdateFWInfo bmcUpdFwInfo, BMCInfoJSONData bmcInfoJSONData) {
        if (boardProduct == null && productName == null) {
            return false;
        }
        if (bmcUpdFwInfo.getSupportedProductName() == null) {
            return false;
        }
        if (bmcUpdFwInfo.getSupportedProductName().isEmpty()) {
            return false;
        }
        String _name;
        boardProduct = boardProduct == null ? null : boardProduct.replace(" ", "");
        productName = productName == null ? null : productName.replace(" ", "");
        // Names without three dash-separated parts get a default suffix (-XX on AST2400, -00 otherwise)
        String _boardProduct = boardProduct == null ? null : bmcInfoJSONData.isAST2400()
                ? boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-XX"
                : boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-00";
        String _productName = productName == null ? null : bmcInfoJSONData.isAST2400()
                ? productName.split("-").length == 3 ? productName : productName + "-XX"
                : productName.split("-").length == 3 ? productName : productName + "-00";
        for (String name : bmcUpdFwInfo.getSupportedProductName()) {
            // Supported names get the same suffix rule, so a two-part name on either side matches
            // its three-part form with the default suffix.
            _name = bmcInfoJSONData.isAST2400() 
                    ? name.split("-").length == 3 ? name : name + "-XX"
                    : name.split("-").length == 3 ? name : name + "-00";
            // A null normalised FRU name never equals a name, so only a non-null FRU name can
            // match.
            if (_name.equals(_productName)) {
                return true;
            }
            if (_name.equals(_boardProduct)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called before parseSuitableFw for the flag to take effect.
     */
    public void isHpmUpdate(boolean isHpmUpdate) {
        this.isHpmUpdate = isHpmUpdate;
    }

}
