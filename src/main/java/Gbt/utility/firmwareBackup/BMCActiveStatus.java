/*
 * Maps the BMC active-image byte from an IPMI reply to a label, and ImageChecksumIpmiOptions
 * passes byte 3 of its image-active response here and keeps only the label string.
 */
package Gbt.utility.firmwareBackup;

public enum BMCActiveStatus {
    BMC_0("BMC 0"),
    BMC_1("BMC 1"),
    UNKNOWN("Unknown");

    private static final String BMC_0_ITEM = "BMC 0";
    private static final String BMC_1_ITEM = "BMC 1";
    private static final String UNKNOWN_ITEM = "Unknown";

    private String activeStatus;

    BMCActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * 0x01 and 0x02 select the two labelled images, and every other byte, zero included, gives
     * UNKNOWN.
     */
    public static BMCActiveStatus parse(byte statusByte){
    	switch(statusByte){
		    case 0x01:
		        return BMC_0;
		    case 0x02:
		        return BMC_1;
			default:
		        return UNKNOWN;
		}
    }
    
    public String getActiveStatus(){
		return activeStatus;
	}

}
