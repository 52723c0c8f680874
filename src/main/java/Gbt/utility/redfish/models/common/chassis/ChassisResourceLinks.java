/*
 * Holds a chassis's Redfish Links lists (managers, cooling, power sources and computer systems),
 * bound from JSON by Jackson, and lets callers look them up by JSON property name.
 * getRelatedResource returns the first entry of the named list, while getRelatedResources copies
 * the whole named list into a new one. Unknown names give null or an empty list respectively.
 */
package Gbt.utility.redfish.models.common.chassis;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This holds the various links for the Chassis Resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ChassisResourceLinks extends RedfishResourceLinks {

    /**
     * Each list stays null until Jackson or a setter fills it, and the lookups below need the
     * named list to be set.
     */
    private List<RedfishBasicUnitImpl> managedBy;

    private List<RedfishBasicUnitImpl> cooledBy;

    private List<RedfishBasicUnitImpl> poweredBy;

    private List<RedfishBasicUnitImpl> computerSystems;

    @JsonProperty("ManagedBy")
    public List<RedfishBasicUnitImpl> getManagedBy() {
        return managedBy;
    }

    public void setManagedBy(final List<RedfishBasicUnitImpl> managedBy) {
        this.managedBy = managedBy;
    }

    @JsonProperty("CooledBy")
    public List<RedfishBasicUnitImpl> getCooledBy() {
        return cooledBy;
    }

    public void setCooledBy(final List<RedfishBasicUnitImpl> cooledBy) {
        this.cooledBy = cooledBy;
    }

    @JsonProperty("PoweredBy")
    public List<RedfishBasicUnitImpl> getPoweredBy() {
        return poweredBy;
    }

    public void setPoweredBy(final List<RedfishBasicUnitImpl> poweredBy) {
        this.poweredBy = poweredBy;
    }

    @JsonProperty("ComputerSystems")
    public List<RedfishBasicUnitImpl> getComputerSystems() {
        return computerSystems;
    }

    public void setComputerSystems(final List<RedfishBasicUnitImpl> computerSystems) {
        this.computerSystems = computerSystems;
    }

    @Override
    public RedfishBasicUnit getRelatedResource(final String property) {

        // Keys match the JSON property names exactly and case-sensitively, and a null property
        // throws NullPointerException from the string switch. For example, "CooledBy" holding two
        // fans returns the first, while an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        switch (property) {

            case "ManagedBy": {
                return managedBy.get(0);
            }

            case "CooledBy": {
                return cooledBy.get(0);
            }

            case "PoweredBy": {
                return poweredBy.get(0);
            }

            case "ComputerSystems": {
                return computerSystems.get(0);
            }

            default:
                return null;
        }
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(final String property) {

        // A fresh list is returned on each call, so callers may add or remove entries without
        // changing the stored links, though the elements themselves are shared.
        final List<RedfishBasicUnit> list = new ArrayList<RedfishBasicUnit>();

        switch (property) {

            case "ManagedBy": {
                list.addAll(managedBy);
                return list;
            }

            case "CooledBy": {
                list.addAll(cooledBy);
                return list;
            }

            case "PoweredBy": {
                list.addAll(poweredBy);
                return list;
            }

            case "ComputerSystems": {
                list.addAll(computerSystems);
                return list;
            }
            default: {
                return list;
            }
        }

    }

    @Override
    public int hashCode() {
        return Objects.hash(managedBy, cooledBy, poweredBy, computerSystems);
    }
}
