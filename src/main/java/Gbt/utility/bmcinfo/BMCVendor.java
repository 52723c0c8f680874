/*
 * Names the BMC firmware vendor and turns a vendor name, a one-byte vendor code or an IPMI
 * response into one of these constants. Each parse method falls back to UNKNOWN for unmatched
 * input. toString gives the lowercase name that Jackson writes.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.ipmi.GbtIpmiCommandResponseData;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BMCVendor {
    
    /**
     * UNKNOWN and VERTIV share code 0x00, so getTypeCode cannot tell them apart, and parsing byte
     * 0x00 always yields VERTIV.
     */
    UNKNOWN((byte)0x00, "unknown"),
    VERTIV((byte)0x00, "vertiv"),
    AMI((byte)0x01, "ami"),
    OPENBMC((byte)0x05, "openbmc"),
    INSYDE((byte)0x06, "insyde");
    
    private final static byte VERTIV_CODE = (byte)0x00;
    private final static byte AMI_CODE = (byte)0x01;
    private final static byte OPEN_BMC_CODE = (byte)0x05;
    private final static byte INSYDE_CODE = (byte)0x06;
    
    private final static String UNKNOWN_ITEM = "unknown";
    private final static String VERTIV_ITEM = "vertiv";
    private final static String AMI_ITEM = "ami";
    private final static String OPEN_BMC_ITEM = "openbmc";
    private final static String INSYDE_ITEM = "insyde";
    
    private final byte code;
    private final String item;
    
    BMCVendor(byte code, String item) {
        this.code = code;
        this.item = item;
    }
    
    @JsonValue
    @Override
    public String toString() {
        return this.item;
    }
    
    public byte getTypeCode() {
        return this.code;
    }

    public boolean isUnknown() {
        return this == BMCVendor.UNKNOWN;
    }
    
    public boolean isAMI() {
        return this == BMCVendor.AMI;
    }
    
    public boolean isVertiv() {
        return this == BMCVendor.VERTIV;
    }

    public boolean isOpenBMC() {
        return this == BMCVendor.OPENBMC;
    }

    public boolean isInsyde() {
        return this == BMCVendor.INSYDE;
    }
    
    /**
     * Case-insensitive because the input is lowercased before it is matched against the lowercase
     * item names, so "AMI" and "ami" both give AMI. Null gives UNKNOWN.
     */
    public static final BMCVendor parse(String verdorName) {
        if( verdorName == null ) {
            return BMCVendor.UNKNOWN;
        }
        
        switch (verdorName.toLowerCase()) {
            case VERTIV_ITEM:
                return BMCVendor.VERTIV;
            
            case AMI_ITEM:
                return BMCVendor.AMI;
            
            case OPEN_BMC_ITEM:
                return BMCVendor.OPENBMC;
                
            case INSYDE_ITEM:
                return BMCVendor.INSYDE;
                
            default:
                return BMCVendor.UNKNOWN;
        }
    }
    
    /**
     * Any code other than 0x00, 0x01, 0x05 or 0x06 gives UNKNOWN.
     */
    public static final BMCVendor parse(byte vendorCode) {
        switch (vendorCode) {
            case VERTIV_CODE:
                return BMCVendor.VERTIV;
            
            case AMI_CODE:
                return BMCVendor.AMI;
            
            case OPEN_BMC_CODE:
                return BMCVendor.OPENBMC;
                
            case INSYDE_CODE:
                return BMCVendor.INSYDE;
                
            default:
                return BMCVendor.UNKNOWN;
        }
    }
    
    /**
     * A null response gives UNKNOWN, while a response without data gives VERTIV. Otherwise the
     * last byte of the response data is read as the vendor code, so a response ending in 0x05
     * gives OPENBMC.
     */
    public static final BMCVendor parse(GbtIpmiCommandResponseData ipmiResponse) {
        if( ipmiResponse == null ) {
            return BMCVendor.UNKNOWN;
        } else if( !ipmiResponse.isHasResponseData() ) {
            return BMCVendor.VERTIV;
        }
        
        switch( ipmiResponse.getResponseData(ipmiResponse.getAllResponseData().length -1) ) {
            case VERTIV_CODE:
                return BMCVendor.VERTIV;
            
            case AMI_CODE:
                return BMCVendor.AMI;
            
            case OPEN_BMC_CODE:
                return BMCVendor.OPENBMC;
                
            case INSYDE_CODE:
                return BMCVendor.INSYDE;
                
            default:
                return BMCVendor.UNKNOWN;
        }
    }
}
