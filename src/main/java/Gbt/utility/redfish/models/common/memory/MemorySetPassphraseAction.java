/*
 * Carries the Passphrase and RegionId parameters of the set-passphrase action as plain strings
 * read from those exact JSON keys, with no allowable values.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class MemorySetPassphraseAction extends RedfishAction {
    /**
     * Both fields stay null until set or parsed.
     */
    private String passphrase;
    private String regionId;

    @Override
    public List<RedfishAllowValues> getAllowableValues() {
        return null;
    }

    /**
     * Ignores the given list, so getAllowableValues keeps returning null whatever is set.
     */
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

    @JsonProperty("RegionId")
    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
