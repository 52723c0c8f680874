/*
 * Account collection whose member list Jackson fills with RedfishBasicUnitImpl objects, through
 * the contentAs annotation on the overridden getter.
 */
package Gbt.utility.redfish.models.common.account;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Gbt.utility.redfish.models.common.account.AccountCollection
 * Account collection
 * <p>
 */
public final class AccountCollection extends RedfishCommonCollection {
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class) //need explicitly describe
    public List<RedfishBasicUnit> getMembers() {
        // Returns the inherited members list unchanged; the override adds nothing but the
        // annotation.
        return members;
    }
}
