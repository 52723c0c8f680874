/*
 * Picks the PLDM firmware package that fits the board a BMC reports, for the update type given at
 * construction. parseSuitableFw walks the package files in order and takes each one's path without
 * extension as the unpacked folder. It reads supported names from that folder's projects.txt, then
 * looks for a .fwpkg image under a subfolder named after the update type. A package is kept only
 * if it has that subfolder, an image, and names that compareBMCFWProductName matches against the
 * FRU board product or product name. The first kept package is returned, or null if none; an error
 * in one package is logged and the next is tried.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.PldmUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class PldmSuitableFwParser extends SuitableFwParser {

    /**
     * Fixed per parser; it is stored on every result and also names the subfolder that holds the
     * .fwpkg images.
     */
    private final UpdateType updateType;

    public PldmSuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress, UpdateType updateType) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
        this.updateType = updateType;
    }

    @Override
    public PldmUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        String boardProduct = boardInfo.getBoardProductName();
        String productName = productInfo.getProductName();
        List<PldmUpdateFWInfo> chosenPkgs = new ArrayList<>();

        for (File fwPkg : fwPackages) {
            String dirPath = FilenameUtils.removeExtension(fwPkg.getAbsolutePath());

            try {
                // A fresh info object per package keeps one package's names and image out of the
                // next package's check.
                PldmUpdateFWInfo pldmUpdFwInfo = new PldmUpdateFWInfo();
                pldmUpdFwInfo.setBmcVendor(mcinfo.getBmcVendor());
                pldmUpdFwInfo.setTargetBmcIp(bmcIpAddress);
                pldmUpdFwInfo.setUpdateType(updateType);
                pldmUpdFwInfo.setFwFolderPath(dirPath);
                pldmUpdFwInfo.setReleaseNote(null);
                // Marks the result as a PLDM update; none of the other parsers here set this flag.
                pldmUpdFwInfo.setIsPldmCase(true);

                // Only the first projects.txt found is read.
                List<File> projectTxt = CommonFunction.searchFilesInDirector(dirPath, "projects.txt", true);

                if (!projectTxt.isEmpty()) {
                    // The names of each line are stored with all spaces removed; the matcher
                    // iterates the stored names.
                    List<String> pnames = CommonFunction.readFile(projectTxt.get(0).getAbsolutePath());

                    if (!pnames.isEmpty()) {

                        for (String pname : pnames) {
                            pldmUpdFwInfo.setSupportedProductName(pname.replace(" ", ""));
                        }

                        String fwExtension = ".fwpkg";
                        // String concatenation uses the enum's toString(), so with dirPath /fw/pkg
                        // the images are looked for under /fw/pkg followed by a separator and the
                        // type's string form.
                        String fwDirPath = dirPath + File.separator + updateType;
                        // A missing subfolder skips this package before any name match is tried.
                        if(!new File(fwDirPath).exists()) {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] " + fwDirPath + " is not exist.");
                            continue;
                        }
                        // When several .fwpkg files exist, only the first one found is used.
                        List<File> fwpkgList = CommonFunction.searchFilesInDirector(fwDirPath, fwExtension, true);
                        if (fwpkgList != null && fwpkgList.size() > 0) {
                            pldmUpdFwInfo.setImagePath(fwpkgList.get(0).getAbsolutePath());
                        }

                        // A package with no image is never kept here: the image path must be
                        // non-null and non-empty before the names are compared.
                        if (pldmUpdFwInfo.getImagePath() == null || pldmUpdFwInfo.getImagePath().equals("")) {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any suitable .fwpkg from: " + dirPath);
                            continue;
                        }

                        // The match reads the names stored above, so they must be set before this
                        // call.
                        if (compareBMCFWProductName(boardProduct, productName, pldmUpdFwInfo, mcinfo)) {
                            chosenPkgs.add(pldmUpdFwInfo);
                        } else {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any matched product name or board product from : \"" + pldmUpdFwInfo.getFwFolderPath() + "\"");
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] " + pldmUpdFwInfo.toString());
                        }

                    } else {
                        loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any support projects in projects.txt!");
                    }
                } else {
                    loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any projects.txt.");
                    // A package without projects.txt is skipped and the search goes on with the
                    // next package.
                    continue;
                }

            } catch (Exception e) {
                e.printStackTrace();
                loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Parse " + fwPkg.getAbsolutePath() + " fail.");
            }
        }

        // Kept packages follow the order of fwPackages, so the earliest match wins.
        if (chosenPkgs.isEmpty()) {
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any suitable PLDM FW.");
            return null;
        } else {
            return chosenPkgs.get(0);
        }
    }


    /**
     * Compare the product names supported by the PLDM package with the installed board's product names.
     *
     * @param boardProduct
     *            (install board 's board product name from FRU)
     * @param productName
     *            (product name from FRU)
     * @param pldmUpdFwInfo
     *            (wrap of PLDM FW)
     * @param bmcInfoJSONData
     *            (BMC info)
     * @return If PLDM package matched product name or board product
     */
    private boolean compareBMCFWProductName(String boardProduct, String productName, PldmUpdateFWInfo pldmUpdFwInfo, BMCInfoJSONData bmcInfoJSONData) {
        // With both FRU names missing nothing can match; a missing or empty supported-name list
        // also fails before any normalising.
        if (boardProduct == null && productName == null) {
            return false;
        } else if (pldmUpdFwInfo.getSupportedProductName() == null) {
            return false;

        } else if (pldmUpdFwInfo.getSupportedProductName().isEmpty()) {
            return false;
        }

        // Remove spaces before comparing
        boardProduct = boardProduct == null ? null : boardProduct.replace(" ", "");
        productName = productName == null ? null : productName.replace(" ", "");
        // Names without a third "-" part get a default suffix ("-XX" on AST2400, otherwise "-00")
        String _boardProduct = boardProduct == null ? null : bmcInfoJSONData.isAST2400() ? boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-XX" : boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-00";
        String _productName = productName == null ? null : bmcInfoJSONData.isAST2400() ? productName.split("-").length == 3 ? productName : productName + "-XX" : productName.split("-").length == 3 ? productName : productName + "-00";

        // Compare with the product names listed in projects.txt
        for (String name : pldmUpdFwInfo.getSupportedProductName()) {
            // Listed names get the same rule, so on AST2400 a listed "W451-HX0-00" does not match
            // a board reporting "W451-HX0", which becomes "W451-HX0-XX". The product name is tried
            // first, then the board product.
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
