package Gbt.utility.redfish.models.common.updateservice;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The network protocol used to fetch the image of a SimpleUpdate (UpdateService TransferProtocolType).
 */
public enum SimpleUpdateTransferProtocol implements RedfishAllowValues {
    CIFS("CIFS"),
    FTP("FTP"),
    SFTP("SFTP"),
    HTTP("HTTP"),
    HTTPS("HTTPS"),
    NSF("NSF"),
    SCP("SCP"),
    TFTP("TFTP"),
    OEM("OEM");

    private final String value;

    SimpleUpdateTransferProtocol(String value) {
        this.value = value;
    }

    /**
     * The Redfish text of the value; toString() gives the same text, which is what the JSON mapper
     * writes and reads.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
