/*
 * Lists ten firmware backup operations, each labelled by its source and target, between the two
 * BIOS images, between the two BMC images, or from a file into one or both of them. Every constant
 * sends the same NetFn 0x2e, command 0x20 and fixed four-byte prefix, and only the trailing
 * operation byte changes, so this enum and DumpImageChecksumIpmiOptions reach the same command
 * with different last bytes. The reply is not read: every response is reported as a supported,
 * successful command.
 */
package Gbt.utility.firmwareBackup;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Update.MainUpdateCommand;

public enum FirmwareBackupOperateIpmiOptions implements GbtIPMIOptions<MainUpdateCommand.Builder> {

    BIOS0_BIOS1(0, "BIOS 0 to BIOS 1", (byte) 0x01),
    BIOS1_BIOS0(1, "BIOS 1 to BIOS 0", (byte) 0x02),
    FILE_BIOS0(2, "file to BIOS 0", (byte) 0x03),
    FILE_BIOS1(3, "file to BIOS 1", (byte) 0x04),
    FILE_BIOS01(4, "file to BIOS 0/1", (byte) 0x05),
    BMC0_BMC1(5, "BMC 0 to BMC 1", (byte) 0x11),
    BMC1_BMC0(6, "BMC 1 to BMC 0", (byte) 0x12),
    FILE_BMC0(7, "file to BMC 0", (byte) 0x13),
    FILE_BMC1(8, "file to BMC 1", (byte) 0x14),
    FILE_BMC01(9, "file to BMC 0/1", (byte) 0x15);;

    private static final String BIOS0_BIOS1_ITEM = "BIOS 0 to BIOS 1";
    private static final String BIOS1_BIOS0_ITEM = "BIOS 1 to BIOS 0";
    private static final String FILE_BIOS0_ITEM = "file to BIOS 0";
    private static final String FILE_BIOS1_ITEM = "file to BIOS 1";
    private static final String FILE_BIOS01_ITEM = "file to BIOS 0/1";
    private static final String BMC0_BMC1_ITEM = "BMC 0 to BMC 1";
    private static final String BMC1_BMC0_ITEM = "BMC 1 to BMC 0";
    private static final String FILE_BMC0_ITEM = "file to BMC 0";
    private static final String FILE_BMC1_ITEM = "file to BMC 1";
    private static final String FILE_BMC01_ITEM = "file to BMC 0/1";

    private static final byte NetFn = 0x2e;
    private final int optionCode;

    private final String item;

    private static final byte cmd = (byte) 0x20;


    /**
     * The operation byte sent last. BIOS operations use 0x01 to 0x05 and BMC operations use 0x11
     * to 0x15, so the two ranges never overlap.
     */
    private byte operateByte;

    FirmwareBackupOperateIpmiOptions(int optionCode, String item, byte operateByte) {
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
    public byte[] rebuildRequestData(MainUpdateCommand.Builder commandArgs) {
        // commandArgs is not used, so FILE_BMC01, for example, always sends {0x0a, 0x3c, 0x00,
        // 0x84, 0x15}.
        return new byte[]{0x0a, 0x3c, 0x00, (byte) 0x84, operateByte};
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // The response is not examined, so any reply, including an empty one, yields Support true
        // and Success true.
        return new CommandSupportStatus().setSupport(true).setSuccess(true);
    }
}
