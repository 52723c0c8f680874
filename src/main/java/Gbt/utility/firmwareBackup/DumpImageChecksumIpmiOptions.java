/*
 * Describes four IPMI requests that ask for one BIOS or BMC image to be dumped and its checksum
 * calculated. Every constant shares NetFn 0x2e and command 0x20 with
 * FirmwareBackupOperateIpmiOptions, so the two enums differ only in the final request byte, and
 * the caller's builder arguments never change the request. The reply is judged only by whether any
 * response data came back.
 */
package Gbt.utility.firmwareBackup;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.imageChecksum.ImageChecksumCommand;

public enum DumpImageChecksumIpmiOptions implements GbtIPMIOptions<ImageChecksumCommand.Builder> {

    DUMP_CALCULATE_BIOS0(0, "Dump and calculate BIOS1 checksum", (byte) 0x31),
    DUMP_CALCULATE_BIOS1(1, "Dump and calculate BIOS1 checksum", (byte) 0x32),
    DUMP_CALCULATE_BMC0(2, "Dump and calculate BIOS1 checksum", (byte) 0x41),
    DUMP_CALCULATE_BMC1(3, "Dump and calculate BIOS1 checksum", (byte) 0x42),;

    private static final String DUMP_CALCULATE_BIOS0_ITEM = "Dump and calculate BIOS1 checksum";
    private static final String DUMP_CALCULATE_BIOS1_ITEM = "Dump and calculate BIOS1 checksum";
    private static final String DUMP_CALCULATE_BMC0_ITEM = "Dump and calculate BIOS1 checksum";
    private static final String DUMP_CALCULATE_BMC1_ITEM = "Dump and calculate BIOS1 checksum";

  
    private static final byte NetFn = 0x2e;
    private final int optionCode;

    private final String item;

    private static final byte cmd = (byte) 0x20;


    /**
     * Appended as the last request byte, and it is the only part of the request that varies
     * between constants.
     */
    private byte operateByte;

    DumpImageChecksumIpmiOptions(int optionCode, String item, byte operateByte) {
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
        // The argument is ignored because the four leading bytes are fixed, so DUMP_CALCULATE_BMC0
        // always sends {0x0a, 0x3c, 0x00, 0x84, 0x41}.
        return new byte[]{0x0a, 0x3c, 0x00, (byte) 0x84, operateByte};
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // Any non-null reply counts as success, even an empty array, because its content is never
        // inspected.
        if (gbtResponseData.getAllResponseData() != null) {
            return new NullJSONData().setError(false).setMessages("Dump image checksum command success.");
        }
        return new NullJSONData().setError(true).setMessages("Dump image checksum command fail.");
    }
}
