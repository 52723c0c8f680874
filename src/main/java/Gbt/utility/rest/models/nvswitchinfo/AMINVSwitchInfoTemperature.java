/*
 * One entry of the temperature map. It holds two nested objects under "Temperature" and
 * "ExtendedPrecisionTemperature", and each wraps a PrimarySensor string. Unlike the outer class it
 * has no visibility or ignoreUnknown annotations, so Jackson's default detection applies. Its
 * setters return this for chaining.
 */
package Gbt.utility.rest.models.nvswitchinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AMINVSwitchInfoTemperature extends AbstractJSONPOJO {
	private AMINVSwitchInfoTemperatureTemperature temperature;
	private AMINVSwitchInfoTemperatureExtendedPrecisionTemperature extendedPrecisionTemperature;
	
	@JsonProperty("Temperature")
	public AMINVSwitchInfoTemperatureTemperature getTemperature() {
		return temperature;
	}
	public AMINVSwitchInfoTemperature setTemperature(AMINVSwitchInfoTemperatureTemperature temperature) {
		this.temperature = temperature;
		return this;
	}
	
	@JsonProperty("ExtendedPrecisionTemperature")
	public AMINVSwitchInfoTemperatureExtendedPrecisionTemperature getExtendedPrecisionTemperature() {
		return extendedPrecisionTemperature;
	}
	public AMINVSwitchInfoTemperature setExtendedPrecisionTemperature(AMINVSwitchInfoTemperatureExtendedPrecisionTemperature extendedPrecisionTemperature) {
		this.extendedPrecisionTemperature = extendedPrecisionTemperature;
		return this;
	}
}
