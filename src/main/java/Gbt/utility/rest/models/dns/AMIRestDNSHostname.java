/*
 * Binds a JSON object carrying an id, a host_cfg number and a host_name text value; the same three
 * key names also appear on AMIRestDNSRoot, so either model can read them from one payload. Extra
 * keys in the input are skipped.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * host_cfg is kept as a BigInteger, not an enum, so any number the source sends is accepted
 * without checking.
 */
@JsonAutoDetect(fieldVisibility=Visibility.NONE, 
				setterVisibility=Visibility.NONE, 
				getterVisibility=Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public final class AMIRestDNSHostname extends AbstractJSONPOJO {
	
	private BigInteger id;
	private BigInteger host_cfg;
	private String host_name;
	
	@JsonProperty("id") 
	public BigInteger getId() {
		return id;
	}
	
	public void setId(BigInteger id) {
		this.id = id;
	}
	
	@JsonProperty("host_cfg") 
	public BigInteger getHost_cfg() {
		return host_cfg;
	}
	
	public void setHost_cfg(BigInteger host_cfg) {
		this.host_cfg = host_cfg;
	}
	
	@JsonProperty("host_name") 
	public String getHost_name() {
		return host_name;
	}
	
	public void setHost_name(String host_name) {
		this.host_name = host_name;
	}

}
