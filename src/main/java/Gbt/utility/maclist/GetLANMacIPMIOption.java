/*
 * Describes the two raw IPMI requests that read LAN MAC addresses from a BMC, one per series
 * constant, and decodes their replies. Each constant carries an option code, a label, a network
 * function and a command byte. rebuildRequestData builds the request body from the command's
 * Builder, and parserResponseData slices the reply into 6-byte MAC blocks and stores them in a
 * LANMacData as LAN1 to LAN4. Both methods switch on optionCode, so a constant's code must match
 * one of the case labels.
 */
package Gbt.utility.maclist;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.CommonFunction;

public enum GetLANMacIPMIOption implements GbtIPMIOptions<GetMACListCommand.Builder> {
    AST2400Series(0x00, "Get AST2400 LAN Mac", (byte) 0x38, (byte) 0x30),
    AST2500Series(0x01, "Get AST2500 LAN Mac", (byte) 0x2e, (byte) 0x34);

    /**
     * These are the switch labels in both methods; a constant whose optionCode matches neither
     * falls to the default branches.
     */
    private static final int AST2400_CODE = 0x00;
    private static final int AST2500_CODE = 0x01;
    private static final String AST2400_ITEM = "Get AST2400 LAN Mac";
    private static final String AST2500_ITEM = "Get AST2500 LAN Mac";
    private final int optionCode;
    private final String item;
    private final byte netFn;
    private final byte cmd;

    GetLANMacIPMIOption(int optionCode, String item, byte netFn, byte cmd) {
        this.optionCode = optionCode;
        this.item = item;
        this.netFn = netFn;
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
        return this.netFn;
    }

    @Override
    public byte getCommandCode() {
        return this.cmd;
    }

    @Override
    public byte[] rebuildRequestData(GetMACListCommand.Builder commandArgs) {
        switch (this.optionCode) {
            case AST2400_CODE: {
                // The AST2400Series request is one fixed byte and ignores commandArgs.
                return new byte[]{0x02};
            }
            case AST2500_CODE: {
                // The last byte is groupID narrowed to a byte, so only its low 8 bits are sent:
                // group 3 becomes 0x03 and 300 becomes 0x2C. With no builder, group 0 is
                // requested.
                if (commandArgs != null) return new byte[]{0x0a, 0x3c, 0x00, (byte) commandArgs.groupID};
                else return new byte[]{0x0a, 0x3c, 0x00, 0x00};
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // One buffer is refilled for each block before it is turned into text.
        byte[] macByte = new byte[6];
        LANMacData lanMacData = new LANMacData();
        switch (this.optionCode) {
            case AST2400_CODE: {
                // Five 6-byte MAC blocks from offset 4; the first block is not a LAN port
                for (int i = 0; i < 5; i++) {
                    // Block i starts at 6*i+4, so block 1 (the first kept) reads bytes 10 to 15
                    // and block 4 reads bytes 28 to 33. i itself is the LAN number.
                    for (int j = 0; j < macByte.length; j++) macByte[j] = gbtResponseData.getResponseData(j +(i * 6 + 4));
                    if (i > 0) {
                        lanMacData.setLANMacByID(CommonFunction.byteMACtoString(macByte), i);
                    }
                }
                return lanMacData;
            }
            case AST2500_CODE: {
                // Four 6-byte MAC blocks from offset 3, one per LAN port
                for (int i = 0; i < 4; i++) {
                    // Block i starts at 6*i+3, so LAN1 reads bytes 3 to 8 and LAN4 reads bytes 21
                    // to 26. The LAN number is i+1.
                    for (int j = 0; j < macByte.length; j++) macByte[j] = gbtResponseData.getResponseData(j +(i * 6 + 3));
                    lanMacData.setLANMacByID(CommonFunction.byteMACtoString(macByte), i + 1);
                }
                return lanMacData;
            }
            default: {
                // Callers tell this apart from a decoded reply by its NullJSONData type and its
                // error flag.
                return (new NullJSONData()).setError(true).setMessages("Unknown BMC series for get LAN MAC command.");
            }
        }
    }
}
