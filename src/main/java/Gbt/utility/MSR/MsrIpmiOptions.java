/*
 * Describes the raw IPMI requests for the msr command and turns their replies into JSON objects.
 * All options share one network function and command code. rebuildRequestData wraps each option's
 * header and payload through the checksum helper, reading the client address or read position from
 * the MSRCommand.Builder where needed. parserResponseData maps the reply bytes to
 * NodeManagementData, NodeRdCfgData, NodeMsrReadingData or MeVersionData, returning null when the
 * reply holds no data. MSRCommand passes these options and its builder to the receiver's
 * sendIPMIRawCommand and checks the result for the types built here.
 */
package Gbt.utility.MSR;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GIGABYTEChecksum;
import Gbt.utility.meversion.MeVersionData;

public enum MsrIpmiOptions implements GbtIPMIOptions<MSRCommand.Builder> {

    GET_NODE_MANAGEMENT_DATA(0x00, "Get node management data"),
    GET_RD_PKG_CONFIG(0x01, "Get RD pkg config"),
    MSR_READ(0x02, "MSR read"),
    GET_ME_VERSION(0x03, "Get ME version");

    /**
     * Shared by every option; only the header and payload bytes tell the requests apart.
     */
    private static final byte NET_FN = 0x06;
    private static final byte CMD = 0x34;

    private static final String GET_NODE_MANAGEMENT_DATA_ITEM = "Get node management data";
    private static final String GET_RD_PKG_CONFIG_ITEM = "Get RD pkg config";
    private static final String MSR_READ_ITEM = "MSR read";
    private static final String GET_ME_VERSION_ITEM = "Get ME version";

    /**
     * Fixed per constant by the constructor and returned unchanged by the getters.
     */
    private final int optionCode;
    private final String item;

    private MsrIpmiOptions(final int optionCode, final String item) {
        this.optionCode = optionCode;
        this.item = item;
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
        return NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return CMD;
    }

