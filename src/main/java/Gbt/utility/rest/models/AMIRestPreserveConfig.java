/*
 * Holds fourteen BigInteger values as a Jackson-mapped value object: an id plus one value for each
 * of names such as ipmi, network, ntp, ssh and web. The getters carry the JSON keys, which equal
 * the field names. Each setter stores its value and returns this, so a record can be built in one
 * chained expression. Unknown keys in incoming JSON are ignored instead of failing the read.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * The blank line between the two annotations has no effect, and both apply to the class. With
 * ignoreUnknown, a response that carries extra keys still maps, but the extra values are dropped.
 * They are therefore not written back when this object is serialized again.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)

@JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestPreserveConfig extends AbstractJSONPOJO {

	/**
	 * The fields are in alphabetical order, matching the getters and setters below. All start as
	 * null and stay null until set.
	 */
	private BigInteger authentication;
	private BigInteger fru;
	private BigInteger id;
	private BigInteger ipmi;
	private BigInteger kvm;
	private BigInteger network;
	private BigInteger ntp;
	private BigInteger redfish;
	private BigInteger sdr;
	private BigInteger sel;
	private BigInteger snmp;
	private BigInteger ssh;
	private BigInteger syslog;
	private BigInteger web;
	
	@JsonProperty("authentication")
	public BigInteger getAuthentication() {
		return this.authentication;
	}

	@JsonProperty("fru")
	public BigInteger getFru() {
		return this.fru;
	}

	@JsonProperty("id")
	public BigInteger getId() {
		return this.id;
	}

	@JsonProperty("ipmi")
	public BigInteger getIpmi() {
		return this.ipmi;
	}

	@JsonProperty("kvm")
	public BigInteger getKvm() {
		return this.kvm;
	}

	@JsonProperty("network")
	public BigInteger getNetwork() {
		return this.network;
	}

	@JsonProperty("ntp")
	public BigInteger getNtp() {
		return this.ntp;
	}

	@JsonProperty("redfish")
	public BigInteger getRedfish() {
		return this.redfish;
	}
	
	@JsonProperty("sdr")
	public BigInteger getSdr() {
		return this.sdr;
	}
	
	@JsonProperty("sel")
	public BigInteger getSel() {
		return this.sel;
	}
	
	@JsonProperty("snmp")
	public BigInteger getSnmp() {
		return this.snmp;
	}
	
	@JsonProperty("ssh")
	public BigInteger getSsh() {
		return this.ssh;
	}
	
	@JsonProperty("syslog")
	public BigInteger getSyslog() {
		return this.syslog;
	}
	
	@JsonProperty("web")
	public BigInteger getWeb() {
		return this.web;
	}

	/**
	 * Example: new AMIRestPreserveConfig().setId(BigInteger.ONE).setNtp(BigInteger.ZERO) returns
	 * the same object from each call and leaves the other twelve values null.
	 */
	public AMIRestPreserveConfig setAuthentication(BigInteger authentication) {
		this.authentication = authentication;
		return this;
	}

	public AMIRestPreserveConfig setFru(BigInteger fru) {
		this.fru = fru;
		return this;
	}

	public AMIRestPreserveConfig setId(BigInteger id) {
		this.id = id;
		return this;
	}

	public AMIRestPreserveConfig setIpmi(BigInteger ipmi) {
		this.ipmi = ipmi;
		return this;
	}

	public AMIRestPreserveConfig setKvm(BigInteger kvm) {
		this.kvm = kvm;
		return this;
	}

	public AMIRestPreserveConfig setNetwork(BigInteger network) {
		this.network = network;
		return this;
	}

	public AMIRestPreserveConfig setNtp(BigInteger ntp) {
		this.ntp = ntp;
		return this;
	}

	public AMIRestPreserveConfig setRedfish(BigInteger redfish) {
		this.redfish = redfish;
		return this;
	}
	
	public AMIRestPreserveConfig setSdr(BigInteger sdr) {
		this.sdr = sdr;
		return this;
	}
	
	public AMIRestPreserveConfig setSel(BigInteger sel) {
		this.sel = sel;
		return this;
	}
	
	public AMIRestPreserveConfig setSnmp(BigInteger snmp) {
		this.snmp = snmp;
		return this;
	}
	
	public AMIRestPreserveConfig setSsh(BigInteger ssh) {
		this.ssh = ssh;
		return this;
	}
	
	public AMIRestPreserveConfig setSyslog(BigInteger syslog) {
		this.syslog = syslog;
		return this;
	}
	
	public AMIRestPreserveConfig setWeb(BigInteger web) {
		this.web = web;
		return this;
	}
	
}
