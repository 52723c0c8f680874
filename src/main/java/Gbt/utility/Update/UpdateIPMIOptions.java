/*
 * Defines the IPMI commands for firmware update work: reading update status, sending transfer,
 * process and status phase requests for BMC, BIOS, two CPLD targets, PSU and SKU images,
 * preserving or clearing BMC configuration, and setting or reading a TFTP port. Each enum constant
 * carries an option code, a display text and a command byte, and all constants share one network
 * function byte. A caller gets request bytes from rebuildRequestData, which reads fields of a
 * MainUpdateCommand.Builder, and later passes the reply to parserResponseData, which wraps it in
 * an UpdateStatusJSONData. The private helpers assemble the fixed-layout update control packet,
 * resolve the product ID from the pre-update firmware info, and pack or unpack the two-byte TFTP
 * port.
 */
package Gbt.utility.Update;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CPLDUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PSUUpdateFWInfo;
import Gbt.utility.Update.fwInfo.SKUUpdateFWInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * BMC/BIOS Update
 */
public enum UpdateIPMIOptions implements GbtIPMIOptions<MainUpdateCommand.Builder> {
    
    /**
     * Command byte 0x3F differs from the 0x3E used by the phase and configuration constants. Its
     * request is the fixed ACT_REPORT array, and its reply is decoded from the last response byte.
     */
    GetUpdateStatus(0,"Get update status", (byte) 0x3F),
    
    /**
     * The transfer, process and status constants of each target send identical packets except for
     * the phase byte. The constant itself does not identify the target; only the update type taken
     * from the builder does.
     */
    BMCUpdatePhaseTransfer(1,"Send BMC update control command phase : transfer FW image.", (byte) 0x3E),
    
    BMCUpdatePhaseProcess(2,"Send BMC update control command phase : update progress.", (byte) 0x3E),
    
    BMCUpdatePhaseStatus(3,"Send BMC update control command phase : status monitor.", (byte) 0x3E),
    
    BIOSUpdatePhaseTransfer(4,"Send BIOS update control command phase : transfer FW image.", (byte) 0x3E),
    
    BIOSUpdatePhaseProcess(5,"Send BIOS update control command phase : update progress.", (byte) 0x3E),
    
    BIOSUpdatePhaseStatus(6,"Send BIOS update control command phase : status monitor.", (byte) 0x3E),
    
    CPLDBPBUpdatePhaseTransfer(7,"Send CPLD BPB update control command phase : transfer FW image.", (byte) 0x3E),
    
    CPLDBPBUpdatePhaseProcess(8,"Send CPLD BPB update control command phase : update progress.", (byte) 0x3E),
    
    CPLDBPBUpdatePhaseStatus(9,"Send CPLD BPB update control command phase : status monitor.", (byte) 0x3E),
    
    CPLDMBUpdatePhaseTransfer(10,"Send CPLD MB update control command phase : transfer FW image.", (byte) 0x3E),
    
    CPLDMBUpdatePhaseProcess(11,"Send CPLD MB update control command phase : update progress.", (byte) 0x3E),
    
    CPLDMBUpdatePhaseStatus(12,"Send CPLD MB update control command phase : status monitor.", (byte) 0x3E),
    
    PSUUpdatePhaseTransfer(13,"Send PSU update control command phase : transfer FW image.", (byte) 0x3E),
    
    PSUUpdatePhaseProcess(14,"Send PSU update control command phase : update progress.", (byte) 0x3E),
    
    PSUUpdatePhaseStatus(15,"Send PSU update control command phase : status monitor.", (byte) 0x3E),
    
    /**
     * Option code 19 is declared before the SKU constants coded 16 to 18, so ordinal() and
     * values() order do not match getOptionCode(). Code that needs the numeric code must call
     * getOptionCode().
     */
    PreserveBMCConfig(19,"Send preserve BMC configuration.", (byte) 0x3E),
    
    SKUUpdatePhaseTransfer(16,"Send SKU update control command phase : transfer FW image.", (byte) 0x3E),
    
    SKUUpdatePhaseProcess(17,"Send SKU update control command phase : update progress.", (byte) 0x3E),
    
    SKUUpdatePhaseStatus(18,"Send SKU update control command phase : status monitor.", (byte) 0x3E),
    
