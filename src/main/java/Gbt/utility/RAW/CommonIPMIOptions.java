/*
 * Describes the two generic IPMI requests the raw utility can send: a free-form raw command, and a
 * fixed request with NetFn 0x38 and command 0x30. rebuildRequestData produces the data bytes for
 * each, and replies are passed back unchanged.
 */
package Gbt.utility.RAW;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;

/**
 * 通用IPMI命令对应的枚举
 */
public enum CommonIPMIOptions implements GbtIPMIOptions<IPMIRawCommand.Builder> {
    /**
     * NetFn and command are zero here; for raw requests the builder exposes them as the first two
     * bytes of its rawData.
     */
    RawCommand(0, "raw", (byte)0x00, (byte)0x00),
    Get3LANMAC(1, "get3mac", (byte)0x38, (byte)0x30);

    private static final int RAW_COMMAND_CODE = 0x00;
    private static final String RAW_COMMAND_ITEM = "raw";

    private static final int GET3MAC_COMMAND_CODE = 0x01;
    private static final String GET3MAC_COMMAND_ITEM = "get3mac";

    private final int optionCode;
    private final String item;
    private final byte netFn;
    private final byte cmd;

    private CommonIPMIOptions(int optionCode, String item, byte netFn, byte cmd) {
        this.optionCode = optionCode;
        this.netFn = netFn;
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
        return netFn;
    }

    @Override
    public byte getCommandCode() {
        return cmd;
    }

    @Override
    public byte[] rebuildRequestData(IPMIRawCommand.Builder commandArgs) {
        // Dispatch is on optionCode, whose constants 0 and 1 match the two enum entries.
        switch (this.optionCode) {
            case RAW_COMMAND_CODE: {
                // With fewer than 3 bytes there is no data after NetFn and command, and null is
                // returned. For example, 30 02 AA BB gives the request AA BB.
                if (commandArgs.rawData.length < 3)
                    return null;
                byte[] rawRequest = new byte[commandArgs.rawData.length - 2];
                System.arraycopy(commandArgs.rawData, 2, rawRequest, 0, rawRequest.length);
                return rawRequest; // 只加载数据部分
            }
            case GET3MAC_COMMAND_CODE: {
                return new byte[] { (byte)0x02 }; // 获取第3个LAN数据
            }
            default:
                return null;
        }
    }

    @Override
    public GbtIpmiCommandResponseData parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        return gbtResponseData;
    }
    
}
