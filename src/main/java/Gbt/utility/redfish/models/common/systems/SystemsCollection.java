/*
 * Models the Redfish systems collection fetched from URI, whose members are plain references to
 * individual systems.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class SystemsCollection extends RedfishCommonCollection {
    public static final String URI = "/redfish/v1/Systems";
    /**
     * Jackson builds each member element as RedfishBasicUnitImpl when it reads the list.
     */
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
