/*
 * Jackson model of one host-interface resource: each getter's JsonProperty maps a PascalCase JSON
 * key to a field, and the matching plain setter shares the getter's implicit name, so Jackson
 * fills the field through it on read. Links are narrowed to HostInterfaceResourceLinks, and the
 * inherited actions and OEM hooks are stubbed out. A caller reaches related role and
 * computer-system links through getLinks after deserialization.
 */
package Gbt.utility.redfish.models.common.hostinterfaces;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class HostInterfaceResource 
	extends RedfishCommonResource {
	/**
	 * Copied from the JSON array as given; stays null when the key is absent.
	 */
	private List<String> authenticationModes;
	/**
	 * The primitive boolean fields default to false, so an absent key reads the same as an
	 * explicit false.
	 */
	private boolean externallyAccessible;
	private boolean firmwareAuthEnabled;
	private String firmwareAuthRoleId;
	/**
	 * The three RedfishBasicUnitImpl fields hold nested objects from the payload, not resolved
	 * resources.
	 */
	private RedfishBasicUnitImpl hostEthernetInterfaces;
	private String hostInterfaceType;
	private boolean interfaceEnabled;
	private boolean kernelAuthEnabled;
	private String kernelAuthRoleId;
	private RedfishBasicUnitImpl managerEthernetInterface;
	private RedfishBasicUnitImpl networkProtocol;
	
	/**
	 * Typed as the concrete links class so getLinks can return it without a cast; it is populated
	 * only through setLinks.
	 */
	private HostInterfaceResourceLinks HostInterface100Links;

	/**
	 * The covariant return plus the as hint make Jackson build the Links object as
	 * HostInterfaceResourceLinks, which is what lets the cast in setLinks succeed for deserialized
	 * input.
	 */
	@Override
	@JsonDeserialize(as=HostInterfaceResourceLinks.class)
	public HostInterfaceResourceLinks getLinks() {
		return HostInterface100Links;
	}

	/**
	 * Always null, so callers must null-check the result before using actions.
	 */
	@Override
	public RedfishResourceActions getActions() {
		return null;
	}

	/**
	 * Precondition: links must be null or a HostInterfaceResourceLinks; any other
	 * RedfishResourceLinks subtype throws ClassCastException here.
	 */
	@Override
	public void setLinks(RedfishResourceLinks links) {
		this.HostInterface100Links = (HostInterfaceResourceLinks)links;
	}

	/**
	 * Deliberately empty, so a value passed here is dropped and getActions still returns null.
	 */
	@Override
	public void setActions(RedfishResourceActions actions) { }

	/**
	 * Like getActions, this always returns null, and setResourceOem below discards its argument.
	 */
	@Override
	public RedfishResourceOem getResourceOem() {
		return null;
	}

	@Override
	public void setResourceOem(RedfishResourceOem oem) { }

	public @JsonProperty("AuthenticationModes") List<String> getAuthenticationModes() {
		return this.authenticationModes;
	}

	public @JsonProperty("ExternallyAccessible") boolean isExternallyAccessible() {
		return this.externallyAccessible;
	}

	public @JsonProperty("FirmwareAuthEnabled") boolean isFirmwareAuthEnabled() {
		return this.firmwareAuthEnabled;
	}

	public @JsonProperty("FirmwareAuthRoleId") String getFirmwareAuthRoleId() {
		return this.firmwareAuthRoleId;
	}

	/**
	 * The three link-style getters return the nested object unchanged; resolving it to a full
	 * resource is left to the caller.
	 */
	public @JsonProperty("HostEthernetInterfaces") RedfishBasicUnitImpl getHostEthernetInterfaces() {
		return this.hostEthernetInterfaces;
	}

	public @JsonProperty("HostInterfaceType") String getHostInterfaceType() {
		return this.hostInterfaceType;
	}

	public @JsonProperty("InterfaceEnabled") boolean isInterfaceEnabled() {
		return this.interfaceEnabled;
	}

	public @JsonProperty("KernelAuthEnabled") boolean isKernelAuthEnabled() {
		return this.kernelAuthEnabled;
	}

	public @JsonProperty("KernelAuthRoleId") String getKernelAuthRoleId() {
		return this.kernelAuthRoleId;
	}

	public @JsonProperty("ManagerEthernetInterface") RedfishBasicUnitImpl getManagerEthernetInterface() {
		return this.managerEthernetInterface;
	}
	
	public @JsonProperty("NetworkProtocol") RedfishBasicUnitImpl getNetworkProtocol() {
		return this.networkProtocol;
	}
	
	public void setAuthenticationModes(List<String> authenticationModes) {
		this.authenticationModes = authenticationModes;
	}

	public void setExternallyAccessible(boolean externallyAccessible) {
		this.externallyAccessible = externallyAccessible;
	}

	public void setFirmwareAuthEnabled(boolean firmwareAuthEnabled) {
		this.firmwareAuthEnabled = firmwareAuthEnabled;
	}

	public void setFirmwareAuthRoleId(String firmwareAuthRoleId) {
		this.firmwareAuthRoleId = firmwareAuthRoleId;
	}

	public void setHostEthernetInterfaces(RedfishBasicUnitImpl hostEthernetInterfaces) {
		this.hostEthernetInterfaces = hostEthernetInterfaces;
	}

	public void setHostInterfaceType(String hostInterfaceType) {
		this.hostInterfaceType = hostInterfaceType;
	}

	public void setInterfaceEnabled(boolean interfaceEnabled) {
		this.interfaceEnabled = interfaceEnabled;
	}

	public void setKernelAuthEnabled(boolean kernelAuthEnabled) {
		this.kernelAuthEnabled = kernelAuthEnabled;
	}

	public void setKernelAuthRoleId(String kernelAuthRoleId) {
		this.kernelAuthRoleId = kernelAuthRoleId;
	}

	public void setManagerEthernetInterface(RedfishBasicUnitImpl managerEthernetInterface) {
		this.managerEthernetInterface = managerEthernetInterface;
	}

	public void setNetworkProtocol(RedfishBasicUnitImpl networkProtocol) {
		this.networkProtocol = networkProtocol;
	}
	
}
