/*
 * Represents the network protocol settings of a manager: host naming plus one state object per
 * protocol, with SSDP using its own state type. Jackson maps each field through the JsonProperty
 * name on its getter, so the upper-case field names do not decide the JSON keys. Links, actions
 * and OEM data are not modeled; their getters return null and their setters drop their input.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public final class ManagerNetworkProtocolResource extends RedfishCommonResource {

    /**
     * Field names follow the JSON keys except hostName, telnet and virtualMedia. Their keys
     * HostName, Telnet and VirtualMedia come from the getter annotations.
     */
    private String FQDN;
    private ManagerNetworkProtocolStates HTTP;
    private ManagerNetworkProtocolStates HTTPS;
    private String hostName;
    private ManagerNetworkProtocolStates IPMI;
    private ManagerNetworkProtocolStates KVMIP;
    private ManagerNetworkProtocolStates SNMP;
    /**
     * Typed as ManagerNetworkProtocolSSDStates, unlike the other protocol fields, so the SSDP
     * object is read into that type.
     */
    private ManagerNetworkProtocolSSDStates SSDP;
    private ManagerNetworkProtocolStates SSH;
    private ManagerNetworkProtocolStates telnet;
    private ManagerNetworkProtocolStates virtualMedia;

    @JsonProperty("FQDN")
    public String getFQDN() {
        return FQDN;
    }

    public void setFQDN(String FQDN) {
        this.FQDN = FQDN;
    }

    @JsonProperty("HTTP")
    public ManagerNetworkProtocolStates getHTTP() {
        return HTTP;
    }

    public void setHTTP(ManagerNetworkProtocolStates HTTP) {
        this.HTTP = HTTP;
    }

    @JsonProperty("HTTPS")
    public ManagerNetworkProtocolStates getHTTPS() {
        return HTTPS;
    }

    public void setHTTPS(ManagerNetworkProtocolStates HTTPS) {
        this.HTTPS = HTTPS;
    }

    @JsonProperty("HostName")
    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @JsonProperty("IPMI")
    public ManagerNetworkProtocolStates getIPMI() {
        return IPMI;
    }

    public void setIPMI(ManagerNetworkProtocolStates IPMI) {
        this.IPMI = IPMI;
    }

    @JsonProperty("KVMIP")
    public ManagerNetworkProtocolStates getKVMIP() {
        return KVMIP;
    }

    public void setKVMIP(ManagerNetworkProtocolStates KVMIP) {
        this.KVMIP = KVMIP;
    }

    @JsonProperty("SNMP")
    public ManagerNetworkProtocolStates getSNMP() {
        return SNMP;
    }

    public void setSNMP(ManagerNetworkProtocolStates SNMP) {
        this.SNMP = SNMP;
    }

    @JsonProperty("SSDP")
    public ManagerNetworkProtocolSSDStates getSSDP() {
        return SSDP;
    }

    public void setSSDP(ManagerNetworkProtocolSSDStates SSDP) {
        this.SSDP = SSDP;
    }

    @JsonProperty("SSH")
    public ManagerNetworkProtocolStates getSSH() {
        return SSH;
    }

    public void setSSH(ManagerNetworkProtocolStates SSH) {
        this.SSH = SSH;
    }

    @JsonProperty("Telnet")
    public ManagerNetworkProtocolStates getTelnet() {
        return telnet;
    }

    public void setTelnet(ManagerNetworkProtocolStates telnet) {
        this.telnet = telnet;
    }

    @JsonProperty("VirtualMedia")
    public ManagerNetworkProtocolStates getVirtualMedia() {
        return virtualMedia;
    }

    public void setVirtualMedia(ManagerNetworkProtocolStates virtualMedia) {
        this.virtualMedia = virtualMedia;
    }

    /**
     * Returning null here means callers of the generic resource interface get no links, actions or
     * OEM block for this resource.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    /**
     * The three setters ignore their argument, so whatever deserialization or a caller passes in
     * is lost.
     */
    @Override
    public void setLinks(RedfishResourceLinks links) { }

    @Override
    public void setActions(RedfishResourceActions actions) { }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) { }

    /**
     * Hashes the inherited identity and status fields first, then every protocol field of this
     * class. A new field must be added here too if it is to be part of the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                odataContext, odataId, odataType, odataEtag, id, name, description, status,
                FQDN, HTTP, HTTPS, hostName, IPMI, KVMIP,SNMP, SSDP, SSH, telnet, virtualMedia);
    }
}
