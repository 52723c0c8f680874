/*
 * Holds a memory resource's OEM change-state action, bound to JSON under its action key through
 * the annotated getter.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class MemoryOemActions extends RedfishResourceOem {

    private MemoryChangeStateOemAction changeStateOemAction;


    @JsonProperty("#AmiBios.ChangeState")
    public MemoryChangeStateOemAction getChangeStateOemAction() {

        return changeStateOemAction;
    }

    /**
     * A plain void setter, unlike the chaining setter on the manager's OEM actions.
     */
    public void setChangeStateOemAction(final MemoryChangeStateOemAction changeStateOemAction) {

        this.changeStateOemAction = changeStateOemAction;
    }
}