    @Override
    public byte[] rebuildRequestData(final MSRCommand.Builder commandArgs) {
        // Each case hands a fixed header and a payload to the checksum helper, which returns the
        // full request; only GET_RD_PKG_CONFIG and MSR_READ depend on builder state.
        switch (this) {
            case GET_NODE_MANAGEMENT_DATA:
                return GIGABYTEChecksum.getChecksumIPMIReq(
                        new byte[]{0x46, 0x2C, (byte) 0xB8, 0x1C, 0x20, 0x00, (byte) 0xCA},
                        new byte[]{(byte) 0x57, 0x01, 0x00});
            // The builder's client address sits at payload index 3, so setClientAddr has to run
            // before this option is sent.
            case GET_RD_PKG_CONFIG:
                return GIGABYTEChecksum.getChecksumIPMIReq(
                        new byte[]{0x46, 0x2C, (byte) 0xB8, 0x1C, 0x20, 0x00, 0x40},
                        new byte[]{
                            (byte) 0x57, 0x01, 0x00,
                            commandArgs.getClientAddr(),
                            0x05, 0x05, (byte) 0xA1,
                            0x00, 0x10, 0x00, 0x00
                        });
            // The read position is narrowed to a byte at payload index 5; values 0 to 255 pass
            // unchanged, and execute uses only 1 to 41.
            case MSR_READ:
                return GIGABYTEChecksum.getChecksumIPMIReq(
                        new byte[]{0x46, 0x2C, (byte) 0xB8, 0x1C, 0x20, 0x00, 0x46},
                        new byte[]{
                            (byte)0x57, 0x01, 0x00, 
                            0x00, 0x00, 
                            (byte) commandArgs.getReadPosition(), 
                            0x04, 0x04
                        });
            // Uses no builder state and sends an empty payload.
            case GET_ME_VERSION:
                return GIGABYTEChecksum.getChecksumIPMIReq(
                        new byte[]{0x46, 0x2C, 0x18, 0x1C, 0x20, 0x00, 0x01},
                        new byte[0]);
            default:
                return null;
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(final GbtIpmiCommandResponseData gbtResponseData) {
        // Holds the first three reply bytes; each case copies them in, so the reply needs at least
        // three bytes or arraycopy throws.
        final byte[] mIDbuffer = new byte[3];
        switch (this) {
            case GET_NODE_MANAGEMENT_DATA:
                if (gbtResponseData.getAllResponseData() == null) {
                    return null;
                }
                final NodeManagementData nodeManagementData = new NodeManagementData();
                System.arraycopy(gbtResponseData.getAllResponseData(), 0, mIDbuffer, 0, mIDbuffer.length);
                nodeManagementData.setManufacturerID(mIDbuffer);
                nodeManagementData.setNMVersion(gbtResponseData.getResponseData(3));
                nodeManagementData.setIpmiInterfaceVersion(gbtResponseData.getResponseData(4));
                nodeManagementData.setPatchVersion(gbtResponseData.getResponseData(5));
                nodeManagementData.setMajorFirmwareRevision(gbtResponseData.getResponseData(6));
                nodeManagementData.setMinorFirmwareRevision(gbtResponseData.getResponseData(7));
                // Support is true only when byte 3 is positive as a signed byte: 0x01 to 0x7F
                // count, while 0x00 and 0x80 to 0xFF do not.
                nodeManagementData.setNMSupport(gbtResponseData.getResponseData(3) > 0 ? Boolean.TRUE : Boolean.FALSE);
                return nodeManagementData;
            case GET_RD_PKG_CONFIG:
                if (gbtResponseData.getAllResponseData() == null) {
                    return null;
                }
                final NodeRdCfgData nodeRdCfgData = new NodeRdCfgData();
                System.arraycopy(gbtResponseData.getAllResponseData(), 0, mIDbuffer, 0, mIDbuffer.length);
                nodeRdCfgData.setManufacturerID(mIDbuffer);
                nodeRdCfgData.setCompleteCode(gbtResponseData.getResponseData(3));
                // Tjmax comes from byte 6 only when the complete code is 0x40; otherwise it is
                // zero, which MSRCommand treats as no CPU at that address.
                if (nodeRdCfgData.getCompleteCode() == 0x40) {
                    nodeRdCfgData.setTjmax(gbtResponseData.getResponseData(6));
                } else {
                    nodeRdCfgData.setTjmax((byte) 0x00);
                }
                return nodeRdCfgData;
            case MSR_READ:
                if (gbtResponseData.getAllResponseData() == null) {
                    return null;
                }
                final NodeMsrReadingData nodeMsrReadingData = new NodeMsrReadingData();
                System.arraycopy(gbtResponseData.getAllResponseData(), 0, mIDbuffer, 0, mIDbuffer.length);
                nodeMsrReadingData.setManufacturerID(mIDbuffer);
                // The eight bytes after the manufacturer ID become the reading, so the reply must
                // hold at least 11 bytes or arraycopy throws IndexOutOfBoundsException.
                final byte[] valueBuffer = new byte[8];
                System.arraycopy(gbtResponseData.getAllResponseData(), 3, valueBuffer, 0, valueBuffer.length);
                nodeMsrReadingData.setValues(valueBuffer);
                return nodeMsrReadingData;
            case GET_ME_VERSION:
                if (gbtResponseData.getAllResponseData() == null) {
                    return null;
                }
                final MeVersionData meVersionData = new MeVersionData();
                // Major and minor are signed byte values printed in decimal, so a byte above 0x7F
                // prints as a negative number.
                meVersionData.setMajorVersion(String.valueOf(gbtResponseData.getResponseData(2)));
                meVersionData.setMinorVersion(String.valueOf(gbtResponseData.getResponseData(3)));
                // The build version is both hex digits of byte 12 plus the first hex digit of byte
                // 13: bytes 0x1A and 0x35 give 1A3, and with major 2 and minor 3 the full version
                // is 2.3.1A3.
                final String buildVersion
                        = String.format("%02X ", gbtResponseData.getResponseData(12)).trim()
                        + String.format("%02X ", gbtResponseData.getResponseData(13)).trim().toCharArray()[0];
                meVersionData.setBuildVersion(buildVersion);
                meVersionData.setFullVersion(
                        meVersionData.getMajorVersion() + "." + meVersionData.getMinorVersion()
                        + "." + buildVersion);
                return meVersionData;
            default:
                return new NullJSONData().setMessages("Unknown MSR IPMI command option.").setError(true);
        }
    }
}
