/*
 * Carries the passphrase and region id for a memory passphrase-disable action, bound to JSON
 * through the annotated getters.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class MemoryDisablePassphraseAction extends RedfishAction {

    private String passphrase;
    private String regionId;


    /**
     * No allowed-values list applies to this action, so the result is always null.
     */
    @Override
    public List<RedfishAllowValues> getAllowableValues() {

        return null;
    }

    /**
     * Ignores its argument, so getAllowableValues stays null.
     */
    @Override
    public void setAllowableValues(final List<RedfishAllowValues> allowableValues) {

    }

    @JsonProperty("Passphrase")
    public String getPassphrase() {

        return passphrase;
    }

    public void setPassphrase(final String passphrase) {

        this.passphrase = passphrase;
    }

    @JsonProperty("RegionId")
    public String getRegionId() {

        return regionId;
    }

    public void setRegionId(final String regionId) {

        this.regionId = regionId;
    }
}
