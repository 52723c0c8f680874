/*
 * Binds a JSON object holding an id number and a domain_iface text value; any other key in the
 * input is skipped on read because of ignoreUnknown.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Properties come from the annotated public getters only, with fields and setters not
 * auto-detected; both values stay null until set or read from JSON.
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, 
				setterVisibility=Visibility.NONE, 
				getterVisibility=Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public final class AMIRestDNSDomain extends AbstractJSONPOJO {
	
	private BigInteger id;
	
	private String	domain_iface;
	
	@JsonProperty("id") 
	public BigInteger getId() {
		return id;
	}
	
	public void setId(BigInteger id) {
		this.id = id;
	}
	
	@JsonProperty("domain_iface") 
	public String getDomain_iface() {
		return domain_iface;
	}
	
	public void setDomain_iface(String domain_iface) {
		this.domain_iface = domain_iface;
	}	

}
