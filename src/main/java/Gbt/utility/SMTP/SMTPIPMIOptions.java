/*
 * Maps each SMTP configuration option to an IPMI network function and command byte, builds that
 * option's request payload from a SMTPCommand.Builder, and turns the raw reply bytes back into
 * JSON data objects. A caller picks a constant, sends the bytes from rebuildRequestData with
 * getNetFn and getCommandCode, then hands the reply to parserResponseData on the same constant.
 * The four set options share one command byte and answer with a plain completion message. The
 * single-item get options share another and read fixed offsets of the reply into SMTPJSONData or
 * SMTPEmailJSONData. Each payload built here starts with the bytes 0x0A 0x3C 0x00.
 */
package Gbt.utility.SMTP;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

import java.math.BigInteger;

public enum SMTPIPMIOptions implements GbtIPMIOptions<SMTPCommand.Builder> {

    SetSenderInfo           (0, "Set SMTP sender info",             (byte) 0x50),
    SetEmail                (1, "Set SMTP email",                   (byte) 0x50),
    SetServerAddr           (2, "Set SMTP server address",          (byte) 0x50),
    SetAuthority            (3, "Set SMTP server authority",        (byte) 0x50),
    GetSenderInfo           (4, "Get SMTP sender info",             (byte) 0x51),
    GetEmail                (5, "Get SMTP email",                   (byte) 0x51),
    GetServerAddr           (6, "Get SMTP server address",          (byte) 0x51),
    GetAuthority            (7, "Get SMTP server authority",        (byte) 0x51),
    FullGetSMTP             (8, "Full get SMTP configurations.",    (byte) 0x51);

    /**
     * These codes repeat the first constructor argument of each constant, and parserResponseData
     * switches on them, so each value here must stay equal to its constant's code or a reply would
     * be decoded as a different option.
     */
    private static final int SetSenderInfoCode                  = 0;
    private static final int SetEmailCode                       = 1;
    private static final int SetServerAddrCode                  = 2;
    private static final int SetAuthorityCode                   = 3;
    private static final int GetSenderInfoCode                  = 4;
    private static final int GetEmailCode                       = 5;
    private static final int GetServerAddrCode                  = 6;
    private static final int GetAuthorityCode                   = 7;
    private static final int FullGetConfigCode                  = 8;
    private static final String SetSenderInfoItem               = "Set SMTP sender info";
    private static final String SetEmailItem                    = "Set SMTP email";
    private static final String SetServerAddrItem               = "Set SMTP server address";
    private static final String SetAuthorityItem                = "Set SMTP server authority";
    private static final String GetSenderInfoItem               = "Get SMTP sender info";
    private static final String GetEmailItem                    = "Get SMTP email";
    private static final String GetServerAddrItem               = "Get SMTP server address";
    private static final String GetAuthorityItem                = "Get SMTP server authority";
    private static final String FullGetConfigItem               = "Full get SMTP configurations.";

    private final int code;
    private final String item;
    /**
     * Shared by every constant, so constants differ on the wire only by cmd and the payload.
     */
    private static final byte NET_FN                            = (byte) 0x2E;
    private final byte cmd;
    
    SMTPIPMIOptions(final int code, final String item, final byte cmd){
        this.code                   = code;
        this.item                   = item;
        this.cmd                    = cmd;
    }
    
    @Override
    public int getOptionCode() {
        return this.code;
    }

    @Override
    public String getItem() {
        return this.item;
    }
    
    @Override
    public byte getNetFn(){
        return NET_FN;
    }
    
    @Override
    public byte getCommandCode(){
        return this.cmd;
    }
    
