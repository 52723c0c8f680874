/*
 * Top of the fan profile model: Jackson maps a version string, a mode string and an "arrProfile"
 * array. Each array element becomes an AMIRestFanProfileArr object holding its own
 * AMIRestFanProfilePolicy list.
 */
package Gbt.utility.rest.models.fanprofile;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIRestFanProfiles extends AbstractJSONPOJO {
	private String strVersion;
	private List<AMIRestFanProfileArr> arrProfile;
	private String strMode;

	@JsonProperty("strVersion")
	public String getStrVersion() {
		return strVersion;
	}

	public void setStrVersion(String strVersion) {
		this.strVersion = strVersion;
	}

	@JsonProperty("arrProfile")
	public List<AMIRestFanProfileArr> getArrProfile() {
		return arrProfile;
	}

	/**
	 * The list is kept by reference, so edits made to it afterwards change what this object
	 * serializes.
	 */
	public void setArrProfile(List<AMIRestFanProfileArr> arrProfile) {
		this.arrProfile = arrProfile;
	}

	@JsonProperty("strMode")
	public String getStrMode() {
		return strMode;
	}

	public void setStrMode(String strMode) {
		this.strMode = strMode;
	}
}
