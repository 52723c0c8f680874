package Gbt.utility.Update.parsers;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.fwInfo.SKUUpdateFWInfo;
import Gbt.utility.bmcinfo.BMCInfoJSONData;

import java.io.File;
import java.util.List;

/**
 * Base of the parsers that pick, among extracted firmware packages, the firmware suitable for one
 * BMC. A parser logs through loggerWriter under commandName and commandId and tags its lines with
 * the BMC address; getFwParser chooses the parser of an update type.
 */
public abstract class SuitableFwParser {

    protected final AbstractLoggerWriter loggerWriter;
    protected final String commandName;
    protected final String commandId;
    protected final String bmcIpAddress;

    protected SuitableFwParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        this.loggerWriter = loggerWriter;
        this.commandName = commandName;
        this.commandId = commandId;
        this.bmcIpAddress = bmcIpAddress;
    }

    /**
     * Picks the firmware among the packages that suits the board, product and BMC.
     *
     * @param fwPackages
     *            (firmware packages; most parsers read the folder each was extracted to)
     * @param boardInfo
     *            (FRU board area of the BMC's node; null for SKU)
     * @param productInfo
     *            (FRU product area of the BMC's node; null for SKU)
     * @param mcinfo
     *            (BMC info)
     * @return the chosen firmware, or null when nothing suits
     */
    public abstract CommonUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo);

    /**
     * The parser of an update type: BMC and CMC share the BMC parser, the three CPLD types the CPLD
     * parser, VBIOS and EROT the PLDM parser (their image sits in a subfolder named after the type).
     *
     * @return the parser, or null for UNKNOWN
     */
    public static SuitableFwParser getFwParser(UpdateType updateType, AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
        switch (updateType) {
            case BMC:
            case CMC:
                return new BmcSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress);
            case BIOS:
                return new BiosSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress);
            case CPLDBPB:
            case CPLDMB:
            case CPLDSCM:
                return new CpldSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress, updateType);
            case PSU:
                return new PsuSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress);
            case SKU:
                return new SkuParser(loggerWriter, commandName, commandId, bmcIpAddress);
            case SCP:
                return new ScpSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress);
            case FPGA:
                return new FpgaSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress);
            case VBIOS:
            case EROT:
                return new PldmSuitableFwParser(loggerWriter, commandName, commandId, bmcIpAddress, updateType);
            default:
                return null;
        }
    }

    /**
     * SKU: no name matching and no FRU needed; the one SKU.BIN the pre-update checked is the image,
     * tagged with the BMC's product ID and platform that the update sends and compares.
     */
    private static final class SkuParser extends SuitableFwParser {

        private SkuParser(AbstractLoggerWriter loggerWriter, String commandName, String commandId, String bmcIpAddress) {
            super(loggerWriter, commandName, commandId, bmcIpAddress);
        }

        @Override
        public SKUUpdateFWInfo parseSuitableFw(List<File> fwPackages, BoardInfo boardInfo, ProductInfo productInfo, BMCInfoJSONData mcinfo) {
            SKUUpdateFWInfo skuUpdInfo = new SKUUpdateFWInfo();
            skuUpdInfo.setTargetBmcIp(bmcIpAddress);
            skuUpdInfo.setUpdateType(UpdateType.SKU);
            skuUpdInfo.setImagePath(fwPackages.get(0).getAbsolutePath());
            skuUpdInfo.setBmcVendor(mcinfo.getBmcVendor());
            skuUpdInfo.setTargetBMCProductID(mcinfo.getProductID());
            skuUpdInfo.setTargetBMCType(String.valueOf(mcinfo.getProductName()));
            return skuUpdInfo;
        }
    }
}
