/*
 * Binds a registration status JSON object of seven keys. Unlike the config model, reg_enable,
 * reg_option and the TSIG value arrive as raw BigInteger numbers, not enums, and the TSIG key is
 * named reg_tsig2. The id is paired with an ethIndex number and a reg_ifc text value. There is no
 * ignoreUnknown, so an unexpected key fails a read under Jackson's default settings.
 */
package Gbt.utility.rest.models.dns;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility=Visibility.NONE, 
				setterVisibility=Visibility.NONE, 
				getterVisibility=Visibility.PUBLIC_ONLY)
public final class AMIRestDNSRegistrationStatus extends AbstractJSONPOJO {

	private BigInteger id;
	
	private BigInteger ethIndex;

	private String reg_ifc;

	private BigInteger reg_enable;

	private BigInteger reg_option;

	private BigInteger reg_mdns;

	/**
	 * reg_tsig2 uses the same key name as the second registration group in AMIRestDNSRoot, so both
	 * models read the same value from that key.
	 */
	private BigInteger reg_tsig2;

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("ethIndex")
	public BigInteger getEthIndex() {
		return ethIndex;
	}

	public void setEthIndex(BigInteger ethIndex) {
		this.ethIndex = ethIndex;
	}
	
	@JsonProperty("reg_ifc")
	public String getReg_ifc() {
		return reg_ifc;
	}

	public void setReg_ifc(String reg_ifc) {
		this.reg_ifc = reg_ifc;
	}

	@JsonProperty("reg_enable")
	public BigInteger getReg_enable() {
		return reg_enable;
	}

	public void setReg_enable(BigInteger reg_enable) {
		this.reg_enable = reg_enable;
	}

	@JsonProperty("reg_option")
	public BigInteger getReg_option() {
		return reg_option;
	}

	public void setReg_option(BigInteger reg_option) {
		this.reg_option = reg_option;
	}

	@JsonProperty("reg_mdns")
	public BigInteger getReg_mdns() {
		return reg_mdns;
	}

	public void setReg_mdns(BigInteger reg_mdns) {
		this.reg_mdns = reg_mdns;
	}

	@JsonProperty("reg_tsig2")
	public BigInteger getReg_tsig2() {
		return reg_tsig2;
	}

	public void setReg_tsig2(BigInteger reg_tsig2) {
		this.reg_tsig2 = reg_tsig2;
	}
	
}
