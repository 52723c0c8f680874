/*
 * Carries the identity and network details of one node as a Jackson-mapped value object: location,
 * firmware version, BMC addresses and four LAN MAC addresses. Unlike the other models, its JSON
 * keys differ from the Java names. The string on each getter's @JsonProperty is the only link
 * between the two.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Field and setter auto-detection are off and only public getters are seen, so a value appears in
 * JSON only through a public getter. The class is not final, so a subclass can add properties the
 * same way.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIRestNodeInfo extends AbstractJSONPOJO {

	private BigInteger id;
	private String location;
	private String fwVersion;
	private String dc;
	private String bmcMAC;
	private String bmcIPv4;
	private String bmcIPv6;
	private String lan1MAC;
	private String lan2MAC;
	private String lan3MAC;
	private String lan4MAC;

	/**
	 * Example: id is written under the key "iID" and fwVersion under "strFWVer", so searching the
	 * JSON text for the Java name will not find either one.
	 */
	@JsonProperty("iID")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("strLocation")
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	@JsonProperty("strFWVer")
	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}

	@JsonProperty("strDC")
	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	@JsonProperty("strBMC_MAC")
	public String getBmcMAC() {
		return bmcMAC;
	}

	public void setBmcMAC(String bmcMAC) {
		this.bmcMAC = bmcMAC;
	}

	@JsonProperty("strBMC_IPV4")
	public String getBmcIPv4() {
		return bmcIPv4;
	}

	public void setBmcIPv4(String bmcIPv4) {
		this.bmcIPv4 = bmcIPv4;
	}

	@JsonProperty("strBMC_IPV6")
	public String getBmcIPv6() {
		return bmcIPv6;
	}

	public void setBmcIPv6(String bmcIPv6) {
		this.bmcIPv6 = bmcIPv6;
	}

	@JsonProperty("strLAN1_MAC")
	public String getLan1MAC() {
		return lan1MAC;
	}

	public void setLan1MAC(String lan1MAC) {
		this.lan1MAC = lan1MAC;
	}

	@JsonProperty("strLAN2_MAC")
	public String getLan2MAC() {
		return lan2MAC;
	}

	public void setLan2MAC(String lan2MAC) {
		this.lan2MAC = lan2MAC;
	}

	@JsonProperty("strLAN3_MAC")
	public String getLan3MAC() {
		return lan3MAC;
	}

	public void setLan3MAC(String lan3MAC) {
		this.lan3MAC = lan3MAC;
	}

	@JsonProperty("strLAN4_MAC")
	public String getLan4MAC() {
		return lan4MAC;
	}

	public void setLan4MAC(String lan4MAC) {
		this.lan4MAC = lan4MAC;
	}
}
