/*
 * Collection of memory resources whose member links are read from JSON.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class MemoryCollection extends RedfishCommonCollection {

    /**
     * Overrides only to give Jackson the element type; the members field comes from the base
     * collection.
     */
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {

        return members;
    }
}
