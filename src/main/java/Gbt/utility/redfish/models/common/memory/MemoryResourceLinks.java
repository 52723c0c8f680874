/*
 * Holds the Chassis link of a memory resource and answers every related-resource lookup with it.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class MemoryResourceLinks extends RedfishResourceLinks {
    private RedfishBasicUnitImpl chassis;

    // The chassis is the only linked resource, whatever property is asked for.
    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        return chassis;
    }

    /**
     * The property is ignored here too; each call builds a new one-element list, which holds null
     * when no chassis was parsed, so its size is always 1.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        List<RedfishBasicUnit> list = new ArrayList<>();
        list.add(chassis);
        return list;
    }

    @JsonProperty("Chassis")
    public RedfishBasicUnitImpl getChassis() {
        return chassis;
    }

    public void setChassis(RedfishBasicUnitImpl chassis) {
        this.chassis = chassis;
    }

}
