/*
 * Translates each SOL configuration option into IPMI request bytes and turns the reply bytes back
 * into a result object. Each enum constant pairs an option code (0x00 to 0x08) with a SET command
 * byte 0x21 or a GET command byte 0x22, all under net function 0x0C. rebuildRequestData reads the
 * values to write from the builder's SolConfigData, while parserResponseData on the same constant
 * decodes the matching byte layout. A GET fills a fresh SolConfigData, and a SET yields a
 * NullJSONData status. parseOptionByCode selects a constant from an option code and a get/set
 * flag, and bit-rate codes go through SolVolatileBitRates.
 */
package Gbt.utility.solconfig;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.bmclanconfig.BMCLanProgressStates;

import Gbt.core.ipmi.PrivilegeLevel;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Options for Set/Get SOL Configuration Parameters.
 *
 * @see GbtIPMIOptions
 * @see SolConfigCommand
 *
 */
public enum SolConfigIpmiOptions implements GbtIPMIOptions<SolConfigCommand.Builder> {
    /**
     * Constants come in SET/GET pairs that share one option code. The third argument is the
     * command byte, and the description text is reused in the SET success message.
     */
    SET_LAN_PROGRESS(0x00, "Set Lan Progress States", (byte) 0x21),
    GET_LAN_PROGRESS(0x00, "Get Lan Progress States", (byte) 0x22),
    SET_ENABLE(0x01, "Set Enable", (byte) 0x21),
    GET_ENABLE(0x01, "Get Enable", (byte) 0x22),
    SET_AUTHENTICATION(0x02, "Set SOL Authentication", (byte) 0x21),
    GET_AUTHENTICATION(0x02, "Get SOL Authentication", (byte) 0x22),
    SET_CHARACTER_CONFIG(0x03, "Set Character Accumulate Interval & Character Send Threshold.", (byte) 0x21),
    GET_CHARACTER_CONFIG(0x03, "Get Character Accumulate Interval & Character Send Threshold.", (byte) 0x22),
    SET_RETRY(0x04, "Set Retry", (byte) 0x21),
    GET_RETRY(0x04, "Get Retry", (byte) 0x22),
    SET_NON_VOLATILE_BIT_RATE(0x05, "Set non-volatile bit rate", (byte) 0x21),
    GET_NON_VOLATILE_BIT_RATE(0x05, "Get non-volatile bit rate", (byte) 0x22),
    SET_VOLATILE_BIT_RATE(0x06, "Set volatile bit rate", (byte) 0x21),
    GET_VOLATILE_BIT_RATE(0x06, "Get volatile bit rate", (byte) 0x22),
    SET_PAYLOAD_CHANNEL(0x07, "Set Payload Channel", (byte) 0x21),
    GET_PAYLOAD_CHANNEL(0x07, "Get Payload Channel", (byte) 0x22),
    SET_PAYLOAD_PORT(0x08, "Set Payload Port", (byte) 0x21),
    GET_PAYLOAD_PORT(0x08, "Get Payload Port", (byte) 0x22);


    /**
     * One net function is shared by every constant and returned by getNetFn.
     */
    private static final byte NET_FN = (byte) 0x0C;
    private static final byte SET_CMD = (byte) 0x21;
    private static final byte GET_CMD = (byte) 0x22;
    /**
     * Sent as the second byte of every non-empty request.
     */
    private final int optionCode;
    private final String item;
    /**
     * Either 0x21 for SET constants or 0x22 for GET constants, as given in each constant's
     * declaration.
     */
    private final byte cmd;


    SolConfigIpmiOptions(int optionCode, String item, byte cmd) {
        this.optionCode = optionCode;
        this.item = item;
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
        return NET_FN;
    }


    @Override
    public byte getCommandCode() {
        return this.cmd;
    }


