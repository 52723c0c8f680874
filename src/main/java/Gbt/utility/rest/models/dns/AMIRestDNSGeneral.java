/*
 * Binds a small JSON object of three integer keys, id, dns_status and mdns, each held as
 * BigInteger so any integer width from the source fits; extra keys in the input are skipped on
 * read.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility=Visibility.NONE, 
				setterVisibility=Visibility.NONE, 
				getterVisibility=Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public final class AMIRestDNSGeneral extends AbstractJSONPOJO {
	
	private BigInteger id;
	private BigInteger dns_status;
	private BigInteger mdns;
	
	@JsonProperty("id") 
	public BigInteger getId() {
		return id;
	}
	
	public void setId(BigInteger id) {
		this.id = id;
	}
	
	@JsonProperty("dns_status") 
	public BigInteger getDns_status() {
		return dns_status;
	}
	
	public void setDns_status(BigInteger dns_status) {
		this.dns_status = dns_status;
	}
	
	@JsonProperty("mdns") 
	public BigInteger getMdns() {
		return mdns;
	}
	
	public void setMdns(BigInteger mdns) {
		this.mdns = mdns;
	}

}
