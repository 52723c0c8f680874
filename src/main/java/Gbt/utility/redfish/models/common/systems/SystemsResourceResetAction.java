/*
 * Describes the system reset action: the chosen reset type plus the list of reset types the
 * service allows.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Objects;

public final class SystemsResourceResetAction extends RedfishAction {
    private SystemsResetTypes resetType;
    private List<RedfishAllowValues> allowableValues;

    @JsonProperty("ResetType")
    public SystemsResetTypes getResetType() {
        return resetType;
    }
    public void setResetType(SystemsResetTypes resetType) {
        this.resetType = resetType;
    }
    /**
     * Elements are built as SystemsResetTypes because the list is declared with the
     * RedfishAllowValues interface, which Jackson cannot instantiate on its own.
     */
    @Override
    @JsonDeserialize(contentAs = SystemsResetTypes.class)
    @JsonProperty("ResetType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {
        return allowableValues;
    }
    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
        this.allowableValues = allowableValues;
    }
    /**
     * Also mixes in target and title inherited from RedfishAction.
     */
    @Override
    public int hashCode() {
        return Objects.hash(resetType, allowableValues, target, title);
    }
}
