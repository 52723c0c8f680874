/*
 * Holds one Ethernet interface as Jackson reads it from or writes it to Redfish JSON. Each private
 * field has a getter whose @JsonProperty fixes the JSON key and a setter that Jackson calls when
 * reading. Nested objects arrive as VLanNetworkInterface, VLanNetworkInterfaceCollection and the
 * IPv4 and IPv6 bean lists. Links, actions and OEM data are not kept: those getters return null
 * and those setters drop their argument. Every field starts as null, so a key missing from the
 * payload stays null rather than taking a default.
 */
package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

public final class EthernetInterfaceResource extends RedfishCommonResource {

    //私有属性
    private String uefiDevicePath;       //UefiDevicePath
    /**
     * A Boolean wrapper rather than a boolean, so null can mark a key the payload left out;
     * autoNeg and fullDuplex follow the same rule.
     */
    private Boolean interfaceEnabled;    //InterfaceEnabled
    private String permanentMACAddress;  //PermanentMACAddress
    /**
     * mACAddress and MACAddress are separate fields bound to the keys "mACAddress" and
     * "MACAddress", so a payload using one spelling fills only its own field and callers must
     * check both; mTUSize/MTUSize, fQDN/FQDN and vLAN/VLAN work the same way.
     */
    private String mACAddress;           //mACAddress
    private String MACAddress;           //MACAddress
    /**
     * BigInteger holds any integer the JSON carries without overflow, whether 100000 or a value
     * above Long.MAX_VALUE; the MTU sizes and maxIPv6StaticAddresses use it for the same reason.
     */
    private BigInteger speedMbps;        //SpeedMbps
    private Boolean autoNeg;             //AutoNeg
    private Boolean fullDuplex;          //FullDuplex
    private BigInteger mTUSize;          //mTUSize
    private BigInteger MTUSize;          //MTUSize
    private String hostName;             //HostName
    private String fQDN;                 //fQDN
    private String FQDN;                 //FQDN
    private BigInteger maxIPv6StaticAddresses;        //MaxIPv6StaticAddresses
    /**
     * A single VLAN setting for this interface, unlike vLANs below, which holds a collection whose
     * members are read as RedfishBasicUnitImpl.
     */
    private VLanNetworkInterface vLAN;   //vLAN
    private VLanNetworkInterface VLAN;   //VLAN
    /**
     * Each element is built as an EthernetInterfaceIPv4Beans; a missing key leaves the list null
     * while an empty JSON array gives an empty list, so callers must handle both.
     */
    private List<EthernetInterfaceIPv4Beans> IPv4Addresses;//IPv4Addresses
    private List<EthernetInterfaceIPv6Beans> IPv6Addresses;    //IPv6Addresses
    private List<EthernetInterfaceIPv6Static> IPv6StaticAddresses;//IPv6StaticAddresses
    private String IPv6DefaultGateway;          //IPv6DefaultGateway
    /**
     * Plain strings with no format check here, so whatever text the payload sends is kept as it
     * is.
     */
    private List<String> nameServers;           //NameServers
    private VLanNetworkInterfaceCollection vLANs;   //vLANs

    @JsonProperty("UefiDevicePath")
    public String getUefiDevicePath() {
        return uefiDevicePath;
    }
    public void setUefiDevicePath(String uefiDevicePath) {
        this.uefiDevicePath = uefiDevicePath;
    }

    @JsonProperty("InterfaceEnabled")
    public Boolean getInterfaceEnabled() {
        return interfaceEnabled;
    }
    public void setInterfaceEnabled(Boolean interfaceEnabled) {
        this.interfaceEnabled = interfaceEnabled;
    }

    @JsonProperty("PermanentMACAddress")
    public String getPermanentMACAddress() {
        return permanentMACAddress;
    }
    public void setPermanentMACAddress(String permanentMACAddress) {
        this.permanentMACAddress = permanentMACAddress;
    }

    /**
     * The key comes from the getter's annotation, and Jackson links the setter to it through the
     * shared property name, so renaming either method can change or split the JSON key.
     */
    @JsonProperty("MACAddress")
    public String getMACAddress() {
        return MACAddress;
    }
    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    @JsonProperty("mACAddress")
    public String getmACAddress() {
        return mACAddress;
    }
    public void setmACAddress(String mACAddress) {
        this.mACAddress = mACAddress;
    }

