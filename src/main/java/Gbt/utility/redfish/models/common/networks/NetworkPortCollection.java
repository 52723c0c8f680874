/*
 * Collection of NetworkPort references. The members field comes from RedfishCommonCollection; this
 * class only overrides getMembers to add contentAs.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Redfish NetworkPortCollection resource.
 */
public final class NetworkPortCollection extends RedfishCommonCollection {

    /**
     * Without contentAs, Jackson would have no concrete type for each RedfishBasicUnit member;
     * here every member becomes RedfishBasicUnitImpl.
     */
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }

}
