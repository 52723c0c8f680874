/*
 * Carries the chassis reset action's requested ResetType and the list of reset types the service
 * allows, both mapped from Redfish JSON by Jackson, and hashes them together with the inherited
 * target and title.
 */
package Gbt.utility.redfish.models.common.chassis;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Objects;

/**
 * <p>This action is used to reset the chassis.
 */
public final class ChassisResetAction extends RedfishAction {

    private List<RedfishAllowValues> allowableValues;

    private ChassisResetTypes resetType;

    /**
     * Jackson binds this getter and setReset Type below to the ResetType JSON key as one property.
     */
    @JsonProperty("ResetType")
    public ChassisResetTypes getResetType() {
        return resetType;
    }

    public void setResetType(final ChassisResetTypes resetType) {
        this.resetType = resetType;
    }

    /**
     * This is the collection of ResetType parameter values supported by the action.
     */
    @Override
    @JsonDeserialize(contentAs = ChassisResetTypes.class)
    @JsonProperty("ResetType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {
        return allowableValues;
    }

    @Override
    public void setAllowableValues(final List<RedfishAllowValues> allowableValuesSet) {
        this.allowableValues = allowableValuesSet;
    }

    /**
     * Null fields add zero through Objects.hash, so an action with nothing set still hashes
     * without error; the enum's hash is identity-based, so this value can differ between JVM runs.
     */
    @Override
    public int hashCode() {
        return Objects.hash(resetType, allowableValues, target, title);
    }
}
