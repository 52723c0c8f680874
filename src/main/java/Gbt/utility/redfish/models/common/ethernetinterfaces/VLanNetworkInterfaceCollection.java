/*
 * Lists the VLAN entries of one interface; Jackson builds each member as a RedfishBasicUnitImpl
 * instead of the declared element type RedfishBasicUnit.
 */
package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class VLanNetworkInterfaceCollection extends RedfishCommonCollection {

    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @Override
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
