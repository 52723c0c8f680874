/*
 * Reads the state of a firmware backup or flash with one IPMI query that uses NetFn 0x32, command
 * 0x88 and no request data. The first reply byte selects a state label and the second gives a
 * progress value, and both go into a FirmwareBackupStatus. Progress is kept only for the three
 * in-progress states and is set to zero for the other listed states. The result flag is written
 * only for the three failure states, as false, and for 0x09, as true.
 */
package Gbt.utility.firmwareBackup;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Update.MainUpdateCommand;

import java.math.BigInteger;

public enum FirmwareBackupStatusIpmiOptions implements GbtIPMIOptions<MainUpdateCommand.Builder> {

    GET_STATUS(0, "Get firmware backup status");

    private static final String GET_STATUS_ITEM = "Get firmware backup status";

    private static final byte NetFn = 0x32;
    private final int optionCode;

    private final String item;

    private static final byte cmd = (byte) 0x88;


    FirmwareBackupStatusIpmiOptions(int optionCode, String item) {
        this.optionCode = optionCode;
        this.item = item;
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
        // The query takes no parameters, so the builder is ignored and an empty payload is sent.
        return new byte[]{};
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // At least two response bytes are needed, and a shorter or null array throws before any
        // status object is built.
        byte statusByte = gbtResponseData.getAllResponseData()[0];
        byte progressByte = gbtResponseData.getAllResponseData()[1];
        FirmwareBackupStatus status = new FirmwareBackupStatus();
        // Labels 00 to 06 are octal literals and equal their decimal values here. 0x07 and any
        // other unlisted byte match no case, so the status object is returned with no fields set.
        switch (statusByte) {
            case 00:
                status.setStatus("No action");
                status.setProgress(BigInteger.valueOf(0));
                break;
            case 01:
                status.setStatus("Parameter checking");
                // Masking with 0xff reads the byte as unsigned, so 0xC8 becomes 200 rather than
                // -56.
                status.setProgress(BigInteger.valueOf(progressByte & 0xff));
                break;
            case 02:
                status.setStatus("Parameter check ok");
                status.setProgress(BigInteger.valueOf(0));
                break;
            case 03:
                status.setStatus("Parameter check fail");
                status.setProgress(BigInteger.valueOf(0));
                status.setResult(false);
                break;
            case 04:
                status.setStatus("Image downloading");
                status.setProgress(BigInteger.valueOf(progressByte & 0xff));
                break;
            case 05:
                status.setStatus("Image download ok");
                status.setProgress(BigInteger.valueOf(0));
                break;
            case 06:
                status.setStatus("Image download fail");
                status.setProgress(BigInteger.valueOf(0));
                status.setResult(false);
                break;
            case (byte) 0x08:
                status.setStatus("Flash in progress");
                status.setProgress(BigInteger.valueOf(progressByte & 0xff));
                break;
            case (byte) 0x09:
                status.setStatus("Flash ready and OK");
                status.setProgress(BigInteger.valueOf(0));
                // This is the only state that records a true result.
                status.setResult(true);
                break;
            case (byte) 0x0a:
                status.setStatus("Flash fail");
                status.setProgress(BigInteger.valueOf(0));
                status.setResult(false);
                break;
        }

        return status;
    }
}
