/*
 * Collection of managers whose members are read as RedfishBasicUnitImpl references; URI holds the
 * path of the managers collection.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class ManagerCollection extends RedfishCommonCollection {

    public static final String URI = "/redfish/v1/Managers";

    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
