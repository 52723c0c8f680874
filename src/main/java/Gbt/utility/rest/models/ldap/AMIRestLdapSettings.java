package Gbt.utility.rest.models.ldap;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * The Class AMIRestLdapSettings.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public final class AMIRestLdapSettings extends AbstractJSONPOJO {

	/** The id. */
	private BigInteger id;

	/** The cc. */
	private BigInteger cc;

	/** The enable. */
	private BigInteger enable;

	/** The encryption type. */
	private BigInteger encryption_type;

	/** The port. */
	private BigInteger port;

	/** The server address. */
	private String server_address;

	/** The bind dn. */
	private String bind_dn;

	/** The search base. */
	private String search_base;

	/** The user login attribute. */
	private String user_login_attribute;

	/** The common name type. */
	private String common_name_type;

	/** The password. */
	private String password;

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	@JsonProperty("id")
	public BigInteger getId() {
		// The same mapping as the group model applies: only public getters with @JsonProperty
		// define the JSON keys, and unknown input keys are ignored. Field order here does not set
		// key order.
		return id;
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
	 * @param cc the cc
	 * @return the AMI rest ldap settings
	 */
	public AMIRestLdapSettings setCc(BigInteger cc) {
		this.cc = cc;
		// Unlike every other setter in this class, setCc returns this, so it can start a chain.
		// For example, settings.setCc(BigInteger.ONE).setPort(p) works, but a call after a void
		// setter cannot follow.
		return this;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(BigInteger id) {
		this.id = id;
	}

	/**
	 * Gets the enable.
	 *
	 * @return the enable
	 */
	@JsonProperty("enable")
	public BigInteger getEnable() {
		return enable;
	}

	/**
	 * Sets the enable.
	 *
	 * @param enable the new enable
	 */
	public void setEnable(BigInteger enable) {
		this.enable = enable;
	}

	/**
	 * Gets the encryption type.
	 *
	 * @return the encryption type
	 */
	@JsonProperty("encryption_type")
	public BigInteger getEncryption_type() {
		// enable and encryption_type are numeric codes rather than booleans. Each is null when its
		// key is absent.
		return encryption_type;
	}

	/**
	 * Sets the encryption type.
	 *
	 * @param encryption_type the new encryption type
	 */
	public void setEncryption_type(BigInteger encryption_type) {
		this.encryption_type = encryption_type;
	}

	/**
	 * Gets the port.
	 *
	 * @return the port
	 */
	@JsonProperty("port")
	public BigInteger getPort() {
		// A missing port stays null. No default port value is filled in here.
		return port;
	}

	/**
	 * Sets the port.
	 *
	 * @param port the new port
	 */
	public void setPort(BigInteger port) {
		this.port = port;
	}

	/**
	 * Gets the server address.
	 *
	 * @return the server address
	 */
	@JsonProperty("server_address")
	public String getServer_address() {
		return server_address;
	}

	/**
	 * Sets the server address.
	 *
	 * @param server_address the new server address
	 */
	public void setServer_address(String server_address) {
		this.server_address = server_address;
	}

	/**
	 * Gets the bind dn.
	 *
	 * @return the bind dn
	 */
	@JsonProperty("bind_dn")
	public String getBind_dn() {
		return bind_dn;
	}

	/**
	 * Sets the bind dn.
	 *
	 * @param bind_dn the new bind dn
	 */
	public void setBind_dn(String bind_dn) {
		this.bind_dn = bind_dn;
	}

	/**
	 * Gets the search base.
	 *
	 * @return the search base
	 */
	@JsonProperty("search_base")
	public String getSearch_base() {
		return search_base;
	}

	/**
	 * Sets the search base.
	 *
	 * @param search_base the new search base
	 */
	public void setSearch_base(String search_base) {
		this.search_base = search_base;
	}

	/**
	 * Gets the user login attribute.
	 *
	 * @return the user login attribute
	 */
	@JsonProperty("user_login_attribute")
	public String getUser_login_attribute() {
		return user_login_attribute;
	}

	/**
	 * Sets the user login attribute.
	 *
	 * @param user_login_attribute the new user login attribute
	 */
	public void setUser_login_attribute(String user_login_attribute) {
		this.user_login_attribute = user_login_attribute;
	}

	/**
	 * Gets the common name type.
	 *
	 * @return the common name type
	 */
	@JsonProperty("common_name_type")
	public String getCommon_name_type() {
		return common_name_type;
	}

	/**
	 * Sets the common name type.
	 *
	 * @param common_name_type the new common name type
	 */
	public void setCommon_name_type(String common_name_type) {
		this.common_name_type = common_name_type;
	}

	/**
	 * Gets the password.
	 *
	 * @return the password
	 */
	@JsonProperty("password")
	public String getPassword() {
		// This is a public getter with @JsonProperty, so serializing this object writes the stored
		// password string under the "password" key. Keep that in mind wherever the JSON is logged
		// or returned.
		return password;
	}

	/**
	 * Sets the password.
	 *
	 * @param password the new password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
}
