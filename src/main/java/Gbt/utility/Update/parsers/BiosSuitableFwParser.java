/*
 * Chooses the BIOS firmware package that fits one target server by reading the release notes
 * (.doc, .docx, .pdf) stored beside each package. From each note it reads the board product,
 * version, system names, build date and checksums, then finds the matching image and checks the
 * names against FRU data. parseSuitableFw drives this, using splitMultipleChecksum for checksum
 * text, findBIOSFWImgByChecksum to pick an RBU image, and compareBIOSFWProductName for the name
 * match. The setters' flags are read during parsing, so they must be set first. Among accepted
 * notes the one with the latest release date is returned, otherwise null.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GIGABYTEChecksum;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.ArrayUtils;

public final class BiosSuitableFwParser extends SuitableFwParser {
    /**
     * When true, a note whose system names match neither FRU name is still accepted, before the
     * dash-suffix board comparison runs.
     */
    private boolean skipCheckBiosSubject = false;
    /**
     * When true, findBIOSFWImgByChecksum returns the first RBU file found without computing any
     * checksum.
     */
    private boolean ignoreChecksum = false;
    /**
     * When true, the image comes from a .fwpkg or .hpm file and no RBU checksum match is required.
     */
    private boolean isHpmUpdate = false;

    public BiosSuitableFwParser(
            AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
    }

    @Override
    public BIOSUpdateFWInfo parseSuitableFw(
            List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        // Both FRU names may be null; compareBIOSFWProductName rejects every note only when both
        // are null.
        String boardProduct = boardInfo.getBoardProductName();
        String productName = productInfo.getProductName();
        List<BIOSUpdateFWInfo> chosenPkgs = new ArrayList<>();
        for (File fwPkg : fwPackages) {
            // Each package's notes and images are searched in the path of the package with its
            // extension removed, so "pkg.zip" maps to "pkg".
            String dirPath = FilenameUtils.removeExtension(fwPkg.getAbsolutePath());
            List<File> relNotePathList = CommonFunction.searchFilesInDirector(dirPath, ".doc", true);
            relNotePathList.addAll(CommonFunction.searchFilesInDirector(dirPath, ".docx", true));
            relNotePathList.addAll(CommonFunction.searchFilesInDirector(dirPath, ".pdf", true));
            if (relNotePathList.isEmpty()) {
                loggerWriter.appendPath(commandName).writeLogs(
                        GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any BIOS release notes.");
                // Returns at once, so one package without notes ends the whole search even if
                // earlier packages already produced candidates.
                return null;
            }
            // A package can hold several notes; each one becomes its own candidate, and a failed
            // step skips only that note.
            for (File relNotePath : relNotePathList) {
                BIOSUpdateFWInfo biosInfo = new BIOSUpdateFWInfo();
                biosInfo.setBmcVendor(mcinfo.getBmcVendor());
                biosInfo.setTargetBmcIp(bmcIpAddress);
                biosInfo.setUpdateType(UpdateType.BIOS);
                biosInfo.setFWFolderPath(dirPath);
                biosInfo.setReleaseNote(relNotePath);
                List<String> lines = CommonFunction.readDocumentsAsLineList(relNotePath.getAbsolutePath());
                // The SUBJECT text must split on ':' into exactly two parts, so a second colon in
                // it also rejects the note.
                String subjects[] = CommonFunction.grepLineMessages(lines, "SUBJECT:", true, "System:", false)
                        .split(":");
                if (subjects.length != 2) {
                    loggerWriter.appendPath(commandName).writeLogs(
                            GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Cannot read the BIOS subject and version in release notes : "
                                    + relNotePath.getName());
                    // Failed to read release note.
                    continue;
                }
                // Example: " XY10-AB0 BIOS Release Notes version R05" gives board product
                // "XY10-AB0" and version "R05" after trimming.
                String boardProductAndVersion[] = subjects[1].split("BIOS Release Notes version");
                if (boardProductAndVersion.length != 2) {
                    loggerWriter.appendPath(commandName).writeLogs(
                            GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Cannot parse the BIOS subject and version in release notes : "
                                    + relNotePath.getName());
                    // Failed to read release note.
                    continue;
                }
                biosInfo.setSupportedBoardProduct(boardProductAndVersion[0].trim());
                biosInfo.setVersion(boardProductAndVersion[1].trim());
                subjects = CommonFunction.grepLineMessages(lines, "System:", true, "About This Release", false)
                        .split(":");
                if (subjects.length != 2) {
                    loggerWriter.appendPath(commandName).writeLogs(
                            GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Cannot read the BIOS system names in release notes : "
                                    + relNotePath.getName() + ", set system name to NA.");
                    // An unreadable system line does not reject the note; "NA" is stored so that
                    // the board product comparison can still decide.
                    biosInfo.setSupportedProductName("NA");
                } else {
                    // Spaces are removed so the names can be compared with FRU names, which
                    // compareBIOSFWProductName also strips of spaces.
                    biosInfo.setSupportedProductName(subjects[1].trim().replace(" ", ""));
                }
                subjects = CommonFunction.grepLineMessages(lines, "Build Date:", true, "BIOS Checksum:", false)
                        .split(":");
                // A build date containing another colon splits into more than two parts and causes
                // the note to be skipped.
                if (subjects.length != 2) {
                    // Failed to read release note.
                    loggerWriter.appendPath(commandName).writeLogs(
                            GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Cannot read the BIOS build date in release notes : "
                                    + relNotePath.getName());
                    continue;
                }
                biosInfo.setReleaseDate(subjects[1].trim());
                subjects = CommonFunction
                        .grepLineMessages(lines, "BIOS Checksum:", true, "Release Owner:", false).split(":");
                // Text after the colon is split on commas into one or more checksums; a line
                // without a colon leaves an empty array.
                subjects = (subjects.length >= 2) ? subjects[1].trim().split(",") : new String[0];
                if (subjects.length >= 1) {
                    // All listed values go into the checksum array used for the image match;
                    // Long.decode throws NumberFormatException on bad text, and that is not caught
                    // here.
                    biosInfo.setChecksumArray(splitMultipleChecksum(subjects));
                    // Text from '(' onward is dropped. With one value the short checksum is "0";
                    // with two, the first is short and the second long. Three or more fill only
                    // the array.
                    if (subjects.length == 1) {
                        biosInfo.setShortChecksum("0");
                        biosInfo.setLongChecksum(subjects[0].split("\\(")[0].trim());
                    } else if (subjects.length == 2) {
                        biosInfo.setShortChecksum(subjects[0].split("\\(")[0].trim());
                        biosInfo.setLongChecksum(subjects[1].split("\\(")[0].trim());
                    }
                } else {
                    loggerWriter.appendPath(commandName).writeLogs(
                            GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] Cannot read the BIOS Checksum in release notes : "
                                    + relNotePath.getName() + " (" + subjects.length + ")");
                    // Failed to read release note.
                    continue;
                }
                // In HPM mode a .fwpkg file is preferred and marks the PLDM case; otherwise the
                // first .hpm is used. If neither exists, the image path stays unset and the note
                // can still be chosen.
                if (isHpmUpdate){
                    List<File> tempList = CommonFunction.searchFilesInDirector(dirPath, ".fwpkg", true);
                    if (!tempList.isEmpty()) {
                        biosInfo.setImagePath(tempList.get(0).getAbsolutePath());
                        biosInfo.setIsPldmCase(true);
                    }else {
                        tempList = CommonFunction.searchFilesInDirector(dirPath, ".hpm", true);
                        if (!tempList.isEmpty()) {
                            biosInfo.setImagePath(tempList.get(0).getAbsolutePath());
                        }
                    }
                }else {
                    // Outside HPM mode a matching RBU image is required, even for vendors that end
                    // up using a different image file.
                    String imagePath = findBIOSFWImgByChecksum(dirPath, ".rbu", biosInfo);
                    if (imagePath == null) {
                        loggerWriter.appendPath(commandName).writeLogs(
                                GbtLogLevel.ERROR, commandId,
                                "[" + bmcIpAddress + "] Checksum in release notes : " + relNotePath.getName()
                                        + " and RBU image are mismatched.");
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId,
                                "[" + bmcIpAddress + "] " + JacksonCommonUtil.getUtil().getPrettyPrintString(biosInfo.toString()));
                        // Checksum in release notes and RBU are mismatched.
                        continue;
                    }
                    // For OpenBMC or Insyde BMCs the first .tar file becomes the image, and the
                    // checksum-matched RBU only serves as proof. Without a .tar no image path is
                    // set.
                    if ((biosInfo.getBmcVendor().isOpenBMC()) || (biosInfo.getBmcVendor().isInsyde())) {
                        List<File> tempList = CommonFunction.searchFilesInDirector(dirPath, ".tar", true);
                        if (!tempList.isEmpty()) {
                            biosInfo.setImagePath(tempList.get(0).getAbsolutePath());
                        }
                    } else {
                        biosInfo.setImagePath(imagePath);
                    }
                }
                if (compareBIOSFWProductName(boardProduct, productName, biosInfo, mcinfo)) {
                    chosenPkgs.add(biosInfo);
                } else {
                    loggerWriter.appendPath(commandName).writeLogs(
                            GbtLogLevel.ERROR, commandId,
                            "[" + bmcIpAddress + "] The product name or board product in FRU and release notes : "
                                    + relNotePath.getName() + " are mismatched");
                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId,
                            "[" + bmcIpAddress + "] " + biosInfo.toString());
                }
            }
        }
        // Reached with no candidates when every note failed a step or fwPackages was empty.
        if (chosenPkgs.isEmpty()) {
            loggerWriter.appendPath(commandName).writeLogs(
                    GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any suitable BIOS FW.");
            return null;
        } else {
            // Pick the package with the latest release date.
            long[] longDates = new long[chosenPkgs.size()];
            for (int i = 0; i < chosenPkgs.size(); i++) {
                longDates[i] = chosenPkgs.get(i).getReleaseDate().getTime();
            }
            // Collections.max finds the latest time, and indexOf returns its first position, so
            // ties go to the earliest candidate. Example: [100, 300, 300] gives index 1.
            java.util.List<Long> b = Arrays.asList(ArrayUtils.toObject(longDates));
            BIOSUpdateFWInfo finalOutput = chosenPkgs.get(b.indexOf(Collections.max(b)));
            loggerWriter.appendPath(commandName).writeLogs(
                    GbtLogLevel.INFO, commandId,
                    "[" + bmcIpAddress + "] Matched release note : " + finalOutput.getReleaseNote().getAbsolutePath());
            return finalOutput;
        }
    }

    public void setSkipCheckBiosSubject(boolean skipCheckBiosSubject) {
        this.skipCheckBiosSubject = skipCheckBiosSubject;
    }

    public void setIgnoreChecksum(boolean ignoreChecksum) {
        this.ignoreChecksum = ignoreChecksum;
    }

    public void setIsHpmUpdate(boolean isHpmUpdate) {
        this.isHpmUpdate = isHpmUpdate;
    }

    /**
     * Returns the path of the first file with the given extension whose computed BIOS checksum
     * equals any value in the note's checksum array, or null if there are no files or none match.
     */
    private String findBIOSFWImgByChecksum(String searchRootPath, String firmwareExtName, BIOSUpdateFWInfo biosInfo) {
        List<File> imgPath = CommonFunction.searchFilesInDirector(searchRootPath, firmwareExtName, true);
        if (imgPath.isEmpty())
            return null;

        for (File anImgPath : imgPath) {
            if (ignoreChecksum){
                loggerWriter.appendPath(commandName).writeLogs(
                        GbtLogLevel.DEBUG, commandId,
                        "[" + bmcIpAddress + "] Ignore checksum examing and return the first found RBU file!");
                return anImgPath.getAbsolutePath();
            }
            System.out.println(">>> Calculate:" + anImgPath);
            // The whole image is read for each file, so the cost grows with the number and size of
            // RBU files.
            int imageChecksum = GIGABYTEChecksum.getBIOSChecksum(anImgPath.getAbsolutePath());

            loggerWriter.appendPath(commandName).writeLogs(
                    GbtLogLevel.DEBUG, commandId,
                    "[" + bmcIpAddress + "] Checksum of \"" + anImgPath.getAbsolutePath() + "\" is " + imageChecksum);
            // A null or empty checksum array matches nothing, so the loop moves on and the method
            // ends with null.
            if ((biosInfo.getChecksumArray() != null) && (biosInfo.getChecksumArray().size() > 0)) {
                for (int checksum : biosInfo.getChecksumArray())
                {
                    if (checksum == imageChecksum) return anImgPath.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Returns true when a system name from the note equals the FRU product name or board product
     * with spaces removed. Otherwise, unless skipCheckBiosSubject is set, it compares the note's
     * board product after padding it to three dash-separated parts.
     */
    private boolean compareBIOSFWProductName(
            String boardProduct, String productName, BIOSUpdateFWInfo BIOSFWinfo, BMCInfoJSONData bmcInfoJSONData) {
        if ((boardProduct == null) && (productName == null)) {
            return false;
        } else if (BIOSFWinfo.getSupportedBoardProduct() == null) {
            return false;
        }
        boardProduct = (boardProduct == null) ? null : boardProduct.replace(" ", "");
        productName = (productName == null) ? null : productName.replace(" ", "");
        // Looping over system names that were stored as a single string shows the getter returns a
        // collection.
        for (String name : BIOSFWinfo.getSupportedProductName()) {
            if (name.equals(productName)) return true;
            if (name.equals(boardProduct)) return true;
        }
        if (skipCheckBiosSubject) {
            return true;
        }
        String _releaseNoteBoardProduct;
        String _boardProduct;
        if (bmcInfoJSONData.isAST2400()) {
            // Board names that do not have three dash parts get a third part, "-XX" for AST2400
            // and "-00" otherwise. Example: "XY10-AB0" becomes "XY10-AB0-00", which matches a FRU
            // board "XY10-AB0-00" or "XY10-AB0".
            _releaseNoteBoardProduct =
                    (BIOSFWinfo.getSupportedBoardProduct().split("-").length == 3) ? BIOSFWinfo.getSupportedBoardProduct() :
                            (BIOSFWinfo.getSupportedBoardProduct() + "-XX");
            _boardProduct = (boardProduct == null) ? null
                    : (boardProduct.split("-").length == 3) ? boardProduct : (boardProduct + "-XX");
        } else {
            _releaseNoteBoardProduct =
                    (BIOSFWinfo.getSupportedBoardProduct().split("-").length == 3) ? BIOSFWinfo.getSupportedBoardProduct() :
                            (BIOSFWinfo.getSupportedBoardProduct() + "-00");
            _boardProduct = (boardProduct == null) ? null
                    : (boardProduct.split("-").length == 3) ? boardProduct : (boardProduct + "-00");
        }
        // The padded note board product is also accepted when it equals the FRU product name,
        // which gets no padding.
        if (_releaseNoteBoardProduct.equals(productName)) return true;
        if (_releaseNoteBoardProduct.equals(_boardProduct)) return true;
        return false;
    }

    /**
     * Converts each comma-split checksum text to an int holding its low 16 bits. Long.decode reads
     * "0x" hex, "#" hex, a leading-0 octal or decimal, so "0x1A2B3C (long)" gives 0x2B3C.
     */
    private List<Integer> splitMultipleChecksum(String[] subjects) {
        List<Integer> checksumArray = new ArrayList<>();
        for (String s : subjects) {
            String checksum = s.split("\\(")[0].trim();
            System.out.println(">>> checksum:" + checksum);
            checksumArray.add((int) (Long.decode(checksum) & 0x0000FFFF));
        }
        return checksumArray;
    }
}