    ClearBMCConfig(20,"Send clear BMC configuration.", (byte) 0x3E),
    
    /**
     * SetTFTPPort and GetTFTPPort use their own command bytes, 0x20 and 0x21. Their six-byte
     * request comes from tftpPortCmdRequestDataBuilder rather than the update control packet.
     */
    SetTFTPPort(21,"Set TFTP port of update.", (byte) 0x20),
    
    /**
     * The item text ends in ": " because parserResponseData appends the decoded port number
     * directly after it.
     */
    GetTFTPPort(22,"Get TFTP port of update : ", (byte) 0x21);

    // 0
    private static final int UPDATE_STATUSGET_CODE = 0;
    // 1
    private static final int BMC_UPDATE_PHASE_T_CODE = 1;
    // 2
    private static final int BMC_UPDATE_PHASE_P_CODE = 2;
    // 3
    private static final int BMC_UPDATE_PHASE_S_CODE = 3;
    // 4
    private static final int BIOS_UPDATE_PHASE_T_CODE = 4;
    // 5
    private static final int BIOS_UPDATE_PHASE_P_CODE = 5;
    // 6
    private static final int BIOS_UPDATE_PHASE_S_CODE = 6;
    // 7
    private static final int CPLDBPB_UPDATE_PHASE_T_CODE = 7;
    // 8
    private static final int CPLDBPB_UPDATE_PHASE_P_CODE = 8;
    // 9
    private static final int CPLDBPB_UPDATE_PHASE_S_CODE = 9;
    // 10
    private static final int CPLDMB_UPDATE_PHASE_T_CODE = 10;
    // 11
    private static final int CPLDMB_UPDATE_PHASE_P_CODE = 11;
    // 12
    private static final int CPLDMB_UPDATE_PHASE_S_CODE = 12;
    // 13
    private static final int PSU_UPDATE_PHASE_T_CODE = 13;
    // 14
    private static final int PSU_UPDATE_PHASE_P_CODE = 14;
    // 15
    private static final int PSU_UPDATE_PHASE_S_CODE = 15;
    // 16
    private static final int SKU_UPDATE_PHASE_T_CODE = 16;
    // 17
    private static final int SKU_UPDATE_PHASE_P_CODE = 17;
    // 18
    private static final int SKU_UPDATE_PHASE_S_CODE = 18;
    // 19
    private static final int PRESERVE_BMC_CONFIG_CODE = 19;
    // 20
    private static final int CLEAR_BMC_CONFIG_CODE = 20;
    // 21
    private static final int SET_TFTP_PORT_CODE = 21;
    // 22
    private static final int GET_TFTP_PORT_CODE = 22;
    
    /**
     * These item texts and the integer codes above repeat, value for value, the arguments given to
     * the enum constants. The methods in this enum read the instance fields instead, so editing a
     * constant's arguments does not change these copies.
     */
    private static final String UPDATE_STATUSGET_ITEM = "Get update status";
    
    private static final String BMC_UPDATE_PHASE_T_ITEM = "Send BMC update control command phase : transfer FW image.";
    
    private static final String BMC_UPDATE_PHASE_P_ITEM = "Send BMC update control command phase : update progress.";
    
    private static final String BMC_UPDATE_PHASE_S_ITEM = "Send BMC update control command phase : status monitor.";
    
    private static final String BIOS_UPDATE_PHASE_T_ITEM = "Send BIOS update control command phase : transfer FW image.";
    
    private static final String BIOS_UPDATE_PHASE_P_ITEM = "Send BIOS update control command phase : update progress.";
    
    private static final String BIOS_UPDATE_PHASE_S_ITEM = "Send BIOS update control command phase : status monitor.";
    
    private static final String CPLDBPB_UPDATE_PHASE_T_ITEM = "Send CPLD BPB update control command phase : transfer FW image.";
    
    private static final String CPLDBPB_UPDATE_PHASE_P_ITEM = "Send CPLD BPB update control command phase : update progress.";
    
    private static final String CPLDBPB_UPDATE_PHASE_S_ITEM = "Send CPLD BPB update control command phase : status monitor.";
    
    private static final String CPLDMB_UPDATE_PHASE_T_ITEM = "Send CPLD MB update control command phase : transfer FW image.";
    
