/*
 * Lists Ethernet interfaces: Jackson builds each member entry as a RedfishBasicUnitImpl and stores
 * it in the inherited members list.
 */
package Gbt.utility.redfish.models.common.ethernetinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class EthernetInterfacesCollection extends RedfishCommonCollection {

    /**
     * Fixed path of this collection; no code in this class reads it.
     */
    public static final String URI = "/redfish/v1/Managers/Self/EthernetInterfaces";

    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
