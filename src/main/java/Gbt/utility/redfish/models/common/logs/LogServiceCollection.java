/*
 * Collection of log services whose members Jackson reads as plain RedfishBasicUnitImpl references
 * rather than as full log service resources.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class LogServiceCollection extends RedfishCommonCollection {

    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
