/*
 * Binds a software inventory entry to JSON: each field has a getter annotated with its JSON key
 * and a plain setter that Jackson calls when reading. RelatedItem comes with two companion keys,
 * an odata count and a navigation link, which are stored in their own fields. Links, actions and
 * OEM data are not held: their getters return null and their setters ignore input.
 */
package Gbt.utility.redfish.models.common.softwareinventory;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public final class SoftwareInventoryResource extends RedfishCommonResource {

    private String version;
    /**
     * Boxed Boolean, so an absent Updateable key leaves null rather than defaulting to false.
     */
    private Boolean updateable;
    private String softwareId;
    private String lowestSupportedVersion;
    private List<String> uefiDevicePaths;
    private List<RedfishBasicUnitImpl> relatedItem;
    private BigDecimal relatedItemCount;
    private String relatedItemNavigationLink;


    @JsonProperty("Version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @JsonProperty("Updateable")
    public Boolean getUpdateable() {
        return updateable;
    }

    public void setUpdateable(Boolean updateable) {
        this.updateable = updateable;
    }

    @JsonProperty("SoftwareId")
    public String getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(String softwareId) {
        this.softwareId = softwareId;
    }

    @JsonProperty("LowestSupportedVersion")
    public String getLowestSupportedVersion() {
        return lowestSupportedVersion;
    }

    public void setLowestSupportedVersion(String lowestSupportedVersion) {
        this.lowestSupportedVersion = lowestSupportedVersion;
    }

    @JsonProperty("UefiDevicePaths")
    public List<String> getUefiDevicePaths() {
        return uefiDevicePaths;
    }

    public void setUefiDevicePaths(List<String> uefiDevicePaths) {
        this.uefiDevicePaths = uefiDevicePaths;
    }

    @JsonProperty("RelatedItem")
    public List<RedfishBasicUnitImpl> getRelatedItem() {
        return relatedItem;
    }

    public void setRelatedItem(List<RedfishBasicUnitImpl> relatedItem) {
        this.relatedItem = relatedItem;
    }

    /**
     * The key contains "@" and dots, so it has to be given explicitly; Jackson cannot derive it
     * from the getter name.
     */
    @JsonProperty("RelatedItem@odata.count")
    public BigDecimal getRelatedItemCount() {
        return relatedItemCount;
    }

    public void setRelatedItemCount(BigDecimal relatedItemCount) {
        this.relatedItemCount = relatedItemCount;
    }

    @JsonProperty("RelatedItem@odata.navigationLink")
    public String getRelatedItemNavigationLink() {
        return relatedItemNavigationLink;
    }

    public void setRelatedItemNavigationLink(String relatedItemNavigationLink) {
        this.relatedItemNavigationLink = relatedItemNavigationLink;
    }

    /**
     * Returns null and the matching setter is empty, so any Links, Actions or Oem data in the JSON
     * is not kept on this object.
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
