/*
 * Wraps a single "strMode" string for JSON exchange through Jackson, the same key that
 * AMIRestFanProfiles also carries. The value is stored and returned unchanged and is null until it
 * is set or read.
 */
package Gbt.utility.rest.models.fanprofile;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIRestFanProfileRun extends AbstractJSONPOJO {

	private String strMode;

	@JsonProperty("strMode")
	public String getStrMode() {
		return strMode;
	}

	public void setStrMode(String strMode) {
		this.strMode = strMode;
	}
}
