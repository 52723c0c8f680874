package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * This class is one of the models the POJO has for the corresponding JSON.<br>
 * <p>
 * This class is ignoring unknown properties from JSON
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY) @JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestIPv6 extends AbstractJSONPOJO {

    //~--- fields ------------------------------------------------------------
    private BigInteger channel_number;

    private BigInteger id;

    private String interface_name;

    /**
     * Addresses, gateways, subnet, prefix and MAC are plain strings with no format check or
     * normalisation. Two equal addresses written differently therefore compare unequal as strings.
     */
    private String ipv4_address;

    /**
     * The *_enable members are BigInteger, not boolean. Whatever integer the JSON sends is kept,
     * and this class does not limit it to particular values.
     */
    private BigInteger ipv4_dhcp_enable;

    private BigInteger ipv4_enable;

    private String ipv4_gateway;

    /**
     * ipv4_subnet is text, so the mask is kept in whatever form the JSON gives it.
     */
    private String ipv4_subnet;

    private String ipv6_address;

    private BigInteger ipv6_dhcp_enable;

    private BigInteger ipv6_enable;

    private String ipv6_gateway;

    private BigInteger ipv6_index;

    private String ipv6_prefix;

    private BigInteger lan_enable;

    private String mac_address;

    private BigInteger vlan_enable;

    /**
     * vlan_id is a BigInteger while vlan_priority is a String. Changing either type changes how
     * that key is read and written, so keep each type in step with the JSON.
     */
    private BigInteger vlan_id;

    private String vlan_priority;

    //~--- get methods -------------------------------------------------------
    /**
     * Method getChannel_number
     * 
     * @return
     */
    @JsonProperty("channel_number")
    public BigInteger getChannel_number() {
        // Unknown keys are ignored here, so the JSON may carry more members than this class has. A
        // renamed or misspelt key is dropped silently, and its field stays null.
        return channel_number;
    }

    /**
     * Method getId
     * 
     * @return
     */
    @JsonProperty("id")
    public BigInteger getId() {
        return id;
    }

    /**
     * Method getInterface_name
     * 
     * @return
     */
    @JsonProperty("interface_name")
    public String getInterface_name() {
        return interface_name;
    }

    /**
     * Method getIpv4_address
     * 
     * @return
     */
    @JsonProperty("ipv4_address")
    public String getIpv4_address() {
        return ipv4_address;
    }

    /**
     * Method getIpv4_dhcp_enable
     * 
     * @return
     */
    @JsonProperty("ipv4_dhcp_enable")
    public BigInteger getIpv4_dhcp_enable() {
        return ipv4_dhcp_enable;
    }

    /**
     * Method getIpv4_enable
     * 
     * @return
     */
    @JsonProperty("ipv4_enable")
    public BigInteger getIpv4_enable() {
        return ipv4_enable;
    }

    /**
     * Method getIpv4_gateway
     * 
     * @return
     */
    @JsonProperty("ipv4_gateway")
    public String getIpv4_gateway() {
        return ipv4_gateway;
    }

    /**
     * Method getIpv4_subnet
     * 
     * @return
     */
    @JsonProperty("ipv4_subnet")
    public String getIpv4_subnet() {
        return ipv4_subnet;
    }

    /**
     * Method getIpv6_address
     * 
     * @return
     */
    @JsonProperty("ipv6_address")
    public String getIpv6_address() {
        return ipv6_address;
    }

    /**
     * Method getIpv6_dhcp_enable
     * 
     * @return
     */
    @JsonProperty("ipv6_dhcp_enable")
    public BigInteger getIpv6_dhcp_enable() {
        return ipv6_dhcp_enable;
    }

    /**
     * Method getIpv6_enable
     * 
     * @return
     */
    @JsonProperty("ipv6_enable")
    public BigInteger getIpv6_enable() {
        return ipv6_enable;
    }

    /**
     * Method getIpv6_gateway
     * 
     * @return
     */
    @JsonProperty("ipv6_gateway")
    public String getIpv6_gateway() {
        return ipv6_gateway;
    }

    /**
     * Method getIpv6_index
     * 
     * @return
     */
    @JsonProperty("ipv6_index")
    public BigInteger getIpv6_index() {
        return ipv6_index;
    }

    /**
     * Method getIpv6_prefix
     * 
     * @return
     */
    @JsonProperty("ipv6_prefix")
    public String getIpv6_prefix() {
        return ipv6_prefix;
    }

    /**
     * Method getLan_enable
     * 
     * @return
     */
    @JsonProperty("lan_enable")
    public BigInteger getLan_enable() {
        return lan_enable;
    }

    /**
     * Method getMac_address
     * 
     * @return
     */
    @JsonProperty("mac_address")
    public String getMac_address() {
        return mac_address;
    }

    /**
     * Method getVlan_enable
     * 
     * @return
     */
    @JsonProperty("vlan_enable")
    public BigInteger getVlan_enable() {
        return vlan_enable;
    }

    /**
     * Method getVlan_id
     * 
     * @return
     */
    @JsonProperty("vlan_id")
    public BigInteger getVlan_id() {
        return vlan_id;
    }

    /**
     * Method getVlan_priority
     * 
     * @return
     */
    @JsonProperty("vlan_priority")
    public String getVlan_priority() {
        return vlan_priority;
    }

    //~--- set methods -------------------------------------------------------
    /**
     * Method setChannel_number
     * 
     * @param channel_number
     */
    public void setChannel_number(final BigInteger channel_number) {
        // Setters apply no range or format checks. For example, vlan_id and channel_number accept
        // negative or very large BigInteger values unchanged.
        this.channel_number = channel_number;
    }

    /**
     * Method setId
     * 
     * @param id
     */
    public void setId(final BigInteger id) {
        this.id = id;
    }

    /**
     * Method setInterface_name
     * 
     * @param interface_name
     */
    public void setInterface_name(final String interface_name) {
        this.interface_name = interface_name;
    }

    /**
     * Method setIpv4_address
     * 
     * @param ipv4_address
     */
    public void setIpv4_address(final String ipv4_address) {
        this.ipv4_address = ipv4_address;
    }

    /**
     * Method setIpv4_dhcp_enable
     * 
     * @param ipv4_dhcp_enable
     */
    public void setIpv4_dhcp_enable(final BigInteger ipv4_dhcp_enable) {
        this.ipv4_dhcp_enable = ipv4_dhcp_enable;
    }

    /**
     * Method setIpv4_enable
     * 
     * @param ipv4_enable
     */
    public void setIpv4_enable(final BigInteger ipv4_enable) {
        this.ipv4_enable = ipv4_enable;
    }

    /**
     * Method setIpv4_gateway
     * 
     * @param ipv4_gateway
     */
    public void setIpv4_gateway(final String ipv4_gateway) {
        this.ipv4_gateway = ipv4_gateway;
    }

    /**
     * Method setIpv4_subnet
     * 
     * @param ipv4_subnet
     */
    public void setIpv4_subnet(final String ipv4_subnet) {
        this.ipv4_subnet = ipv4_subnet;
    }

    /**
     * Method setIpv6_address
     * 
     * @param ipv6_address
     */
    public void setIpv6_address(final String ipv6_address) {
        this.ipv6_address = ipv6_address;
    }

    /**
     * Method setIpv6_dhcp_enable
     * 
     * @param ipv6_dhcp_enable
     */
    public void setIpv6_dhcp_enable(final BigInteger ipv6_dhcp_enable) {
        this.ipv6_dhcp_enable = ipv6_dhcp_enable;
    }

    /**
     * Method setIpv6_enable
     * 
     * @param ipv6_enable
     */
    public void setIpv6_enable(final BigInteger ipv6_enable) {
        this.ipv6_enable = ipv6_enable;
    }

    /**
     * Method setIpv6_gateway
     * 
     * @param ipv6_gateway
     */
    public void setIpv6_gateway(final String ipv6_gateway) {
        this.ipv6_gateway = ipv6_gateway;
    }

    /**
     * Method setIpv6_index
     * 
     * @param ipv6_index
     */
    public void setIpv6_index(final BigInteger ipv6_index) {
        this.ipv6_index = ipv6_index;
    }

    /**
     * Method setIpv6_prefix
     * 
     * @param ipv6_prefix
     */
    public void setIpv6_prefix(final String ipv6_prefix) {
        this.ipv6_prefix = ipv6_prefix;
    }

    /**
     * Method setLan_enable
     * 
     * @param lan_enable
     */
    public void setLan_enable(final BigInteger lan_enable) {
        this.lan_enable = lan_enable;
    }

    /**
     * Method setMac_address
     * 
     * @param mac_address
     */
    public void setMac_address(final String mac_address) {
        this.mac_address = mac_address;
    }

    /**
     * Method setVlan_enable
     * 
     * @param vlan_enable
     */
    public void setVlan_enable(final BigInteger vlan_enable) {
        this.vlan_enable = vlan_enable;
    }

    /**
     * Method setVlan_id
     * 
     * @param vlan_id
     */
    public void setVlan_id(final BigInteger vlan_id) {
        this.vlan_id = vlan_id;
    }

    /**
     * Method setVlan_priority
     * 
     * @param vlan_priority
     */
    public void setVlan_priority(final String vlan_priority) {
        this.vlan_priority = vlan_priority;
    }
}
