package Gbt.utility.bmclanconfig;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The BMC ARP control and states data pulled from targeting BMC.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class BMCARPControlStates extends AbstractJSONPOJO {
	
	/**
	 *  BMC ARP responses enabled.
	 */
	private Boolean BMCARPResponsesEnable;
	
	/**
	 * Gratuitous ARPs enabled.
	 */
	private Boolean GratuitousARPsEnable;
	
	/**
	 *  BMC ARP responses enabled.
	 */
	@JsonProperty(value = "BMCARPResponsesEnable")
	public Boolean getBMCARPResponsesEnable() {
		// Only public getters are auto-detected for this class, so the JSON names come from these
		// @JsonProperty values, not from the fields. Both values are boxed, so null means the
		// state was not reported, which differs from false.
		return BMCARPResponsesEnable;
	}
	
	/**
	 * Setter of {@link BMCARPControlStates#BMCARPResponsesEnable}
	 * @param BMCARPResponsesEnable - The value that represent BMC ARP responses enabled.
	 */
	public void setBMCARPResponsesEnable(Boolean BMCARPResponsesEnable) {
		this.BMCARPResponsesEnable = BMCARPResponsesEnable;
	}
	
	/**
	 * Gratuitous ARPs enabled.
	 */
	@JsonProperty(value = "GratuitousARPsEnable")
	public Boolean getGratuitousARPsEnable() {
		return GratuitousARPsEnable;
	}
	
	/**
	 * Setter of {@link BMCARPControlStates#GratuitousARPsEnable}
	 * @param gratuitousARPsEnable - The value that represent gratuitous ARPs enabled.
	 */
	public void setGratuitousARPsEnable(Boolean gratuitousARPsEnable) {
		GratuitousARPsEnable = gratuitousARPsEnable;
	}
}
