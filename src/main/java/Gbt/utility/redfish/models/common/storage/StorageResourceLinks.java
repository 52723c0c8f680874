/*
 * Holds a storage resource's Enclosures links and their odata count; contentAs builds each element
 * as RedfishBasicUnitImpl, because the declared type is the RedfishBasicUnit interface.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class StorageResourceLinks extends RedfishResourceLinks {

    private List<RedfishBasicUnit> enclosures;
    private BigDecimal enclosuresCounts;

    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("Enclosures")
    public List<RedfishBasicUnit> getEnclosures() {
        return enclosures;
    }

    public void setEnclosures(List<RedfishBasicUnit> enclosures) {
        this.enclosures = enclosures;
    }

    @JsonProperty("Enclosures@odata.count")
    public BigDecimal getEnclosuresCounts() {
        return enclosuresCounts;
    }

    public void setEnclosuresCounts(BigDecimal enclosuresCounts) {
        this.enclosuresCounts = enclosuresCounts;
    }

    /**
     * Ignores property and returns the first enclosure. If Enclosures was absent the list is null
     * and this throws NullPointerException; an empty list throws IndexOutOfBoundsException.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        return enclosures.get(0);
    }

    /**
     * Ignores property and returns the stored list itself, so any change the caller makes to it
     * also changes this object.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        return enclosures;
    }
}
