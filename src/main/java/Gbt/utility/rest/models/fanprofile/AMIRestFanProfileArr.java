/*
 * Describes one named entry of a profile set: a version string, a name, and a list of
 * AMIRestFanProfilePolicy objects that Jackson builds from the "arrPolicy" array.
 */
package Gbt.utility.rest.models.fanprofile;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIRestFanProfileArr extends AbstractJSONPOJO {
	private String strVersion;
	private String strName;
	private List<AMIRestFanProfilePolicy> arrPolicy;

	@JsonProperty("strVersion")
	public String getStrVersion() {
		return strVersion;
	}

	public void setStrVersion(String strVersion) {
		this.strVersion = strVersion;
	}

	@JsonProperty("strName")
	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	@JsonProperty("arrPolicy")
	public List<AMIRestFanProfilePolicy> getArrPolicy() {
		return arrPolicy;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list are seen
	 * through getArrPolicy.
	 */
	public void setArrPolicy(List<AMIRestFanProfilePolicy> arrPolicy) {
		this.arrPolicy = arrPolicy;
	}
}
