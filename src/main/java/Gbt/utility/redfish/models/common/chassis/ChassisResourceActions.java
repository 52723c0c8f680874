package Gbt.utility.redfish.models.common.chassis;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Actions supported from a ChassisResource object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ChassisResourceActions implements RedfishResourceActions {

    /**
     * The Chassis Reset action.
     */
    private ChassisResetAction chassisReset;

    /**
     * actionName is never read, so any value, including null, is accepted.
     */
    @Override
    public RedfishAction getAction(final String actionName) {
        // For chassis, there is only one Action and it is to reset the chassis so return it regardless of the action
        // requested.
        return chassisReset;
    }

    /**
     * Returns null when the JSON carried no "#Chassis.Reset" key, and getAction then returns null
     * too.
     */
    @JsonProperty("#Chassis.Reset")
    public ChassisResetAction getChassisReset() {
        return chassisReset;
    }

    public void setChassisReset(final ChassisResetAction chassisReset) {
        this.chassisReset = chassisReset;
    }

    /**
     * Always null; setOemActions discards its input.
     */
    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(final RedfishResourceOem redfishResourceOem) {}
}
