/*
 * Maps a virtual media collection payload: Jackson builds each Members entry as a concrete
 * RedfishBasicUnitImpl for the declared RedfishBasicUnit element type, and the list is returned as
 * stored.
 */
package Gbt.utility.redfish.models.common.virtualmedia;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class VirtualMediaCollection extends RedfishCommonCollection {

    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return this.members;
    }
}