    private static final String CPLDMB_UPDATE_PHASE_P_ITEM = "Send CPLD MB update control command phase : update progress.";
    
    private static final String CPLDMB_UPDATE_PHASE_S_ITEM = "Send CPLD MB update control command phase : status monitor.";
    
    private static final String PSU_UPDATE_PHASE_T_ITEM = "Send PSU update control command phase : transfer FW image.";
    
    private static final String PSU_UPDATE_PHASE_P_ITEM = "Send PSU update control command phase : update progress.";
    
    private static final String PSU_UPDATE_PHASE_S_ITEM = "Send PSU update control command phase : status monitor.";
    
    private static final String SKU_UPDATE_PHASE_T_ITEM = "Send SKU update control command phase : transfer FW image.";
    
    private static final String SKU_UPDATE_PHASE_P_ITEM = "Send SKU update control command phase : update progress.";
    
    private static final String SKU_UPDATE_PHASE_S_ITEM = "Send SKU update control command phase : status monitor.";
    
    private static final String PRESERVE_BMC_CONFIG_ITEM = "Send preserve BMC configuration.";
    
    private static final String CLEAR_BMC_CONFIG_ITEM = "Send clear BMC configuration.";
    
    private static final String SET_TFTP_PORT_ITEM = "Set TFTP port of update.";
    
    private static final String GET_TFTP_PORT_ITEM = "Get TFTP port of update : ";
    
    
    /**
     * Five-byte request for GetUpdateStatus. It matches ACT_START except in the fourth byte.
     */
    private static final byte[] ACT_REPORT = {0x0A, 0x3C, 0x00, 0x03, 0x01};
    
    /**
     * Action prefix for every firmware phase request; updateControlCmdRequestDataBuilder writes it
     * first, followed by the phase byte.
     */
    private static final byte[] ACT_START = {0x0A, 0x3C, 0x00, 0x00, 0x01};
    
    /**
     * ACT_PRESERVE and ACT_CLEAR are six bytes, one longer than ACT_START, and differ from each
     * other only in the fifth byte. Their packets are therefore one byte longer, and every later
     * field sits one position further on.
     */
    private static final byte[] ACT_PRESERVE = {0x0A, 0x3C, 0x00, 0x01, 0x01, 0x01};
    
    private static final byte[] ACT_CLEAR = {0x0A, 0x3C, 0x00, 0x01, 0x00, 0x01};
    
    /**
     * Phase bytes are placed directly after the action prefix. Transfer, process and status
     * constants pick PHASE_T, PHASE_P and PHASE_S respectively, and the preserve and clear
     * constants also use PHASE_S.
     */
    private static final byte PHASE_T = 0x01;
    
    private static final byte PHASE_P = 0x0A;
    
    private static final byte PHASE_S = 0x0C;
    
    /**
     * FILESIZE and CHECKSUM are written unchanged into every update control packet as two
     * four-byte fields after the file name. No size or checksum of the image file is computed
     * here.
     */
    private static final byte[] FILESIZE = {0x00, 0x00, 0x00, 0x00};
    
    private static final byte[] CHECKSUM = {0x00, 0x00, 0x00, 0x00};
    
    /**
     * Two bytes written after the product ID in every update control packet.
     */
    private static final byte[] IPMI_VER = {0x02, 0x00};
    
    
    /**
     * Per-constant values returned by the getters; optionCode is the number from the constant's
     * argument list, not its ordinal.
     */
    private final int optionCode;

    private final String item;

    /**
     * One network function byte is shared by every constant, since it is static rather than set
     * through the constructor.
     */
    private static final byte netFn = (byte) 0x2E;

    private final byte cmd;

    private UpdateIPMIOptions(int optionCode, String item, byte cmd) {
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
        return netFn;
    }

    @Override
    public byte getCommandCode() {
        return cmd;
    }
    
    
    
