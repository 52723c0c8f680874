/*
 * Describes the manager reset action read from JSON: the chosen reset type and the allowed reset
 * types, each list element built as ManagerResetTypes.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ManagerResourceResetAction extends RedfishAction {

    /**
     * Starts empty, so reading it before any JSON or setter call gives no entries rather than
     * null; setting it to null still replaces it.
     */
    private List<RedfishAllowValues> allowableValues = new ArrayList<>();
    private ManagerResetTypes resetType;


    @Override
    @JsonDeserialize(contentAs = ManagerResetTypes.class)
    @JsonProperty("ResetType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {

        return allowableValues;
    }

    @Override
    public void setAllowableValues(final List<RedfishAllowValues> allowableValues) {

        this.allowableValues = allowableValues;
    }

    @JsonProperty("ResetType")
    public ManagerResetTypes getResetType() {

        return resetType;
    }

    public void setResetType(final ManagerResetTypes resetType) {

        this.resetType = resetType;
    }

    /**
     * Mixes the inherited target and title with both local fields, so changing any of the four
     * moves the hash of an object already used as a map key or set entry.
     */
    @Override
    public int hashCode() {

        return Objects.hash(target, title, allowableValues, resetType);
    }
}
