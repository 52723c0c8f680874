/*
 * Picks the FPGA firmware package that fits the board a BMC reports. parseSuitableFw walks the
 * given package files in order and treats each one's path without its extension as the unpacked
 * folder. From that folder it reads the supported names from projects.txt, takes a .rpd image, and
 * keeps the package only if compareBMCFWProductName matches those names against the FRU board
 * product or product name. The first kept package is returned, or null when none match. A package
 * that throws is logged and skipped, so one bad folder does not stop the search.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.FpgaUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FpgaSuitableFwParser extends SuitableFwParser {

    public FpgaSuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
    }

    @Override
    public FpgaUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        String boardProduct = boardInfo.getBoardProductName();
        String productName = productInfo.getProductName();
        List<FpgaUpdateFWInfo> chosenPkgs = new ArrayList<>();
        for (File fwPkg : fwPackages) {
            // Only the last extension is stripped, so /fw/pkg.zip maps to the folder /fw/pkg; the
            // package file itself is not opened here.
            String dirPath = FilenameUtils.removeExtension(fwPkg.getAbsolutePath());
            try {
                // A fresh info object per package keeps the names read from one projects.txt out
                // of the next package's match.
                FpgaUpdateFWInfo fpgaUpdFwInfo = new FpgaUpdateFWInfo();
                fpgaUpdFwInfo.setBmcVendor(mcinfo.getBmcVendor());
                fpgaUpdFwInfo.setTargetBmcIp(bmcIpAddress);
                fpgaUpdFwInfo.setUpdateType(UpdateType.FPGA);
                fpgaUpdFwInfo.setFwFolderPath(dirPath);
                fpgaUpdFwInfo.setReleaseNote(null);

                // Only the first projects.txt found is read, so a folder holding several uses
                // whichever one the search returns first.
                List<File> projectTxt = CommonFunction.searchFilesInDirector(dirPath, "projects.txt", true);

                if (!projectTxt.isEmpty()) {
                    // Every line is stored as one name with all spaces removed; the matcher then
                    // iterates the stored names one by one.
                    List<String> pnames = CommonFunction.readFile(projectTxt.get(0).getAbsolutePath());

                    if (!pnames.isEmpty()) {

                        for (String pname : pnames) {
                            fpgaUpdFwInfo.setSupportedProductName(pname.replace(" ", ""));
                        }

                        String fwExtension = ".rpd";
                        List<File> rpdList = CommonFunction.searchFilesInDirector(dirPath, fwExtension, true);
                        // If no .rpd is found, the image path is left unset and the package can
                        // still be chosen on its names alone; with several, the first found is
                        // used.
                        if (rpdList != null && rpdList.size() > 0) {
                            fpgaUpdFwInfo.setImagePath(rpdList.get(0).getAbsolutePath());
                        }

                        // The match reads the names stored just above, so they must be set before
                        // this call.
                        if (compareBMCFWProductName(boardProduct, productName, fpgaUpdFwInfo, mcinfo)) {
                            chosenPkgs.add(fpgaUpdFwInfo);
                        } else {
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any matched product name or board product from : \"" + fpgaUpdFwInfo.getFwFolderPath() + "\"");
                            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.DEBUG, commandId, "[" + bmcIpAddress + "] " + fpgaUpdFwInfo.toString());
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

        // Matches are kept in the order of fwPackages, so when several packages match, the
        // earliest one wins and the rest are dropped.
        if (chosenPkgs.isEmpty()) {
            loggerWriter.appendPath(commandName).writeLogs(GbtLogLevel.ERROR, commandId, "[" + bmcIpAddress + "] Cannot find any suitable BMC FW.");
            return null;
        } else {
            return chosenPkgs.get(0);
        }
    }


    /**
     * Compare the product names supported by the FPGA package with the installed board's product names.
     *
     * @param boardProduct
     *            (install board 's board product name from FRU)
     * @param productName
     *            (product name from FRU)
     * @param fpgaUpdFwInfo
     *            (wrap of FPGA FW)
     * @param bmcInfoJSONData
     *            (BMC info)
     * @return If FPGA package matched product name or board product
     */
    private boolean compareBMCFWProductName(String boardProduct, String productName, FpgaUpdateFWInfo fpgaUpdFwInfo, BMCInfoJSONData bmcInfoJSONData) {
        // With both FRU names missing nothing can match; a missing or empty supported-name list
        // also fails before any normalising.
        if (boardProduct == null && productName == null) {
            return false;
        } else if (fpgaUpdFwInfo.getSupportedProductName() == null) {
            return false;

        } else if (fpgaUpdFwInfo.getSupportedProductName().isEmpty()) {
            return false;
        }

        // Remove spaces before comparing
        boardProduct = boardProduct == null ? null : boardProduct.replace(" ", "");
        productName = productName == null ? null : productName.replace(" ", "");
        // Names without a third "-" part get a default suffix ("-XX" on AST2400, otherwise "-00")
        String _boardProduct = boardProduct == null ? null : (bmcInfoJSONData.isAST2400() ? boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-XX" : boardProduct.split("-").length == 3 ? boardProduct : boardProduct + "-00");
        String _productName = productName == null ? null : (bmcInfoJSONData.isAST2400() ? productName.split("-").length == 3 ? productName : productName + "-XX" : productName.split("-").length == 3 ? productName : productName + "-00");

        // Compare with the product names listed in projects.txt
        for (String name : fpgaUpdFwInfo.getSupportedProductName()) {
            // Each listed name gets the same suffix rule, so "W451-HX0" in projects.txt matches a
            // board reporting "W451-HX0-00". The product name is tried before the board product,
            // and either one is enough.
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
