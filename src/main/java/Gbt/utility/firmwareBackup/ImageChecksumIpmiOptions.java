/*
 * Describes five IPMI reads sent with NetFn 0x2e and command 0x21: four fetch the checksum of one
 * BIOS or BMC image, and one reports which images are active. The request is the same fixed prefix
 * used by the dump and backup enums plus one byte per constant. Parsing branches on the constant
 * itself, returning an ImageChecksumResult for the checksum reads and an ImageActiveStatusResult
 * for the active-image read.
 */
package Gbt.utility.firmwareBackup;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.imageChecksum.ImageChecksumCommand;

public enum ImageChecksumIpmiOptions implements GbtIPMIOptions<ImageChecksumCommand.Builder> {

    GET_CHECKSUM_BIOS0(0, "BIOS0 image checksum", (byte) 0x01),
    GET_CHECKSUM_BIOS1(1, "BIOS1 image checksum", (byte) 0x02),
    GET_CHECKSUM_BMC0(2, "BMC0 image checksum", (byte) 0x11),
    GET_CHECKSUM_BMC1(3, "BMC1 image checksum", (byte) 0x12),
    GET_IMAGE_ACTIVE(4, "Image activate status", (byte) 0x50),;

    private static final String GET_CHECKSUM_BIOS0_ITEM = "BIOS0 image checksum";
    private static final String GET_CHECKSUM_BIOS1_ITEM = "BIOS1 image checksum";
    private static final String GET_CHECKSUM_BMC0_ITEM = "BMC0 image checksum";
    private static final String GET_CHECKSUM_BMC1_ITEM = "BMC1 image checksum";
    private static final String GET_IMAGE_ACTIVE_ITEM = "Image activate status";

    private static final byte NetFn = 0x2e;
    private final int optionCode;

    private final String item;

    private static final byte cmd = (byte) 0x21;


    private byte operateByte;

    ImageChecksumIpmiOptions(int optionCode, String item, byte operateByte) {
        this.optionCode = optionCode;
        this.item = item;
        this.operateByte = operateByte;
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
    public byte[] rebuildRequestData(ImageChecksumCommand.Builder commandArgs) {
        // The builder is ignored, so GET_IMAGE_ACTIVE, for example, always sends {0x0a, 0x3c,
        // 0x00, 0x84, 0x50}.
        return new byte[]{0x0a, 0x3c, 0x00, (byte) 0x84, operateByte};
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        switch (this) {
            case GET_CHECKSUM_BMC0:
            case GET_CHECKSUM_BMC1:
            case GET_CHECKSUM_BIOS0:
            case GET_CHECKSUM_BIOS1:
                ImageChecksumResult result = new ImageChecksumResult();
                byte[] resp = gbtResponseData.getAllResponseData();
                // Bytes 3 to 6 hold the four checksum bytes. A reply shorter than seven bytes
                // returns a result with no checksum or owner set.
                if (resp.length >= 7) {
                    byte[] checksum = {resp[3], resp[4], resp[5], resp[6]};
                    result.setCheckusm(checksum);
                    // The owner is this constant's item label, for example "BMC1 image checksum".
                    result.setOwner(this.item);
                }
                return result;
            case GET_IMAGE_ACTIVE:
                ImageActiveStatusResult activeStatus = new ImageActiveStatusResult();
                resp = gbtResponseData.getAllResponseData();
                // Byte 3 carries the BMC status and byte 4 the BIOS status, so five bytes are
                // needed, and with fewer both labels stay null.
                if(resp.length >= 5){
		            byte bmcStatus = resp[3];
		            byte biosStatus = resp[4];
		            activeStatus.setBmcActiveStatus(BMCActiveStatus.parse(bmcStatus).getActiveStatus());
                    activeStatus.setBiosAcvtiveStatus(BIOSActiveStatus.parse(biosStatus).getActiveStatus());
		        }
                return activeStatus;
            // Every current constant has a case above, so only a new constant added without a case
            // here would get null.
            default:
                return null;
        }
    }
}
