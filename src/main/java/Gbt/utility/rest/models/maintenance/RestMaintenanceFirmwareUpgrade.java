/*
 * Carries firmware upgrade fields as a Jackson bean. Fields and unannotated setters are not
 * auto-detected, so the public getters and their @JsonProperty names alone define the JSON keys.
 * The class declares no ignoreUnknown, so unknown keys are handled by whatever setting the mapper
 * itself uses.
 */
package Gbt.utility.rest.models.maintenance;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class RestMaintenanceFirmwareUpgrade extends AbstractJSONPOJO {
	private BigInteger id;
	private BigInteger flash_status;
	private String flash_type;
	/**
	 * An integer kept as BigInteger rather than a boolean, so whatever number the JSON sends is
	 * kept as is; it is null when the key is absent.
	 */
	private BigInteger preserve_config;
	/**
	 * Stored separately from section_name, and nothing here checks that this count matches the
	 * size of that list.
	 */
	private BigInteger section_count;
	/**
	 * A JSON array of strings that is null, not empty, when the key is missing; the getter returns
	 * the list reference that was set.
	 */
	private List<String> section_name;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("flash_status")
	public BigInteger getFlash_status() {
		return flash_status;
	}

	public void setFlash_status(BigInteger flash_status) {
		this.flash_status = flash_status;
	}

	@JsonProperty("flash_type")
	public String getFlash_type() {
		return flash_type;
	}

	public void setFlash_type(String flash_type) {
		this.flash_type = flash_type;
	}

	@JsonProperty("preserve_config")
	public BigInteger getPreserve_config() {
		return preserve_config;
	}

	public void setPreserve_config(BigInteger preserve_config) {
		this.preserve_config = preserve_config;
	}

	@JsonProperty("section_count")
	public BigInteger getSection_count() {
		return section_count;
	}

	public void setSection_count(BigInteger section_count) {
		this.section_count = section_count;
	}

	@JsonProperty("section_name")
	public List<String> getSection_name() {
		return section_name;
	}

	public void setSection_name(List<String> section_name) {
		this.section_name = section_name;
	}
}
