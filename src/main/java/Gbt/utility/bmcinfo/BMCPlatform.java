/*
 * Maps each BMC platform to a display name and a BMC chip ID, and sorts a two-byte product ID into
 * one of these platforms. parserPlatformByID runs the private byte predicates in a fixed order and
 * returns the first match, falling back to Unknown. Several predicates accept the same IDs, so
 * that order decides the result. The instance predicates then answer questions about a chosen
 * constant, mostly by comparing its display name with the private name constants, and toString
 * supplies the name Jackson writes. BmcDeviceIpmiOptions passes in the product ID from a Get
 * Device ID reply, most significant byte first.
 */
package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

import java.nio.ByteBuffer;

/**
 * Each constant pairs a display name with a chip ID. The name must equal the matching *_ITEM
 * constant below for the name-based predicates to find it. Unknown, Specific and the three CMC
 * entries carry BMCChipID.Unknown.
 */
public enum BMCPlatform {
    Unknown("Unknown", BMCChipID.Unknown),
    Grantley("Grantley", BMCChipID.AST2400),
    Purley("Purley", BMCChipID.AST2500),
    AMD_NAPLES("AMD Naples", BMCChipID.AST2500),
    AMD_ROME("AMD ROME", BMCChipID.AST2500),
    AMD_ROME_GENOA("AMD ROME GENOA", BMCChipID.AST2600),    
    CaviumThunderX1("Cavium ThunderX I", BMCChipID.AST2400),
    CaviumThunderX2("Cavium ThunderX II", BMCChipID.AST2500),
    MB10("MB10", BMCChipID.AST2400),
    APM("APM", BMCChipID.AST2400),
    Specific("Specific", BMCChipID.Unknown),
    G450CMC("G450CMC", BMCChipID.Unknown),
    GreenPickCMC("GreenPickCMC", BMCChipID.Unknown),
    CMC("CMC", BMCChipID.Unknown),
    BasinFalls("Basin Falls", BMCChipID.AST2500),
    Qualcomm ("Qualcomm", BMCChipID.AST2500),
    PowerShelfRMC("Power Shelf RMC", BMCChipID.AST2520),
    NVMEof("NVMEof", BMCChipID.AST2520),
    Mehlow("Mehlow", BMCChipID.AST2500);
        
    /**
     * Display names that the instance predicates compare against. Each equals the first
     * constructor argument of exactly one constant, so a name test picks out that constant alone.
     */
    private static final String UNKNOWN_ITEM = "Unknown";
    private static final String GRANTLEY_ITEM = "Grantley";
    private static final String PURLEY_ITEM = "Purley";
    private static final String AMD_NAPLES_ITEM = "AMD Naples";
    private static final String AMD_ROME_ITEM = "AMD ROME";
    private static final String AMD_ROME_GENOA_ITEM = "AMD ROME GENOA";
    private static final String CAVIUM_ITEM_X1 = "Cavium ThunderX I";
    private static final String CAVIUM_ITEM_X2 = "Cavium ThunderX II";
    private static final String MB10_ITEM = "MB10";
    private static final String APM_ITEM = "APM";
    private static final String SPECIFIC_ITEM = "Specific";
    private static final String CMC_ITEM = "CMC";
    private static final String G450CMC_ITEM = "G450CMC";
    private static final String GREENPICKCMC_ITEM = "GreenPickCMC";
    private static final String BASINFALLS_ITEM = "Basin Falls";
    private static final String QUALCOMM_ITEM = "Qualcomm";
    private static final String POWER_SHELF_RMC_ITEM = "Power Shelf RMC";
    private static final String NVMEOF_ITEM = "NVMEof";
    private static final String MEHLOW_ITEM = "Mehlow";    
    
    private final String rawPlatformName;
    private final BMCChipID bmcGen;
    
    BMCPlatform(String rawPlatformName, BMCChipID bmcGen) {
        this.rawPlatformName = rawPlatformName;
        this.bmcGen = bmcGen;
    }
    
    /**
     * Jackson serializes a constant as this display name, so AMD_NAPLES is written as "AMD Naples"
     * rather than as the constant's identifier.
     */
    @JsonValue
    @Override
    public String toString() {
        return this.rawPlatformName;
    }
    
    public BMCChipID getBmcGen() {
        return this.bmcGen;
    }
    
    /**
     * True for Grantley, CaviumThunderX1, MB10 and APM, the constants built with AST2400.
     */
    public boolean isAST2400() {
        return this.bmcGen == BMCChipID.AST2400;
    }
    
