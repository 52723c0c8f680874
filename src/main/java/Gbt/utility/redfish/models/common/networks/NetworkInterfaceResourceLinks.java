/*
 * Links section of a NetworkInterface, holding only the NetworkAdapter references, each
 * deserialized as a RedfishBasicUnitImpl.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

public final class NetworkInterfaceResourceLinks extends RedfishResourceLinks {

    @Override
    public RedfishBasicUnit getRelatedResource(String relatedResourceName) {
        // Single-resource lookup is not supported and returns null for every name.
        return null;
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(String relatedResourceName) {
        // The name is ignored: the NetworkAdapter list comes back for any argument, and is null if
        // the JSON had no NetworkAdapter key.
        return networkAdapter;
    }

    /**
     * contentAs makes Jackson build each element as RedfishBasicUnitImpl instead of the declared
     * RedfishBasicUnit element type.
     */
    @JsonProperty("NetworkAdapter")
    @JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
    @Getter @Setter
    private List<RedfishBasicUnit> networkAdapter;

}
