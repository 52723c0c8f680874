/*
 * Maps a JSON object with keys "id" and "dns_iface" to and from Java through Jackson. Each value
 * is held exactly as given, with no checks, and stays null when its key is absent from the input.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestDNSServer extends AbstractJSONPOJO {
	private BigInteger id;
	private String dns_iface;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("dns_iface")
	public String getDns_iface() {
		return dns_iface;
	}

	public void setDns_iface(String dns_iface) {
		this.dns_iface = dns_iface;
	}
}
