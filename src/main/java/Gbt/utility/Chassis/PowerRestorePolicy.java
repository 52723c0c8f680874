/*
 * Maps the two-bit restore field of a chassis status byte to a labelled constant;
 * ChassisResponseData.parseCurrentPowerState calls parse, and toString supplies the JSON text.
 */
package Gbt.utility.Chassis;

import com.fasterxml.jackson.annotation.JsonValue;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

// Power restore policy, taken from bits [6:5] of the current power state.
public enum PowerRestorePolicy {
	None("None"),PoweredOff("Powered Off"),
	PowerRestored("Power Restored"),PoweredUp("Powered Up");
	
	private final String item;
	
	private PowerRestorePolicy(final String item) {
		this.item = item;
	}
	
	@JsonValue
	@Override
	public String toString() {
		return item;
	}
	
	public final static PowerRestorePolicy parse(final byte currentPowerState) {
		
		// Masking with 0x60 and shifting right by 5 yields 0 to 3. For example, 0x41 gives 2,
		// which is PoweredUp, and the value 3 falls through to None.
		switch((currentPowerState & TypeConverter.intToByte(0x60)) >> 0x05 ) {
			case 0x00:
				return PoweredOff;
				
			case 0x01:
				return PowerRestored;
				
			case 0x02:
				return PoweredUp;
				
			default:
				return None;
		}
	}
}
