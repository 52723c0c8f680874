/*
 * Jackson model of a Redfish NetworkInterface resource built on the shared RedfishCommonResource
 * base. It stores the NetworkDeviceFunctions collection, plus Links and Oem values narrowed to the
 * network-interface subclasses. The Links and Oem getters carry @JsonDeserialize so Jackson builds
 * those concrete types, and the base-typed setters cast back to them. Actions are not stored.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Getter;
import lombok.Setter;

/**
 * Redfish NetworkInterface resource.
 */
public final class NetworkInterfaceResource extends RedfishCommonResource {

    @JsonProperty("NetworkDeviceFunctions") @Getter @Setter
    private NetworkDeviceFunctionCollection networkDeviceFunctions;

    private NetworkInterfaceResourceLinks links;

    private NetworkInterfaceResourceOem resourceOem;

    @Override
    @JsonDeserialize(as = NetworkInterfaceResourceLinks.class)
    public NetworkInterfaceResourceLinks getLinks() {
        return links;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        // The cast throws ClassCastException for any other RedfishResourceLinks subclass; null
        // passes through and clears the links.
        this.links = (NetworkInterfaceResourceLinks) links;
    }

    @Override
    public RedfishResourceActions getActions() {
        // No actions are kept, so this is null whatever was passed to setActions.
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {
    }

    @Override
    @JsonDeserialize(as = NetworkInterfaceResourceOem.class)
    public NetworkInterfaceResourceOem getResourceOem() {
        return resourceOem;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {
        // Same narrowing as setLinks: any other RedfishResourceOem subclass fails the cast.
        this.resourceOem = (NetworkInterfaceResourceOem) resourceOem;
    }

}
