/*
 * Holds one SMTP configuration record exchanged as JSON. Beside an id, a channel interface and an
 * email id, it has a primary and a secondary server block, each with an enable flag, server name
 * and IP, plain and secure ports, an authentication flag, SSL/TLS and STARTTLS flags, a username,
 * a password and certificate strings. Jackson reads and writes the object only through the public
 * getters, whose @JsonProperty values set the snake_case JSON keys. Each accessor simply stores or
 * returns its field with no checks, so the fields are the only state.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE,
    setterVisibility = Visibility.NONE,
    getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestSMTP extends AbstractJSONPOJO
{
	/**
	 * Numeric settings use BigInteger, so any integer the JSON carries fits without overflow; no
	 * field has a default, so each stays null until set or read from its key.
	 */
	private BigInteger id;
	private String channel_interface;
	private String email_id;
	/**
	 * The primary_* fields and ca_info1, cert_info1 and key_info1 have the same shape as the
	 * secondary_* and *_info2 fields, so keep the two blocks parallel when adding a setting.
	 */
	private BigInteger primary_smtp_enable;
	private String primary_server_name;
	/**
	 * Plain and secure ports are kept as separate values, and nothing in this class picks one of
	 * them from the SSL/TLS or STARTTLS flags.
	 */
	private BigInteger primary_smtp_port;
	private BigInteger primary_smtp_secure_port;
	private BigInteger primary_smtp_authentication;
	private String primary_server_ip;
	private String primary_username;
	private BigInteger primary_ssltls_enable;
	private BigInteger primary_starttls_enable;
	/**
	 * The certificate and key fields are opaque strings that are never parsed or checked here.
	 */
	private String ca_info1;
	private String cert_info1;
	private String key_info1;
	private BigInteger secondary_smtp_enable;
	private String secondary_server_name;
	private BigInteger secondary_smtp_port;
	private BigInteger secondary_smtp_secure_port;
	private BigInteger secondary_smtp_authentication;
	private String secondary_server_ip;
	private String secondary_username;
	private BigInteger secondary_ssltls_enable;
	private BigInteger secondary_starttls_enable;
	private String ca_info2;
	private String cert_info2;
	private String key_info2;
	private String primary_password; 
	private String secondary_password; 
	/**
	 * Each getter returns the stored reference as it is, so a null field is written under its key
	 * unless the mapper is set to drop nulls.
	 */
	@JsonProperty("id")
    public BigInteger getId() {
		return id;
	}

	/**
	 * Each setter assigns without validation, so passing null clears the value and no range is
	 * enforced on ports or flags.
	 */
	public void setId(BigInteger id) {
		this.id = id;
	}
	@JsonProperty("channel_interface")
	public String getChannel_interface() {
		return channel_interface;
	}

	public void setChannel_interface(String channel_interface) {
		this.channel_interface = channel_interface;
	}
	@JsonProperty("email_id")
	public String getEmail_id() {
		return email_id;
	}

	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
	@JsonProperty("primary_smtp_enable")
	public BigInteger getPrimary_smtp_enable() {
		return primary_smtp_enable;
	}

	public void setPrimary_smtp_enable(BigInteger primary_smtp_enable) {
		this.primary_smtp_enable = primary_smtp_enable;
	}
	@JsonProperty("primary_server_name")
	public String getPrimary_server_name() {
		return primary_server_name;
	}

	public void setPrimary_server_name(String primary_server_name) {
		this.primary_server_name = primary_server_name;
	}
	@JsonProperty("primary_smtp_port")
	public BigInteger getPrimary_smtp_port() {
		return primary_smtp_port;
	}

	public void setPrimary_smtp_port(BigInteger primary_smtp_port) {
		this.primary_smtp_port = primary_smtp_port;
	}
	@JsonProperty("primary_smtp_secure_port")
	public BigInteger getPrimary_smtp_secure_port() {
		return primary_smtp_secure_port;
	}

	public void setPrimary_smtp_secure_port(BigInteger primary_smtp_secure_port) {
		this.primary_smtp_secure_port = primary_smtp_secure_port;
	}
	@JsonProperty("primary_smtp_authentication")
	public BigInteger getPrimary_smtp_authentication() {
		return primary_smtp_authentication;
	}

	public void setPrimary_smtp_authentication(
			BigInteger primary_smtp_authentication) {
		this.primary_smtp_authentication = primary_smtp_authentication;
	}
	@JsonProperty("primary_server_ip")
	public String getPrimary_server_ip() {
		return primary_server_ip;
	}

	public void setPrimary_server_ip(String primary_server_ip) {
		this.primary_server_ip = primary_server_ip;
	}
	@JsonProperty("primary_username")
	public String getPrimary_username() {
		return primary_username;
	}

	public void setPrimary_username(String primary_username) {
		this.primary_username = primary_username;
	}
	@JsonProperty("primary_ssltls_enable")
	public BigInteger getPrimary_ssltls_enable() {
		return primary_ssltls_enable;
	}

	public void setPrimary_ssltls_enable(BigInteger primary_ssltls_enable) {
		this.primary_ssltls_enable = primary_ssltls_enable;
	}
	@JsonProperty("primary_starttls_enable")
	public BigInteger getPrimary_starttls_enable() {
		return primary_starttls_enable;
	}

	public void setPrimary_starttls_enable(BigInteger primary_starttls_enable) {
		this.primary_starttls_enable = primary_starttls_enable;
	}
	@JsonProperty("ca_info1")
	public String getCa_info1() {
		return ca_info1;
	}

	public void setCa_info1(String ca_info1) {
		this.ca_info1 = ca_info1;
	}
	@JsonProperty("cert_info1")
	public String getCert_info1() {
		return cert_info1;
	}

	public void setCert_info1(String cert_info1) {
		this.cert_info1 = cert_info1;
	}
	@JsonProperty("key_info1")
	public String getKey_info1() {
		return key_info1;
	}

	public void setKey_info1(String key_info1) {
		this.key_info1 = key_info1;
	}
	@JsonProperty("secondary_smtp_enable")
	public BigInteger getSecondary_smtp_enable() {
		return secondary_smtp_enable;
	}

	public void setSecondary_smtp_enable(BigInteger secondary_smtp_enable) {
		this.secondary_smtp_enable = secondary_smtp_enable;
	}
	@JsonProperty("secondary_server_name")
	public String getSecondary_server_name() {
		return secondary_server_name;
	}

	public void setSecondary_server_name(String secondary_server_name) {
		this.secondary_server_name = secondary_server_name;
	}
	@JsonProperty("secondary_smtp_port")
	public BigInteger getSecondary_smtp_port() {
		return secondary_smtp_port;
	}

	public void setSecondary_smtp_port(BigInteger secondary_smtp_port) {
		this.secondary_smtp_port = secondary_smtp_port;
	}
	@JsonProperty("secondary_smtp_secure_port")
	public BigInteger getSecondary_smtp_secure_port() {
		return secondary_smtp_secure_port;
	}

	public void setSecondary_smtp_secure_port(
			BigInteger secondary_smtp_secure_port) {
		this.secondary_smtp_secure_port = secondary_smtp_secure_port;
	}
	@JsonProperty("secondary_smtp_authentication")
	public BigInteger getSecondary_smtp_authentication() {
		return secondary_smtp_authentication;
	}

	public void setSecondary_smtp_authentication(
			BigInteger secondary_smtp_authentication) {
		this.secondary_smtp_authentication = secondary_smtp_authentication;
	}
	@JsonProperty("secondary_server_ip")
	public String getSecondary_server_ip() {
		return secondary_server_ip;
	}

	public void setSecondary_server_ip(String secondary_server_ip) {
		this.secondary_server_ip = secondary_server_ip;
	}
	@JsonProperty("secondary_username")
	public String getSecondary_username() {
		return secondary_username;
	}

	public void setSecondary_username(String secondary_username) {
		this.secondary_username = secondary_username;
	}
	@JsonProperty("secondary_ssltls_enable")
	public BigInteger getSecondary_ssltls_enable() {
		return secondary_ssltls_enable;
	}

	public void setSecondary_ssltls_enable(BigInteger secondary_ssltls_enable) {
		this.secondary_ssltls_enable = secondary_ssltls_enable;
	}
	@JsonProperty("secondary_starttls_enable")
	public BigInteger getSecondary_starttls_enable() {
		return secondary_starttls_enable;
	}

	public void setSecondary_starttls_enable(BigInteger secondary_starttls_enable) {
		this.secondary_starttls_enable = secondary_starttls_enable;
	}
	@JsonProperty("ca_info2")
	public String getCa_info2() {
		return ca_info2;
	}

	public void setCa_info2(String ca_info2) {
		this.ca_info2 = ca_info2;
	}
	@JsonProperty("cert_info2")
	public String getCert_info2() {
		return cert_info2;
	}

	public void setCert_info2(String cert_info2) {
		this.cert_info2 = cert_info2;
	}
	@JsonProperty("key_info2")
	public String getKey_info2() {
		return key_info2;
	}

	public void setKey_info2(String key_info2) {
		this.key_info2 = key_info2;
	}
	
	/**
	 * The password accessors follow the same key rule as the rest, mapping to primary_password and
	 * secondary_password.
	 */
	@JsonProperty("primary_password")
	public String getPrimary_password() {
		return primary_password;
	}

	public void setPrimary_password(String primary_password) {
		this.primary_password = primary_password;
	}
	@JsonProperty("secondary_password")
	public String getSecondary_password() {
		return secondary_password;
	}

	public void setSecondary_password(String secondary_password) {
		this.secondary_password = secondary_password;
	}
	
	

}
