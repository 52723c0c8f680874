/*
 * Lists event destinations; Jackson builds each member as a RedfishBasicUnitImpl instead of the
 * declared element type RedfishBasicUnit.
 */
package Gbt.utility.redfish.models.common.eventservice;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class EventDestinationCollection extends RedfishCommonCollection {

    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
