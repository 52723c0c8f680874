/*
 * Collection of simple storage members; contentAs on the overridden getter has Jackson build each
 * Members entry as RedfishBasicUnitImpl, because the list's declared element type is the
 * RedfishBasicUnit interface.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class SimpleStorageCollection extends RedfishCommonCollection {
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @Override
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
