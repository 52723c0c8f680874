/*
 * Holds five values read from or written to a JSON object through Jackson: three numeric and two
 * text, each under the key named in its getter's annotation. No value is checked or converted, and
 * a key missing from the input leaves its field null.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Only public getters are auto-detected, so the JSON names come from their annotations. Unlike
 * AMIRestDNSServer, no ignore-unknown setting is declared, so the mapper's own configuration
 * decides what an extra key does.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class AMIRestDNSTsigStatus extends AbstractJSONPOJO {
	private BigInteger id;
	private BigInteger tsig_enable;
	private String tsig_private;
	private String tsig_privstat;
	private BigInteger tsig_exists;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("tsig_enable")
	public BigInteger getTsig_enable() {
		return tsig_enable;
	}

	public void setTsig_enable(BigInteger tsig_enable) {
		this.tsig_enable = tsig_enable;
	}

	@JsonProperty("tsig_private")
	public String getTsig_private() {
		return tsig_private;
	}

	public void setTsig_private(String tsig_private) {
		this.tsig_private = tsig_private;
	}

	@JsonProperty("tsig_privstat")
	public String getTsig_privstat() {
		return tsig_privstat;
	}

	public void setTsig_privstat(String tsig_privstat) {
		this.tsig_privstat = tsig_privstat;
	}

	@JsonProperty("tsig_exists")
	public BigInteger getTsig_exists() {
		return tsig_exists;
	}

	public void setTsig_exists(BigInteger tsig_exists) {
		this.tsig_exists = tsig_exists;
	}
}