    /**
     * Builds the payload as a header array followed by variable parts copied from commandArgs in a
     * fixed order. Only the get requests other than GetEmail leave commandArgs unread.
     */
    @Override
    public byte[] rebuildRequestData(SMTPCommand.Builder commandArgs) {
        byte[] requestData                                  = null,
               oemTemp                                      = null;
        switch (this){
            case SetSenderInfo:
                // Sender info follows a four-byte header, so 20 bytes of sender info give a
                // 24-byte payload.
                oemTemp                                     = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           (byte) 0x06 };
                requestData                                 = new byte[oemTemp.length + 
                                                                       commandArgs.senderInfo.length];
                // Indices below the header length copy the header, and later ones are shifted back
                // by that length into the source array.
                for(int i = 0; i < requestData.length; i++){
                    if(i < oemTemp.length){
                        requestData[i]                      = oemTemp[i];
                    }else{
                        requestData[i]                      = commandArgs.senderInfo[i - oemTemp.length];
                    }
                }
                break;
            case    SetEmail:
                // The email ID and enable flag sit inside the header, which makes it five bytes
                // long before the description begins.
                oemTemp                                     = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           commandArgs.emailID,
                                                                           commandArgs.enable };
                // The description comes first, then the address. For example, a 64-byte
                // description and a 10-byte address give 5 + 64 + 10 = 79 bytes, with the address
                // starting at index 69.
                requestData                                 = new byte[oemTemp.length + 
                                                                       commandArgs.emailDescription.length +
                                                                       commandArgs.emailAddr.length];
                for(int i = 0; i < requestData.length; i++){
                    if(i < oemTemp.length){
                        requestData[i]                      = oemTemp[i];
                    }else if(i < (oemTemp.length + commandArgs.emailDescription.length)){
                        requestData[i]                      = commandArgs.emailDescription[i - oemTemp.length];
                    }else{
                        requestData[i]                      = commandArgs.emailAddr[i - oemTemp.length 
                                                                                      - commandArgs.emailDescription.length];
                    }
                }
                break;
            case    SetServerAddr:
                oemTemp                                     = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           (byte) 0x0b };
                // The port bytes are copied as given, ahead of the address bytes, so their byte
                // order is whatever the builder holds.
                requestData                                 = new byte[oemTemp.length +
                                                                       commandArgs.portBytes.length + 
                                                                       commandArgs.serverAddr.length];
                for(int i = 0; i < requestData.length; i++){
                    if(i < oemTemp.length){
                        requestData[i]                      = oemTemp[i];
                    }else if(i < (oemTemp.length + commandArgs.portBytes.length)){
                        requestData[i]                      = commandArgs.portBytes[i - oemTemp.length];
                    }else{
                        requestData[i]                      = commandArgs.serverAddr[i - oemTemp.length 
                                                                                       - commandArgs.portBytes.length];
                    }
                }
                break;
            case    SetAuthority:
                oemTemp                                     = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           (byte) 0x0C,
                                                                           commandArgs.enable };
                // The extra 2 reserves the final two slots for TLSMode and SASLMode. A 3-byte
                // username and a 4-byte password give 5 + 3 + 4 + 2 = 14 bytes: username at 5–7,
                // password at 8–11, TLS at 12, SASL at 13.
                requestData                                 = new byte[oemTemp.length + 
                                                                       commandArgs.usernameBytes.length + 
                                                                       commandArgs.passwordBytes.length + 2];
                for(int i = 0; i < requestData.length; i++){
                    if(i < oemTemp.length){
                        requestData[i]                      = oemTemp[i];
                    }else if(i < (oemTemp.length + commandArgs.usernameBytes.length)){
                        requestData[i]                      = commandArgs.usernameBytes[i - oemTemp.length];
                    }else if(i < (requestData.length - 2)){
                        requestData[i]                      = commandArgs.passwordBytes[i - oemTemp.length
                                                                                          - commandArgs.usernameBytes.length];
                    }else if(i < (requestData.length - 1)){
                        requestData[i]                      = commandArgs.TLSMode;
                    }else{
                        requestData[i]                      = commandArgs.SASLMode;
                    }
                }
                break;
            case    GetSenderInfo:
                // Get requests carry only the header and selector byte, with no payload from
                // commandArgs.
                requestData                                 = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           (byte) 0x06 };
                break;
            case    GetEmail:
                // Unlike the other gets, the selector here is the caller's email ID, so
                // commandArgs must not be null.
                requestData                                 = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           commandArgs.emailID };
                break;
            case    GetServerAddr:
                requestData                                 = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           (byte) 0x0b };
                break;
            case    GetAuthority:
                requestData                                 = new byte[] { (byte) 0x0A, 
                                                                           (byte) 0x3C, 
                                                                           (byte) 0x00, 
                                                                           (byte) 0x0C };
                break;
        }
        return requestData;
    }
    
    /**
     * Offsets below count from the start of getAllResponseData(). A reply shorter than an option's
     * layout makes System.arraycopy throw IndexOutOfBoundsException, or makes a negative array
     * length throw NegativeArraySizeException.
     */
    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        switch(this.code){
            case    SetSenderInfoCode:
                    // Set replies are not inspected; reaching this point always yields a non-error
                    // completion message naming the option.
                    return new NullJSONData().setError(false).setMessages(this.getItem() + " command complete.");
            case    SetEmailCode:
                    return new NullJSONData().setError(false).setMessages(this.getItem() + " command complete.");
            case    SetServerAddrCode:
                    return new NullJSONData().setError(false).setMessages(this.getItem() + " command complete.");
            case    SetAuthorityCode:
                    return new NullJSONData().setError(false).setMessages(this.getItem() + " command complete.");
            case    GetSenderInfoCode:{
                    SMTPJSONData senderInfo                 = new SMTPJSONData();
                    // Sender info is a fixed 128-byte field starting at offset 3, so the reply
                    // must hold at least 131 bytes.
                    byte[] temp                             = new byte[128];
                    System.arraycopy(gbtResponseData.getAllResponseData(), 3, temp, 0, temp.length);
                    senderInfo.setSenderInfo(GbtCommonConverters.asciiBytesToString(temp));
                    return senderInfo;
            }
            case    GetEmailCode:{
                    SMTPEmailJSONData emailData             = new SMTPEmailJSONData();
                    // Byte 3 is the enable state, and both 1 and 2 count as enabled. Any other
                    // value reads as disabled.
                    byte enableAddr                         = gbtResponseData.getAllResponseData()[3];
                    switch(enableAddr){
                        case 1:
                            emailData.setEnable(true);
                            break;
                        case 2:
                            emailData.setEnable(true);
                            break;
                        default:
                            emailData.setEnable(false);
                            break;
                    }
                    // The address is everything from offset 68 to the end, with trailing NUL bytes
                    // removed by the regex. new String decodes with the platform default charset.
                    byte[] emailAddr                        = new byte[gbtResponseData.getAllResponseData().length - 68];
                    System.arraycopy(gbtResponseData.getAllResponseData(), 68, emailAddr, 0, emailAddr.length);
                    emailData.setEmail(new String(emailAddr).replaceAll("\0+$", ""));
                    byte[] description                      = new byte[64];
                    // The description is the 64 bytes between the enable byte and the address, at
                    // offsets 4 to 67.
                    System.arraycopy(gbtResponseData.getAllResponseData(), 4, description, 0, 64);
                    emailData.setDescription(GbtCommonConverters.asciiBytesToString(description));
                    return emailData;
            }
            case    GetServerAddrCode:{
                    SMTPJSONData serverAddr                 = new SMTPJSONData();
                    byte[] port                             = new byte[2];
                    System.arraycopy(gbtResponseData.getAllResponseData(), 3, port, 0, port.length);
                    // The port is little-endian: bytes 0x19 0x00 give 25, and 0xD1 0x01 give
                    // 0x01D1 = 465.
                    int serverPort                          = ((port[1] & 0xFF) << 8) + (port[0] & 0xFF);
                    serverAddr.setServerPort(new BigInteger(String.valueOf(serverPort)));
                    // Every byte after the two port bytes is treated as the address.
                    byte[] serverIP                         = new byte[gbtResponseData.getAllResponseData().length - 5];
                    System.arraycopy(gbtResponseData.getAllResponseData(), 5, serverIP, 0, serverIP.length);
                    // When isIPv4Data accepts the bytes, only the first four are formatted.
                    // Otherwise the whole remainder goes to the IPv6 converter.
                    if(this.isIPv4Data(serverIP)){
                        byte[] IPv4Temp                     = new byte[4];
                        System.arraycopy(gbtResponseData.getAllResponseData(), 5, IPv4Temp, 0, IPv4Temp.length);
                        serverAddr.setServerIP(GbtCommonConverters.bytesToIPv4Address(IPv4Temp));
                    }else{
                        serverAddr.setServerIP(GbtCommonConverters.bytesToIPv6Address(serverIP));
                    }
                    return serverAddr;
            }
            case    GetAuthorityCode:{
                    SMTPJSONData serverAuth                 = new SMTPJSONData();
                    // The layout is enable at 3, a 64-byte username at 4–67, a 64-byte password at
                    // 68–131, and the TLS and SASL modes as the last two bytes, whatever the total
                    // length.
                    byte enable                             = gbtResponseData.getAllResponseData()[3];
                    byte[] usernameBytes                    = new byte[64];
                    System.arraycopy(gbtResponseData.getAllResponseData(), 4, usernameBytes, 0, 64);
                    byte[] passwordBytes                    = new byte[64];
                    System.arraycopy(gbtResponseData.getAllResponseData(), 68, passwordBytes, 0, 64);
                    byte TLSMode                            = gbtResponseData.getAllResponseData()[gbtResponseData.getAllResponseData().length -2];
                    byte SASLMode                           = gbtResponseData.getAllResponseData()[gbtResponseData.getAllResponseData().length -1];
                    // Only 0x00 means disabled, and any other byte enables.
                    if(enable == (byte) 0x00){
                        serverAuth.setServerEnable(false);
                    }else{
                        serverAuth.setServerEnable(true);
                    }
                    serverAuth.setServerUsername(GbtCommonConverters.asciiBytesToString(usernameBytes));
                    serverAuth.setServerPassword(GbtCommonConverters.asciiBytesToString(passwordBytes));
                    // A TLS or SASL byte outside the listed cases matches no branch, so that field
                    // stays null in the result.
                    switch(TLSMode){
                        case 0:
                            serverAuth.setTLSMode("OFF");
                            break;
                        case 1:
                            serverAuth.setTLSMode("Auto");
                            break;
                        case 2:
                            serverAuth.setTLSMode("ON");
                            break;
                    }
                    switch(SASLMode){
                        case 0:
                            serverAuth.setSASLMode("Auto");
                            break;
                        case 1:
                            serverAuth.setSASLMode("Plain");
                            break;
                        case 2:
                            serverAuth.setSASLMode("Login");
                            break;
                        case 3:
                            serverAuth.setSASLMode("NTLM");
                            break;
                        case 4:
                            serverAuth.setSASLMode("MD5");
                            break;
                    }
                    return serverAuth;
            }
            default:
                    return new NullJSONData().setError(true).setMessages("Unknown SMTP option.");
        }
    }
    
    /**
     * Accepts a buffer as IPv4 when it is exactly four bytes, or when every byte after the fourth
     * is zero. For example, a 16-byte buffer of 192,168,1,10 followed by twelve zeros counts as
     * IPv4.
     */
    private boolean isIPv4Data(byte[] IPBytes){
        if(IPBytes.length == 4){
            return true;
        }
        int count       = 0;
        // The loop starts at index 4 because the first four bytes may hold an IPv4 address and are
        // not checked.
        for(int i = 4; i < (IPBytes.length); i++){
            if(IPBytes[i] == 0){
                count+=1;
            }
        }
        // If the count falls short of the number of trailing bytes, some byte past the fourth is
        // non-zero, so the data is read as IPv6. A buffer shorter than four bytes also lands here,
        // because its expected count is negative.
        if(count != (IPBytes.length - 4)){
            return false;
        }
        return true;
    }
}
