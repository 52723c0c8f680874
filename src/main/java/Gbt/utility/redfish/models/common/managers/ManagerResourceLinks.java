/*
 * Holds a manager's links to the chassis and servers it manages, each read from JSON as a list.
 * Callers look links up by JSON name through the two overridden lookups, which switch on the same
 * names used in the annotations: one gives the first entry, the other the whole list.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class ManagerResourceLinks extends RedfishResourceLinks {

    /**
     * Both lists stay null until JSON or a setter supplies them, which the lookups below allow
     * for.
     */
    private List<RedfishBasicUnit> managerForChassis;

    private List<RedfishBasicUnit> managerForServers;


    /**
     * Elements are built as RedfishBasicUnitImpl while the list keeps the interface type.
     */
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("ManagerForChassis")
    public List<RedfishBasicUnit> getManagerForChassis() {

        return managerForChassis;
    }

    public void setManagerForChassis(final List<RedfishBasicUnit> managerForChassis) {

        this.managerForChassis = managerForChassis;
    }

    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("ManagerForServers")
    public List<RedfishBasicUnit> getManagerForServers() {

        return managerForServers;
    }

    public void setManagerForServers(final List<RedfishBasicUnit> managerForServers) {

        this.managerForServers = managerForServers;
    }

    /**
     * Returns the first link for a JSON link name, or null for any other name or when that list
     * was absent or empty. A null property throws in the switch.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(final String property) {

        switch (property) {
            case "ManagerForChassis":
                // A list with two entries yields its entry at index 0; an empty list yields null
                // instead of throwing.
                return managerForChassis == null || managerForChassis.isEmpty() ? null : managerForChassis.get(0);

            case "ManagerForServers":
                return managerForServers == null || managerForServers.isEmpty() ? null : managerForServers.get(0);

            default:
                return null;

        }
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object. Names match
     * case-sensitively, so "managerForChassis" gives null, and a null name throws in the switch.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(final String property) {

        switch (property) {
            case "ManagerForChassis":
                return managerForChassis;

            case "ManagerForServers":
                return managerForServers;

            default:
                return null;

        }
    }
}
