/*
 * Maps each LAN configuration parameter that is read from or written to a BMC onto an IPMI
 * request, and turns the raw replies back into JSON data objects. Each constant carries a
 * parameter code, a display label, a net function and a command byte. Standard parameters use
 * function 0x0C with command 0x01 to set and 0x02 to get, while the OEM IPv6 options use function
 * 0x2E with commands 0x20 and 0x21. A caller picks a list of constants with getFullOptions, builds
 * each payload with rebuildRequestData from a command builder, sends it, and passes the reply to
 * parserResponseData on the same constant. Each parse fills a fresh BMCLanConfigData with a single
 * parameter, so one call yields one field.
 */
package Gbt.utility.bmclanconfig;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.bmcinfo.BMCVendor;

import Gbt.core.ipmi.PrivilegeLevel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constants implement GbtIPMIOptions with BMCLanConfigCommand.Builder as the argument type, so
 * rebuildRequestData reads the channel and the values to write from that builder.
 */
public enum BMCLanConfigIPMIOptions implements GbtIPMIOptions<BMCLanConfigCommand.Builder> {

    /**
     * Returned by parseOptionByCode for any code it does not map; it builds an empty payload and
     * parses to a BMCLanConfigData with no field filled.
     */
    UNKNOWN(0, "Unknown", (byte) 0x0C, (byte) 0x00),
    /**
     * For get options, the first number is the LAN parameter code placed in the request, the
     * string is the label used in messages, and the two bytes are the net function and the get
     * command.
     */
    GET_PROGRESS_STATE(0, "Set in Progress", (byte) 0x0C, (byte) 0x02),
    GET_AUTH_TYPE_SUPPORT(1, "Auth Type Support", (byte) 0x0C, (byte) 0x02),
    GET_AUTH_TYPE_ENABLES(2, "Auth Type Enable", (byte) 0x0C, (byte) 0x02),
    GET_IP_ADDRESS(3, "IP Address", (byte) 0x0C, (byte) 0x02),
    GET_IP_ADDRESS_SOURCE(4, "IP Address Source", (byte) 0x0C, (byte) 0x02),
    GET_MAC_ADDRESS(5, "MAC Address", (byte) 0x0C, (byte) 0x02),
    GET_SUBNET_MASK(6, "Subnet Mask", (byte) 0x0C, (byte) 0x02),
    GET_IPV4_HEADERS(7, "IPv4 Headers", (byte) 0x0C, (byte) 0x02),
    GET_PRIMARY_RMCP_PORT(8, "Primary RMCP Port Number", (byte) 0x0C, (byte) 0x02),
    GET_SECONDARY_RMCP_PORT(9, "Secondary RMCP Port Number", (byte) 0x0C, (byte) 0x02),
    GET_BMC_ARP_CONTROL(10, "BMC ARP Control", (byte) 0x0C, (byte) 0x02),
    GET_GRATUITOUS_ARP_INTERVAL(11, "Gratituous ARP Interval", (byte) 0x0C, (byte) 0x02),
    GET_DEFAULT_GATEWAY_IP(12, "Default Gateway Address", (byte) 0x0C, (byte) 0x02),
    GET_DEFAULT_GATEWAY_MAC_ADDRESS(13, "Default Gateway MAC Address", (byte) 0x0C, (byte) 0x02),
    GET_BACKUP_GATEWAY_IP(14, "Backup Gateway Address", (byte) 0x0C, (byte) 0x02),
    GET_BACKUP_GATEWAY_MAC_ADDRESS(15, "Backup Gateway MAC Address", (byte) 0x0C, (byte) 0x02),
    GET_COMMUNITY_STRING(16, "Community String", (byte) 0x0C, (byte) 0x02),
    /**
     * Codes above 16 cannot be reached through parseOptionByCode; getFullOptions adds these IPv6
     * constants directly by name.
     */
    GET_IPV6_ENABLE(51, "IPv6 enable", (byte) 0x0C, (byte) 0x02),
    GET_IPV6_ADDRESS(56, "IPv6 address", (byte) 0x0C, (byte) 0x02),
    GET_AMI_OEM_IPV6_LINK_LOCAL_ADDRESS(207, "IPv6 link local address", (byte) 0x0C, (byte) 0x02),
    /**
     * Shares code 56 with the IPv6 address option; the two differ only in how parserResponseData
     * reads the reply, so getOptionCode alone cannot tell them apart.
     */
    GET_IPV6_ADDRESS_SOURCE(56, "IPv6 address source", (byte) 0x0C, (byte) 0x02),
    GET_IPV6_ROUTER_ADDRESS(65, "IPv6 router address", (byte) 0x0C, (byte) 0x02),
    GET_IPV6_ROUTER_ADDRESS_SOURCE(64, "IPv6 router address source", (byte) 0x0C, (byte) 0x02),
    /**
     * For the OEM options the code is not written into the request; rebuildRequestData sends a
     * fixed payload whose last byte selects the item instead.
     */
    GET_OEM_IPV6_ADDRESS(209, "OEM IPv6 address", (byte) 0x2E, (byte) 0x21),
    GET_OEM_IPV6_ADDRESS_SOURCE(210, "OEM IPv6 address source", (byte) 0x2E, (byte) 0x21),
    GET_OEM_IPV6_STATUS(208, "OEM IPv6 enable", (byte) 0x2E, (byte) 0x21),
    GET_OEM_IPV6_ROUTER_ADDRESS(212, "OEM IPv6 router address", (byte) 0x2E, (byte) 0x21),
    GET_OEM_IPV6_LINK_LOCAL_ADDRESS(211, "OEM IPv6 link local address", (byte) 0x2E, (byte) 0x21),

