package Gbt.core.redfish;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The parent type for Redfish resource allow values.<br>
 * 
 * <p>
 * The allowable values enable enforcement of value constraints for Redfish POST/PUT property.<br>
 *  
 * </p>
 * 
 */
public interface RedfishAllowValues {
	
	/**
	 * Get the definite value of specific property.
	 *
	 * @return the value string presentation.
	 */
	@JsonValue
	public String getValue ();
	
}
