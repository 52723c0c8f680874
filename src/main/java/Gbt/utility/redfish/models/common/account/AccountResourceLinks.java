package Gbt.utility.redfish.models.common.account;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Gbt.utility.redfish.models.common.account.AccountResourceLinks
 * The links object of Account resource
 * <p>
 */
public final class AccountResourceLinks extends RedfishResourceLinks {
    /**
     * Roles and Role are separate keys. Only roles feeds getRelatedResource and
     * getRelatedResources.
     */
    private RedfishBasicUnitImpl roles;
    private RedfishBasicUnitImpl role;

    /**
     * The relationships between resources to quickly inform a client about resources of interest.
     * Always returns the roles link, whatever the property.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        // The property argument is ignored. This returns null when Roles was absent.
        return this.roles;
    }

    /**
     * The relationships between resources to quickly inform a client about resources of interest.
     * Always returns a list holding only the roles link, whatever the property.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        // The list always has exactly one element, and that element is null when roles is unset.
        List<RedfishBasicUnit> roleList = new ArrayList<>();
        roleList.add(this.roles);
        return roleList;
    }

    /**
     * @return The links to the target resource for the role object
     */
    @JsonProperty("Roles")
    public RedfishBasicUnitImpl getRoles() {
        return roles;
    }

    /**
     * @param roles The links to the target resource for the role object
     */
    public void setRoles(RedfishBasicUnitImpl roles) {
        this.roles = roles;
    }

    @JsonProperty("Role")
    public RedfishBasicUnitImpl getRole() {
        return role;
    }

    public void setRole(RedfishBasicUnitImpl role) {
        this.role = role;
    }
}
