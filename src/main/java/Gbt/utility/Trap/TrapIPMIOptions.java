/*
 * Builds and parses the IPMI payloads that read (GET) and write (SET) one trap destination entry,
 * driven by a TrapCommand.Builder. A caller takes a constant and sends its net function and
 * command code with the bytes from rebuildRequestData. It then hands the reply to
 * parserResponseData on the same constant. Each request starts with the LAN channel number, the
 * parameter selector and a one-byte destination selector. GET decodes the reply into a TrapData,
 * while SET lays out an IPv4 or IPv6 address block and answers with a fixed success message.
 */
package Gbt.utility.Trap;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

public enum TrapIPMIOptions implements GbtIPMIOptions<TrapCommand.Builder> {

    GET(0, "get", (byte) 0x02),

    SET(1, "set", (byte) 0x01);

    private static final String GET_ITEM = "get";
    private static final String SET_ITEM = "set";
    private static final byte LAN_CHANNEL_NUMBER = (byte) 0x01;
    private static final byte LAN_PARAMETER_SELECTOR = (byte) 0x13;
    private final int optionCode;
    private final String item;
    private static final byte NET_FN = (byte) 0x0c;
    private static final byte SET_CMD = (byte) 0x01;
    private static final byte GET_CMD = (byte) 0x02;

    private final byte commandCode;

    TrapIPMIOptions(final int optionCode, final String item, byte commandCode) {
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
        // Both constants share this net function, so only the command code tells GET from SET.
        return this.NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return this.commandCode;
    }

    @Override
    public byte[] rebuildRequestData(TrapCommand.Builder commandArgs) {
        switch (this) {
            case GET:
                // Only the low 8 bits of the destination ID are sent, so an ID of 260 goes out as
                // 0x04.
                byte getRequestDestSelector = (byte) (commandArgs.getDestinationID() & 0xFF);
                byte blockSeletor = (byte) 0x00;
                // GET payload: channel, parameter selector, destination selector, then a zero
                // block selector.
                byte[] getRequestIPMIData = {LAN_CHANNEL_NUMBER, LAN_PARAMETER_SELECTOR, getRequestDestSelector,
                        blockSeletor};
                return getRequestIPMIData;
            case SET:
                // SET takes its destination from the TrapData, not from the builder's own
                // destination ID.
                TrapData trapReqData = commandArgs.getTrapData();
                byte setRequestDestSelector = (byte) (trapReqData.getDestination_id() & 0xFF);
                // An Unknown IP type matches neither branch, reaches the break and falls through
                // to the empty array at the end.
                if (trapReqData.getIp_type() == TrapIpType.IPv4) {
                    byte[] destinationIPBytes = trapReqData.getDestination_ip_bytes();
                    byte[] destinationMACBytes = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
                    // Layout: bytes 0 to 2 are the header, bytes 3 and 4 are zero, bytes 5 to 8
                    // hold the address, and bytes 9 to 14 get the all-zero MAC. The address must
                    // be exactly 4 bytes; a longer one would run into the MAC bytes or past the
                    // array.
                    byte[] setRequestIPMIData = new byte[15];
                    setRequestIPMIData[0] = LAN_CHANNEL_NUMBER;
                    setRequestIPMIData[1] = LAN_PARAMETER_SELECTOR;
                    setRequestIPMIData[2] = setRequestDestSelector;
                    setRequestIPMIData[3] = (byte) 0x00;
                    setRequestIPMIData[4] = (byte) 0x00;
                    System.arraycopy(destinationIPBytes, 0, setRequestIPMIData, 5, destinationIPBytes.length);
                    System.arraycopy(destinationMACBytes, 0, setRequestIPMIData, 9, destinationMACBytes.length);
                    return setRequestIPMIData;
                } else if (trapReqData.getIp_type() == TrapIpType.IPv6) {
                    byte[] destinationIPBytes = trapReqData.getDestination_ip_bytes();
                    // Layout: bytes 0 to 2 are the header, byte 3 is 0x10, and bytes 4 to 19 hold
                    // the address, which must be at most 16 bytes or arraycopy throws.
                    byte[] setRequestIPMIData = new byte[20];
                    setRequestIPMIData[0] = LAN_CHANNEL_NUMBER;
                    setRequestIPMIData[1] = LAN_PARAMETER_SELECTOR;
                    setRequestIPMIData[2] = setRequestDestSelector;
                    setRequestIPMIData[3] = (byte) 0x10;
                    System.arraycopy(destinationIPBytes, 0, setRequestIPMIData, 4, destinationIPBytes.length);
                    return setRequestIPMIData;
                }
                break;
            default:
                break;
        }
        return new byte[0];
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {

        TrapData trapData = new TrapData();

        switch (this) {
            case GET:
                // Byte 1 is cast straight to int, so a value of 0x80 or above becomes negative
                // (0x80 gives -128). A zero byte 2 selects IPv4 read from bytes 4 to 7. Any other
                // value selects IPv6 read from bytes 3 to 18, so a short reply throws
                // IndexOutOfBoundsException.
                byte[] getResponseIPMIData = gbtResponseData.getAllResponseData();
                trapData.setDestination_id((int) getResponseIPMIData[1]);
                if (getResponseIPMIData[2] == 0x00) {
                    byte[] destinationIPBytes = new byte[4];
                    System.arraycopy(getResponseIPMIData, 4, destinationIPBytes, 0, destinationIPBytes.length);
                    trapData.setIp_type(TrapIpType.IPv4);
                    trapData.setDestination_ip(GbtCommonConverters.bytesToIPv4Address(destinationIPBytes));
                } else {
                    byte[] destinationIPBytes = new byte[16];
                    System.arraycopy(getResponseIPMIData, 3, destinationIPBytes, 0, destinationIPBytes.length);
                    trapData.setIp_type(TrapIpType.IPv6);
                    trapData.setDestination_ip(GbtCommonConverters.bytesToIPv6Address(destinationIPBytes));
                }
                return trapData;
            case SET:
                // The SET reply bytes are not inspected; this path always reports success.
                NullJSONData setResponseNullData = new NullJSONData()
                        .setMessages("Set trap destination IP success.")
                        .setError(false);
                return setResponseNullData;
            default:
                break;
        }
        return trapData;
    }

}