    /**
     * Set options reuse the parameter codes of their get counterparts but carry the set command
     * byte; those without a case in rebuildRequestData produce an empty payload.
     */
    SET_PROGRESS_STATE(0, "Set in Progress", (byte) 0x0C, (byte) 0x01),
    SET_AUTH_TYPE_SUPPORT(1, "Auth Type Support", (byte) 0x0C, (byte) 0x01),
    SET_AUTH_TYPE_ENABLES(2, "Auth Type Enable", (byte) 0x0C, (byte) 0x01),
    SET_IP_ADDRESS(3, "IP Address", (byte) 0x0C, (byte) 0x01),
    SET_IP_ADDRESS_SOURCE(4, "IP Address Source", (byte) 0x0C, (byte) 0x01),
    SET_MAC_ADDRESS(5, "MAC Address", (byte) 0x0C, (byte) 0x01),
    SET_SUBNET_MASK(6, "Subnet Mask", (byte) 0x0C, (byte) 0x01),
    SET_IPV4_HEADERS(7, "IPv4 Headers", (byte) 0x0C, (byte) 0x01),
    SET_PRIMARY_RMCP_PORT(8, "Primary RMCP Port Number", (byte) 0x0C, (byte) 0x01),
    SET_SECONDARY_RMCP_PORT(9, "Secondary RMCP Port Number", (byte) 0x0C, (byte) 0x01),
    SET_BMC_ARP_CONTROL(10, "BMC ARP Control", (byte) 0x0C, (byte) 0x01),
    SET_GRATUITOUS_ARP_INTERVAL(11, "Gratituous ARP Interval", (byte) 0x0C, (byte) 0x01),
    SET_DEFAULT_GATEWAY_IP(12, "Default Gateway Address", (byte) 0x0C, (byte) 0x01),
    SET_DEFAULT_GATEWAY_MAC_ADDRESS(13, "Default Gateway MAC Address", (byte) 0x0C, (byte) 0x01),
    SET_BACKUP_GATEWAY_IP(14, "Backup Gateway Address", (byte) 0x0C, (byte) 0x01),
    SET_BACKUP_GATEWAY_MAC_ADDRESS(15, "Backup Gateway MAC Address", (byte) 0x0C, (byte) 0x01),
    SET_COMMUNITY_STRING(16, "Community String", (byte) 0x0C, (byte) 0x01),
    SET_IPV6_ENABLE(51, "IPv6 enable", (byte) 0x0C, (byte) 0x01),
    SET_IPV6_ADDRESS(56, "IPv6 address", (byte) 0x0C, (byte) 0x01),
    SET_IPV6_ADDRESS_SOURCE(56, "IPv6 address source", (byte) 0x0C, (byte) 0x01),
    SET_IPV6_ROUTER_ADDRESS(65, "IPv6 router address", (byte) 0x0C, (byte) 0x01),
    SET_IPV6_ROUTER_ADDRESS_SOURCE(64, "IPv6 router address source", (byte) 0x0C, (byte) 0x01),
    SET_OEM_IPV6_ADDRESS(209, "OEM IPv6 address", (byte) 0x2E, (byte) 0x20),
    SET_OEM_IPV6_ADDRESS_SOURCE(210, "OEM IPv6 address source", (byte) 0x2E, (byte) 0x20),
    SET_OEM_IPV6_STATUS(208, "OEM IPv6 enable", (byte) 0x2E, (byte) 0x20),
    SET_OEM_IPV6_ROUTER_ADDRESS(212, "OEM IPv6 router address", (byte) 0x2E, (byte) 0x20);

    /**
     * Labels that repeat the item strings given to the constants above.
     */
    private static final String PROGRESS_STATE_ITEM = "Set in Progress";
    private static final String AUTH_TYPE_SUPPORT_ITEM = "Auth Type Support";
    private static final String AUTH_TYPE_ENABLES_ITEM = "Auth Type Enable";
    private static final String IP_ADDRESS_ITEM = "IP Address";
    private static final String IP_ADDRESS_SOURCE_ITEM = "IP Address Source";
    private static final String MAC_ADDRESS_ITEM = "MAC Address";
    private static final String SUBNET_MASK_ITEM = "Subnet Mask";
    private static final String IPv4_HEADERS_ITEM = "IPv4 Headers";
    private static final String PRIMARY_RMCP_PORT_ITEM = "Primary RMCP Port Number";
    private static final String SECONDARY_RMCP_PORT_ITEM = "Secondary RMCP Port Number";
    private static final String BMC_ARP_CONTROL_ITEM = "BMC ARP Control";
    private static final String GRATUITOUS_ARP_INTERVAL_ITEM = "Gratituous ARP Interval";
    private static final String DEFAULT_GATEWAY_IP_ITEM = "Default Gateway Address";
    private static final String DEFAULT_GATEWAY_MAC_ADDRESS_ITEM = "Default Gateway MAC Address";
    private static final String BACKUP_GATEWAY_IP_ITEM = "Backup Gateway Address";
    private static final String BACKUP_GATEWAY_MAC_ADDRESS_ITEM = "Backup Gateway MAC Address";
    private static final String COMMUNITY_STRING_ITEM = "Community String";
    private static final String IPV6_ENABLE_ITEM = "IPv6 enable";
    private static final String IPV6_ADDRESS_ITEM = "IPv6 address";
    private static final String IPV6_ADDRESS_SOURCE_ITEM = "IPv6 address source";
    private static final String IPV6_LINK_LOCAL_ADDRESS_ITEM = "IPv6 link local address";
    private static final String IPV6_ROUTER_ADDRESS_ITEM = "IPv6 router address";
    private static final String IPV6_ROUTER_ADDRESS_SOURCE_ITEM = "IPv6 router address source";
    private static final String OEM_IPV6_ENABLE_ITEM = "OEM IPv6 enable";
    private static final String OEM_IPV6_ADDRESS_ITEM = "OEM IPv6 address";
    private static final String OEM_IPV6_ADDRESS_SOURCE_ITEM = "OEM IPv6 address source";
    private static final String OEM_IPV6_LINK_LOCAL_ADDRESS_ITEM = "OEM IPv6 link local address";
    private static final String OEM_IPV6_ROUTER_ADDRESS_ITEM = "OEM IPv6 router address";

