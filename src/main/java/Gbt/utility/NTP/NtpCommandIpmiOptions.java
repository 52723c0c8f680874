/*
 * Maps each NTP step to the raw IPMI request bytes it needs and to the way its reply is parsed.
 * Each constant carries an option code, a label and a command byte, and all of them share one
 * NetFn. rebuildRequestData builds the request from the builder: the upload data for sets and
 * serverIdCount for the server steps. parserResponseData turns a reply into an NtpJsonData, an
 * NtpServerHostData or a non-error NullJSONData marking a set that succeeded.
 */
package Gbt.utility.NTP;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

import java.nio.charset.StandardCharsets;

public enum NtpCommandIpmiOptions implements GbtIPMIOptions<NtpCommand.Builder> {

    /**
     * All set constants share one command byte and all get constants share another; the fifth
     * request byte, 0, 1 or 2, chooses mode, server or frequency.
     */
    SET_MODE               (0, "Set NTP operation mode",       (byte)0xD4),
    SET_SERVER_IP          (1, "Set NTP server host address",  (byte)0xD4),
    SET_UPDATE_FREQUENCY   (2, "Set NTP update frequency",     (byte)0xD4),
    GET_MODE               (3, "Get NTP operation mode",       (byte)0xD5),
    GET_SERVER_IP          (4, "Get NTP server host address",  (byte)0xD5),
    GET_UPDATE_FREQUENCY   (5, "Get NTP update frequency",     (byte)0xD5);

    private static final String SET_MODE_ITEM                   = "Set NTP operation mode";
    private static final String SET_SERVER_IP_ITEM              = "Set NTP server host address";
    private static final String SET_UPDATE_FREQUENCY_ITEM       = "Set NTP update frequency";
    private static final String GET_MODE_ITEM                   = "Get NTP operation mode";
    private static final String GET_SERVER_IP_ITEM              = "Get NTP server host address";
    private static final String GET_UPDATE_FREQUENCY_ITEM       = "Get NTP update frequency";

    private static final byte NET_FN    = (byte)0x2E;

    private final int optionCode;
    private final String item;
    private final byte cmd;

    NtpCommandIpmiOptions(final int optionCode, final String item, final byte cmd) {
        this.optionCode = optionCode;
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
        return NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return cmd;
    }

    @Override
    public byte[] rebuildRequestData(final NtpCommand.Builder commandArgs) {
        switch(this) {
            case SET_MODE:
                // Both codes are always sent, so in Disable or DaemonMode the code of the UNKNOWN
                // default sync method goes out.
                return new byte[] {0x0A, 0x3C, 0x00, 0x28, 0x00,
                        commandArgs.ntpUploadData.getOperationMode().getCode(),
                        commandArgs.ntpUploadData.getTimeSynchronizationMethod().getCode()};
            case SET_SERVER_IP:
                byte[] reqHeaders = new byte[] {0x0A, 0x3C, 0x00, 0x28, 0x01};
                // Here serverIdCount is an index into the server list, and the id byte comes from
                // that entry; the entry must exist or get throws.
                byte serverId = GbtCommonConverters.intToByte(commandArgs.ntpUploadData.
                        getNtpServerHostData().get(commandArgs.serverIdCount).getId().intValue());
                byte[] serverHostBytes = commandArgs.ntpUploadData.getNtpServerHostData()
                        .get(commandArgs.serverIdCount).getServerHost().getBytes(StandardCharsets.UTF_8);
                // There is no length or terminator byte: host "abc" gives 5 header bytes, the id
                // at index 5 and the host at indexes 6 to 8, 9 bytes in all.
                byte[] finalOutput = new byte[(reqHeaders.length + 1 + serverHostBytes.length)];
                System.arraycopy(reqHeaders, 0, finalOutput, 0, reqHeaders.length);
                finalOutput[5] = serverId;
                System.arraycopy(serverHostBytes, 0, finalOutput, 6, serverHostBytes.length);
                return finalOutput;
            case SET_UPDATE_FREQUENCY:
                return new byte[] {0x0A, 0x3C, 0x00, 0x28, 0x02,
                        GbtCommonConverters.intToByte(commandArgs.ntpUploadData.getFrequency())};
            case GET_MODE:
                return new byte[] {0x0A, 0x3C, 0x00, 0x28, 0x00};
            case GET_SERVER_IP:
                // For a get, serverIdCount is turned into the id directly, so a count of 0 asks
                // for server 1.
                return new byte[] {0x0A, 0x3C, 0x00, 0x28, 0x01,
                        GbtCommonConverters.intToByte((commandArgs.serverIdCount + 1))};
            case GET_UPDATE_FREQUENCY:
                return new byte[] {0x0A, 0x3C, 0x00, 0x28, 0x02};
            default:
                return null;
        }
    }

    @Override
    public AbstractJSONPOJO parserResponseData(final GbtIpmiCommandResponseData gbtResponseData) {

        switch(this) {
            case GET_MODE:
                // The mode is read from the reply byte at index 3.
                NtpOperationMode opmode = NtpOperationMode.parse(gbtResponseData.getResponseData(3));
                // The sync method at index 4 is read only for RequestedMode and only when the
                // reply is long enough to hold it; otherwise it is UNKNOWN.
                if(opmode == NtpOperationMode.RequestedMode && gbtResponseData.getAllResponseData().length > 4) {
                    return new NtpJsonData().setOperationMode(opmode).setTimeSynchronizationMethod(
                            NtpTscMode.parse(gbtResponseData.getResponseData(4)));
                }
                else if(opmode == NtpOperationMode.RequestedMode) {
                    return new NtpJsonData().setOperationMode(opmode).setTimeSynchronizationMethod(
                            NtpTscMode.UNKNOWN);
                }
                else {
                    return new NtpJsonData().setOperationMode(opmode);
                }
            case GET_SERVER_IP:
                // Every byte from index 3 onward is the host, so a 3-byte reply gives an empty
                // host. The id is left unset because execute assigns it.
                byte[] serverHostBytes = new byte[(gbtResponseData.getAllResponseData().length - 3)];
                System.arraycopy(gbtResponseData.getAllResponseData(), 3, serverHostBytes, 0,
                        serverHostBytes.length);
                return new NtpServerHostData().setServerHost(new String(serverHostBytes,
                        StandardCharsets.UTF_8));
            case GET_UPDATE_FREQUENCY:
                // Masking makes the byte unsigned, so a raw byte of -1 becomes 255 instead of a
                // negative frequency.
                return new NtpJsonData().setFrequency((gbtResponseData.getResponseData(3) & 0xFF));
            case SET_MODE:
                // Set replies carry no data that is used; the non-error marker is what execute's
                // failure check treats as success.
                return new NullJSONData().setError(false).setMessages(getItem() + " success.");
            case SET_SERVER_IP:
                return new NullJSONData().setError(false).setMessages(getItem() + " success.");
            case SET_UPDATE_FREQUENCY:
                return new NullJSONData().setError(false).setMessages(getItem() + " success.");
            default:
                return new NullJSONData().setError(true)
                        .setMessages("Unknown parse option of ntp command.");
        }
    }
}
