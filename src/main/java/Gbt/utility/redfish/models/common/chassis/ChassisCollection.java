package Gbt.utility.redfish.models.common.chassis;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * <p>This is the schema definition for the Chassis Collection. It represents the properties for the collection of Chassis.
 */
public final class ChassisCollection extends RedfishCommonCollection {

    /**
     * Path of the Chassis collection on a Redfish service.
     */
    public static final String URI = "/redfish/v1/Chassis";

    /**
     * This is the collection of Chassis.
     */
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @Override
    public List<RedfishBasicUnit> getMembers() {
        // members is inherited; the override exists only to attach contentAs, so each element is
        // built as RedfishBasicUnitImpl.
        return members;
    }

}
