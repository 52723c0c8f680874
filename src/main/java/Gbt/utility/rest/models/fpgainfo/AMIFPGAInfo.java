/*
 * Root of the FPGA info model: Jackson fills an "Information" object, a "Temperature" object and
 * an "Error" string. Setters return this, so a caller can chain them when building one by hand.
 */
package Gbt.utility.rest.models.fpgainfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AMIFPGAInfo extends AbstractJSONPOJO {
	private AMIFPGAInfoInformation information;
	private AMIFPGAInfoTemperature temperature;
	private String error;

	/**
	 * The key is capitalized; without this annotation Jackson would derive "information" from the
	 * getter and not match it.
	 */
	@JsonProperty("Information")
	public AMIFPGAInfoInformation getInformation() {
		return information;
	}

	public AMIFPGAInfo setInformation(final AMIFPGAInfoInformation information) {
		this.information = information;
		return this;
	}

	@JsonProperty("Temperature")
	public AMIFPGAInfoTemperature getTemperature() {
		return temperature;
	}

	public AMIFPGAInfo setTemperature(final AMIFPGAInfoTemperature temperature) {
		this.temperature = temperature;
		return this;
	}

	@JsonProperty("Error")
	public String getError() {
		return error;
	}

	public AMIFPGAInfo setError(final String error) {
		this.error = error;
		return this;
	}
}
