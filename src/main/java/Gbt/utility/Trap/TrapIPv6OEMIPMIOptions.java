/*
 * Both constants give the same net function (0x2E) and command code (0xCC) through GbtIPMIOptions
 * and differ only in option code and item name. rebuildRequestData always yields an empty payload
 * and parserResponseData always yields null, so these constants carry identifiers and no encoding
 * or decoding.
 */
package Gbt.utility.Trap;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;

public enum TrapIPv6OEMIPMIOptions implements GbtIPMIOptions<TrapCommand.Builder> {

    GET(0, "get", (byte) 0xCC),

    SET(1, "set", (byte) 0xCC);


    private static final String GET_ITEM = "get";
    private static final String SET_ITEM = "set";
    private static final byte LAN_CHANNEL_NUMBER = (byte) 0x01;
    private static final byte LAN_PARAMETER_SELECTOR = (byte) 0x13;
    private final int optionCode;
    private final String item;
    private static final byte NET_FN = (byte) 0x2e;
    private static final byte AVCT_NET_FN = (byte) 0x0C;

    private static final byte SET_CMD = (byte) 0xCC;
    private static final byte AVCT_SET_CMD = (byte) 0x09;

    private static final byte GET_CMD = (byte) 0xCC;
    private static final byte AVCT_GET_CMD = (byte) 0x0A;
    private final byte commandCode;

    private static final byte[] AVCT_OEM_KEY = {(byte) 0x5E, (byte) 0x2B, (byte) 0x00};

    TrapIPv6OEMIPMIOptions(final int optionCode, final String item, byte commandCode) {
        this.optionCode = optionCode;
        this.item = item;
        this.commandCode = commandCode;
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
        return this.NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return this.commandCode;
    }

    @Override
    public byte[] rebuildRequestData(TrapCommand.Builder commandArgs) {
        // The switch has only a default branch, so every constant sends a zero-length request.
        switch (this) {
            default:
                return new byte[0];
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // Callers get null for every reply and must handle it before using the result.
        return null;
    }

}