    /**
     * Parameter codes that serve as case labels in parseOptionByCode, which requires compile-time
     * constants; SECONDARY_RMCP_PORT_CODE is also the code getFullOptions skips.
     */
    private static final int PROGRESS_STATE_CODE = 0;
    private static final int AUTH_TYPE_SUPPORT_CODE = 1;
    private static final int AUTH_TYPE_ENABLES_CODE = 2;
    private static final int IP_ADDRESS_CODE = 3;
    private static final int IP_ADDRESS_SOURCE_CODE = 4;
    private static final int MAC_ADDRESS_CODE = 5;
    private static final int SUBNET_MASK_CODE = 6;
    private static final int IPv4_HEADERS_CODE = 7;
    private static final int PRIMARY_RMCP_PORT_CODE = 8;
    private static final int SECONDARY_RMCP_PORT_CODE = 9;
    private static final int BMC_ARP_CONTROL_CODE = 10;
    private static final int GRATUITOUS_ARP_INTERVAL_CODE = 11;
    private static final int DEFAULT_GATEWAY_IP_CODE = 12;
    private static final int DEFAULT_GATEWAY_MAC_ADDRESS_CODE = 13;
    private static final int BACKUP_GATEWAY_IP_CODE = 14;
    private static final int BACKUP_GATEWAY_MAC_ADDRESS_CODE = 15;
    private static final int COMMUNITY_STRING_CODE = 16;
    private static final int IPV6_ENABLE_CODE = 51;
    private static final int IPV6_ADDRESS_CODE = 56;
    private static final int IPV6_ADDRESS_SOURCE_CODE = 56;
    private static final int IPV6_ROUTER_ADDRESS_SOURCE_CODE = 64;
    private static final int IPV6_ROUTER_ADDRESS_CODE = 65;
    private static final int IPV6_LINK_LOCAL_ADDRESS_CODE = 207;
    private static final int OEM_IPV6_ENABLE_CODE = 208;
    private static final int OEM_IPV6_ADDRESS_CODE = 209;
    private static final int OEM_IPV6_ADDRESS_SOURCE_CODE = 210;
    private static final int OEM_IPV6_LINK_LOCAL_ADDRESS_CODE = 211;
    private static final int OEM_IPV6_ROUTER_ADDRESS_CODE = 212;
    /**
     * Named forms of the net function and command bytes that appear as literals in the constant
     * list.
     */
    private static final byte NET_FN = 0x0C;
    private static final byte SET_CMD = 0x01;
    private static final byte GET_CMD = 0x02;
    private static final byte OEM_NET_FN = 0x2E;
    private static final byte OEM_SET_CMD = 0x20;
    private static final byte OEM_GET_CMD = 0x21;
    /**
     * Per-constant values fixed at construction; the interface getters return all four unchanged.
     */
    private final int optionCode;
    private final String item;
    private final byte netFn;
    private final byte commandCode;

    private BMCLanConfigIPMIOptions(final int optionCode, final String item, final byte netFn, final byte commandCode) {
        this.optionCode = optionCode;
        this.item = item;
        this.netFn = netFn;
        this.commandCode = commandCode;
    }

