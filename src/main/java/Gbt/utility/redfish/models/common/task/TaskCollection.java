package Gbt.utility.redfish.models.common.task;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Task collection model. The list contents come from the inherited members field, and the
 * privilege list comes from its own JSON key.
 */
final public class TaskCollection extends RedfishCommonCollection {
    private List<String> oemGetPrivileges;


    /**
     * Gets members
     *
     * @return members
     */
    @Override
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    public List<RedfishBasicUnit> getMembers() {
        // The contentAs on this getter makes Jackson build every element as RedfishBasicUnitImpl
        // rather than from the declared element type.
        return this.members;
    }

    /**
     * Gets oemGetPrivileges
     *
     * @return oemGetPrivileges
     */
    @JsonProperty("@Privileges.OemGetPrivileges")
    public List<String> getOemGetPrivileges() {
        return oemGetPrivileges;
    }

    /**
     * Sets oemGetPrivileges
     *
     * @param oemGetPrivileges Permissions the user must have to access Oem links.
     */
    public void setOemGetPrivileges(List<String> oemGetPrivileges) {
        this.oemGetPrivileges = oemGetPrivileges;
    }
}
