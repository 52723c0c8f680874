/*
 * Defines the single platform query command. Its network function and command code come from the
 * getters, and its fixed payload comes from rebuildRequestData. parserResponseData decodes the
 * reply into a BMCPlatformInfoJSONData, with each field passed through its own type's parse
 * method.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;

public enum BmcPlatformIpmiOptions  implements GbtIPMIOptions<GetBMCInfoCommand.Builder> {
    
    GETBMCPLATFORM(0, "Get platform", (byte)0x11);
    
    private static final String GET_BMCPLATFORM_ITEM = "Get platform";
    private final static byte NetFn = 0x2E;
    
    private final int optionCode;
    private final String item;
    private final byte cmd;
    
    private BmcPlatformIpmiOptions(int optionCode, String item, byte cmd) {
        this.optionCode = optionCode;
        this.item = item;
        this.cmd = cmd;
    }

    @Override
    public int getOptionCode() {
        return this.optionCode;
    }

    @Override
    public String getItem() {
        return this.item;
    }

    @Override
    public byte getNetFn() {
        return BmcPlatformIpmiOptions.NetFn;
    }

    @Override
    public byte getCommandCode() {
        return this.cmd;
    }

    @Override
    public byte[] rebuildRequestData(GetBMCInfoCommand.Builder commandArgs) {
        // The builder is ignored, so every request sends these same four bytes.
        return new byte[]{0x0A, 0x3C, 0x00, 0x17};
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        BMCPlatformInfoJSONData platformInfo = new BMCPlatformInfoJSONData();
        byte [] response = gbtResponseData.getAllResponseData();
            
        // Any exception, such as a reply shorter than five bytes or a failing parse, resets all
        // five fields to Unknown. This way a half-filled object from setters that already ran is
        // never returned.
        try {
            // Byte 3 feeds both the generation and the chip ID, and byte 4 feeds the architecture,
            // vendor and platform name.
            platformInfo.setGeneration(BMCGeneration.parse(response[3]));
            platformInfo.setChipID(BMCChipID.parse(response[3]));
            platformInfo.setArch(PlatformArch.parse(response[4]));
            platformInfo.setPlatformVendor(PlatformVendor.parse(response[4]));
            platformInfo.setPlatformName(PlatformName.parse(response[4]));
        } catch (Exception e) {
            platformInfo.setGeneration(BMCGeneration.Unknown);
            platformInfo.setChipID(BMCChipID.Unknown);
            platformInfo.setArch(PlatformArch.Unknown);
            platformInfo.setPlatformVendor(PlatformVendor.Unknown);
            platformInfo.setPlatformName(PlatformName.Unknown);
        }
        return platformInfo;
    }
}
