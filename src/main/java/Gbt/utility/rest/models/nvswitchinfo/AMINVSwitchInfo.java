/*
 * Top-level switch info with a map of temperature entries and an error string. The keys are
 * capitalized ("Temperature", "Error"), unlike the names Jackson would derive from the getters, so
 * the annotations are required. Unknown keys are ignored, and the setters return this so calls can
 * be chained.
 */
package Gbt.utility.rest.models.nvswitchinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class AMINVSwitchInfo extends AbstractJSONPOJO {
	/**
	 * Each value is parsed as an AMINVSwitchInfoTemperature; the map keys are whatever names the
	 * JSON object carries under "Temperature".
	 */
	private Map<String, AMINVSwitchInfoTemperature> temperature;
	private String error;
	
	@JsonProperty("Temperature")
	public Map<String, AMINVSwitchInfoTemperature> getTemperature() {
		return temperature;
	}
	
	public AMINVSwitchInfo setTemperature(Map<String, AMINVSwitchInfoTemperature> temperature) {
		this.temperature = temperature;
		return this;
	}
	
	@JsonProperty("Error")
	public String getError() {
		return error;
	}
	
	public AMINVSwitchInfo setError(String error) {
		this.error = error;
		return this;
	}
}
