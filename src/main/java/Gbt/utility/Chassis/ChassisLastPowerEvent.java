package Gbt.utility.Chassis;

import com.fasterxml.jackson.annotation.JsonValue;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

/**
 * Last power event format.<br>
 * <br>
 * Gbt Entities reference :<br>
 * A Gbt parts IPMI Command -> & Chassis ->
 * Chassis Status;<br>
 * <br>
 * Response data 1 byte format detail :<br>
 * [7:5] reserved.<br>
 * [4] Ipmi power up by command.<br>
 * [3] Power failed.<br>
 * [2] Inter lock.<br>
 * [1] Power overload.<br>
 * [0] AC power failed.<br>
 * 
 */
public enum ChassisLastPowerEvent {
	
	/**
	 * System has not record the last power event.
	 */
	None("None"),
	
	/**
	 * IPMI power on.
	 */
    IpmiPowerOn("IPMI Power On"),
    
    /**
     * Power fault.
     */
    PowerFault("Power Fault"),
    
    /**
     * Inter lock.
     */
    Interlock("Inter lock"),
    
    /**
     * Power overload.
     */
    PowerOverload("Power Overload"),
    
    /**
     * AC power failed.
     */
    ACFailed("AC Failed");
       
    private final String item;
    
    private ChassisLastPowerEvent(final String item) {
    	this.item = item;
    }
    
    @JsonValue
    @Override
    public String toString() {
    	return item;
    }
    
    /**
     * Parse the last power event.<br>
     * <br>
     * 
     * @param lastPowerEvent - The last power event
     * @return ChassisLastPowerEvent Enum
     */
    public static final ChassisLastPowerEvent parse(final byte lastPowerEvent) {
    	
    	// Bits are tested from bit 0 upward and the first set bit wins, so the lowest flag is
    	// reported when several are set: 0x12 gives PowerOverload, not IpmiPowerOn. Bits 7:5 are
    	// never tested.
    	for (int i = 0; i < 5; ++i) {
    		byte val = (byte) (lastPowerEvent & TypeConverter.intToByte(1 << i));
    		switch (val) {
			case 0x01:
				return ACFailed;
			case 0x02:
				return PowerOverload;
			case 0x04:
				return Interlock;
			case 0x08:
				return PowerFault;
			case 0x10:
				return IpmiPowerOn;
			default:
				break;
			}
    	}
    	
    	// Returned when bits 4:0 are all clear, including for 0x00.
    	return None;
    }
}
