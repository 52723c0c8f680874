package Gbt.core.redfish;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The parent type for Redfish service API options.<br>
 * 
 * <p>
 * This interface used as some specific API that supports for multiple service POST to a single resource.<br>
 * As for service example, it's reset actions for power on, power off, graceful shutdown and graceful
 * reboot etc... to /redfish/v1/Systems/Self path. <br>
 * </p>
 * 
 */
public interface RedfishApiOptions {
	
	/**
	 * Gets the option name.
	 *
	 * @return the option name
	 */
	@JsonValue
	public String getOptionName ();
	
	/**
	 * Gets the main uri.
	 *
	 * @return the main uri
	 */
	public String getMainUri ();
	
	/**
	 * Gets the pay load error messages.
	 *
	 * @return the pay load error messages
	 */
	public String getPayLoadErrorMessages ();
	
}
