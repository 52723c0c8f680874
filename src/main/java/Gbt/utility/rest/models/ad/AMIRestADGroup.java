/*
 * Holds one group record as a JSON object for Jackson to bind, with each private field backing one
 * key that is read and written through a getter and setter pair. Number-valued keys are held as
 * BigInteger so any integer size fits, and text keys are held as String. Keys in the input that
 * have no matching property are skipped instead of failing the read.
 */
package Gbt.utility.rest.models.ad;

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
public final class AMIRestADGroup extends AbstractJSONPOJO {
	
	/**
	 * Every field starts null and stays null when its key is missing from the input, so callers
	 * must null-check before comparing or doing arithmetic.
	 */
	private BigInteger id;
	private String	role_group_name;
	private String role_group_domain;
	private String role_group_privilege;
	/**
	 * The privilege keys mix types: role_group_privilege and role_group_withoem_privilege are
	 * text, while the kvm and vmedia ones are BigInteger, so each has to be compared in its own
	 * type.
	 */
	private BigInteger role_group_kvm_privilege;
	private String role_group_withoem_privilege ;
	private BigInteger role_group_vmedia_privilege;
	private BigInteger cc;
	
	@JsonProperty("id") 
	public BigInteger getId() {
		return id;
	}
	
	public void setId(BigInteger id) {
		this.id = id;
	}
	
	@JsonProperty("role_group_name") 
	public String getRole_group_name() {
		return role_group_name;
	}
	
	public void setRole_group_name(String role_group_name) {
		this.role_group_name = role_group_name;
	}
	
	@JsonProperty("role_group_domain") 
	public String getRole_group_domain() {
		return role_group_domain;
	}
	
	public void setRole_group_domain(String role_group_domain) {
		this.role_group_domain = role_group_domain;
	}
	
	@JsonProperty("role_group_privilege") 
	public String getRole_group_privilege() {
		return role_group_privilege;
	}
	
	public void setRole_group_privilege(String role_group_privilege) {
		this.role_group_privilege = role_group_privilege;
	}
	
	@JsonProperty("role_group_kvm_privilege") 
	public BigInteger getRole_group_kvm_privilege() {
		return role_group_kvm_privilege;
	}
	
	public void setRole_group_kvm_privilege(BigInteger role_group_kvm_privilege) {
		this.role_group_kvm_privilege = role_group_kvm_privilege;
	}
	
	@JsonProperty("role_group_withoem_privilege") 
	public String getRole_group_withoem_privilege() {
		return role_group_withoem_privilege;
	}
	
	public void setRole_group_withoem_privilege(String role_group_withoem_privilege) {
		this.role_group_withoem_privilege = role_group_withoem_privilege;
	}
	
	@JsonProperty("role_group_vmedia_privilege") 
	public BigInteger getRole_group_vmedia_privilege() {
		return role_group_vmedia_privilege;
	}
	
	public void setRole_group_vmedia_privilege(BigInteger role_group_vmedia_privilege) {
		this.role_group_vmedia_privilege = role_group_vmedia_privilege;
	}
	
	@JsonProperty("cc") 
	public BigInteger getCc() {
		return cc;
	}
	
	public void setCc(BigInteger cc) {
		this.cc = cc;
	}

}
