/*
 * Holds the actions object of a system resource. Jackson fills it from the "#ComputerSystem.Reset"
 * key and skips any other action keys it does not know.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class SystemsResourceActions implements RedfishResourceActions {
    private SystemsResourceResetAction computerSystemReset;

    @JsonProperty("#ComputerSystem.Reset")
    public SystemsResourceResetAction getComputerSystemReset() {
        return computerSystemReset;
    }

    public void setComputerSystemReset(SystemsResourceResetAction computerSystemReset) {
        this.computerSystemReset = computerSystemReset;
    }

    @Override
    public int hashCode() {
        return Objects.hash(computerSystemReset);
    }

    /**
     * Only the reset action is stored, so it is returned for every actionName.
     */
    @Override
    public RedfishAction getAction(String actionName) {
        return computerSystemReset;
    }

    /**
     * No OEM actions are kept: the getter returns null and the setter discards its argument.
     */
    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {

    }
}
