/*
 * Describes one device inside a simple storage resource: its capacity, manufacturer and model as
 * read from JSON, plus the common identity fields inherited from the base class. Links, actions
 * and OEM data are not stored.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

public final class SimpleStorageResourceDevice extends RedfishCommonResource {

    /**
     * BigDecimal holds the JSON number exactly, whatever its size.
     */
    private BigDecimal capacityBytes;
    private String manufacturer;
    private String model;

    @JsonProperty("CapacityBytes")
    public BigDecimal getCapacityBytes() {
        return capacityBytes;
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    @JsonProperty("Model")
    public String getModel() {
        return model;
    }

    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    public void setCapacityBytes(BigDecimal capacityBytes) {
        this.capacityBytes = capacityBytes;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }

    /**
     * Hashes the inherited identity fields with manufacturer and model; capacityBytes is not
     * included, so devices that differ only in capacity get the same hash.
     */
    @Override
    public int hashCode() {
        return Objects
                .hash(odataContext, odataId, odataType, odataEtag, id, name, description, status, manufacturer, model);
    }
}
