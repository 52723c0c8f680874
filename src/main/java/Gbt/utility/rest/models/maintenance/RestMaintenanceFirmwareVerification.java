/*
 * Holds firmware verification data: the current image's name and two version strings, a new image
 * version, and two integer status codes. It is read and written through Jackson, with the getters'
 * @JsonProperty names as the only JSON keys, because field and setter auto-detection is turned
 * off. Every member is a nullable object type, so any key absent from the JSON leaves its field
 * null.
 */
package Gbt.utility.rest.models.maintenance;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class RestMaintenanceFirmwareVerification extends AbstractJSONPOJO {
	private BigInteger id;
	private String current_image_name;
	/**
	 * Two separate version strings for the current image, each under its own key; the class never
	 * compares them with each other or with new_image_version.
	 */
	private String current_image_version1;
	private String current_image_version2;
	private String new_image_version;
	/**
	 * The status codes are stored as BigInteger, so integers of any size fit without overflow;
	 * their meanings are not defined in this class.
	 */
	private BigInteger section_status;
	private BigInteger verification_status;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("current_image_name")
	public String getCurrent_image_name() {
		return current_image_name;
	}

	public void setCurrent_image_name(String current_image_name) {
		this.current_image_name = current_image_name;
	}

	@JsonProperty("current_image_version1")
	public String getCurrent_image_version1() {
		return current_image_version1;
	}

	public void setCurrent_image_version1(String current_image_version1) {
		this.current_image_version1 = current_image_version1;
	}

	@JsonProperty("current_image_version2")
	public String getCurrent_image_version2() {
		return current_image_version2;
	}

	public void setCurrent_image_version2(String current_image_version2) {
		this.current_image_version2 = current_image_version2;
	}

	@JsonProperty("new_image_version")
	public String getNew_image_version() {
		return new_image_version;
	}

	public void setNew_image_version(String new_image_version) {
		this.new_image_version = new_image_version;
	}

	@JsonProperty("section_status")
	public BigInteger getSection_status() {
		return section_status;
	}

	public void setSection_status(BigInteger section_status) {
		this.section_status = section_status;
	}

	@JsonProperty("verification_status")
	public BigInteger getVerification_status() {
		return verification_status;
	}

	public void setVerification_status(BigInteger verification_status) {
		this.verification_status = verification_status;
	}
}
