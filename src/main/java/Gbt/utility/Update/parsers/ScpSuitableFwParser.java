/*
 * Picks the SCP firmware image that fits the board a BMC reports, checked against a checksum from
 * the package's release notes. For each package file, the path without extension is taken as the
 * unpacked folder, and every .doc release note in it is read. The checksum line of each note
 * supplies the value that findSCPFWImgByChecksum compares with the MD5 of each .hpm image. A
 * candidate is kept when an image matches and compareBMCFWProductName matches the names from
 * projects.txt against the FRU board product or product name. The first kept candidate is
 * returned, or null if none.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GIGABYTEChecksum;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.ScpUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class ScpSuitableFwParser extends SuitableFwParser {

    public ScpSuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
    }

    @Override
    public ScpUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        String boardProduct = boardInfo.getBoardProductName();
        String productName = productInfo.getProductName();
        List<ScpUpdateFWInfo> chosenPkgs = new ArrayList<>();

        for (File fwPkg : fwPackages) {
            String dirPath = FilenameUtils.removeExtension(fwPkg.getAbsolutePath());
            // A package with no .doc release note ends the whole search with null at once, so
            // candidates already kept from earlier packages are not returned.
            List<File> relNotePathList = CommonFunction.searchFilesInDirector(dirPath, ".doc", true);

            if (relNotePathList.isEmpty()) {
                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any BMC release notes.");
                return null;
            }

            // Each release note yields its own candidate, so a package with two notes can give two
            // results; exceptions are caught per note.
            for (File relNotePath : relNotePathList) {
                try {
                    ScpUpdateFWInfo scpUpdFwInfo = new ScpUpdateFWInfo();
                    scpUpdFwInfo.setBmcVendor(mcinfo.getBmcVendor());
                    scpUpdFwInfo.setTargetBmcIp(bmcIpAddress);
                    scpUpdFwInfo.setUpdateType(UpdateType.SCP);
                    scpUpdFwInfo.setFwFolderPath(dirPath);
                    scpUpdFwInfo.setReleaseNote(relNotePath);

                    List<String> lines = CommonFunction.readDocumentsAsLineList(relNotePath.getAbsolutePath());
                    // projects.txt is searched again for each note of the same package, and only
                    // the first one found is read.
                    List<File> projectTxt = CommonFunction.searchFilesInDirector(dirPath, "projects.txt", true);

                    if (projectTxt.isEmpty()) {
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any projects.txt.");
                        // With no projects.txt in the package, a file named projects.txt resolved
                        // against the working directory is read instead.
                        projectTxt.add(new File("projects.txt"));
                    }

                    List<String> pnames = CommonFunction.readFile(projectTxt.get(0).getAbsolutePath());

                    // The names of each line are stored with all spaces removed.
                    if (!pnames.isEmpty()) {

                        for (String pname : pnames) {
                            scpUpdFwInfo.setSupportedProductName(pname.replace(" ", ""));
                        }

                        // When several lines qualify the last one wins, because each match
                        // overwrites the value.
                        String checksumString = "";
                        for (String line : lines) {
                            // A line qualifies when, ignoring case, it starts with HPM and
                            // contains both OLD and NEW.
                            if (line.toUpperCase().startsWith("HPM") && line.toUpperCase().contains("OLD") && line.toUpperCase().contains("NEW")) {
                                // The checksum is the fourth tab-separated field of the trimmed
                                // line. A qualifying line with fewer than four fields throws, and
                                // the catch below logs a parse failure for this note.
                                checksumString = line.trim().split("\t")[3];
                            }
                        }

                        // Without a checksum this note is skipped and the next note is tried.
                        if (checksumString.equals("")) {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Fail with get checksum from release note!");
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] " + scpUpdFwInfo.toString());
                            continue;
                        }

                        String fwExtension = ".hpm";
                        List<File> hpmList = CommonFunction.searchFilesInDirector(dirPath, fwExtension, true);
                        // The first .hpm is only a provisional path: it is replaced by the
                        // checksum match below, and a candidate whose checksum does not match is
                        // never kept.
                        if (hpmList != null && hpmList.size() > 0) {
                            scpUpdFwInfo.setImagePath(hpmList.get(0).getAbsolutePath());
                        }

                        // The whole package folder is searched, so any .hpm under it can be
                        // picked, not just the first one.
                        String imagePath = findSCPFWImgByChecksum(dirPath, fwExtension, checksumString);

                        if (imagePath != null) {
                            scpUpdFwInfo.setImagePath(imagePath);
                            if (compareBMCFWProductName(boardProduct, productName, scpUpdFwInfo, mcinfo)) {
                                chosenPkgs.add(scpUpdFwInfo);
                            } else {
                                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any matched product name or board product in release notes : \"" + relNotePath.getName() + "\"");
                                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] " + scpUpdFwInfo.toString());
                            }
                        } else {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Fail with compare checksum!");
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] " + scpUpdFwInfo.toString());
                        }
                    } else {
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any support projects in projects.txt!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Parse " + relNotePath.getAbsolutePath() + " fail.");
                }
            }
        }

        // The order of packages, then of release notes within each, decides which kept candidate
        // is returned.
        if (chosenPkgs.isEmpty()) {
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any suitable BMC FW.");
            return null;
        } else {
            return chosenPkgs.get(0);
        }
    }

    /**
     * Find SCP firmware(.hpm) by checksum which be decide from release note in SCP package.
     *
     * @param searchRootPath
     *            (search root path, searched recursively)
     * @param firmwareExtName
     *            (firmware extension like .hpm)
     * @param checksum
     *            (MD5 checksum of firmware package)
     * @return Absolute path of firmware
     */
    private String findSCPFWImgByChecksum(String searchRootPath, String firmwareExtName, String checksum) {
        // Images are hashed in search order; each image's hash and the expected value are logged
        // at debug level.
        List<File> imgPath = CommonFunction.searchFilesInDirector(searchRootPath, firmwareExtName, true);

        if (imgPath.isEmpty()) {
            return null;
        }

        for (File anImgPath : imgPath) {
            String imgChecksum = GIGABYTEChecksum.getMD5Checksum(anImgPath.getAbsolutePath());
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] Checksum of \"" + anImgPath.getAbsolutePath() + "\" is " + imgChecksum);
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] Get the checksum " + checksum + " from release note.");
            // The comparison is exact and case-sensitive, so the release note must give the hash
            // in the same form the checksum helper returns; the first equal image wins.
            if (checksum.equals(imgChecksum)) {
                return anImgPath.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Compare the product names supported by the SCP package with the installed board's product names.
     *
     * @param boardProduct
     *            (install board 's board product name like W451-HX0-00)
     * @param productName
     *            (product name like W451-HX0-00)
     * @param scpUpdFwInfo
     *            (wrap of SCP FW)
     * @param bmcInfoJSONData
     *            (BMC info)
     * @return If SCP package matched product name or board product
     */
    private boolean compareBMCFWProductName(String boardProduct, String productName, ScpUpdateFWInfo scpUpdFwInfo, BMCInfoJSONData bmcInfoJSONData) {
        // With both FRU names missing nothing can match; a missing or empty supported-name list
        // also fails before any normalising.
        if (boardProduct == null && productName == null) {
            return false;
        } else if (scpUpdFwInfo.getSupportedProductName() == null) {
            return false;

        } else if (scpUpdFwInfo.getSupportedProductName().isEmpty()) {
            return false;
        }

        // Remove spaces before comparing
        boardProduct = boardProduct == null ? null : boardProduct.replace(" ", "");
        productName = productName == null ? null : productName.replace(" ", "");
        // Names without a third "-" part get a default suffix ("-XX" on AST2400, otherwise "-00")
        String _boardProduct = boardProduct == null ? null : (bmcInfoJSONData.isAST2400() ? boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-XX" : boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-00");
        String _productName = productName == null ? null : (bmcInfoJSONData.isAST2400() ? productName.split("-").length == 3 ? productName : productName + "-XX" : productName.split("-").length == 3 ? productName : productName + "-00");

        // Compare with the product names listed in projects.txt
        for (String name : scpUpdFwInfo.getSupportedProductName()) {
            // A listed "W451-HX0" is normalised to "W451-HX0-00" and so matches the example above.
            // The product name is compared first, then the board product, and either match returns
            // true.
            String _name = bmcInfoJSONData.isAST2400() ? name.split("-").length == 3 ? name : name + "-XX" : name.split("-").length == 3 ? name : name + "-00";
            if (_name.equals(_productName)) {
                return true;
            }
            if (_name.equals(_boardProduct)) {
                return true;
            }
        }
        return false;
    }

}
