/*
 * Maps the collection of network interfaces under a fixed system path, deserializing each member
 * reference as a concrete basic unit.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class NetworkInterfaceCollection extends RedfishCommonCollection {

    public static final String URI = "/redfish/v1/Systems/Self/NetworkInterfaces";

    /**
     * Returns the inherited members list, and the annotation makes Jackson build each element as
     * RedfishBasicUnitImpl.
     */
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return this.members;
    }

}
