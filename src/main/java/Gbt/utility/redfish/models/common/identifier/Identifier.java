/*
 * Jackson model of a durable identifier, pairing the DurableName value with the DurableNameFormat
 * key that tells how that value is to be read.
 */
package Gbt.utility.redfish.models.common.identifier;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Identifier 
	extends RedfishBasicUnit {
	private String durableName;
	/**
	 * Both fields are read through getters annotated with JsonProperty and stay null when the
	 * corresponding key is absent.
	 */
	private DurableNameFormat durableNameFormat;
	
	public @JsonProperty("DurableName") String getDurableName() {
		return this.durableName;
	}

	public void setDurableName(String durableName) {
		this.durableName = durableName;
	}

	public @JsonProperty("DurableNameFormat") DurableNameFormat getDurableNameFormat() {
		return this.durableNameFormat;
	}

	public void setDurableNameFormat(DurableNameFormat durableNameFormat) {
		this.durableNameFormat = durableNameFormat;
	}
}
