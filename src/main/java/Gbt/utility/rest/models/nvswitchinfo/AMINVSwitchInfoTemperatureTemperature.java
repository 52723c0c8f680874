/*
 * Wraps the PrimarySensor string under an entry's "Temperature" key, kept as text rather than
 * parsed as a number; the setter returns this.
 */
package Gbt.utility.rest.models.nvswitchinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMINVSwitchInfoTemperatureTemperature extends AbstractJSONPOJO {
	private String primarySensor;
	
	@JsonProperty("PrimarySensor")
	public String getPrimarySensor() {
		return primarySensor;
	}
	public AMINVSwitchInfoTemperatureTemperature setPrimarySensor(String primarySensor) {
		this.primarySensor = primarySensor;
		return this;
	}
	
}
