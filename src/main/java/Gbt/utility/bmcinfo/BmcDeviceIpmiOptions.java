/*
 * Defines three BMC device commands, Get Device ID, cold reset and warm reset, all sent under one
 * network function, and turns each reply into a JSON object. parse maps a user option string to a
 * constant, and the getters supply the network function and command code a request needs.
 * parserResponseData then decodes the reply. Get Device ID fields go into a BMCInfoJSONData, and
 * its product ID is handed to BMCPlatform for platform lookup. The two resets only report a
 * message.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

import java.math.BigInteger;

public enum BmcDeviceIpmiOptions implements GbtIPMIOptions<GetBMCInfoCommand.Builder> {
    UNKNOWN(0, "Unknown", (byte)0x00),
    GETDEVICEID(1, "Get device ID", (byte)0x01),
    COLDRESET(2, "Cold reset", (byte)0x02),
    WARMRESET(3, "Warm reset", (byte)0x03);
    
    private static final String UNKNOWN_ITEM = "Unknown";
    private static final String GBT_MANUFACTURER_ITEM = "ACME(TM)";
    private static final String GET_DEVICE_ID_ITEM = "Get device ID";
    private static final String COLD_RESET_ITEM = "Cold reset";
    private static final String WARM_RESET_ITEM = "Warm reset";
    
    /**
     * Shared by every option; only the command code tells the options apart.
     */
    private final static byte NetFn = (byte)0x06;
    
    private final int optionCode;
    private final String item;
    private final byte cmd;
    
    BmcDeviceIpmiOptions(int optionCode, String item, byte cmd) {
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
        return BmcDeviceIpmiOptions.NetFn;
    }

    @Override
    public byte getCommandCode() {
        return this.cmd;
    }

    /**
     * Returns null for every option and ignores the builder, because none of these commands
     * carries request bytes.
     */
    @Override
    public byte[] rebuildRequestData(GetBMCInfoCommand.Builder commandArgs) {
        return null;
    }
    
    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        
        switch( this ) {
            case GETDEVICEID: {
                BMCInfoJSONData mcinfo = new BMCInfoJSONData();
                // Bytes 0 to 10 are read unconditionally, so a reply shorter than 11 bytes throws
                // ArrayIndexOutOfBoundsException. Bytes 11 to 14 are read only when present.
                byte [] response = gbtResponseData.getAllResponseData();
                            
                int deviceID = response[0];
                mcinfo.setDeviceID(deviceID);

                int deviceVer = response[1] & 0x0F;
                mcinfo.setDeviceRevision(deviceVer);

                // Bit 7 of byte 2 is masked off because it is the availability flag read further
                // down. The rest prints in decimal, so 0x0C gives a major part of 12, while byte 3
                // is shown in hex.
                String fwRev1 = String.valueOf(response[2] & 0x7F);
                String fwRev2 = GbtCommonConverters.bytesToHex(new byte []{ (byte) (response[3] & 0xFF & 0xFF) });

                String fwRev = fwRev1 + "."  + fwRev2;
                if ( response.length > 14 ) {
                    // append the auxiliary firmware revision from bytes 11..14
                    byte [] auxInfo = new byte[4];
                    auxInfo[0] = response[11];
                    auxInfo[1] = response[12];
                    auxInfo[2] = response[13];
                    auxInfo[3] = response[14];
                    // %02d pads the converted value to at least two digits, so a value of 3
                    // appends ".03".
                    BigInteger auxFwRev = GbtCommonConverters.bytesToDecReverse(auxInfo);                
                    fwRev = fwRev + "."  +String.format("%02d", auxFwRev);
                }
                mcinfo.setFirmwareRevision(fwRev);

                // The low nibble is the major digit and the high nibble the minor, so 0x51 gives
                // "1.5".
                int IPMIMajorVer = (response[4] & 0x0F);
                int IPMIMinorVer = (response[4] & ~0x0F) >> 4;
                String ipmiRev = IPMIMajorVer + "."  +IPMIMinorVer;
                mcinfo.setIpmiVersion(ipmiRev); 

                // Bytes 6 to 8 hold a 24-bit ID, least significant byte first. For example, bytes
                // 0x01, 0x02, 0x03 give 0x030201, which is 197121. Each byte is masked with 0xFF
                // so that a value of 0x80 or more does not sign-extend.
                int mfgID = ((response[8] & 0xFF) << 16) + ((response[7] & 0xFF) << 8) + (response[6] & 0xFF);
                mcinfo.setManufacturerID(mfgID);

                // Only the two low ID bytes, most significant first, are compared with the fixed
                // pair. Any other pair is reported as Unknown followed by its hex.
                byte [] manuName = new byte []{ response[7], response[6]};
                if ( manuName[0] == 0x3C && manuName[1] == 0x0A ) {
                    mcinfo.setManufacturerName(BmcDeviceIpmiOptions.GBT_MANUFACTURER_ITEM);
                } else {
                    mcinfo.setManufacturerName("Unknown (0x" + GbtCommonConverters.bytesToHex(manuName) + ")");
                }

                // Bytes 9 and 10 are swapped so the product ID reaches BMCPlatform most
                // significant byte first, the order its first-byte tests and big-endian range
                // reads expect.
                byte [] productID = new byte [] {response[10], response[9]};
                mcinfo.setProductID(GbtCommonConverters.bytesToHex(productID));
                mcinfo.setProductName(BMCPlatform.parserPlatformByID(productID));     

                // A clear bit 7 in byte 2 means the device is available, and a set bit 7 in byte 1
                // means it provides device SDRs.
                mcinfo.setDeviceAvailable( ((response[2] & 0x80) >> 7) == 0 );        
                mcinfo.setProvidesDeviceSDRs( ((response[1] & 0x80) >> 7) == 1 );            
                // The setter is called once for each bit of byte 5, clear bits included, which
                // pass 0. checkVar holds just that one bit, so a set bit 3 gives 0x08.
                for(int i = 0 ;  i < 8 ; i ++) {  
                    byte checkVar = (byte)( response[5] & (1<<i));   
                    mcinfo.setAdditionalDeviceSupport(AdditionalDeviceSupport.parserByCode(checkVar));
                }

                // Each of bytes 11 to 14 is also recorded separately as hex, again only when the
                // reply has more than 14 bytes.
                for(int i = 0 ; i < 4 && response.length > 14 ;  i ++) {  
                    mcinfo.setAuxFWRevInfo(GbtCommonConverters.bytesToHex(response[i+11]));             
                }
                return mcinfo;
            }
            
            // Both resets report success with the same message built from the option's item text;
            // the reply bytes are not inspected.
            case COLDRESET:
                return new NullJSONData().setMessages(this.getItem() + " success, please wait BMC reset complete.").setError(false);
                
            case WARMRESET:
                return new NullJSONData().setMessages(this.getItem() + " success, please wait BMC reset complete.").setError(false);
                
            // Reached only by UNKNOWN, which comes back as an error object.
            default:
                return new NullJSONData().setMessages("No corresponding data instance.").setError(true);
        }
    }
    
    /**
     * Matches "mcinfo", "cold" and "warm" case-insensitively. Null and any other string give
     * UNKNOWN.
     */
    public static final BmcDeviceIpmiOptions parse(String option) {
        if( option == null ) {
            return BmcDeviceIpmiOptions.UNKNOWN;
        }
        
        switch( option.toLowerCase() ) {
            case "mcinfo":
                return BmcDeviceIpmiOptions.GETDEVICEID;
            
            case "cold":
                return BmcDeviceIpmiOptions.COLDRESET;
                
            case "warm":
                return BmcDeviceIpmiOptions.WARMRESET;
            
            default:
                return BmcDeviceIpmiOptions.UNKNOWN;
        }
    }
}
