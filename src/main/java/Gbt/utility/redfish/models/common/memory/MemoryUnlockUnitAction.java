/*
 * Holds the two parameters of a memory unlock request, a passphrase and a region id, as a
 * RedfishAction; Jackson reads and writes them through the getters under the names Passphrase and
 * RegionId.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class MemoryUnlockUnitAction extends RedfishAction {

    private String passphrase;
    private String regionId;

    public MemoryUnlockUnitAction() {
        super();
    }

    @Override
    public List<RedfishAllowValues> getAllowableValues() {
        return null;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {

    }

    @JsonProperty("Passphrase")
    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }

    /**
     * Carries the same kind of id that RegionSet exposes under its own RegionId property.
     */
    @JsonProperty("RegionId")
    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }


}