    // Request Data(Array) Rebuilder
    @Override
    public byte[] rebuildRequestData(MainUpdateCommand.Builder commandArgs) {
        
        // Each case reads only the builder fields it needs. The phase and configuration cases
        // dereference updateType, preupdateFWInfo, fwImage and tftpIP, so these must be set even
        // for PreserveBMCConfig and ClearBMCConfig, while the TFTP cases read only tftpPort or
        // nothing. A null updateType or fwImage makes the call throw NullPointerException.
        switch(this) {
            case GetUpdateStatus:
                // The static array is returned directly, not copied, so a caller that writes into
                // the returned array changes the request for every later call.
                return ACT_REPORT;
            case BMCUpdatePhaseTransfer:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_T, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case BMCUpdatePhaseProcess:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_P, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case BMCUpdatePhaseStatus:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case BIOSUpdatePhaseTransfer:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_T, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case BIOSUpdatePhaseProcess:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_P, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case BIOSUpdatePhaseStatus:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case CPLDBPBUpdatePhaseTransfer:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_T, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case CPLDBPBUpdatePhaseProcess:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_P, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP);
            }
            case CPLDBPBUpdatePhaseStatus:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(),                         
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case CPLDMBUpdatePhaseTransfer:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_T, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case CPLDMBUpdatePhaseProcess:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_P, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case CPLDMBUpdatePhaseStatus:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case PSUUpdatePhaseTransfer:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_T, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case PSUUpdatePhaseProcess:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_P, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case PSUUpdatePhaseStatus:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case SKUUpdatePhaseTransfer:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_T, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case SKUUpdatePhaseProcess:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_P, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case SKUUpdatePhaseStatus:{
                return updateControlCmdRequestDataBuilder(
                        ACT_START, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            // Uses the six-byte ACT_PRESERVE prefix with the status phase byte. The rest of the
            // packet matches a firmware phase request, including the image name and TFTP address.
            case PreserveBMCConfig: {
                return updateControlCmdRequestDataBuilder(
                        ACT_PRESERVE, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            case ClearBMCConfig: {
                return updateControlCmdRequestDataBuilder(
                        ACT_CLEAR, 
                        PHASE_S, 
                        commandArgs.updateType.getTypeCode(), 
                        parserProductID(commandArgs.preupdateFWInfo),
                        commandArgs.fwImage,
                        commandArgs.tftpIP
                );
            }
            // tftpPort is an Integer, so a null value here takes the same zero-filled path as
            // GetTFTPPort.
            case SetTFTPPort:{
                return tftpPortCmdRequestDataBuilder(commandArgs.tftpPort);
            }
            case GetTFTPPort:{
                // Passing null writes two zero port bytes, which gives the six-byte read request.
                return tftpPortCmdRequestDataBuilder(null);
            }
            // Each of the 23 constants has its own case, so no current constant reaches this
            // branch. A new constant added without a case would return null here.
            default: {
                return null;
            }
        }
    }
    
    // Parse responseData
    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        
        // The full raw response is read once up front. Only GetUpdateStatus and GetTFTPPort look
        // at its contents; the other cases report the constant's item text.
        byte[] rawData = gbtResponseData.getAllResponseData();
        
        switch(this) {
            case GetUpdateStatus: {
                byte cache = 0x00;
                // Only the final byte of the response carries the status passed to
                // parserUpdateStatus. An empty response array makes this index -1 and throws
                // ArrayIndexOutOfBoundsException.
                cache = rawData[rawData.length -1];
                return new UpdateStatusJSONData().parserUpdateStatus(cache);
            }
            case BMCUpdatePhaseTransfer: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case BMCUpdatePhaseProcess: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case BMCUpdatePhaseStatus: {
                // The status phase replies are the only ones that call setStartTag(true).
                // Transfer, process, configuration and TFTP replies do not call it.
                return new UpdateStatusJSONData().setStartTag(true).setUpdateMessages(this.getItem());
            }
            case BIOSUpdatePhaseTransfer: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case BIOSUpdatePhaseProcess: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case BIOSUpdatePhaseStatus: {
                return new UpdateStatusJSONData().setStartTag(true).setUpdateMessages(this.getItem());
            }
            case CPLDBPBUpdatePhaseTransfer: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case CPLDBPBUpdatePhaseProcess: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case CPLDBPBUpdatePhaseStatus: {
                return new UpdateStatusJSONData().setStartTag(true).setUpdateMessages(this.getItem());
            }
            case CPLDMBUpdatePhaseTransfer: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case CPLDMBUpdatePhaseProcess: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case CPLDMBUpdatePhaseStatus: {
                return new UpdateStatusJSONData().setStartTag(true).setUpdateMessages(this.getItem());
            }
            case PSUUpdatePhaseTransfer: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case PSUUpdatePhaseProcess: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case PSUUpdatePhaseStatus: {
                return new UpdateStatusJSONData().setStartTag(true).setUpdateMessages(this.getItem());
            }
            case SKUUpdatePhaseTransfer: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case SKUUpdatePhaseProcess: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case SKUUpdatePhaseStatus: {
                return new UpdateStatusJSONData().setStartTag(true).setUpdateMessages(this.getItem());
            }
            case PreserveBMCConfig: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case ClearBMCConfig: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case SetTFTPPort: {
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem());
            }
            case GetTFTPPort: {
                // parseGettingtftpPortResponse needs at least five response bytes. For example, if
                // bytes 3 and 4 are 0x45 and 0x00, the message becomes "Get TFTP port of update :
                // 69".
                return new UpdateStatusJSONData().setUpdateMessages(this.getItem() + parseGettingtftpPortResponse(rawData));
            }
            default: {
                // Like the default in rebuildRequestData, no current constant reaches this branch;
                // it returns an error object instead of null.
                return new NullJSONData().setError(true).setMessages("Unknown update command option.");
            }
            
        }
    }
    
    
    
