/*
 * Maps a JSON object with an id, a key-presence flag, public key text and a cc number. The getters
 * with @JsonProperty set the keys, and no ignoreUnknown is declared, so unknown keys depend on the
 * mapper's setting.
 */
package Gbt.utility.rest.models.maintenance;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class RestMaintenanceSignedImageKey extends AbstractJSONPOJO {
	private BigInteger id;
	/**
	 * A boxed Boolean, so an absent key leaves it null; callers must check for null before
	 * treating it as false or unboxing it.
	 */
	private Boolean key_exists;
	private String public_key_info;
	private BigInteger cc;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("key_exists")
	public Boolean getKey_exists() {
		return key_exists;
	}

	public void setKey_exists(Boolean key_exists) {
		this.key_exists = key_exists;
	}

	@JsonProperty("public_key_info")
	public String getPublic_key_info() {
		return public_key_info;
	}

	public void setPublic_key_info(String public_key_info) {
		this.public_key_info = public_key_info;
	}

	@JsonProperty("cc")
	public BigInteger getCc() {
		return cc;
	}

	public void setCc(BigInteger cc) {
		this.cc = cc;
	}
}
