/*
 * Collection of message registry file references, whose members Jackson reads through the
 * inherited members field.
 */
package Gbt.utility.redfish.models.common.registries;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class MessageRegistryFileCollection extends RedfishCommonCollection {
    /**
     * contentAs makes Jackson build each element as RedfishBasicUnitImpl instead of the declared
     * RedfishBasicUnit.
     */
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