    /**
     * Starts from the two-byte default {0x04, 0x00} and replaces it only in one case: the info
     * object is one of the four firmware info types, and its product ID string, converted from
     * hex, begins with byte 0xFF. The result of invertByteArray on the parsed bytes is then used.
     * A null argument or any other type fails every instanceof test and keeps the default.
     */
    private final byte[] parserProductID(AbstractJSONPOJO preupdateFWInfo){
        byte[] productID = {0x04, 0x00};
        
        if(preupdateFWInfo instanceof BMCUpdateFWInfo){
            String ID = preupdateFWInfo.castConcreteJSON(BMCUpdateFWInfo.class).getTargetBMCProductID();
            byte[] buffer = GbtCommonConverters.hexStringToByteArray(ID);
            // Example: a parsed ID whose first byte is 0x12 leaves the default in place, while one
            // whose first byte is 0xFF is passed through invertByteArray. The length of the
            // returned array sets where IPMI_VER and all later fields start in the packet.
            if(buffer[0] == (byte) 0xFF){
                productID = GbtCommonConverters.invertByteArray(buffer);
            }
        }else if(preupdateFWInfo instanceof CPLDUpdateFWInfo){
            // CPLD and PSU info expose the ID through getBmcProductID, while BMC and SKU info use
            // getTargetBMCProductID; the same byte rule is applied to each.
            String ID = preupdateFWInfo.castConcreteJSON(CPLDUpdateFWInfo.class).getBmcProductID();
            byte[] buffer = GbtCommonConverters.hexStringToByteArray(ID);
            if(buffer[0] == (byte) 0xFF){
                productID = GbtCommonConverters.invertByteArray(buffer);
            }
        }else if(preupdateFWInfo instanceof PSUUpdateFWInfo){
            String ID = preupdateFWInfo.castConcreteJSON(PSUUpdateFWInfo.class).getBmcProductID();
            byte[] buffer = GbtCommonConverters.hexStringToByteArray(ID);
            if(buffer[0] == (byte) 0xFF){
                productID = GbtCommonConverters.invertByteArray(buffer);
            }
        }else if(preupdateFWInfo instanceof SKUUpdateFWInfo){
            String ID = preupdateFWInfo.castConcreteJSON(SKUUpdateFWInfo.class).getTargetBMCProductID();
            byte[] buffer = GbtCommonConverters.hexStringToByteArray(ID);
            if(buffer[0] == (byte) 0xFF){
                productID = GbtCommonConverters.invertByteArray(buffer);
            }
            
            // This early return gives the same result as falling through to the final return.
            return productID;
        }
        
        return productID;
    }
    
