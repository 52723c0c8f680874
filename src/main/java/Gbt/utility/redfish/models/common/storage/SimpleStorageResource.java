/*
 * Binds a simple storage resource, with its Devices list, UEFI device path and Links, from JSON.
 * Links are read as SimpleStorageResourceLinks through the annotation on getLinks, while actions
 * and OEM data are not kept.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Objects;

/**
 * Without this, any JSON key that has no setter here or in the base class would make the read
 * fail; with it, such keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class SimpleStorageResource extends RedfishCommonResource {

    private RedfishResourceLinks links;
    private List<SimpleStorageResourceDevice> devices;
    private String uefiDevicePath;

    @JsonProperty("Devices")
    public List<SimpleStorageResourceDevice> getDevices() {
        return devices;
    }

    @JsonProperty("UefiDevicePath")
    public String getUefiDevicePath() {
        return uefiDevicePath;
    }

    /**
     * Tells Jackson to build a SimpleStorageResourceLinks for the Links block instead of the
     * declared RedfishResourceLinks type, so callers may cast the result to reach getChassis.
     */
    @JsonDeserialize(as = SimpleStorageResourceLinks.class)
    @Override
    public RedfishResourceLinks getLinks() {
        return links;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    public void setDevices(List<SimpleStorageResourceDevice> devices) {
        this.devices = devices;
    }

    public void setUefiDevicePath(String uefiDevicePath) {
        this.uefiDevicePath = uefiDevicePath;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        this.links = links;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }

    /**
     * Hashes the inherited odata and identity fields plus devices and uefiDevicePath; links is
     * left out, so two instances that differ only in links get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects
                .hash(odataContext, odataId, odataType, odataEtag, id, name, description, status, devices, uefiDevicePath);
    }
}