    @Override
    public byte[] rebuildRequestData(SolConfigCommand.Builder commandArgs) {
        // Every non-empty request starts with byte 1 followed by the option code. SET cases then
        // append value bytes from the builder's SolConfigData, so that data must carry the field
        // the chosen constant reads.
        switch (this) {
            case GET_LAN_PROGRESS:
            case GET_ENABLE:
            case GET_AUTHENTICATION:
            case GET_CHARACTER_CONFIG:
            case GET_RETRY:
            case GET_NON_VOLATILE_BIT_RATE:
            case GET_VOLATILE_BIT_RATE:
            case GET_PAYLOAD_PORT:
                // GET requests add two zero bytes and never touch commandArgs. GET_PAYLOAD_CHANNEL
                // is not listed here, so it falls to the default empty array.
                return new byte[]{1, (byte) this.optionCode, 0, 0};
            case SET_LAN_PROGRESS:
                return new byte[]{
                    1, (byte) this.optionCode,
                    commandArgs.getSolConfigData().getLanProgressStates().getCode()
                };
            case SET_ENABLE:

                // The enabled flag becomes byte 1 or 0, and the parser counts only exactly 1 as
                // enabled.
                return new byte[]{
                    1, (byte) this.optionCode,
                    (commandArgs.getSolConfigData().getEnabled())
                    ? (byte) 1 : (byte) 0x00
                };
            case SET_AUTHENTICATION:
                final boolean isForceEncryption = commandArgs.getSolConfigData().getForceEncryption();
                final boolean isForcePayload = commandArgs.getSolConfigData().getForceAuthentication();
                final byte privilegeLevel = commandArgs.getSolConfigData().getPrivilegeLevel().getCode();
                // Force encryption sets bit 7, force authentication sets bit 6, and the privilege
                // code is ORed into the low bits. For example, encryption on, authentication off
                // and privilege code 0x04 give 0x84. The parser reads privilege back through mask
                // 0x3F, so the code is expected to fit in six bits.
                final byte finalData = (byte) ((isForceEncryption ? 0x80 : 0x00)
                        | (isForcePayload ? 0x40 : 0x00) | privilegeLevel);
                return new byte[]{
                    1, (byte) this.optionCode, finalData
                };
            case SET_CHARACTER_CONFIG:
                // The interval is sent in steps of 5, truncated, so 23 becomes 4 and later reads
                // back as 20. byteValue keeps only the low eight bits, so 1280 / 5 = 256 is sent
                // as 0.
                final byte charInterval = commandArgs.getSolConfigData().getCharacterAccumulateLeve().
                        divide(new BigDecimal(5), 0, RoundingMode.DOWN).
                        byteValue();
                // The threshold is sent as the low eight bits of its value.
                final byte charThreshold = commandArgs.getSolConfigData().getCharacterSendThreshold().
                        byteValue();
                return new byte[]{
                    1, (byte) this.optionCode,
                    charInterval, charThreshold
                };
            case SET_RETRY:
                final byte retryCount = commandArgs.getSolConfigData().getRetryCount().
                        byteValue();
                // The interval is sent in steps of 10, truncated, so 25 becomes 2 and reads back
                // as 20.
                final byte retryInterval = commandArgs.getSolConfigData().getRetryInterval().
                        divide(new BigDecimal(10), 0, RoundingMode.DOWN).
                        byteValue();
                return new byte[]{
                    1, (byte) this.optionCode,
                    retryCount,
                    retryInterval
                };
            case SET_NON_VOLATILE_BIT_RATE:
                return new byte[]{
                    1, (byte) this.optionCode,
                    commandArgs.getSolConfigData().getNonVolatileBitRate().getCode()
                };
            case SET_VOLATILE_BIT_RATE:
                return new byte[]{
                    1, (byte) this.optionCode,
                    commandArgs.getSolConfigData().getVolatileBitRate().getCode()
                };
            case SET_PAYLOAD_PORT:
                // For example, port 623 (0x026F) is sent as 0x6F then 0x02. Bits above sixteen are
                // dropped by the masks.
                final int port = commandArgs.getSolConfigData().getPayloadPort().intValue();
                // Port is sent LS byte first, matching the layout read back in parserResponseData.
                return new byte[]{
                    1, (byte) this.optionCode,
                    (byte) (port & 0xFF), (byte) ((port & 0xFF00) >> 8)
                };
            // Only SET_PAYLOAD_CHANNEL and GET_PAYLOAD_CHANNEL reach this branch, and both get an
            // empty request.
            default:
                return new byte[]{};
        }
    }


    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        // Only the field matching this constant is set on this new object, and the other fields
        // are not set here.
        SolConfigData solConfigData = new SolConfigData();
        switch (this) {
            case GET_LAN_PROGRESS:
                solConfigData.setLanProgressStates(BMCLanProgressStates.
                        parseByByte(gbtResponseData.getResponseData(0x01)));
                return solConfigData;
            case GET_ENABLE:
                // Any reply value other than exactly 1, including 2 or 0xFF, gives false.
                solConfigData.setEnabled(gbtResponseData.getResponseData(0x01) == 1);
                return solConfigData;
            case GET_AUTHENTICATION:
                // All three fields come from the same reply byte, mirroring the SET packing. For
                // example, 0x84 gives encryption true, authentication false and privilege code
                // 0x04.
                solConfigData.setForceEncryption((gbtResponseData.getResponseData(0x01) & 0x80) == 0x80);
                solConfigData.setForceAuthentication((gbtResponseData.getResponseData(0x01) & 0x40) == 0x40);
                solConfigData.setPrivilegeLevel(PrivilegeLevel.parseByByte(
                                (byte) (gbtResponseData.getResponseData(0x01) & 0x3F)));
                return solConfigData;
            case GET_CHARACTER_CONFIG:
                // The byte is masked to read as unsigned and then scaled back by 5, so 0xC8 (200)
                // gives 1000.
                solConfigData.setCharacterAccumulateLeve(
                        new BigDecimal(gbtResponseData.getResponseData(0x01) & 0xFF).
                        multiply(new BigDecimal(5)));
                solConfigData.setCharacterSendThreshold(
                        new BigDecimal(gbtResponseData.getResponseData(0x02) & 0xFF));
                return solConfigData;
            case GET_RETRY:
                solConfigData.setRetryCount(
                        new BigDecimal(gbtResponseData.getResponseData(0x01)));
                // The interval byte is read as unsigned and multiplied by 10, undoing the SET
                // division up to truncation.
                solConfigData.setRetryInterval(
                        new BigDecimal(gbtResponseData.getResponseData(0x02) & 0xFF).
                        multiply(new BigDecimal(10)));
                return solConfigData;
            case GET_NON_VOLATILE_BIT_RATE:
                // Both bit-rate options decode through the same SolVolatileBitRates table, and
                // unknown codes come back as DEFAULT_BIT_RATE.
                solConfigData.setNonVolatileBitRate(
                        SolVolatileBitRates.parseByByte(
                                gbtResponseData.getResponseData(0x01))
                );
                return solConfigData;
            case GET_VOLATILE_BIT_RATE:
                solConfigData.setVolatileBitRate(
                        SolVolatileBitRates.parseByByte(
                                gbtResponseData.getResponseData(0x01))
                );
                return solConfigData;
            case GET_PAYLOAD_PORT:
                // Byte 0x02 is the high half and byte 0x01 the low half, so 0x6F then 0x02 rebuild
                // port 623.
                final int temp = (((gbtResponseData.getResponseData(0x02) & 0xFF) << 8)
                        | (gbtResponseData.getResponseData(0x01) & 0xFF));
                solConfigData.setPayloadPort(
                        new BigDecimal(temp)
                );
                return solConfigData;
            case SET_LAN_PROGRESS:
            case SET_ENABLE:
            case SET_AUTHENTICATION:
            case SET_CHARACTER_CONFIG:
            case SET_RETRY:
            case SET_NON_VOLATILE_BIT_RATE:
            case SET_VOLATILE_BIT_RATE:
            case SET_PAYLOAD_PORT:
                // The reply bytes are not inspected for SET options. The message is the item text
                // plus " success.", for example "Set Retry success.".
                return (new NullJSONData()).
                        setError(false).
                        setMessages(getItem() + " success.");
            case GET_PAYLOAD_CHANNEL:
                // Payload channel is always reported as 1.
                solConfigData.setPayloadChannel(new BigDecimal(0x01));
                return solConfigData;
            case SET_PAYLOAD_CHANNEL:
                // Writing the payload channel is refused with an error status rather than decoding
                // any reply.
                return (new NullJSONData()).
                        setError(true).
                        setMessages("Not allow to set payload channel.");
            default:
                // Every current constant has its own case above, so this branch runs only for a
                // constant added without one.
                return (new NullJSONData()).
                        setError(true).
                        setMessages("Unknown SOL config command options.");
        }
    }


    /**
     * Convert optionCode integer to SolConfigIpmiOptions.
     *
     * @param optionCode int IPMI SOL Configuration Parameters Options code.
     * @param getMode true is GET command mode. false is SET command mode.
     * @return SolConfigIpmiOptions {@link SolConfigIpmiOptions}
     */
    public static final SolConfigIpmiOptions parseOptionByCode(int optionCode, boolean getMode) {
        // getMode picks the GET or SET family for the same option code. Codes outside 0x00 to 0x08
        // fall back to the lan-progress option, so (0x09, true) returns GET_LAN_PROGRESS.
        if (getMode) {
            switch (optionCode) {
                case 0x00:
                    return SolConfigIpmiOptions.GET_LAN_PROGRESS;
                case 0x01:
                    return SolConfigIpmiOptions.GET_ENABLE;
                case 0x02:
                    return SolConfigIpmiOptions.GET_AUTHENTICATION;
                case 0x03:
                    return SolConfigIpmiOptions.GET_CHARACTER_CONFIG;
                case 0x04:
                    return SolConfigIpmiOptions.GET_RETRY;
                case 0x05:
                    return SolConfigIpmiOptions.GET_NON_VOLATILE_BIT_RATE;
                case 0x06:
                    return SolConfigIpmiOptions.GET_VOLATILE_BIT_RATE;
                case 0x07:
                    return SolConfigIpmiOptions.GET_PAYLOAD_CHANNEL;
                case 0x08:
                    return SolConfigIpmiOptions.GET_PAYLOAD_PORT;
                default:
                    return SolConfigIpmiOptions.GET_LAN_PROGRESS;
            }
        }else{
            switch (optionCode) {
                case 0x00:
                    return SolConfigIpmiOptions.SET_LAN_PROGRESS;
                case 0x01:
                    return SolConfigIpmiOptions.SET_ENABLE;
                case 0x02:
                    return SolConfigIpmiOptions.SET_AUTHENTICATION;
                case 0x03:
                    return SolConfigIpmiOptions.SET_CHARACTER_CONFIG;
                case 0x04:
                    return SolConfigIpmiOptions.SET_RETRY;
                case 0x05:
                    return SolConfigIpmiOptions.SET_NON_VOLATILE_BIT_RATE;
                case 0x06:
                    return SolConfigIpmiOptions.SET_VOLATILE_BIT_RATE;
                case 0x07:
                    return SolConfigIpmiOptions.SET_PAYLOAD_CHANNEL;
                case 0x08:
                    return SolConfigIpmiOptions.SET_PAYLOAD_PORT;
                default:
                    return SolConfigIpmiOptions.SET_LAN_PROGRESS;
            }
        }
    }
}
