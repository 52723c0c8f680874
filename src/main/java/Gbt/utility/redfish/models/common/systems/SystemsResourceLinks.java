/*
 * Maps the Links section of a system resource, where each relation (chassis, cooling, management,
 * power and endpoints) is a JSON array of references. Callers reach a relation by its JSON key:
 * getRelatedResource gives the first reference and getRelatedResources gives all of them. Both
 * methods switch on the same five key strings as the @JsonProperty names. A new relation therefore
 * needs a field, accessors and a case in each switch.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class SystemsResourceLinks extends RedfishResourceLinks {
    /**
     * Each list is null until Jackson or a setter fills it.
     */
    private List<RedfishBasicUnitImpl> chassis;
    private List<RedfishBasicUnitImpl> cooledBy;
    private List<RedfishBasicUnitImpl> managedBy;
    private List<RedfishBasicUnitImpl> poweredBy;
    private List<RedfishBasicUnitImpl> endpoints;

    @JsonProperty("Chassis")
    public List<RedfishBasicUnitImpl> getChassis() {
        return chassis;
    }

    public void setChassis(List<RedfishBasicUnitImpl> chassis) {
        this.chassis = chassis;
    }

    @JsonProperty("CooledBy")
    public List<RedfishBasicUnitImpl> getCooledBy() {
        return cooledBy;
    }

    public void setCooledBy(List<RedfishBasicUnitImpl> cooledBy) {
        this.cooledBy = cooledBy;
    }

    @JsonProperty("ManagedBy")
    public List<RedfishBasicUnitImpl> getManagedBy() {
        return managedBy;
    }

    public void setManagedBy(List<RedfishBasicUnitImpl> managedBy) {
        this.managedBy = managedBy;
    }

    @JsonProperty("PoweredBy")
    public List<RedfishBasicUnitImpl> getPoweredBy() {
        return poweredBy;
    }

    public void setPoweredBy(List<RedfishBasicUnitImpl> poweredBy) {
        this.poweredBy = poweredBy;
    }

    @JsonProperty("Endpoints")
    public List<RedfishBasicUnitImpl> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<RedfishBasicUnitImpl> endpoints) {
        this.endpoints = endpoints;
    }

    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        // An unknown name yields null. A known name whose list is empty throws
        // IndexOutOfBoundsException, and one whose list was never set throws NullPointerException.
        switch (property) {
            case "ManagedBy":
                return managedBy.get(0);
            case "CooledBy":
                return cooledBy.get(0);
            case "PoweredBy":
                return poweredBy.get(0);
            case "Chassis":
                return chassis.get(0);
            case "Endpoints":
                return endpoints.get(0);
            default:
                return null;
        }
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
        // A new list is filled on each call, so callers can change it without touching the stored
        // fields; for example "Chassis" with two references returns a fresh list of those two.
        List<RedfishBasicUnit> list = new ArrayList<>();
        switch (property) {
            case "ManagedBy":
                list.addAll(managedBy);
                return list;
            case "CooledBy":
                list.addAll(cooledBy);
                return list;
            case "PoweredBy":
                list.addAll(poweredBy);
                return list;
            case "Chassis":
                list.addAll(chassis);
                return list;
            case "Endpoints":
                list.addAll(endpoints);
                return list;
        }
        // Reached only for names outside the five cases, returning the empty list.
        return list;
    }

    @Override
    public int hashCode() {
        return Objects.hash(managedBy, cooledBy, poweredBy, chassis, endpoints);
    }

}
