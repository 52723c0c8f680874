/*
 * Holds the SOL settings of one BMC as a JSON data object: the enabled state, forced encryption
 * and authentication, privilege level, character and retry parameters, both bit rates, and the
 * payload channel and port. SolConfigCommand builds it in two ways. For a write, initDefaults
 * fills every field. For a read, each non-null JSON property of the IPMI replies is copied in
 * through the matching setter. Every field stays null until it is set, so a read that gets no
 * value for a property leaves that property null.
 */
package Gbt.utility.solconfig;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.bmclanconfig.BMCLanProgressStates;

import com.fasterxml.jackson.annotation.JsonProperty;
import Gbt.core.ipmi.PrivilegeLevel;

import java.math.BigDecimal;

public final class SolConfigData extends AbstractJSONPOJO {
	
	/**
	 * Set to SET_COMPLETE by initDefaults; its type is shared with the BMC LAN configuration code.
	 */
	private BMCLanProgressStates lanProgressStates;
	
	private Boolean enabled;
	
	private Boolean forceEncryption;
	
	private Boolean forceAuthentication;
	
	private PrivilegeLevel privilegeLevel;
	
	private BigDecimal characterAccumulateLeve;
	
	private BigDecimal characterSendThreshold;
	
	private BigDecimal retryCount;
	
	private BigDecimal retryInterval;
	
	private SolVolatileBitRates volatileBitRate;
	
	private SolVolatileBitRates nonVolatileBitRate;
	
	private BigDecimal payloadChannel;
	
	private BigDecimal payloadPort;
	
	/**
	 * Overwrites all thirteen fields and returns this, so it can be chained straight after the
	 * constructor, as in new SolConfigData().initDefaults().
	 */
	public SolConfigData initDefaults() {
		this.lanProgressStates        = BMCLanProgressStates.SET_COMPLETE;
		this.enabled                  = Boolean.TRUE;
		this.forceEncryption          = Boolean.FALSE;
		this.forceAuthentication      = Boolean.FALSE;
		this.privilegeLevel           = PrivilegeLevel.Administrator;
		this.characterAccumulateLeve  = new BigDecimal(60);
		this.characterSendThreshold   = new BigDecimal(96);
		this.retryCount               = new BigDecimal(7);
		this.retryInterval            = new BigDecimal(500);
		// Both bit rates share one default, which matches how a single rate argument sets both at
		// once.
		this.volatileBitRate          = SolVolatileBitRates._115200bps;
		this.nonVolatileBitRate       = SolVolatileBitRates._115200bps;
		this.payloadChannel           = new BigDecimal(1);
		this.payloadPort              = new BigDecimal(623);
		
		return this;
	}
	
	/**
	 * Each JsonProperty name, with its first letter lowercased, must equal the property name of
	 * its field, because the reflective read copy looks up the setter that way. Renaming only the
	 * getter, setter or JSON name breaks the copy for that field.
	 */
	@JsonProperty("LanProgressStates")
	public BMCLanProgressStates getLanProgressStates() {
		return lanProgressStates;
	}

	public void setLanProgressStates(BMCLanProgressStates lanProgressStates) {
		this.lanProgressStates = lanProgressStates;
	}
	
	@JsonProperty("Enabled")
	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	
	@JsonProperty("ForceEncryption")
	public Boolean getForceEncryption() {
		return forceEncryption;
	}

	public void setForceEncryption(Boolean forceEncryption) {
		this.forceEncryption = forceEncryption;
	}
	
	@JsonProperty("ForceAuthentication")
	public Boolean getForceAuthentication() {
		return forceAuthentication;
	}

	public void setForceAuthentication(Boolean forceAuthentication) {
		this.forceAuthentication = forceAuthentication;
	}
	
	@JsonProperty("PrivilegeLevel")
	public PrivilegeLevel getPrivilegeLevel() {
		return privilegeLevel;
	}

	public void setPrivilegeLevel(PrivilegeLevel privilegeLevel) {
		this.privilegeLevel = privilegeLevel;
	}
	
	/**
	 * The JSON name and the property name are spelled alike, so "CharacterAccumulateLeve" resolves
	 * to setCharacterAccumulateLeve; changing only one of the two spellings makes the read fail.
	 */
	@JsonProperty("CharacterAccumulateLeve")
	public BigDecimal getCharacterAccumulateLeve() {
		return characterAccumulateLeve;
	}

	public void setCharacterAccumulateLeve(BigDecimal characterAccumulateLeve) {
		this.characterAccumulateLeve = characterAccumulateLeve;
	}
	
	@JsonProperty("CharacterSendThreshold")
	public BigDecimal getCharacterSendThreshold() {
		return characterSendThreshold;
	}

	public void setCharacterSendThreshold(BigDecimal characterSendThreshold) {
		this.characterSendThreshold = characterSendThreshold;
	}
	
	@JsonProperty("RetryCount")
	public BigDecimal getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(BigDecimal retryCount) {
		this.retryCount = retryCount;
	}
	
	@JsonProperty("RetryInterval")
	public BigDecimal getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(BigDecimal retryInterval) {
		this.retryInterval = retryInterval;
	}
	
	@JsonProperty("VolatileBitRate")
	public SolVolatileBitRates getVolatileBitRate() {
		return volatileBitRate;
	}

	public void setVolatileBitRate(SolVolatileBitRates volatileBitRate) {
		this.volatileBitRate = volatileBitRate;
	}
	
	@JsonProperty("NonVolatileBitRate")
	public SolVolatileBitRates getNonVolatileBitRate() {
		return nonVolatileBitRate;
	}

	public void setNonVolatileBitRate(SolVolatileBitRates nonVolatileBitRate) {
		this.nonVolatileBitRate = nonVolatileBitRate;
	}
	
	/**
	 * During a read this value is never queried; SolConfigCommand sets it to 1 directly in place
	 * of option 7.
	 */
	@JsonProperty("PayloadChannel")
	public BigDecimal getPayloadChannel() {
		return payloadChannel;
	}

	public void setPayloadChannel(BigDecimal payloadChannel) {
		this.payloadChannel = payloadChannel;
	}
	
	@JsonProperty("PayloadPort")
	public BigDecimal getPayloadPort() {
		return payloadPort;
	}

	public void setPayloadPort(BigDecimal payloadPort) {
		this.payloadPort = payloadPort;
	}
}
