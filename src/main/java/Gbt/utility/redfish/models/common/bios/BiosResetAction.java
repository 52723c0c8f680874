/*
 * Holds the BIOS reset action's chosen reset type and the reset types it allows, both bound to
 * Redfish JSON properties through Jackson annotations on the getters.
 */
package Gbt.utility.redfish.models.common.bios;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * <p>Action that resets the BIOS.</p>
 */
public final class BiosResetAction extends RedfishAction {

    private BiosResetTypes resetType;

    private List<RedfishAllowValues> allowValues;

    @Override
    @JsonDeserialize(contentAs = BiosResetTypes.class)
    @JsonProperty("ResetType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {
        return allowValues;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> list) {
        this.allowValues = list;
    }

    @JsonProperty("ResetType")
    public BiosResetTypes getResetType() {
        return resetType;
    }

    public void setResetType(BiosResetTypes resetType) {
        this.resetType = resetType;
    }
}