    /**
     * True for Purley, AMD_NAPLES, AMD_ROME, CaviumThunderX2, BasinFalls, Qualcomm and Mehlow, the
     * constants built with AST2500.
     */
    public boolean isAST2500() {
        return this.bmcGen == BMCChipID.AST2500;
    }
    
    /**
     * True only for PowerShelfRMC and NVMEof.
     */
    public boolean isAST2520() {
        return this.bmcGen == BMCChipID.AST2520;
    }
    
    public boolean isPurley() {
        return this.rawPlatformName.equals(BMCPlatform.PURLEY_ITEM);
    }
    
    public boolean isGrantley() {
        return this.rawPlatformName.equals(BMCPlatform.GRANTLEY_ITEM);
    }
    
    /**
     * Only Purley and Grantley count here; BasinFalls and Mehlow return false.
     */
    public boolean isIntel() {
        return this.rawPlatformName.equals(BMCPlatform.PURLEY_ITEM) || this.rawPlatformName.equals(BMCPlatform.GRANTLEY_ITEM);
    }
    
    /**
     * True for AMD_NAPLES, AMD_ROME and AMD_ROME_GENOA.
     */
    public boolean isAMD() {
        return this.rawPlatformName.equals(BMCPlatform.AMD_NAPLES_ITEM) || this.rawPlatformName.equals(BMCPlatform.AMD_ROME_ITEM) || this.rawPlatformName.equals(BMCPlatform.AMD_ROME_GENOA_ITEM);
    }
        
    public boolean isAMD_NAPLES() {
        return this.rawPlatformName.equals(BMCPlatform.AMD_NAPLES_ITEM);
    }
    
    public boolean isAMD_ROME() {
        return this.rawPlatformName.equals(BMCPlatform.AMD_ROME_ITEM);
    }
    
    public boolean isAMD_ROME_GENOA() {
        return this.rawPlatformName.equals(BMCPlatform.AMD_ROME_GENOA_ITEM);
    }
    
    public boolean isCaviumThunderX1() {
        return this.rawPlatformName.equals(BMCPlatform.CAVIUM_ITEM_X1);
    }
    
    public boolean isCaviumThunderX2() {
        return this.rawPlatformName.equals(BMCPlatform.CAVIUM_ITEM_X2);
    }
    
    public boolean isMB10() {
        return this.rawPlatformName.equals(BMCPlatform.MB10_ITEM);
    }
    
    public boolean isAPM() {
        return this.rawPlatformName.equals(BMCPlatform.APM_ITEM);
    }
    
    public boolean isSpecific() {
        return this.rawPlatformName.equals(BMCPlatform.SPECIFIC_ITEM);
    }
    
    public boolean isG450CMC() {
        return this.rawPlatformName.equals(BMCPlatform.G450CMC_ITEM);
    }
    
    public boolean isGreenPickCMC() {
        return this.rawPlatformName.equals(BMCPlatform.GREENPICKCMC_ITEM);
    }
    
    /**
     * This identity check gives the same result as a name comparison would, because each display
     * name belongs to one constant.
     */
    public boolean isPowerShelfRMC() {
        return this == BMCPlatform.PowerShelfRMC;
    }
    
    public boolean isNVMEof() {
        return this == BMCPlatform.NVMEof;
    }
    
    /**
     * Groups the plain CMC with G450CMC and GreenPickCMC. PowerShelfRMC and NVMEof also start with
     * 0xFF during parsing, but they return false here.
     */
    public boolean isCMC() {
        return this.rawPlatformName.equals(BMCPlatform.CMC_ITEM) || isG450CMC() || isGreenPickCMC();
    }
    
    public boolean isBasinFalls() {
        return this.rawPlatformName.equals(BMCPlatform.BASINFALLS_ITEM);
    }
    
    public boolean isQualcomm() {
        return this.rawPlatformName.equals(BMCPlatform.QUALCOMM_ITEM);
    }
    
    public boolean isUnknown() {
        return this.rawPlatformName.equals(BMCPlatform.UNKNOWN_ITEM);
    }
    
