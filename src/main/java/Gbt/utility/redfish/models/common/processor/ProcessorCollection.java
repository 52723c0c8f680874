/*
 * Processor collection that overrides getMembers only so Jackson builds each member reference as
 * RedfishBasicUnitImpl; it returns the inherited members field.
 */
package Gbt.utility.redfish.models.common.processor;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class ProcessorCollection extends RedfishCommonCollection {
    @Override
    @JsonDeserialize(contentAs=RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers(){
        return this.members;
    }
}
