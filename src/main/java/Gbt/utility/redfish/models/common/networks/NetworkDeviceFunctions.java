/*
 * Models one network device function resource. It combines its own scalar properties with three
 * optional per-technology blocks: Ethernet, Fibre Channel and iSCSI boot. It extends a common
 * Redfish resource base and overrides the base's actions, OEM and links accessors. Actions and OEM
 * are never stored, and links are deserialized into the function-specific links type. The class
 * only holds data. Which technology blocks are filled depends only on the JSON received, and
 * NetDevFuncType is never checked against them.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class NetworkDeviceFunctions extends RedfishCommonResource {

    /**
     * List elements are declared as the concrete RedfishBasicUnitImpl, so Jackson needs no
     * abstract-type hint to build them.
     */
    private List<RedfishBasicUnitImpl> assignablePhysicalPorts;
    private BigDecimal assignablePhysicalPortsCount;
    private NetworkDeviceBootModes bootMode;
    private Boolean deviceEnabled;
    private NetworkDeviceFunctionEthernet ethernet;
    private NetworkDeviceFunctionFibreChannel fibreChannel;
    private RedfishResourceLinks links;
    /**
     * BigDecimal, so a fractional JSON number would be kept without error, as would an integer of
     * any size.
     */
    private BigDecimal maxVirtualFunctions;
    private List<NetworkDeviceTechnology> netDevFuncCapabilities;
    private NetworkDeviceTechnology netDevFuncType;
    private NetworkPort physicalPortAssignment;
    private Boolean virtualFunctionsEnabled;
    private NetworkDeviceFunctionISCSIBoot iSCSIBoot;

    /**
     * Always returns null and never stores anything. An Actions object in the JSON is therefore
     * not kept, and callers reading actions must expect null.
     */
    @Override
    public RedfishResourceActions getActions() { return null; }

    /**
     * Discards its argument, which pairs with the getter above.
     */
    @Override
    public void setActions(RedfishResourceActions pActions) {}

    /**
     * Always returns null, and the setter below ignores its argument, so OEM data is not kept on
     * this type.
     */
    @Override
    public RedfishResourceOem getResourceOem() { return null; }

    @Override
    public void setResourceOem(RedfishResourceOem pResourceOem) {}

    @JsonProperty("AssignablePhysicalPorts")
    public List<RedfishBasicUnitImpl> getAssignablePhysicalPorts() {
        return this.assignablePhysicalPorts;
    }

    public void setAssignablePhysicalPorts(List<RedfishBasicUnitImpl> pAssignablePhysicalPorts) {
        this.assignablePhysicalPorts = pAssignablePhysicalPorts;
    }

    @JsonProperty("AssignablePhysicalPorts@odata.count")
    public BigDecimal getAssignablePhysicalPortsCount() {
        return this.assignablePhysicalPortsCount;
    }

    public void setAssignablePhysicalPortsCount(BigDecimal pAssignablePhysicalPortsCount) {
        this.assignablePhysicalPortsCount = pAssignablePhysicalPortsCount;
    }

    @JsonProperty("BootMode")
    public NetworkDeviceBootModes getBootMode() {
        return this.bootMode;
    }

    public void setBootMode(NetworkDeviceBootModes pBootMode) {
        this.bootMode = pBootMode;
    }

    @JsonProperty("DeviceEnabled")
    public Boolean getDeviceEnabled() {
        return this.deviceEnabled;
    }

    public void setDeviceEnabled(Boolean pDeviceEnabled) {
        this.deviceEnabled = pDeviceEnabled;
    }

    @JsonProperty("Ethernet")
    public NetworkDeviceFunctionEthernet getEthernet() {
        return this.ethernet;
    }

    public void setEthernet(NetworkDeviceFunctionEthernet pEthernet) {
        this.ethernet = pEthernet;
    }

    @JsonProperty("FibreChannel")
    public NetworkDeviceFunctionFibreChannel getFibreChannel() {
        return this.fibreChannel;
    }

    public void setFibreChannel(NetworkDeviceFunctionFibreChannel pFibreChannel) {
        this.fibreChannel = pFibreChannel;
    }

    /**
     * The annotation makes Jackson build a NetworkDeviceFunctionsLinks for the abstract
     * RedfishResourceLinks. Without it, deserializing this property would have no concrete type to
     * use.
     */
    @Override
    @JsonDeserialize(as = NetworkDeviceFunctionsLinks.class)
    public RedfishResourceLinks getLinks() {
        return this.links;
    }

    @Override
    public void setLinks(RedfishResourceLinks pLinks) {
        this.links = pLinks;
    }

    @JsonProperty("MaxVirtualFunctions")
    public BigDecimal getMaxVirtualFunctions() {
        return this.maxVirtualFunctions;
    }

    public void setMaxVirtualFunctions(BigDecimal pMaxVirtualFunctions) {
        this.maxVirtualFunctions = pMaxVirtualFunctions;
    }

    /**
     * Can list several technologies, while NetDevFuncType below holds a single one. The code does
     * not require the type to appear in this list.
     */
    @JsonProperty("NetDevFuncCapabilities")
    public List<NetworkDeviceTechnology> getNetDevFuncCapabilities() {
        return this.netDevFuncCapabilities;
    }

    public void setNetDevFuncCapabilities(List<NetworkDeviceTechnology> pNetDevFuncCapabilities) {
        this.netDevFuncCapabilities = pNetDevFuncCapabilities;
    }

    @JsonProperty("NetDevFuncType")
    public NetworkDeviceTechnology getNetDevFuncType() {
        return this.netDevFuncType;
    }

    public void setNetDevFuncType(NetworkDeviceTechnology pNetDevFuncType) {
        this.netDevFuncType = pNetDevFuncType;
    }

    @JsonProperty("PhysicalPortAssignment")
    public NetworkPort getPhysicalPortAssignment() {
        return this.physicalPortAssignment;
    }

    public void setPhysicalPortAssignment(NetworkPort pPhysicalPortAssignment) {
        this.physicalPortAssignment = pPhysicalPortAssignment;
    }

    @JsonProperty("VirtualFunctionsEnabled")
    public Boolean getVirtualFunctionsEnabled() {
        return this.virtualFunctionsEnabled;
    }

    public void setVirtualFunctionsEnabled(Boolean pVirtualFunctionsEnabled) {
        this.virtualFunctionsEnabled = pVirtualFunctionsEnabled;
    }

    /**
     * The getter name keeps the lowercase "i", and the explicit key "iSCSIBoot" sets the JSON name
     * independent of Java's bean naming for that prefix.
     */
    @JsonProperty("iSCSIBoot")
    public NetworkDeviceFunctionISCSIBoot getiSCSIBoot() {
        return this.iSCSIBoot;
    }

    public void setiSCSIBoot(NetworkDeviceFunctionISCSIBoot pISCSIBoot) {
        this.iSCSIBoot = pISCSIBoot;
    }

}
