/*
 * Wraps the PrimarySensor string found under "ExtendedPrecisionTemperature". It has the same shape
 * as AMINVSwitchInfoTemperatureTemperature but is a separate type, and the value stays text.
 */
package Gbt.utility.rest.models.nvswitchinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMINVSwitchInfoTemperatureExtendedPrecisionTemperature extends AbstractJSONPOJO {
	private String primarySensor;
	
	@JsonProperty("PrimarySensor")
	public String getPrimarySensor() {
		return primarySensor;
	}
	public AMINVSwitchInfoTemperatureExtendedPrecisionTemperature setPrimarySensor(String primarySensor) {
		this.primarySensor = primarySensor;
		return this;
	}
	
}
