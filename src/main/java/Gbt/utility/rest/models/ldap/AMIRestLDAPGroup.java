package Gbt.utility.rest.models.ldap;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * The Class AMIRestLDAPGroup.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public final class AMIRestLDAPGroup extends AbstractJSONPOJO {
	
	/** The id. */
	private BigInteger id;
	
	/** The role group name. */
	private String role_group_name;
	
	/** The role group domain. */
	private String role_group_domain;
	
	/** The role group privilege. */
	private String role_group_privilege;
	
	/** The role group kvm privilege. */
	private BigInteger role_group_kvm_privilege;
	
	/** The role group withoem privilege. */
	private String role_group_withoem_privilege;
	
	/** The role group vmedia privilege. */
	private BigInteger role_group_vmedia_privilege;
	
	/** The cc. */
	private BigInteger cc;

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	@JsonProperty("id")
	public BigInteger getId() {
		// Jackson reads no fields and auto-detects no setters here, so each JSON key exists only
		// through the @JsonProperty on its public getter. Renaming or removing a getter, or its
		// annotation, drops that key from the serialized output. Unknown keys in the input are
		// ignored rather than failing the read.
		return id;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(BigInteger id) {
		// id, cc and the kvm and vmedia privileges are BigInteger, so integers of any size fit
		// without overflow. A key missing from the input leaves the field null, not zero.
		this.id = id;
	}

	/**
	 * Gets the role group name.
	 *
	 * @return the role group name
	 */
	@JsonProperty("role_group_name")
	public String getRole_group_name() {
		return role_group_name;
	}

	/**
	 * Sets the role group name.
	 *
	 * @param role_group_name the new role group name
	 */
	public void setRole_group_name(String role_group_name) {
		// The snake_case names match the JSON keys. Keep the @JsonProperty value and the getter in
		// step when renaming.
		this.role_group_name = role_group_name;
	}

	/**
	 * Gets the role group domain.
	 *
	 * @return the role group domain
	 */
	@JsonProperty("role_group_domain")
	public String getRole_group_domain() {
		return role_group_domain;
	}

	/**
	 * Sets the role group domain.
	 *
	 * @param role_group_domain the new role group domain
	 */
	public void setRole_group_domain(String role_group_domain) {
		this.role_group_domain = role_group_domain;
	}

	/**
	 * Gets the role group privilege.
	 *
	 * @return the role group privilege
	 */
	@JsonProperty("role_group_privilege")
	public String getRole_group_privilege() {
		// This privilege and the withoem privilege are held as text, while the kvm and vmedia
		// privileges are numbers. Keep each Java type in line with the JSON type the payload uses.
		return role_group_privilege;
	}

	/**
	 * Sets the role group privilege.
	 *
	 * @param role_group_privilege the new role group privilege
	 */
	public void setRole_group_privilege(String role_group_privilege) {
		this.role_group_privilege = role_group_privilege;
	}

	/**
	 * Gets the role group kvm privilege.
	 *
	 * @return the role group kvm privilege
	 */
	@JsonProperty("role_group_kvm_privilege")
	public BigInteger getRole_group_kvm_privilege() {
		return role_group_kvm_privilege;
	}

	/**
	 * Sets the role group kvm privilege.
	 *
	 * @param role_group_kvm_privilege the new role group kvm privilege
	 */
	public void setRole_group_kvm_privilege(BigInteger role_group_kvm_privilege) {
		this.role_group_kvm_privilege = role_group_kvm_privilege;
	}

	/**
	 * Gets the role group withoem privilege.
	 *
	 * @return the role group withoem privilege
	 */
	@JsonProperty("role_group_withoem_privilege")
	public String getRole_group_withoem_privilege() {
		return role_group_withoem_privilege;
	}

	/**
	 * Sets the role group withoem privilege.
	 *
	 * @param role_group_withoem_privilege the new role group withoem privilege
	 */
	public void setRole_group_withoem_privilege(String role_group_withoem_privilege) {
		this.role_group_withoem_privilege = role_group_withoem_privilege;
	}

	/**
	 * Gets the role group vmedia privilege.
	 *
	 * @return the role group vmedia privilege
	 */
	@JsonProperty("role_group_vmedia_privilege")
	public BigInteger getRole_group_vmedia_privilege() {
		return role_group_vmedia_privilege;
	}

	/**
	 * Sets the role group vmedia privilege.
	 *
	 * @param role_group_vmedia_privilege the new role group vmedia privilege
	 */
	public void setRole_group_vmedia_privilege(BigInteger role_group_vmedia_privilege) {
		this.role_group_vmedia_privilege = role_group_vmedia_privilege;
	}

	/**
	 * Gets the cc.
	 *
	 * @return the cc
	 */
	@JsonProperty("cc")
	public BigInteger getCc() {
		return cc;
	}

	/**
	 * Sets the cc.
	 *
	 * @param cc the new cc
	 */
	public void setCc(BigInteger cc) {
		this.cc = cc;
	}
}
