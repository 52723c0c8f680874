/*
 * Jackson model of a Redfish NetworkPort: port number, link status, supported link and Ethernet
 * capabilities, per-function bandwidth allocations, MTU, flow control and signal detection. Most
 * properties are mapped by @JsonProperty on the field with Lombok accessors. EEEEnabled and
 * WakeOnLANEnabled instead use hand-written accessors with the annotation on the getter. Links,
 * actions and Oem are not stored: their getters return null and their setters drop the argument.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

public final class NetworkPort extends RedfishCommonResource {

    /**
     * Numeric values are BigDecimal, so JSON integers and decimals both bind without truncation.
     */
    @JsonProperty("PhysicalPortNumber") @Getter @Setter
    private BigDecimal physicalPortNumber;

    @JsonProperty("LinkStatus") @Getter @Setter
    private NetworkPortLinkStatus linkStatus;

    @JsonProperty("SupportedLinkCapabilities") @Getter @Setter
    private List<SupportedLinkCapabilities> supportedLinkCapabilities;

    @JsonProperty("ActiveLinkTechnology") @Getter @Setter
    private LinkNetworkTechnology activeLinkTechnology;

    @JsonProperty("SupportedEthernetCapabilities") @Getter @Setter
    private List<SupportedEthernetCapabilities> supportedEthernetCapabilities;

    /**
     * One entry per device function; NetDevFuncMaxBWAlloc below holds the matching upper bounds.
     */
    @JsonProperty("NetDevFuncMinBWAlloc") @Getter @Setter
    private List<NetDevFuncMinBWAlloc> netDevFuncMinBWAlloc;

    @JsonProperty("NetDevFuncMaxBWAlloc") @Getter @Setter
    private List<NetDevFuncMaxBWAlloc> netDevFuncMaxBWAlloc;

    @JsonProperty("AssociatedNetworkAddresses") @Getter @Setter
    private List<String> associatedNetworkAddresses;

    private Boolean EEEEnabled;

    private Boolean WakeOnLANEnabled;

    @JsonProperty("PortMaximumMTU") @Getter @Setter
    private BigDecimal portMaximumMTU;

    @JsonProperty("FlowControlStatus") @Getter @Setter
    private NetworkPortFlowControl flowControlStatus;

    /**
     * Same type as FlowControlStatus: this holds the configured setting, while that field holds
     * the reported state.
     */
    @JsonProperty("FlowControlConfiguration") @Getter @Setter
    private NetworkPortFlowControl flowControlConfiguration;

    @JsonProperty("SignalDetected") @Getter @Setter
    private Boolean signalDetected;

    /**
     * Jackson links this getter with setEEEEnabled, so the explicit name also covers
     * deserialization.
     */
    @JsonProperty("EEEEnabled")
    public Boolean getEEEEnabled() {
        return EEEEnabled;
    }

    public void setEEEEnabled(Boolean EEEEnabled) {
        this.EEEEnabled = EEEEnabled;
    }

    @JsonProperty("WakeOnLANEnabled")
    public Boolean getWakeOnLANEnabled() {
        return WakeOnLANEnabled;
    }

    public void setWakeOnLANEnabled(Boolean wakeOnLANEnabled) {
        // The parameter name differs only in case, so the bare name refers to the field.
        WakeOnLANEnabled = wakeOnLANEnabled;
    }

    /**
     * The port keeps no links, actions or Oem, so each of these accessors returns null or ignores
     * its input.
     */
    @Override
    public RedfishResourceLinks getLinks() {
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
    public void setResourceOem(RedfishResourceOem resourceOem) {
    }
}
