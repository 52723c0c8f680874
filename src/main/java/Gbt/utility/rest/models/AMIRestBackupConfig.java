package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * This class is one of the models the POJO has for the corresponding JSON.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY) public final class AMIRestBackupConfig extends AbstractJSONPOJO {

    //~--- fields ------------------------------------------------------------
    private BigInteger id;

    /**
     * Every member after id is also a BigInteger, so a JSON integer of any size fits without
     * overflow. A key missing from the JSON leaves its field null.
     */
    private BigInteger kvm;

    private BigInteger network;

    private BigInteger ipmi;

    private BigInteger ntp;

    private BigInteger authentication;

    private BigInteger syslog;

    private BigInteger snmp;

    //~--- get methods -------------------------------------------------------
    /**
     * Method getId
     * 
     * @return
     */
    @JsonProperty("id")
    public BigInteger getId() {
        // Field detection is NONE, so each JSON key comes only from the @JsonProperty on its
        // getter. Renaming a field or getter does not change the key as long as the annotation
        // stays.
        return id;
    }

    /**
     * Method getKvm
     * 
     * @return
     */
    @JsonProperty("kvm")
    public BigInteger getKvm() {
        return kvm;
    }

    /**
     * Method getNetwork
     * 
     * @return
     */
    @JsonProperty("network")
    public BigInteger getNetwork() {
        return network;
    }

    /**
     * Method getIpmi
     * 
     * @return
     */
    @JsonProperty("ipmi")
    public BigInteger getIpmi() {
        return ipmi;
    }

    /**
     * Method getNtp
     * 
     * @return
     */
    @JsonProperty("ntp")
    public BigInteger getNtp() {
        return ntp;
    }

    /**
     * Method getAuthentication
     * 
     * @return
     */
    @JsonProperty("authentication")
    public BigInteger getAuthentication() {
        return authentication;
    }

    /**
     * Method getSyslog
     * 
     * @return
     */
    @JsonProperty("syslog")
    public BigInteger getSyslog() {
        return syslog;
    }

    /**
     * Method getSnmp
     * 
     * @return
     */
    @JsonProperty("snmp")
    public BigInteger getSnmp() {
        return snmp;
    }

    //~--- set methods -------------------------------------------------------
    /**
     * Method setId
     * 
     * @param id
     */
    public void setId(final BigInteger id) {
        // Setters check nothing and store the value as given, null included. BigInteger is
        // immutable, so keeping the caller's instance cannot let later changes leak in.
        this.id = id;
    }

    /**
     * Method setKvm
     * 
     * @param kvm
     */
    public void setKvm(final BigInteger kvm) {
        this.kvm = kvm;
    }

    /**
     * Method setNetwork
     * 
     * @param network
     */
    public void setNetwork(final BigInteger network) {
        this.network = network;
    }

    /**
     * Method setIpmi
     * 
     * @param ipmi
     */
    public void setIpmi(final BigInteger ipmi) {
        this.ipmi = ipmi;
    }

    /**
     * Method setNtp
     * 
     * @param ntp
     */
    public void setNtp(final BigInteger ntp) {
        this.ntp = ntp;
    }

    /**
     * Method setAuthentication
     * 
     * @param authentication
     */
    public void setAuthentication(final BigInteger authentication) {
        this.authentication = authentication;
    }

    /**
     * Method setSyslog
     * 
     * @param syslog
     */
    public void setSyslog(final BigInteger syslog) {
        this.syslog = syslog;
    }

    /**
     * Method setSnmp
     * 
     * @param snmp
     */
    public void setSnmp(final BigInteger snmp) {
        this.snmp = snmp;
    }
}
