package Gbt.utility.bootoptions;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
* Boot Cmd internal results representation. Mapping to JSON Object.
*
*/
public final class BootOptionCmdResults extends AbstractJSONPOJO {
	/**
	 * Success stays null until execute either connects and finishes or fails to connect.
	 * BootOption and UefiMode are filled in before the IPMI connection is tried.
	 */
	private Boolean success;
	private BootOptions bootOption;
	private Boolean uefiMode;
	
	public BootOptionCmdResults() {
		super();
	}
	
	/**
	* Get/set boot operation status
	* 
	*/
	@JsonProperty("Success")
	public Boolean getSuccess() { return success; }
	public void setSuccess(Boolean success) { this.success = success; }
	
	/** 
	* Get boot operation arg "BootOption" value
	* 
	*/
	@JsonProperty("BootOption")
	public BootOptions getBootOption() { return bootOption; }
	public void setBootOption(BootOptions bootOption) { this.bootOption = bootOption; }
	
	/** 
	* Get boot operation arg "UefiMode" value
	* 
	*/
	@JsonProperty("UefiMode")
	public Boolean getUefiMode() { return uefiMode; }
	public void setUefiMode(Boolean uefiMode) { this.uefiMode = uefiMode; }
}