    /**
     * Expects at least two bytes, most significant first; a shorter array throws from the first
     * predicate. Purley runs before Grantley because Grantley accepts any first byte 0x01. The
     * four exact 0xFF checks run before CMC, which accepts any first byte 0xFF. Specific looks
     * only at the second byte, so it runs last. Examples: {0x01, 0x55} gives Purley, {0x01, 0x20}
     * gives Grantley, {0xFF, 0x20} stops at G450CMC, {0xFF, 0x10} falls through to CMC, and {0x07,
     * 0x02} matches nothing until Specific.
     */
    public static final BMCPlatform parserPlatformByID(byte[] productID) {
        if( isPurley(productID) ) {
            return BMCPlatform.Purley;
        } else if( isAMD_ROME_GENOA(productID) ) {
            return BMCPlatform.AMD_ROME_GENOA;             
        } else if( isAMD_Naples(productID) ) {
            return BMCPlatform.AMD_NAPLES;
        } else if( isAMD_ROME(productID) ) {
            return BMCPlatform.AMD_ROME;  
        } else if( isCaviumThunderX1(productID) ) {
            return BMCPlatform.CaviumThunderX1;
        } else if( isCaviumThunderX2(productID) ) {
            return BMCPlatform.CaviumThunderX2;
        } else if( isMB10(productID) ) {
            return BMCPlatform.MB10;
        } else if( isAPM(productID) ) {
            return BMCPlatform.APM;
        } else if( isG450CMC(productID) ) {
            return BMCPlatform.G450CMC;
        } else if( isGreenPickCMC(productID) ) {
            return BMCPlatform.GreenPickCMC;
        } else if( isPowerShelfRMC(productID) ) {
            return BMCPlatform.PowerShelfRMC;
        } else if( isNVMEof(productID) ) {
            return BMCPlatform.NVMEof;
        } else if( isCMC(productID) ) {
            return BMCPlatform.CMC;
        } else if( isGrantley(productID) ) {
            return BMCPlatform.Grantley;
        } else if( isBasinFalls(productID) ) {
            return BMCPlatform.BasinFalls; 
        } else if( isQualcomm(productID) ) {
            return BMCPlatform.Qualcomm; 
        } else if( isMehlow(productID) ) {
            return BMCPlatform.Mehlow;         
        } else if( isSpecific(productID) ) {
            return BMCPlatform.Specific;
        } else {
            return BMCPlatform.Unknown;
        } 
    }
    
