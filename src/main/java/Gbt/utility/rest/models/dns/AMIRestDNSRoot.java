/*
 * Flattens a full DNS settings payload into one JSON object of 32 keys: two registration groups
 * suffixed 1 and 2, TSIG text and flags, three DNS server strings, and host, domain and DNS-source
 * values. Several keys repeat those of the smaller dns models, so one payload can fill this model
 * or the narrower ones with matching values. Every numeric key is a BigInteger and every text key
 * a String, with no enums, unlike AMIRestDNSRegistrationConfig. Unknown keys are skipped, and
 * absent ones leave their field null.
 */
package Gbt.utility.rest.models.dns;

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
public final class AMIRestDNSRoot extends AbstractJSONPOJO {

	/**
	 * reg_id and id are separate keys; reading one does not fill the other.
	 */
	private BigInteger reg_id;

	/**
	 * This is the first registration group: the ifc, enable, option, mdns and tsig keys all carry
	 * suffix 1. The second group below repeats the same five keys with suffix 2, and a key added
	 * to one group has no counterpart in the other unless it is added there too.
	 */
	private String reg_ifc1;

	private BigInteger reg_enable1;

	private BigInteger reg_option1;

	private BigInteger reg_mdns1;

	private BigInteger reg_tsig1;

	/**
	 * tsig_private has no suffix while tsig_private0 to tsig_private2 do; these are four distinct
	 * keys, and a value under one never fills another.
	 */
	private String tsig_private;

	private String reg_ifc2;

	private BigInteger reg_enable2;

	private BigInteger reg_option2;

	private BigInteger reg_mdns2;

	private BigInteger reg_tsig2;

	private String tsig_private0;

	private String tsig_private1;

	private String tsig_private2;

	/**
	 * tsig_exists and tsig_both are numbers, not booleans, so any integer the payload sends is
	 * stored as is.
	 */
	private BigInteger tsig_exists;

	private BigInteger tsig_both;

	/**
	 * The three server values are separate String keys, not a list; a slot whose key is absent
	 * reads as null, otherwise it holds whatever text the payload sent.
	 */
	private String dns_server1;

	private String dns_server2;

	private String dns_server3;

	/**
	 * id, dns_status, host_cfg and host_name share key names with AMIRestDNSGeneral and
	 * AMIRestDNSHostname, so the same JSON text yields equal values in any of those models.
	 */
	private BigInteger id;

	private BigInteger dns_status;

	/**
	 * reg_count and ip_count are only stored; nothing here checks them against how many
	 * registration groups or server keys are filled.
	 */
	private BigInteger reg_count;

	private BigInteger ip_count;

	private BigInteger host_cfg;

	private String host_name;

	/**
	 * domain_manual and dns_manual are numbers stored next to their iface text keys; nothing here
	 * ties a manual value to whether an iface or name is present.
	 */
	private BigInteger domain_manual;

	private String domain_iface;

	private String domain_name;

	private BigInteger dns_manual;

	private String dns_iface;

	/**
	 * dns_priority is stored as given, and no range is enforced here.
	 */
	private BigInteger dns_priority;

	@JsonProperty("reg_id")
	public BigInteger getReg_id() {
		return reg_id;
	}

	public void setReg_id(BigInteger reg_id) {
		this.reg_id = reg_id;
	}

	@JsonProperty("reg_ifc1")
	public String getReg_ifc1() {
		return reg_ifc1;
	}

	public void setReg_ifc1(String reg_ifc1) {
		this.reg_ifc1 = reg_ifc1;
	}

	@JsonProperty("reg_enable1")
	public BigInteger getReg_enable1() {
		return reg_enable1;
	}

	public void setReg_enable1(BigInteger reg_enable1) {
		this.reg_enable1 = reg_enable1;
	}

	@JsonProperty("reg_option1")
	public BigInteger getReg_option1() {
		return reg_option1;
	}

	public void setReg_option1(BigInteger reg_option1) {
		this.reg_option1 = reg_option1;
	}

	@JsonProperty("reg_mdns1")
	public BigInteger getReg_mdns1() {
		return reg_mdns1;
	}

	public void setReg_mdns1(BigInteger reg_mdns1) {
		this.reg_mdns1 = reg_mdns1;
	}

	@JsonProperty("reg_tsig1")
	public BigInteger getReg_tsig1() {
		return reg_tsig1;
	}

	public void setReg_tsig1(BigInteger reg_tsig1) {
		this.reg_tsig1 = reg_tsig1;
	}

	@JsonProperty("tsig_private")
	public String getTsig_private() {
		return tsig_private;
	}

	public void setTsig_private(String tsig_private) {
		this.tsig_private = tsig_private;
	}