    /**
     * Concatenates the fields in a fixed order: action, phase, product ID, IPMI_VER, 16-byte file
     * name, FILESIZE, CHECKSUM, 17-byte TFTP address and finally the update type. With ACT_START
     * and the default product ID the packet is 5 + 1 + 2 + 2 + 16 + 4 + 4 + 17 + 1 = 52 bytes;
     * ACT_PRESERVE or ACT_CLEAR makes it 53.
     */
    private final byte[] updateControlCmdRequestDataBuilder(
            byte[] action, 
            byte phase, 
            byte updateType, 
            byte[] productID, 
            File imageName,
            String tftpIP
    ){        
       
        // ByteArrayOutputStream grows as needed, and the write methods used here declare no
        // checked exceptions, so no IOException handling is required.
        ByteArrayOutputStream outputArray = new ByteArrayOutputStream();
        
        /**
         * 16 bytes should be a fixed length and this byte array 
         * and leaves the unused bytes at 0x00
         */
        byte[] fileName = new byte[16];
        // The TFTP address field is always 17 bytes, and converted bytes shorter than that are
        // followed by zeros. A string that is neither IPv6 nor IPv4 leaves all 17 bytes zero and
        // raises no error.
        byte[] tftpIPBytes = new byte[17];
        // Only the file's name, not its path, is sent, and US_ASCII encoding replaces non-ASCII
        // characters with a substitute byte. A name longer than 16 bytes makes the arraycopy below
        // throw IndexOutOfBoundsException, so image file names must fit in 16 ASCII characters.
        byte[] imageNameBytes = imageName.getName().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(imageNameBytes, 0, fileName, 0, imageNameBytes.length);
        // IPv6 is tested before IPv4. Whichever converter matches writes its bytes from the start
        // of the address field.
        if(CommonFunction.isIPv6(tftpIP)){
            byte[] temp = GbtCommonConverters.ipv6ToBytesWithIDCode(tftpIP);
            System.arraycopy(temp, 0, tftpIPBytes, 0, temp.length);
        }else if(CommonFunction.isIPv4(tftpIP)){
            byte[] temp = GbtCommonConverters.ipv4ToBytesWithIDCode(tftpIP);
            System.arraycopy(temp, 0, tftpIPBytes, 0, temp.length);
        }
        
        outputArray.write(action,0,action.length);
        outputArray.write(phase);
        outputArray.write(productID,0,productID.length);
        outputArray.write(IPMI_VER,0,IPMI_VER.length);
        outputArray.write(fileName,0,fileName.length);
        outputArray.write(FILESIZE,0,FILESIZE.length);
        outputArray.write(CHECKSUM,0,CHECKSUM.length);
        outputArray.write(tftpIPBytes,0,tftpIPBytes.length);
        // The update type goes last, after the address field, so its position depends on the
        // lengths of the action and product ID before it.
        outputArray.write(updateType);
        
        return outputArray.toByteArray();
    }
    
    /**
     * Builds a six-byte request from a fixed four-byte prefix followed by two port bytes. For a
     * non-null port it writes element 3 and then element 2 of the array returned by
     * intToByteArray, so only those two elements of the converted value reach the request.
     */
    private final byte[] tftpPortCmdRequestDataBuilder(Integer port){
        byte[] outputArray = new byte[6];
        outputArray[0] = (byte) 0x0A;
        outputArray[1] = (byte) 0x3C;
        outputArray[2] = (byte) 0x00;
        outputArray[3] = (byte) 0x29;
        // A null port writes zeros in both port bytes, which is how GetTFTPPort builds its
        // request.
        if(port != null){
            byte[] portArray = GbtCommonConverters.intToByteArray(port);
            outputArray[4] = portArray[3];
            outputArray[5] = portArray[2];
        }else{
            outputArray[4] = (byte) 0x00;
            outputArray[5] = (byte) 0x00;
        }
        
        return outputArray;
    }
    
    /**
     * Reads the port from response bytes 3 and 4, with byte 4 as the high byte. Both go into the
     * low half of a four-byte buffer whose upper half is zero, so the result always lies between 0
     * and 65535. Example: resp[3] = 0x90 and resp[4] = 0x1F give 0x1F90 = 8080. A response shorter
     * than five bytes throws ArrayIndexOutOfBoundsException.
     */
    private int parseGettingtftpPortResponse(byte[] resp){
        byte[] arr = new byte[4];
        arr[0] = (byte)0x00; 
        arr[1] = (byte)0x00;
        arr[2] = resp[4];
        arr[3] = resp[3];
        // ByteBuffer.wrap uses big-endian order by default, which is why the higher byte is placed
        // at arr[2] before getInt.
        ByteBuffer wrapped = ByteBuffer.wrap(arr);
        int port = wrapped.getInt();
        return port;
    }
}