    /**
     * Reads the first two bytes as one big-endian 16-bit value and tests it against an inclusive
     * range. A product ID shorter than two bytes makes getShort throw BufferUnderflowException.
     */
    private static final boolean isWhitley(byte[] productID) {
        ByteBuffer wrapped = ByteBuffer.wrap(productID); // big-endian by default
        Short value = wrapped.getShort();
        if ( value >= (short)0x0160 && value <= (short)0x017a ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same big-endian two-byte test as isWhitley, with its own inclusive range.
     */
    private static final boolean isEagleStream(byte[] productID) {
        ByteBuffer wrapped = ByteBuffer.wrap(productID); // big-endian by default
        Short value = wrapped.getShort();
        if ( value >= (short)0x0190 && value <=(short)0x0197 ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Any first byte 0x01 matches, so this must run after isPurley, which claims some 0x01 IDs.
     * With first byte 0x03, only second bytes 0x01 to 0x06 match.
     */
    private static final boolean isGrantley(byte[] productID) {
        if ((productID[0] == 0x01) ) {
            return true;
        } else if ((productID[0] == 0x03) && (productID[1] == 0x01 || productID[1] == 0x02 || productID[1] == 0x03|| 
                    productID[1] == 0x04 || productID[1] == 0x05|| productID[1] == 0x06) ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Two exact IDs with first byte 0x07 match. With first byte 0x01, the masked high nibble
     * decides, so {0x01, 0x5F} and {0x01, 0x32} both match.
     */
    private static final boolean isPurley(byte[] productID) {
        // only the high nibble of the second byte is compared below
        byte result = (byte)(productID[1]&(byte)0xf0);        
        if(productID[0] == 0x07 && (productID[1] == 0x5B || productID[1] == 0x5A)) { 
            return true;
        } else if((productID[0] == 0x01) && result == 0x50 ) {
            return true;
        } else if((productID[0] == 0x01) && result == 0x30) {
            return true;
        } else if((productID[0] == 0x01) && result == 0x31) { 
            return true;
        } else if((productID[0] == 0x01) && result == 0x40) { 
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Matches first byte 0x10 with a second byte from 0x00 to 0x0F.
     */
    private static final boolean isAMD_Naples(byte[] productID) {
        byte result = (byte)(productID[1]&(byte)0xf0);
        if ( ( productID[0] == 0x10 ) && ( result == 0x00 ) ) {
            return true;
        } else {
            return false;
        } 
    }
    
    /**
     * Matches first byte 0x10 with a second byte from 0x30 to 0x4F; for example, {0x10, 0x45}
     * masks to 0x40.
     */
    private static final boolean isAMD_ROME(byte[] productID) {
        byte result = (byte)(productID[1]&(byte)0xf0);
        if ( ( productID[0] == 0x10 ) && ( result == 0x30 ) ) {
            return true;
        } else if ( ( productID[0] == 0x10 ) && ( result == 0x40 ) ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Accepts 0x1071 to 0x1076 read big-endian, for example {0x10, 0x73}. These IDs have high
     * nibble 0x70 in the second byte, so they never meet the Naples or Rome nibble tests.
     */
    private static final boolean isAMD_ROME_GENOA(byte[] productID) {
        ByteBuffer wrapped = ByteBuffer.wrap(productID); // big-endian by default
        Short value = wrapped.getShort();
        if ( value >= (short)0x1071 && value <= (short)0x1076 ) {
            return true;        
        } else {
            return false;
        }
    }

    /**
     * First byte 0x02 with second byte 0x05, 0x06 or 0x07.
     */
    private static final boolean isCaviumThunderX1(byte[] productID)  {
      if ( (productID[0] == 0x02) && (productID[1] == 0x05 || productID[1] == 0x06 || productID[1] == 0x07) ) {
            return true;
        } else {
            return false;
        }
    }
    
    private static final boolean isCaviumThunderX2(byte[] productID)  {
      if ( (productID[0] == 0x02) && (productID[1] == 0x09)) {
            return true;
        } else {
            return false;
        }
    }  
    
    /**
     * Any first byte 0x04 matches, whatever the second byte is.
     */
    private static final boolean isMB10(byte[] productID)  {
      if ( (productID[0] == 0x04) ) {
            return true;
        } else {
            return false;
        }
    }    
    
    /**
     * Matches only {0x02, 0x02}. It is tested before isSpecific, which would also accept this ID.
     */
    private static final boolean isAPM(byte[] productID)  {
      if ( (productID[0] == 0x02) && (productID[1] == 0x2)) {
            return true;
        } else {
            return false;
        }
    }    
    
    /**
     * Looks only at the second byte, so any ID ending in 0x02 or 0x03 that no earlier check
     * claimed lands here. For this reason parserPlatformByID tests it last.
     */
    private static final boolean isSpecific(byte[] productID)  {
            return (productID[1] == 0x2 || productID[1] == 0x3);
    }    
    
    /**
     * Any first byte 0xFF matches. That includes the G450CMC, GreenPickCMC, PowerShelfRMC and
     * NVMEof IDs, which are therefore tested first.
     */
    private static final boolean isCMC(byte[] productID)  {
      if ( (productID[0] == (byte)0xff) ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * This and the next three predicates each match one exact 0xFF-prefixed ID, which
     * parserPlatformByID checks ahead of the catch-all isCMC.
     */
    private static final boolean isG450CMC(byte[] productID)  {
      if ( (productID[0] == (byte)0xFF) && (productID[1] == 0x20) ) {
            return true;
        } else {
            return false;
        }
    }

    private static final boolean isGreenPickCMC(byte[] productID)  {
      if ( (productID[0] == (byte)0xFF) && (productID[1] == 0x23) ) {
            return true;
        } else {
            return false;
        }
    }   
    
    private static final boolean isPowerShelfRMC(byte[] productID)  {
      if ( (productID[0] == (byte)0xFF) && (productID[1] == 0x05) ) {
            return true;
        } else {
            return false;
        }
    }    
    
    private static final boolean isNVMEof(byte[] productID)  {
      if ( (productID[0] == (byte)0xFF) && (productID[1] == 0x06) ) {
            return true;
        } else {
            return false;
        }
    }   
    
    /**
     * The second byte must be 1 to 4. Java bytes are signed, so values of 0x80 and above are
     * negative and fail the > 0x00 test.
     */
    private static final boolean isBasinFalls(byte[] productID)  {
      if ( (productID[0] == 0x05) && (productID[1] < 0x05) && (productID[1] > 0x00) ) {
            return true;
        } else {
            return false;
        }
    }   
    
    private static final boolean isQualcomm(byte[] productID)  {
      if ( (productID[0] == 0x02) && (productID[1] == 0x10)) {
            return true;
        } else {
            return false;
        }
    }    
        
    /**
     * isGrantley rejects second byte 0x34 under first byte 0x03, so {0x03, 0x34} still reaches
     * this check, which runs after Grantley.
     */
    private static final boolean isMehlow(byte[] productID)  {
      if ( (productID[0] == 0x03) && (productID[1] == 0x34)) {
            return true;
        } else {
            return false;
        }
    }      
}