	@JsonProperty("reg_ifc2")
	public String getReg_ifc2() {
		return reg_ifc2;
	}

	public void setReg_ifc2(String reg_ifc2) {
		this.reg_ifc2 = reg_ifc2;
	}

	@JsonProperty("reg_enable2")
	public BigInteger getReg_enable2() {
		return reg_enable2;
	}

	public void setReg_enable2(BigInteger reg_enable2) {
		this.reg_enable2 = reg_enable2;
	}

	@JsonProperty("reg_option2")
	public BigInteger getReg_option2() {
		return reg_option2;
	}

	public void setReg_option2(BigInteger reg_option2) {
		this.reg_option2 = reg_option2;
	}

	@JsonProperty("reg_mdns2")
	public BigInteger getReg_mdns2() {
		return reg_mdns2;
	}

	public void setReg_mdns2(BigInteger reg_mdns2) {
		this.reg_mdns2 = reg_mdns2;
	}

	@JsonProperty("reg_tsig2")
	public BigInteger getReg_tsig2() {
		return reg_tsig2;
	}

	public void setReg_tsig2(BigInteger reg_tsig2) {
		this.reg_tsig2 = reg_tsig2;
	}

	@JsonProperty("tsig_private0")
	public String getTsig_private0() {
		return tsig_private0;
	}

	public void setTsig_private0(String tsig_private0) {
		this.tsig_private0 = tsig_private0;
	}

	@JsonProperty("tsig_private1")
	public String getTsig_private1() {
		return tsig_private1;
	}

	public void setTsig_private1(String tsig_private1) {
		this.tsig_private1 = tsig_private1;
	}

	@JsonProperty("tsig_private2")
	public String getTsig_private2() {
		return tsig_private2;
	}

	public void setTsig_private2(String tsig_private2) {
		this.tsig_private2 = tsig_private2;
	}

	@JsonProperty("tsig_exists")
	public BigInteger getTsig_exists() {
		return tsig_exists;
	}

	public void setTsig_exists(BigInteger tsig_exists) {
		this.tsig_exists = tsig_exists;
	}

	@JsonProperty("tsig_both")
	public BigInteger getTsig_both() {
		return tsig_both;
	}

	public void setTsig_both(BigInteger tsig_both) {
		this.tsig_both = tsig_both;
	}

	@JsonProperty("dns_server1")
	public String getDns_server1() {
		return dns_server1;
	}

	public void setDns_server1(String dns_server1) {
		this.dns_server1 = dns_server1;
	}

	@JsonProperty("dns_server2")
	public String getDns_server2() {
		return dns_server2;
	}

	public void setDns_server2(String dns_server2) {
		this.dns_server2 = dns_server2;
	}

	@JsonProperty("dns_server3")
	public String getDns_server3() {
		return dns_server3;
	}

	public void setDns_server3(String dns_server3) {
		this.dns_server3 = dns_server3;
	}

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("dns_status")
	public BigInteger getDns_status() {
		return dns_status;
	}

	public void setDns_status(BigInteger dns_status) {
		this.dns_status = dns_status;
	}

	@JsonProperty("reg_count")
	public BigInteger getReg_count() {
		return reg_count;
	}

	public void setReg_count(BigInteger reg_count) {
		this.reg_count = reg_count;
	}

	@JsonProperty("ip_count")
	public BigInteger getIp_count() {
		return ip_count;
	}

	public void setIp_count(BigInteger ip_count) {
		this.ip_count = ip_count;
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

	@JsonProperty("domain_manual")
	public BigInteger getDomain_manual() {
		return domain_manual;
	}

	public void setDomain_manual(BigInteger domain_manual) {
		this.domain_manual = domain_manual;
	}

	@JsonProperty("domain_iface")
	public String getDomain_iface() {
		return domain_iface;
	}

	public void setDomain_iface(String domain_iface) {
		this.domain_iface = domain_iface;
	}

	@JsonProperty("domain_name")
	public String getDomain_name() {
		return domain_name;
	}

	public void setDomain_name(String domain_name) {
		this.domain_name = domain_name;
	}

	@JsonProperty("dns_manual")
	public BigInteger getDns_manual() {
		return dns_manual;
	}

	public void setDns_manual(BigInteger dns_manual) {
		this.dns_manual = dns_manual;
	}

	@JsonProperty("dns_iface")
	public String getDns_iface() {
		return dns_iface;
	}

	public void setDns_iface(String dns_iface) {
		this.dns_iface = dns_iface;
	}

	@JsonProperty("dns_priority")
	public BigInteger getDns_priority() {
		return dns_priority;
	}

	public void setDns_priority(BigInteger dns_priority) {
		this.dns_priority = dns_priority;
	}

}