    /**
     * For the OEM options this value is not part of the request payload.
     */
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
        return this.commandCode;
    }

    @Override
    public byte[] rebuildRequestData(final BMCLanConfigCommand.Builder commandArgs) {
        // Stays empty for constants that have no case below, such as UNKNOWN or SET_MAC_ADDRESS.
        byte reqData[] = new byte[0];
        byte temp[];
        switch (this) {
            case GET_PROGRESS_STATE:
            case GET_AUTH_TYPE_SUPPORT:
            case GET_AUTH_TYPE_ENABLES:
            case GET_IP_ADDRESS:
            case GET_IP_ADDRESS_SOURCE:
            case GET_MAC_ADDRESS:
            case GET_SUBNET_MASK:
            case GET_IPV4_HEADERS:
            case GET_PRIMARY_RMCP_PORT:
            case GET_SECONDARY_RMCP_PORT:
            case GET_BMC_ARP_CONTROL:
            case GET_GRATUITOUS_ARP_INTERVAL:
            case GET_DEFAULT_GATEWAY_IP:
            case GET_DEFAULT_GATEWAY_MAC_ADDRESS:
            case GET_BACKUP_GATEWAY_IP:
            case GET_BACKUP_GATEWAY_MAC_ADDRESS:
            case GET_COMMUNITY_STRING:
            case GET_IPV6_ENABLE:
            case GET_IPV6_ADDRESS:
            case GET_AMI_OEM_IPV6_LINK_LOCAL_ADDRESS:
            case GET_IPV6_ADDRESS_SOURCE:
            case GET_IPV6_ROUTER_ADDRESS:
            case GET_IPV6_ROUTER_ADDRESS_SOURCE:
                // The payload is the channel, the parameter code, then two zero selector bytes;
                // for channel 1 and GET_IP_ADDRESS this gives {0x01, 0x03, 0x00, 0x00}. The code
                // is cast to a byte, so 207 goes out as 0xCF.
                reqData = new byte[] {commandArgs.getChannel(), (byte) this.optionCode, 0x00, 0x00};
                break;
            case GET_OEM_IPV6_STATUS:
                // OEM gets share the first four bytes and differ only in the last one: 0 for
                // status, 1 for address source, 2 for address, 3 for router address and 4 for
                // link-local address.
                reqData = new byte[] {0x0A, 0x3C, 0x00, 0x04, 0x00};
                break;
            case GET_OEM_IPV6_ADDRESS:
                reqData = new byte[] {0x0A, 0x3C, 0x00, 0x04, 0x02};
                break;
            case GET_OEM_IPV6_ADDRESS_SOURCE:
                reqData = new byte[] {0x0A, 0x3C, 0x00, 0x04, 0x01};
                break;
            case GET_OEM_IPV6_LINK_LOCAL_ADDRESS:
                reqData = new byte[] {0x0A, 0x3C, 0x00, 0x04, 0x04};
                break;
            case GET_OEM_IPV6_ROUTER_ADDRESS:
                reqData = new byte[] {0x0A, 0x3C, 0x00, 0x04, 0x03};
                break;
            case SET_IP_ADDRESS_SOURCE:
                // Three bytes: the channel, code 4 and the single byte that the chosen
                // BMCLanConfigIPSource maps to. This requires a non-null source, and
                // getFullOptions adds this option only when one is set.
                reqData = new byte[] {commandArgs.getChannel(), (byte) this.optionCode, commandArgs.getBmcLanConfigData().getIpAddressSource().getMatchByte()};
                break;
            case SET_DEFAULT_GATEWAY_IP:
                temp = GbtCommonConverters.ipv4ToBytes(commandArgs.getBmcLanConfigData().getDefaultGatewayIPAddress());
                reqData = new byte[2 + temp.length];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                System.arraycopy(temp, 0, reqData, 2, temp.length);
                break;
            case SET_IP_ADDRESS:
                temp = GbtCommonConverters.ipv4ToBytes(commandArgs.getBmcLanConfigData().getIpAddress());
                reqData = new byte[2 + temp.length];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                System.arraycopy(temp, 0, reqData, 2, temp.length);
                break;
            case SET_SUBNET_MASK:
                temp = GbtCommonConverters.ipv4ToBytes(commandArgs.getBmcLanConfigData().getSubnetMask());
                reqData = new byte[2 + temp.length];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                System.arraycopy(temp, 0, reqData, 2, temp.length);
                break;
            case SET_IPV6_ENABLE:
                reqData = new byte[3];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                // Enabled writes 0x02 and disabled writes 0x00. The Boolean is unboxed, so it must
                // not be null, and getFullOptions adds this option only when it is set. The parser
                // counts 1 or 2 as enabled, so a value written here reads back as true.
                reqData[2] = commandArgs.getBmcLanConfigData().getIpv6Enable() ? (byte) 0x02  : 0x00;
                break;
            case SET_IPV6_ADDRESS:
                // Twenty-two bytes: the channel, code 56, selector 0, the 0x80 flag byte, sixteen
                // address bytes at indexes 4 to 19, the prefix length at index 20 and a zero at
                // index 21.
                temp = GbtCommonConverters.ipv6ToBytes(commandArgs.getBmcLanConfigData().getIpv6Address());
                reqData = new byte[22];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                reqData[2] = 0x00; // Destination selector
                reqData[3] = (byte) 0x80; // Enable
                System.arraycopy(temp, 0, reqData, 4, temp.length);
                // Without a prefix the length defaults to 64. Index 21 keeps Java's zero fill in
                // either branch.
                if (commandArgs.getBmcLanConfigData().getIpv6Prefix() == null) {
                    reqData[20] = 0x40; // Default 64
                } else {
                    // byteValue keeps only the low eight bits, so a prefix of 64 becomes 0x40 and
                    // 128 becomes 0x80.
                    reqData[20] = commandArgs.getBmcLanConfigData().getIpv6Prefix().byteValue();
                    reqData[21] = 0x00;
                }
                break;
            case SET_IPV6_ADDRESS_SOURCE:
                // Same 22-byte frame as the address case but with no address or prefix; only the
                // flag byte at index 3 carries the choice.
                reqData = new byte[22];
                for (int i = 0;i < reqData.length; i++) {
                    reqData[i] = 0x00;
                }
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                reqData[2] = 0x00; // Destination selector
                // DHCP clears the 0x80 flag and any other source sets it, which matches the get
                // case reading 0x80 as static.
                reqData[3] = commandArgs.getBmcLanConfigData().getIpv6AddressSource() == BMCLanConfigIPSource.DHCPAddress ? 0x00 : (byte) 0x80;
                break;
            case SET_IPV6_ROUTER_ADDRESS:
                // Router address: the channel, code 65, then the address bytes, with the array
                // sized for sixteen of them.
                temp = GbtCommonConverters.ipv6ToBytes(commandArgs.getBmcLanConfigData().getIpv6RouterAddress());
                reqData = new byte[18];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                System.arraycopy(temp, 0, reqData, 2, temp.length);
                break;
            case SET_IPV6_ROUTER_ADDRESS_SOURCE:
                // Dynamic control sets bit 0x02 and static control sets 0x01, so both enabled give
                // 0x03 and neither gives 0x00. These are the same bits the get case reads back,
                // and both Booleans are unboxed, so they must be non-null.
                byte control = 0x00;
                if (commandArgs.getBmcLanConfigData().getIpv6DynamicRouterAddressControl()) {
                    control |= 0x02;
                }
                if (commandArgs.getBmcLanConfigData().getIpv6StaticRouterAddressControl()) {
                    control |= 0x01;
                }
                reqData = new byte[3];
                reqData[0] = commandArgs.getChannel();
                reqData[1] = (byte) this.optionCode;
                reqData[2] = control;
                break;
            case SET_OEM_IPV6_ADDRESS:
                // The OEM address is sent as ASCII text rather than raw bytes, followed by '/'
                // (0x2F) and the prefix length in decimal text. For "fe80::1" with no prefix, the
                // seven address bytes sit at indexes 5 to 11, the slash at 12 and "64" at 13 and
                // 14, giving a length of 7 + 2 + 1 + 5 = 15.
                temp = commandArgs.getBmcLanConfigData().getIpv6Address().getBytes(StandardCharsets.US_ASCII);
                BigInteger prefix;
                if (commandArgs.getBmcLanConfigData().getIpv6Prefix() == null) {
                    // Same default of 64 as the standard address case.
                    prefix = new BigInteger("64");
                } else {
                    prefix = commandArgs.getBmcLanConfigData().getIpv6Prefix();
                }
                byte[] prefixByteArray = Integer.toString(prefix.intValue()).getBytes(StandardCharsets.US_ASCII);
                reqData = new byte[temp.length + prefixByteArray.length + 1 + 5];
                // The fifth byte here is 1, while the OEM get for the address uses 2; the set and
                // get selectors are numbered differently.
                reqData[0] = 0x0A;
                reqData[1] = 0x3C;
                reqData[2] = 0x00;
                reqData[3] = 0x04;
                reqData[4] = 0x01;
                System.arraycopy(temp, 0, reqData, 5, temp.length);
                reqData[temp.length + 5] = 0x2F;
                System.arraycopy(prefixByteArray, 0, reqData, temp.length + 6, prefixByteArray.length);
                break;
            case SET_OEM_IPV6_ADDRESS_SOURCE:
                // Always set 3 to payload
                reqData = new byte[]{0x0A, 0x3C, 0x00, 0x04, 0x03};
                break;
            case SET_OEM_IPV6_STATUS:
                // Unlike the other OEM sets, the last byte is the value itself: 1 only when the
                // flag is Boolean.TRUE and 0 otherwise, so a null flag also sends 0.
                reqData = new byte[]{0x0A, 0x3C, 0x00, 0x04, commandArgs.getBmcLanConfigData().getIpv6Enable() == Boolean.TRUE ? (byte) 0x01 : (byte) 0x00};
                break;
            case SET_OEM_IPV6_ROUTER_ADDRESS:
                // The router address goes as ASCII text after the five-byte header with selector
                // 2. No prefix is appended, so "fe80::1" yields a 12-byte payload.
                temp = commandArgs.getBmcLanConfigData().getIpv6RouterAddress().getBytes(StandardCharsets.US_ASCII);
                reqData = new byte[temp.length + 5];
                reqData[0] = 0x0A;
                reqData[1] = 0x3C;
                reqData[2] = 0x00;
                reqData[3] = 0x04;
                reqData[4] = 0x02;
                System.arraycopy(temp, 0, reqData, 5, temp.length);
                break;
            default:
                break;
        }
        return reqData;
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        byte temp[];
        // Created fresh on each call; nothing is carried over between parses.
        final BMCLanConfigData bmcLanConfigData = new BMCLanConfigData();
        Map<PrivilegeLevel, List<BMCLanConfigAuthType>> enableMap;
        BMCLanConfigIPHeaders headers;
        byte priPort[];
        byte secPort[];
        BMCARPControlStates states;
        byte interval[];
        byte defMac[];
        byte backIP[];
        byte backMac[];
        byte[] communityStrings;
        byte[] ipv6Addr;
        byte[] ipv6LocalAddr;
        byte[] ipv6Router;
        switch (this) {
            case GET_PROGRESS_STATE:
                // Only the byte at index 1 is decoded; index 0 is skipped, as in every standard
                // get case.
                bmcLanConfigData.setLanProgressStates(BMCLanProgressStates.parseByByte(gbtResponseData.getResponseData(1)));
                return bmcLanConfigData;
            case GET_AUTH_TYPE_SUPPORT:
                bmcLanConfigData.setAuthTypeSupports(BMCLanConfigAuthType.parseSupportedTypesByRawByte(gbtResponseData.getResponseData(1)));
                return bmcLanConfigData;
            case GET_AUTH_TYPE_ENABLES:
                enableMap = new HashMap<>();
                // Bytes 1 to 5 each hold one authentication-type mask, in the order callback,
                // user, operator, administrator, OEM. Each is decoded by the same routine as the
                // supported-types byte.
                enableMap.put(PrivilegeLevel.Callback, BMCLanConfigAuthType.parseSupportedTypesByRawByte(gbtResponseData.getResponseData(1)));
                enableMap.put(PrivilegeLevel.User, BMCLanConfigAuthType.parseSupportedTypesByRawByte(gbtResponseData.getResponseData(2)));
                enableMap.put(PrivilegeLevel.Operator, BMCLanConfigAuthType.parseSupportedTypesByRawByte(gbtResponseData.getResponseData(3)));
                enableMap.put(PrivilegeLevel.Administrator, BMCLanConfigAuthType.parseSupportedTypesByRawByte(gbtResponseData.getResponseData(4)));
                enableMap.put(PrivilegeLevel.OEM, BMCLanConfigAuthType.parseSupportedTypesByRawByte(gbtResponseData.getResponseData(5)));
                bmcLanConfigData.setAuthTypeEnables(enableMap);
                return bmcLanConfigData;
            case GET_IP_ADDRESS:
                temp = new byte[4];
                // Copies the four address bytes at indexes 1 to 4; a shorter reply makes arraycopy
                // throw IndexOutOfBoundsException.
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, temp, 0, temp.length);
                bmcLanConfigData.setIpAddress(GbtCommonConverters.bytesToIPv4Address(temp));
                return bmcLanConfigData;
            case GET_IP_ADDRESS_SOURCE:
                bmcLanConfigData.setIpAddressSource(BMCLanConfigIPSource.parseByByte(gbtResponseData.getResponseData(1)));
                return bmcLanConfigData;
            case GET_MAC_ADDRESS:
                temp = new byte[6];
                // Six MAC bytes at indexes 1 to 6.
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, temp, 0, temp.length);
                bmcLanConfigData.setMacAddress(GbtCommonConverters.bytesToMacAddressPure(temp));
                return bmcLanConfigData;
            case GET_SUBNET_MASK:
                temp = new byte[4];
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, temp, 0, temp.length);
                bmcLanConfigData.setSubnetMask(GbtCommonConverters.bytesToIPv4Address(temp));
                return bmcLanConfigData;
            case GET_IPV4_HEADERS:
                headers = new BMCLanConfigIPHeaders();
                // TTL and flags are bytes 1 and 2. Byte 3 is split without shifting, so 0xA8 gives
                // precedence 0xA0 from the top three bits and type of service 0x08 from the low
                // five.
                headers.setTTL(GbtCommonConverters.bytesToHex(gbtResponseData.getResponseData(1)));
                headers.setFlags(GbtCommonConverters.bytesToHex(gbtResponseData.getResponseData(2)));
                headers.setPrecedence(GbtCommonConverters.bytesToHex((byte) (gbtResponseData.getResponseData(3) & 0xE0)));
                headers.setTOS(GbtCommonConverters.bytesToHex((byte) (gbtResponseData.getResponseData(3) & 0x1F)));
                bmcLanConfigData.setIpHeaders(headers);
                return bmcLanConfigData;
            case GET_PRIMARY_RMCP_PORT:
                // The port arrives low byte first and is swapped into big-endian order for
                // BigInteger. Bytes 0x6F and 0x02 at indexes 1 and 2 give 0x026F, which is 623.
                priPort = new byte[2];
                priPort[0] = gbtResponseData.getResponseData(2);
                priPort[1] = gbtResponseData.getResponseData(1);
                bmcLanConfigData.setPrimaryRMCPPort(new BigInteger(priPort));
                return bmcLanConfigData;
            case GET_SECONDARY_RMCP_PORT:
                // Same byte swap as the primary port.
                secPort = new byte[2];
                secPort[0] = gbtResponseData.getResponseData(2);
                secPort[1] = gbtResponseData.getResponseData(1);
                bmcLanConfigData.setSecondaryRMCPPort(new BigInteger(secPort));
                return bmcLanConfigData;
            case GET_BMC_ARP_CONTROL:
                states = new BMCARPControlStates();
                // Bit 1 of byte 1 enables ARP responses and bit 0 enables gratuitous ARPs, so 0x03
                // sets both true and 0x02 sets only the first.
                states.setBMCARPResponsesEnable((gbtResponseData.getResponseData(1) & 0x2) == 0x0 ? Boolean.FALSE : Boolean.TRUE);
                states.setGratuitousARPsEnable((gbtResponseData.getResponseData(1) & 0x1) == 0x0 ? Boolean.FALSE : Boolean.TRUE);
                bmcLanConfigData.setBmcARPControl(states);
                return bmcLanConfigData;
            case GET_GRATUITOUS_ARP_INTERVAL:
                // The single interval byte is read through BigInteger, which treats it as signed,
                // so 0x00 to 0x7F read as 0 to 127.
                interval = new byte[1];
                interval[0] = gbtResponseData.getResponseData(1);
                bmcLanConfigData.setGratuitousARPInterval(new BigInteger(interval));
                return bmcLanConfigData;
            case GET_DEFAULT_GATEWAY_IP:
                temp = new byte[4];
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, temp, 0, temp.length);
                bmcLanConfigData.setDefaultGatewayIPAddress(GbtCommonConverters.bytesToIPv4Address(temp));
                return bmcLanConfigData;
            case GET_DEFAULT_GATEWAY_MAC_ADDRESS:
                defMac = new byte[6];
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, defMac, 0, defMac.length);
                bmcLanConfigData.setDefaultGatewayMAC(GbtCommonConverters.bytesToMacAddressPure(defMac));
                return bmcLanConfigData;
            case GET_BACKUP_GATEWAY_IP:
                backIP = new byte[4];
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, backIP, 0, backIP.length);
                bmcLanConfigData.setBackupGatewayIPAddress(GbtCommonConverters.bytesToIPv4Address(backIP));
                return bmcLanConfigData;
            case GET_BACKUP_GATEWAY_MAC_ADDRESS:
                backMac = new byte[6];
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, backMac, 0, backMac.length);
                bmcLanConfigData.setBackupGatewayMAC(GbtCommonConverters.bytesToMacAddressPure(backMac));
                return bmcLanConfigData;
            case GET_COMMUNITY_STRING:
                // A fixed 18 bytes from index 1 are turned into text, so the reply must hold at
                // least 19 bytes.
                communityStrings = new byte[18];
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, communityStrings, 0, communityStrings.length);
                bmcLanConfigData.setCommunityStrings(GbtCommonConverters.asciiBytesToString(communityStrings));
                return bmcLanConfigData;
            case GET_IPV6_ENABLE:
                // A value of 1 or 2 at index 1 counts as enabled; 0 or any other value counts as
                // disabled.
                if (gbtResponseData.getAllResponseData()[1] == 1 || gbtResponseData.getAllResponseData()[1] == 2) {
                    bmcLanConfigData.setIpv6Enable(true);
                } else {
                    bmcLanConfigData.setIpv6Enable(false);
                }
                return bmcLanConfigData;
            case GET_IPV6_ADDRESS:
                // Sixteen address bytes start at index 3, and the prefix length follows at index
                // 19. Masking with 0xFF keeps a length such as 0x80 at 128 instead of -128.
                ipv6Addr = new byte[16];
                System.arraycopy(gbtResponseData.getAllResponseData(), 3, ipv6Addr, 0, ipv6Addr.length);
                bmcLanConfigData.setIpv6Address(GbtCommonConverters.bytesToIPv6Address(ipv6Addr));
                bmcLanConfigData.setIpv6Prefix(new BigInteger(Integer.toString(gbtResponseData.getAllResponseData()[19] & 0xFF)));
                return bmcLanConfigData;
            case GET_AMI_OEM_IPV6_LINK_LOCAL_ADDRESS:
                ipv6LocalAddr = new byte[16];
                // This link-local reply is read as sixteen raw bytes from index 1, unlike the OEM
                // link-local case below, which reads ASCII text.
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, ipv6LocalAddr, 0, ipv6LocalAddr.length);
                bmcLanConfigData.setIpv6LinkLocalAddress(GbtCommonConverters.bytesToIPv6Address(ipv6LocalAddr));
                return bmcLanConfigData;
            case GET_IPV6_ADDRESS_SOURCE:
                // The 0x80 bit at index 2 means static and its absence means DHCP, matching the
                // flag that SET_IPV6_ADDRESS_SOURCE writes.
                if ((gbtResponseData.getAllResponseData()[2] & 0x80) == 0x80) {
                    bmcLanConfigData.setIpv6AddressSource(BMCLanConfigIPSource.StaticAddress);
                } else {
                    bmcLanConfigData.setIpv6AddressSource(BMCLanConfigIPSource.DHCPAddress);
                }
                return bmcLanConfigData;
            case GET_IPV6_ROUTER_ADDRESS:
                ipv6Router = new byte[16];
                // Router address bytes are taken from index 1, two positions earlier than in the
                // IPv6 address case.
                System.arraycopy(gbtResponseData.getAllResponseData(), 1, ipv6Router, 0, ipv6Router.length);
                bmcLanConfigData.setIpv6RouterAddress(GbtCommonConverters.bytesToIPv6Address(ipv6Router));
                return bmcLanConfigData;
            case GET_IPV6_ROUTER_ADDRESS_SOURCE:
                // Bit 0 maps to static control and bit 1 to dynamic control, the same bits
                // SET_IPV6_ROUTER_ADDRESS_SOURCE combines; 0x03 sets both true.
                if ((gbtResponseData.getAllResponseData()[1] & 0x1) == 0x1) {
                    bmcLanConfigData.setIpv6StaticRouterAddressControl(true);
                } else {
                    bmcLanConfigData.setIpv6StaticRouterAddressControl(false);
                }
                if ((gbtResponseData.getAllResponseData()[1] & 0x2) == 0x2) {
                    bmcLanConfigData.setIpv6DynamicRouterAddressControl(true);
                } else {
                    bmcLanConfigData.setIpv6DynamicRouterAddressControl(false);
                }
                return bmcLanConfigData;
            case GET_OEM_IPV6_STATUS:
                // Only the exact value 0x02 at index 3 means enabled.
                bmcLanConfigData.setIpv6Enable(gbtResponseData.getAllResponseData()[3] == (byte) 0x02);
                return bmcLanConfigData;
            case GET_OEM_IPV6_ADDRESS:
                // Index 3 holds the text length, masked to the range 0 to 255. That many bytes
                // from index 4 are decoded with the platform default charset, so a length of 7
                // reads indexes 4 to 10.
                int addressLength = (gbtResponseData.getAllResponseData()[3] & 0x0FF);
                byte[] address = new byte[addressLength];
                System.arraycopy(gbtResponseData.getAllResponseData(), 4, address, 0, addressLength);
                bmcLanConfigData.setIpv6Address(new String(address));
                return bmcLanConfigData;
            case GET_OEM_IPV6_ADDRESS_SOURCE:
                // DHCP only when both bits 0x20 and 0x10 are set: 0x30 gives DHCP, while 0x10 or
                // 0x20 alone gives static.
                bmcLanConfigData.setIpv6AddressSource((gbtResponseData.getAllResponseData()[3] & 0b00110000) == 0b00110000 ?
                        BMCLanConfigIPSource.DHCPAddress :
                        BMCLanConfigIPSource.StaticAddress);
                return bmcLanConfigData;
            case GET_OEM_IPV6_LINK_LOCAL_ADDRESS:
                // Same length-prefixed text layout as the OEM address.
                int localAddressLength = (gbtResponseData.getAllResponseData()[3] & 0x0FF);
                byte[] localAddress = new byte[localAddressLength];
                System.arraycopy(gbtResponseData.getAllResponseData(), 4, localAddress, 0, localAddressLength);
                bmcLanConfigData.setIpv6LinkLocalAddress(new String(localAddress));
                return bmcLanConfigData;
            case GET_OEM_IPV6_ROUTER_ADDRESS:
                // Same layout again, for the router address.
                int gatewayLength = (gbtResponseData.getAllResponseData()[3] & 0x0FF);
                byte[] gateway = new byte[gatewayLength];
                System.arraycopy(gbtResponseData.getAllResponseData(), 4, gateway, 0, gatewayLength);
                bmcLanConfigData.setIpv6RouterAddress(new String(gateway));
                return bmcLanConfigData;
            case SET_IP_ADDRESS_SOURCE:
            case SET_DEFAULT_GATEWAY_IP:
            case SET_IP_ADDRESS:
            case SET_SUBNET_MASK:
            case SET_IPV6_ENABLE:
            case SET_IPV6_ADDRESS:
            case SET_IPV6_ADDRESS_SOURCE:
            case SET_IPV6_ROUTER_ADDRESS:
            case SET_OEM_IPV6_ADDRESS:
            case SET_OEM_IPV6_ADDRESS_SOURCE:
            case SET_OEM_IPV6_STATUS:
            case SET_OEM_IPV6_ROUTER_ADDRESS:
            case SET_BACKUP_GATEWAY_IP:
                // Set replies carry no data to decode; the message uses the item label, for
                // example "Set IP Address success.".
                return new NullJSONData().setMessages("Set " + getItem() + " success.").setError(false);
            default:
                // Covers UNKNOWN and the set options without a case above, returning the data
                // object with no field filled.
                return bmcLanConfigData;
        }
    }

    /**
     * Maps a standard parameter code to its get or set constant. Only codes 0 to 16 are mapped,
     * and any other code, including the IPv6 ones, yields UNKNOWN. So parseOptionByCode(3, true)
     * is SET_IP_ADDRESS and parseOptionByCode(51, false) is UNKNOWN.
     */
    public static final BMCLanConfigIPMIOptions parseOptionByCode(final int optionCode, final boolean isSetOption) {
        if (isSetOption) {
            switch (optionCode) {
                case PROGRESS_STATE_CODE:
                    return SET_PROGRESS_STATE;
                case AUTH_TYPE_SUPPORT_CODE:
                    return SET_AUTH_TYPE_SUPPORT;
                case AUTH_TYPE_ENABLES_CODE:
                    return SET_AUTH_TYPE_ENABLES;
                case IP_ADDRESS_CODE:
                    return SET_IP_ADDRESS;
                case IP_ADDRESS_SOURCE_CODE:
                    return SET_IP_ADDRESS_SOURCE;
                case MAC_ADDRESS_CODE:
                    return SET_MAC_ADDRESS;
                case SUBNET_MASK_CODE:
                    return SET_SUBNET_MASK;
                case IPv4_HEADERS_CODE:
                    return SET_IPV4_HEADERS;
                case PRIMARY_RMCP_PORT_CODE:
                    return SET_PRIMARY_RMCP_PORT;
                case SECONDARY_RMCP_PORT_CODE:
                    return SET_SECONDARY_RMCP_PORT;
                case BMC_ARP_CONTROL_CODE:
                    return SET_BMC_ARP_CONTROL;
                case GRATUITOUS_ARP_INTERVAL_CODE:
                    return SET_GRATUITOUS_ARP_INTERVAL;
                case DEFAULT_GATEWAY_IP_CODE:
                    return SET_DEFAULT_GATEWAY_IP;
                case DEFAULT_GATEWAY_MAC_ADDRESS_CODE:
                    return SET_DEFAULT_GATEWAY_MAC_ADDRESS;
                case BACKUP_GATEWAY_IP_CODE:
                    return SET_BACKUP_GATEWAY_IP;
                case BACKUP_GATEWAY_MAC_ADDRESS_CODE:
                    return SET_BACKUP_GATEWAY_MAC_ADDRESS;
                case COMMUNITY_STRING_CODE:
                    return SET_COMMUNITY_STRING;
                default:
                    return UNKNOWN;
            }
        }
        // Get mapping, reached when isSetOption is false.
        switch (optionCode) {
            case PROGRESS_STATE_CODE:
                return GET_PROGRESS_STATE;
            case AUTH_TYPE_SUPPORT_CODE:
                return GET_AUTH_TYPE_SUPPORT;
            case AUTH_TYPE_ENABLES_CODE:
                return GET_AUTH_TYPE_ENABLES;
            case IP_ADDRESS_CODE:
                return GET_IP_ADDRESS;
            case IP_ADDRESS_SOURCE_CODE:
                return GET_IP_ADDRESS_SOURCE;
            case MAC_ADDRESS_CODE:
                return GET_MAC_ADDRESS;
            case SUBNET_MASK_CODE:
                return GET_SUBNET_MASK;
            case IPv4_HEADERS_CODE:
                return GET_IPV4_HEADERS;
            case PRIMARY_RMCP_PORT_CODE:
                return GET_PRIMARY_RMCP_PORT;
            case SECONDARY_RMCP_PORT_CODE:
                return GET_SECONDARY_RMCP_PORT;
            case BMC_ARP_CONTROL_CODE:
                return GET_BMC_ARP_CONTROL;
            case GRATUITOUS_ARP_INTERVAL_CODE:
                return GET_GRATUITOUS_ARP_INTERVAL;
            case DEFAULT_GATEWAY_IP_CODE:
                return GET_DEFAULT_GATEWAY_IP;
            case DEFAULT_GATEWAY_MAC_ADDRESS_CODE:
                return GET_DEFAULT_GATEWAY_MAC_ADDRESS;
            case BACKUP_GATEWAY_IP_CODE:
                return GET_BACKUP_GATEWAY_IP;
            case BACKUP_GATEWAY_MAC_ADDRESS_CODE:
                return GET_BACKUP_GATEWAY_MAC_ADDRESS;
            case COMMUNITY_STRING_CODE:
                return GET_COMMUNITY_STRING;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Builds the ordered list of options to run. With getConfig true it lists get options and
     * reads only the BMC info. With getConfig false it lists set options for each non-null field
     * of bmcLanConfigData, and the BMC info decides between the standard and the OEM IPv6
     * commands.
     */
    public static final List<BMCLanConfigIPMIOptions> getFullOptions(final boolean getConfig, final BMCInfoJSONData bmcInfoJSONData, final BMCLanConfigData bmcLanConfigData) {
        List<BMCLanConfigIPMIOptions> options = new ArrayList<>();
        if (getConfig) {
            // Codes 0 to 16 map one-to-one to get options. The argument !getConfig is false here,
            // which selects the get table, so with code 9 skipped the loop adds sixteen options.
            for (int i = 0;i < 17;i++) {
                // The secondary RMCP port (0x09) is not queried.
                if (i == SECONDARY_RMCP_PORT_CODE) {
                    continue;
                }
                options.add(parseOptionByCode(i, !getConfig));
            }
            switch (bmcInfoJSONData.getBmcVendor()) {
                // For this vendor the standard IPv6 parameters are read, plus the link-local
                // address through parameter 207.
                case AMI:
                    options.add(GET_IPV6_ENABLE);
                    options.add(GET_IPV6_ADDRESS_SOURCE);
                    options.add(GET_IPV6_ADDRESS);
                    options.add(GET_IPV6_ROUTER_ADDRESS);
                    options.add(GET_IPV6_ROUTER_ADDRESS_SOURCE);
                    options.add(GET_AMI_OEM_IPV6_LINK_LOCAL_ADDRESS);
                    break;
                // For this vendor the OEM commands are used when either hardware check holds.
                // Otherwise the standard IPv6 parameters are read and the link-local address comes
                // from the OEM command.
                case VERTIV:
                    if (bmcInfoJSONData.isAST2400() || bmcInfoJSONData.isCMC()) {
                        options.add(GET_OEM_IPV6_STATUS);
                        options.add(GET_OEM_IPV6_ADDRESS_SOURCE);
                        options.add(GET_OEM_IPV6_ADDRESS);
                        options.add(GET_OEM_IPV6_ROUTER_ADDRESS);
                    } else {
                        options.add(GET_IPV6_ENABLE);
                        options.add(GET_IPV6_ADDRESS_SOURCE);
                        options.add(GET_IPV6_ADDRESS);
                        options.add(GET_IPV6_ROUTER_ADDRESS);
                        options.add(GET_IPV6_ROUTER_ADDRESS_SOURCE);
                        options.add(GET_OEM_IPV6_LINK_LOCAL_ADDRESS);
                    }
                    break;
                // This case adds the five standard IPv6 reads with no link-local query, then falls
                // through to default, which adds nothing.
                case OPENBMC:
                    options.add(GET_IPV6_ENABLE);
                    options.add(GET_IPV6_ADDRESS_SOURCE);
                    options.add(GET_IPV6_ADDRESS);
                    options.add(GET_IPV6_ROUTER_ADDRESS);
                    options.add(GET_IPV6_ROUTER_ADDRESS_SOURCE);
                // Other vendors get only the options added by the loop.
                default:
                    break;
            }
        } else {
            // The list is returned in the order of these adds: address source first, then address,
            // mask and gateway.
            if (bmcLanConfigData.getIpAddressSource() != null) {
                options.add(SET_IP_ADDRESS_SOURCE);
            }
            if (bmcLanConfigData.getIpAddress() != null) {
                options.add(SET_IP_ADDRESS);
            }
            if (bmcLanConfigData.getSubnetMask() != null) {
                options.add(SET_SUBNET_MASK);
            }
            if (bmcLanConfigData.getDefaultGatewayIPAddress() != null) {
                options.add(SET_DEFAULT_GATEWAY_IP);
            }

            // When the first hardware check holds, IPv6 changes go through the OEM commands
            // whatever the vendor.
            if (bmcInfoJSONData.isAST2400()) {
                if (bmcLanConfigData.getIpv6Enable() != null) {
                    options.add(SET_OEM_IPV6_STATUS);
                }
                // Only a DHCP source adds the OEM source option, whose payload is fixed; a static
                // choice adds nothing here.
                if (bmcLanConfigData.getIpv6AddressSource() != null) {
                    if (bmcLanConfigData.getIpv6AddressSource() == BMCLanConfigIPSource.DHCPAddress) {
                        options.add(SET_OEM_IPV6_ADDRESS_SOURCE);
                    }
                }
                if (bmcLanConfigData.getIpv6Address() != null) {
                    options.add(SET_OEM_IPV6_ADDRESS);
                }
                if (bmcLanConfigData.getIpv6RouterAddress() != null) {
                    options.add(SET_OEM_IPV6_ROUTER_ADDRESS);
                }
            } else if (bmcInfoJSONData.getBmcVendor() == BMCVendor.VERTIV && bmcInfoJSONData.isCMC()) {
                // The same OEM set list applies to this vendor when the second hardware check
                // holds.
                if (bmcLanConfigData.getIpv6Enable() != null) {
                    options.add(SET_OEM_IPV6_STATUS);
                }
                if (bmcLanConfigData.getIpv6AddressSource() != null) {
                    if (bmcLanConfigData.getIpv6AddressSource() == BMCLanConfigIPSource.DHCPAddress) {
                        options.add(SET_OEM_IPV6_ADDRESS_SOURCE);
                    }
                }
                if (bmcLanConfigData.getIpv6Address() != null) {
                    options.add(SET_OEM_IPV6_ADDRESS);
                }
                if (bmcLanConfigData.getIpv6RouterAddress() != null) {
                    options.add(SET_OEM_IPV6_ROUTER_ADDRESS);
                }
            } else {
                // Otherwise the standard set commands are used, and unlike the OEM path, any
                // non-null source, DHCP or static, adds the source option.
                if (bmcLanConfigData.getIpv6Enable() != null) {
                    options.add(SET_IPV6_ENABLE);
                }
                if (bmcLanConfigData.getIpv6AddressSource() != null) {
                    options.add(SET_IPV6_ADDRESS_SOURCE);
                }
                if (bmcLanConfigData.getIpv6Address() != null) {
                    options.add(SET_IPV6_ADDRESS);
                }
                if (bmcLanConfigData.getIpv6RouterAddress() != null) {
                    options.add(SET_IPV6_ROUTER_ADDRESS);
                }
            }
        }
        // A get list always holds at least the sixteen loop options; a set list is empty when
        // every checked field is null.
        return options;
    }
}
