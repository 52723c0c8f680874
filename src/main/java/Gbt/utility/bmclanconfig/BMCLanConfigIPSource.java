/*
 * Maps an IP address source between a one-byte code, a short keyword and a readable label. The
 * byte and keyword parsers both return Unspecified for null or unknown input, so a lookup never
 * fails, and JSON output uses the label.
 */
package Gbt.utility.bmclanconfig;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BMCLanConfigIPSource {
    /**
     * The first argument is the label used by toString and JSON, and the second is the code
     * matched by parseByByte.
     */
    Unspecified("Unspecified",(byte)0x00),
    StaticAddress("Static Address",(byte)0x01),
    DHCPAddress("DHCP Address",(byte)0x02),
    BIOSSystemSoftware("Load by BIOS or System Software",(byte)0x03),
    OtherAddress("Load by other address assignment protocol",(byte)0x04);

    private static final String UNSPECIFIED_ITEM="Unspecified";
    private static final String STATIC_ADDRESS_ITEM="Static Address";
    private static final String DHCP_ADDRESS_ITEM="DHCP Address";
    private static final String BIOS_SYSTEM_SOFTWARE_ITEM="Load by BIOS or System Software";
    private static final String OTHER_ADDRESS_ITEM="Load by other address assignment protocol";

    /**
     * These repeat the constructor bytes as compile-time constants because switch case labels
     * can't read enum fields. They must stay equal to the constructor arguments, or parsing will
     * disagree with getMatchByte.
     */
    private static final byte UNSPECIFIED_BYTE=(byte)0x00;
    private static final byte STATIC_ADDRESS_BYTE=(byte)0x01;
    private static final byte DHCP_ADDRESS_BYTE=(byte)0x02;
    private static final byte BIOS_SYSTEM_SOFTWARE_BYTE=(byte)0x03;
    private static final byte OTHER_ADDRESS_BYTE=(byte)0x04;

    private final String item;
    private final byte matchByte;

    BMCLanConfigIPSource(String item,byte matchByte){
        this.item=item;
        this.matchByte=matchByte;
    }
    public String getItem(){
        return this.item;
    }
    public byte getMatchByte(){
        return this.matchByte;
    }
    /**
     * JSON writes the label, not the constant name, so DHCPAddress becomes "DHCP Address".
     */
    @Override
    @JsonValue
    public String toString(){
        return this.item;
    }
    /**
     * Any code outside 0x00 to 0x04, such as 0x07, falls to default and returns Unspecified. A
     * caller therefore can't tell an unknown code from a real 0x00.
     */
    public static final BMCLanConfigIPSource parseByByte(final byte code){
        switch(code){
            case UNSPECIFIED_BYTE:
                return Unspecified;
            case STATIC_ADDRESS_BYTE:
                return StaticAddress;
            case DHCP_ADDRESS_BYTE:
                return DHCPAddress;
            case BIOS_SYSTEM_SOFTWARE_BYTE:
                return BIOSSystemSoftware;
            case OTHER_ADDRESS_BYTE:
                return OtherAddress;
            default:
                return Unspecified;
        }
    }
    /**
     * This matches short keywords, not the labels, and ignores case through toLowerCase. "DHCP"
     * gives DHCPAddress, but "Static Address" returns Unspecified.
     */
    public static final BMCLanConfigIPSource parseByStrings(final String code){
        if(code==null){
            return Unspecified;
        }
        switch(code.toLowerCase()){
            case "unspecified":
                return Unspecified;
            case "static":
                return StaticAddress;
            case "dhcp":
                return DHCPAddress;
            case "bios":
                return BIOSSystemSoftware;
            case "other":
                return OtherAddress;
            default:
                return Unspecified;
        }
    }
}
