/*
 * Holds the links of a network adapter controller to its network device functions, network ports
 * and PCIe devices. For each of the three it keeps the list of linked items, the @odata.count
 * value and the @odata.navigationLink text, all bound to JSON through annotated getters.
 * getRelatedResource and getRelatedResources look up one of the three lists by name, ignoring
 * case. The first returns that list's first item and the second returns the whole list.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.utility.redfish.models.common.pciedevice.PCIEDevices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class NetworkAdapterControllerLinks extends RedfishResourceLinks {

    private BigDecimal networkDeviceFunctionsCount;
    /**
     * Declared with the general element type so the lookup methods can return any of the three
     * lists; the annotation on each getter picks the concrete class for its elements.
     */
    private List<RedfishBasicUnit> networkDeviceFunctions;
    private String networkDeviceFunctionsLink;
    private BigDecimal networkPortsCount;
    private List<RedfishBasicUnit> networkPorts;
    private String networkPortsLink;
    private BigDecimal PCIeDevicesCount;
    private List<RedfishBasicUnit> PCIeDevices;
    private String PCIeDevicesLink;

    public NetworkAdapterControllerLinks() {
        super();
    }

    /**
     * Each linked device function is built as a NetworkDeviceFunctions object.
     */
    @JsonDeserialize(contentAs = NetworkDeviceFunctions.class)
    @JsonProperty("NetworkDeviceFunctions")
    public List<RedfishBasicUnit> getNetworkDeviceFunctions() {
        return networkDeviceFunctions;
    }

    public void setNetworkDeviceFunctions(List<RedfishBasicUnit> networkDeviceFunctions) {
        this.networkDeviceFunctions = networkDeviceFunctions;
    }

    @JsonProperty("NetworkDeviceFunctions@odata.count")
    public BigDecimal getNetworkDeviceFunctionsCount() {
        return networkDeviceFunctionsCount;
    }

    public void setNetworkDeviceFunctionsCount(BigDecimal networkDeviceFunctionsCount) {
        this.networkDeviceFunctionsCount = networkDeviceFunctionsCount;
    }

    @JsonProperty("NetworkDeviceFunctions@odata.navigationLink")
    public String getNetworkDeviceFunctionsLink() {
        return networkDeviceFunctionsLink;
    }

    public void setNetworkDeviceFunctionsLink(String networkDeviceFunctionsLink) {
        this.networkDeviceFunctionsLink = networkDeviceFunctionsLink;
    }

    /**
     * Each linked port is built as a NetworkPort object.
     */
    @JsonDeserialize(contentAs = NetworkPort.class)
    @JsonProperty("NetworkPorts")
    public List<RedfishBasicUnit> getNetworkPorts() {
        return networkPorts;
    }

    public void setNetworkPorts(List<RedfishBasicUnit> networkPorts) {
        this.networkPorts = networkPorts;
    }

    @JsonProperty("NetworkPorts@odata.count")
    public BigDecimal getNetworkPortsCount() {
        return networkPortsCount;
    }

    public void setNetworkPortsCount(BigDecimal networkPortsCount) {
        this.networkPortsCount = networkPortsCount;
    }

    @JsonProperty("NetworkPorts@odata.navigationLink")
    public String getNetworkPortsLink() {
        return networkPortsLink;
    }

    public void setNetworkPortsLink(String networkPortsLink) {
        this.networkPortsLink = networkPortsLink;
    }

    /**
     * Each linked PCIe device is built as a PCIEDevices object.
     */
    @JsonDeserialize(contentAs = PCIEDevices.class)
    @JsonProperty("PCIeDevices")
    public List<RedfishBasicUnit> getPCIeDevices() {
        return PCIeDevices;
    }

    public void setPCIeDevices(List<RedfishBasicUnit> PCIeDevices) {
        this.PCIeDevices = PCIeDevices;
    }

    @JsonProperty("PCIeDevices@odata.count")
    public BigDecimal getPCIeDevicesCount() {
        return PCIeDevicesCount;
    }

    public void setPCIeDevicesCount(BigDecimal PCIeDevicesCount) {
        this.PCIeDevicesCount = PCIeDevicesCount;
    }

    @JsonProperty("PCIeDevices@odata.navigationLink")
    public String getPCIeDevicesLink() {
        return PCIeDevicesLink;
    }

    public void setPCIeDevicesLink(String PCIeDevicesLink) {
        this.PCIeDevicesLink = PCIeDevicesLink;
    }

    /**
     * Lower-cases the name, so "NetworkPorts" and "networkports" both reach networkPorts.get(0),
     * the first linked port. An unknown name returns null. A null name, or a matched list that is
     * null or empty, ends in an exception from toLowerCase, the null list or get(0).
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        switch (property.toLowerCase()) {
            case "pciedevices":
                return PCIeDevices.get(0);
            case "networkports":
                return networkPorts.get(0);
            case "networkdevicefunctions":
                return networkDeviceFunctions.get(0);
            default:
                return null;
        }
    }

    /**
     * Uses the same name matching as getRelatedResource but returns the stored list itself, not a
     * copy, so changes a caller makes to it show in this object; unknown names give null.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        switch (property.toLowerCase()) {
            case "pciedevices":
                return PCIeDevices;
            case "networkports":
                return networkPorts;
            case "networkdevicefunctions":
                return networkDeviceFunctions;
            default:
                return null;
        }
    }
}
