/*
 * Storage collection whose getMembers override carries contentAs, so Jackson builds each Members
 * entry as RedfishBasicUnitImpl instead of the RedfishBasicUnit interface.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class StorageCollection extends RedfishCommonCollection {
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @Override
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
