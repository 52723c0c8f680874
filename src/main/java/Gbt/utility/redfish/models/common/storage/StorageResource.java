/*
 * Binds a storage resource from JSON: drives, redundancy entries, storage controllers and volumes,
 * with an odata count and navigation link for the first three lists, plus links and actions.
 * Annotations on getLinks and getActions make StorageResourceLinks and StorageResourceActions the
 * concrete classes, so the Links block yields enclosures and the Actions block yields the
 * SetEncryptionKey action. OEM data is not kept.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class StorageResource extends RedfishCommonResource {

    /**
     * After a read this holds a StorageResourceActions instance, as chosen by the annotation on
     * getActions.
     */
    private RedfishResourceActions actions;
    private List<RedfishBasicUnitImpl> drives;
    private BigDecimal drivesCounts;
    private String drivesNavigationLink;
    private RedfishResourceLinks links;
    private List<RedfishBasicUnitImpl> redundancy;
    private BigDecimal redundancyCounts;
    private String redundancyNavigationLink;
    /**
     * Unlike the other lists, the elements here are StorageController objects, not
     * RedfishBasicUnitImpl references.
     */
    private List<StorageController> storageControllers;
    private BigDecimal storageControllersCounts;
    private String storageControllersNavigationLink;
    /**
     * Only the Volumes list itself is mapped, with no count or navigation-link field beside it.
     */
    private List<RedfishBasicUnitImpl> volumes;

    @JsonProperty("Drives")
    public List<RedfishBasicUnitImpl> getDrives() {
        return drives;
    }

    public void setDrives(List<RedfishBasicUnitImpl> drives) {
        this.drives = drives;
    }

    @JsonProperty("Drives@odata.count")
    public BigDecimal getDrivesCounts() {
        return drivesCounts;
    }

    public void setDrivesCounts(BigDecimal drivesCounts) {
        this.drivesCounts = drivesCounts;
    }

    @JsonProperty("Drives@odata.navigationLink")
    public String getDrivesNavigationLink() {
        return drivesNavigationLink;
    }

    public void setDrivesNavigationLink(String drivesNavigationLink) {
        this.drivesNavigationLink = drivesNavigationLink;
    }

    @JsonProperty("Redundancy")
    public List<RedfishBasicUnitImpl> getRedundancy() {
        return redundancy;
    }

    public void setRedundancy(List<RedfishBasicUnitImpl> redundancy) {
        this.redundancy = redundancy;
    }

    @JsonProperty("Redundancy@odata.count")
    public BigDecimal getRedundancyCounts() {
        return redundancyCounts;
    }

    public void setRedundancyCounts(BigDecimal redundancyCounts) {
        this.redundancyCounts = redundancyCounts;
    }

    @JsonProperty("Redundancy@odata.navigationLink")
    public String getRedundancyNavigationLink() {
        return redundancyNavigationLink;
    }

    public void setRedundancyNavigationLink(String redundancyNavigationLink) {
        this.redundancyNavigationLink = redundancyNavigationLink;
    }

    @JsonProperty("StorageControllers")
    public List<StorageController> getStorageControllers() {
        return storageControllers;
    }

    public void setStorageControllers(List<StorageController> storageControllers) {
        this.storageControllers = storageControllers;
    }

    @JsonProperty("StorageControllers@odata.count")
    public BigDecimal getStorageControllersCounts() {
        return storageControllersCounts;
    }

    public void setStorageControllersCounts(BigDecimal storageControllersCounts) {
        this.storageControllersCounts = storageControllersCounts;
    }

    @JsonProperty("StorageControllers@odata.navigationLink")
    public String getStorageControllersNavigationLink() {
        return storageControllersNavigationLink;
    }

    public void setStorageControllersNavigationLink(String storageControllersNavigationLink) {
        this.storageControllersNavigationLink = storageControllersNavigationLink;
    }

    @JsonProperty("Volumes")
    public List<RedfishBasicUnitImpl> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<RedfishBasicUnitImpl> volumes) {
        this.volumes = volumes;
    }

    /**
     * Makes Jackson build a StorageResourceLinks for the Links block, so callers can cast the
     * result to reach getEnclosures.
     */
    @JsonDeserialize(as = StorageResourceLinks.class)
    @Override
    public RedfishResourceLinks getLinks() {
        return links;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        this.links = links;
    }

    /**
     * Makes Jackson build a StorageResourceActions for the Actions block, so getAction on the
     * result returns the parsed SetEncryptionKey action.
     */
    @JsonDeserialize(as = StorageResourceActions.class)
    @Override
    public RedfishResourceActions getActions() {
        return actions;
    }


    @Override
    public void setActions(RedfishResourceActions actions) {
        this.actions = actions;
    }

    /**
     * Returns null, and the setter below discards its input, so Oem data is never kept.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
