/*
 * Describes the single raw IPMI request that reads firmware versions and turns its reply into a
 * CPLDListJsonData. The enum supplies the NetFn, the command code and fixed request bytes, and
 * parserResponseData walks the reply bytes from index 3 in six-byte steps. Each full or partial
 * entry becomes a CPLDJsonData, except that a final entry of exactly two bytes becomes the EC
 * version instead.
 */
package Gbt.utility.CPLD;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

public enum CpldIpmiOptions implements GbtIPMIOptions<GetCPLDCommand.Builder> {
    OEM(0x00, "OEM", (byte) 0x11);

    private static final String OEM_ITEM = "OEM";
    private static final byte NetFn = (byte) 0x2e;

    private final int optionCode;
    private final String item;
    private final byte cmd;

    //Index in the response where the version data starts
    private static final int START_POINT = 3;
    //One version entry uses 6 bytes.
    private static final int VERSION_BYTE_NUM = 6;

    CpldIpmiOptions(int optionCode, String item, byte cmd) {
        this.optionCode = optionCode;
        this.item = item;
        this.cmd = cmd;
    }

    @Override
    public int getOptionCode() {
        return optionCode;
    }

    @Override
    public String getItem() {
        return item;
    }

    @Override
    public byte getNetFn() {
        return NetFn;
    }

    @Override
    public byte getCommandCode() {
        return cmd;
    }

    @Override
    public byte[] rebuildRequestData(GetCPLDCommand.Builder commandArgs) {
        switch (this) {
            case OEM:
                // OEM is the only constant and its request bytes are fixed; the builder argument
                // is not read.
                return new byte[]{0x0a, 0x3c, 0x00, 0x11};
            default:
                return null;
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        CPLDListJsonData cpldListJsonData = new CPLDListJsonData();
        List<CPLDJsonData> cpldList = new ArrayList<>();
        // Set once a two-byte tail is seen; it ends the loop and sends that tail to the EC field
        // instead of the list.
        boolean ecVersionExist = false;

        //loop response data
        for (int i = START_POINT; i < gbtResponseData.getAllResponseData().length; ) {
            CPLDJsonData data = new CPLDJsonData();
            String userCode = "";
            int userCodeStart = i;
            //Got one version data in this for loop.
            for (int j = 0; j < VERSION_BYTE_NUM; j++) {
                //Check for reaching the end of response data
                if (userCodeStart + j < gbtResponseData.getAllResponseData().length) {
                    byte respByte = gbtResponseData.getResponseData(userCodeStart + j);
                    // Each byte is added as "0x", two lowercase hex digits and a space, e.g. 0x0A
                    // becomes "0x0a ".
                    userCode += ("0x" + Hex.encodeHexString(new byte[]{respByte}) + " ");
                    if (j == 0) {
                        data.setCpldVerString("0x" + Hex.encodeHexString(new byte[]{respByte}));
                        data.setCpldVerByte(respByte);
                    }
                } else {
                    //A trailing entry of exactly two bytes is the EC version
                    if (j == (VERSION_BYTE_NUM - 1) / 2) {
                        ecVersionExist = true;
                    }
                    break;
                }
            }

            // Advances a full six bytes even after a short entry, which takes i past the end and
            // stops the loop. Example: with 11 bytes, one full entry uses indexes 3 to 8, then a
            // two-byte tail at 9 and 10 becomes the EC version.
            i += VERSION_BYTE_NUM;
            if (ecVersionExist) {
                cpldListJsonData.setEcVersionData(new ECVersionJsonData().setEcVersion(userCode.trim()));
                break;
            }
            // A short tail of one, three, four or five bytes is still stored here as a CPLD entry
            // with fewer codes.
            data.setUserCode(userCode.trim());
            cpldList.add(data);
        }
        // With 3 or fewer reply bytes the loop never runs, so the list is empty and no EC data is
        // set.
        cpldListJsonData.setCpldVersionList(cpldList);
        return cpldListJsonData;
    }
}
