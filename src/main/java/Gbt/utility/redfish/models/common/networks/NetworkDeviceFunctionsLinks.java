/*
 * Gives the links of a network device function a concrete shape, holding a list of endpoint
 * references and one PCIe function reference. It also answers the base class's generic
 * related-resource queries from these two fields.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class NetworkDeviceFunctionsLinks extends RedfishResourceLinks {

    private List<RedfishBasicUnit> endpoints;
    private RedfishBasicUnit PCIeFunction;

    /**
     * contentAs makes Jackson build each list element as RedfishBasicUnitImpl, because
     * RedfishBasicUnit is the declared element type.
     */
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @JsonProperty("Endpoints")
    public List<RedfishBasicUnit> getEndpoints() {
        return this.endpoints;
    }

    public void setEndpoints(List<RedfishBasicUnit> pEndpoints) {
        this.endpoints = pEndpoints;
    }

    @JsonDeserialize(as = RedfishBasicUnitImpl.class)
    @JsonProperty("PCIeFunction")
    public RedfishBasicUnit getPCIeFunction() {
        return this.PCIeFunction;
    }

    public void setPCIeFunction(RedfishBasicUnit pPCIeFunction) {
        this.PCIeFunction = pPCIeFunction;
    }

    /**
     * Ignores pFrom and always returns the PCIe function, which is null if the JSON had no such
     * key.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String pFrom) {
        return this.PCIeFunction;
    }

    /**
     * Ignores pFrom and returns the endpoints list itself, not a copy.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String pFrom) {
        return this.endpoints;
    }

}