    @JsonProperty("SpeedMbps")
    public BigInteger getSpeedMbps() {
        return speedMbps;
    }
    public void setSpeedMbps(BigInteger speedMbps) {
        this.speedMbps = speedMbps;
    }

    @JsonProperty("AutoNeg")
    public Boolean getAutoNeg() {
        return autoNeg;
    }
    public void setAutoNeg(Boolean autoNeg) {
        this.autoNeg = autoNeg;
    }

    @JsonProperty("FullDuplex")
    public Boolean getFullDuplex() {
        return fullDuplex;
    }
    public void setFullDuplex(Boolean fullDuplex) {
        this.fullDuplex = fullDuplex;
    }

    @JsonProperty("mTUSize")
    public BigInteger getmTUSize() {
        return mTUSize;
    }
    public void setmTUSize(BigInteger mTUSize) {
        this.mTUSize = mTUSize;
    }

    @JsonProperty("MTUSize")
    public BigInteger getMTUSize() {
        return MTUSize;
    }
    public void setMTUSize(BigInteger MTUSize) {
        this.MTUSize = MTUSize;
    }

    @JsonProperty("HostName")
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @JsonProperty("fQDN")
    public String getfQDN() {
        return fQDN;
    }
    public void setfQDN(String fQDN) {
        this.fQDN = fQDN;
    }

    @JsonProperty("FQDN")
    public String getFQDN() {
        return FQDN;
    }
    public void setFQDN(String FQDN) {
        this.FQDN = FQDN;
    }

    @JsonProperty("MaxIPv6StaticAddresses")
    public BigInteger getMaxIPv6StaticAddresses() {
        return maxIPv6StaticAddresses;
    }
    public void setMaxIPv6StaticAddresses(BigInteger maxIPv6StaticAddresses) {
        this.maxIPv6StaticAddresses = maxIPv6StaticAddresses;
    }

    @JsonProperty("vLAN")
    public VLanNetworkInterface getvLAN() {
        return vLAN;
    }

    public void setvLAN(VLanNetworkInterface vLAN) {
        this.vLAN = vLAN;
    }

    @JsonProperty("VLAN")
    public VLanNetworkInterface getVLAN() {
        return VLAN;
    }

    public void setVLAN(VLanNetworkInterface VLAN) {
        this.VLAN = VLAN;
    }

    @JsonProperty("IPv4Addresses")
    public List<EthernetInterfaceIPv4Beans> getIPv4Addresses() {
        return IPv4Addresses;
    }

    public void setIPv4Addresses(List<EthernetInterfaceIPv4Beans> IPv4Addresses) {
        this.IPv4Addresses = IPv4Addresses;
    }

    @JsonProperty("IPv6Addresses")
    public List<EthernetInterfaceIPv6Beans> getIPv6Addresses() {
        return IPv6Addresses;
    }

    public void setIpv6Addresses(List<EthernetInterfaceIPv6Beans> IPv6Addresses) {
        this.IPv6Addresses = IPv6Addresses;
    }

    @JsonProperty("IPv6StaticAddresses")
    public List<EthernetInterfaceIPv6Static> getIPv6StaticAddresses() {
        return IPv6StaticAddresses;
    }

    public void setIpv6StaticAddresses(List<EthernetInterfaceIPv6Static> IPv6StaticAddresses) {
        this.IPv6StaticAddresses = IPv6StaticAddresses;
    }

    @JsonProperty("IPv6DefaultGateway")
    public String getIPv6DefaultGateway() {
        return IPv6DefaultGateway;
    }

    public void setIpv6DefaultGateway(String IPv6DefaultGateway) {
        this.IPv6DefaultGateway = IPv6DefaultGateway;
    }

    @JsonProperty("NameServers")
    public List<String> getNameServers() {
        return nameServers;
    }
    public void setNameServers(List<String> nameServers) {
        this.nameServers = nameServers;
    }

    @JsonProperty("vLANs")
    public VLanNetworkInterfaceCollection getvLANs() {
        return vLANs;
    }

    public void setvLANs(VLanNetworkInterfaceCollection vLANs) {
        this.vLANs = vLANs;
    }

    //公有方法
    @Override
    public RedfishResourceLinks getLinks() {
        // Returns null because setLinks keeps nothing; code that walks links must handle null.
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem oem) {

    }
}
