/*
 * Models a network adapter controller resource, adding its capabilities, firmware package version,
 * location and links to RedfishCommonResource. When Links is read from JSON it is built as
 * NetworkAdapterControllerLinks. Callers holding the general RedfishResourceLinks can then look up
 * the controller's PCIe devices, ports and device functions through getRelatedResource and
 * getRelatedResources.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.location.Location;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public final class NetworkAdapterController extends RedfishCommonResource {

    /**
     * Nested capability block, read as NetworkAdapterControllerCapabilities with its own counts
     * and sub-objects.
     */
    private NetworkAdapterControllerCapabilities controllerCapabilities;
    private String firmwarePackageVersion;
    private Location location;
    /**
     * Stored under the base type so getLinks and setLinks match the inherited signatures; the
     * concrete object is still the subclass chosen by the annotation on getLinks.
     */
    private RedfishResourceLinks links;

    public NetworkAdapterController() {
        super();
    }

    @JsonProperty("ControllerCapabilities")
    public NetworkAdapterControllerCapabilities getControllerCapabilities() {
        return controllerCapabilities;
    }

    public void setControllerCapabilities(NetworkAdapterControllerCapabilities controllerCapabilities) {
        this.controllerCapabilities = controllerCapabilities;
    }

    @JsonProperty("FirmwarePackageVersion")
    public String getFirmwarePackageVersion() {
        return firmwarePackageVersion;
    }

    public void setFirmwarePackageVersion(String firmwarePackageVersion) {
        this.firmwarePackageVersion = firmwarePackageVersion;
    }

    @JsonProperty("Location")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * as = NetworkAdapterControllerLinks picks the concrete class Jackson creates, since the
     * declared return type alone does not name it.
     */
    @Override
    @JsonDeserialize(as = NetworkAdapterControllerLinks.class)
    public RedfishResourceLinks getLinks() {
        return links;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        this.links = links;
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
