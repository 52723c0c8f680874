/*
 * Holds a storage controller's Endpoints and StorageServices links with their odata counts, and
 * resolves base class lookups by property name. Both lists are declared with the RedfishBasicUnit
 * interface, so their getters carry contentAs to make Jackson build RedfishBasicUnitImpl elements.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class StorageControllerLinks extends RedfishResourceLinks {

    private List<RedfishBasicUnit> endpoints;
    /**
     * The two count fields are read separately from their lists and are never checked against the
     * list sizes.
     */
    private BigDecimal endpointsCounts;
    private List<RedfishBasicUnit> storageServices;
    private BigDecimal storageServicesCounts;

    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("Endpoints")
    public List<RedfishBasicUnit> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<RedfishBasicUnit> endpoints) {
        this.endpoints = endpoints;
    }

    @JsonProperty("Endpoints@odata.count")
    public BigDecimal getEndpointsCounts() {
        return endpointsCounts;
    }

    public void setEndpointsCounts(BigDecimal endpointsCounts) {
        this.endpointsCounts = endpointsCounts;
    }

    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("StorageServices")
    public List<RedfishBasicUnit> getStorageServices() {
        return storageServices;
    }

    public void setStorageServices(List<RedfishBasicUnit> storageServices) {
        this.storageServices = storageServices;
    }

    @JsonProperty("StorageServices@odata.count")
    public BigDecimal getStorageServicesCounts() {
        return storageServicesCounts;
    }

    public void setStorageServicesCounts(BigDecimal storageServicesCounts) {
        this.storageServicesCounts = storageServicesCounts;
    }

    /**
     * Chooses by exact key: "Endpoints" gives the first endpoint, "StorageServices" the first
     * service, and any other name gives null. A null property throws NullPointerException in the
     * switch, an absent list throws NullPointerException, and an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        switch (property) {
            case "Endpoints":
                return this.endpoints.get(0);
            case "StorageServices":
                return this.storageServices.get(0);
        }
        return null;
    }

    /**
     * Uses the same keys as the single lookup but returns the stored list itself, which may be
     * null; an unmatched name gives null.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        switch (property) {
            case "Endpoints":
                return this.endpoints;
            case "StorageServices":
                return this.storageServices;
        }
        return null;
    }
}
