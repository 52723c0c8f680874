/*
 * Holds the Chassis link of a simple storage resource and answers the base class lookups with it.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class SimpleStorageResourceLinks extends RedfishResourceLinks {

    private RedfishBasicUnitImpl chassis;

    @JsonProperty("Chassis")
    public RedfishBasicUnitImpl getChassis() {
        return chassis;
    }

    public void setChassis(RedfishBasicUnitImpl chassis) {
        this.chassis = chassis;
    }

    /**
     * Ignores property and always returns chassis, which is null if the JSON had no Chassis key.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        return chassis;
    }

    /**
     * Builds a new one-element list on every call; if chassis is null the list holds a single null
     * rather than being empty.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        List<RedfishBasicUnit> links = new ArrayList<>();
        links.add(this.chassis);
        return links;
    }
}
