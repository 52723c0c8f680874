/*
 * Builds the PSU update description without any name matching. The first file in fwPackages is
 * taken as the image, and the target BMC address, BMC product ID and vendor are copied onto the
 * result. The board and product records are not read.
 */
package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.PSUUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.List;

public final class PsuSuitableFwParser extends SuitableFwParser {

    public PsuSuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        super(loggerWriter, commandName, commandId, bmcIpAddress);
    }

    @Override
    public PSUUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
        PSUUpdateFWInfo psuUpdInfo = new PSUUpdateFWInfo();
        psuUpdInfo.setTargetBmcIp(bmcIpAddress);
        psuUpdInfo.setBmcProductID(mcinfo.getProductID());
        psuUpdInfo.setUpdateType(UpdateType.PSU);
        // fwPackages must hold at least one file, since get(0) on an empty list throws; any
        // further files are ignored.
        psuUpdInfo.setImagePath(fwPackages.get(0).getAbsolutePath());
        psuUpdInfo.setBmcVendor(mcinfo.getBmcVendor());

        return psuUpdInfo;
    }

}
