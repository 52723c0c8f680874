/*
 * Maps one JSON object of nine keys onto private fields, each read and written through a getter
 * and setter pair. Numeric keys become BigInteger and text keys become String. No conversion or
 * checking is done, so values come back exactly as they were read or set.
 */
package Gbt.utility.rest.models.ad;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * There is no ignoreUnknown here, unlike the group model, so under Jackson's default settings an
 * input key outside these nine makes the read fail instead of being skipped. Fields and setters
 * are not auto-detected.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class AMIRestADUserData extends AbstractJSONPOJO {

	private BigInteger id;

	private BigInteger enable;

	private String user_domain_name;

	private String secret_username;

	/**
	 * The three controller values are separate keys, not a list; an absent one reads back as null,
	 * not as an empty string.
	 */
	private String domain_controller1;

	private String domain_controller2;

	private String domain_controller3;

	private String secret_password;

	/**
	 * enablessl is a BigInteger like enable, so any integer the payload sends is stored as is;
	 * nothing limits it to a fixed set.
	 */
	private BigInteger enablessl;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("enable")
	public BigInteger getEnable() {
		return enable;
	}

	public void setEnable(BigInteger enable) {
		this.enable = enable;
	}

	@JsonProperty("user_domain_name")
	public String getUser_domain_name() {
		return user_domain_name;
	}

	public void setUser_domain_name(String user_domain_name) {
		this.user_domain_name = user_domain_name;
	}

	@JsonProperty("secret_username")
	public String getSecret_username() {
		return secret_username;
	}

	public void setSecret_username(String secret_username) {
		this.secret_username = secret_username;
	}

	@JsonProperty("domain_controller1")
	public String getDomain_controller1() {
		return domain_controller1;
	}

	public void setDomain_controller1(String domain_controller1) {
		this.domain_controller1 = domain_controller1;
	}

	@JsonProperty("domain_controller2")
	public String getDomain_controller2() {
		return domain_controller2;
	}

	public void setDomain_controller2(String domain_controller2) {
		this.domain_controller2 = domain_controller2;
	}

	@JsonProperty("domain_controller3")
	public String getDomain_controller3() {
		return domain_controller3;
	}

	public void setDomain_controller3(String domain_controller3) {
		this.domain_controller3 = domain_controller3;
	}

	@JsonProperty("secret_password")
	public String getSecret_password() {
		return secret_password;
	}

	public void setSecret_password(String secret_password) {
		this.secret_password = secret_password;
	}

	@JsonProperty("enablessl")
	public BigInteger getEnablessl() {
		return enablessl;
	}

	public void setEnablessl(BigInteger enablessl) {
		this.enablessl = enablessl;
	}

}
