/*
 * Maps the BIOS active-image byte from an IPMI reply to a label, and ImageChecksumIpmiOptions
 * passes byte 4 of its image-active response here and keeps only the label string.
 */
package Gbt.utility.firmwareBackup;

public enum BIOSActiveStatus {
    BIOS_0("BIOS 0"),
    BIOS_1("BIOS 1"),
    UNKNOWN("Unknown");

    private static final String BIOS_0_ITEM = "BIOS 0";
    private static final String BIOS_1_ITEM = "BIOS 1";
    private static final String UNKNOWN_ITEM = "Unknown";

    private String activeStatus;

    BIOSActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * 0x01 and 0x02 select the two labelled images, and every other byte, zero included, gives
     * UNKNOWN.
     */
    public static BIOSActiveStatus parse(byte statusByte){
    	switch(statusByte){
		    case 0x01:
		        return BIOS_0;
		    case 0x02:
		        return BIOS_1;
			default:
		        return UNKNOWN;
		}
    }
    
    public String getActiveStatus(){
		return activeStatus;
	}
}
