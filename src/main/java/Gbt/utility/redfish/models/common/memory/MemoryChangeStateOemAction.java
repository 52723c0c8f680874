/*
 * Describes an OEM action that sets a memory device's state, read from JSON: the chosen state and
 * the allowed states, each list element built as MemoryAmiBiosStates. The list stays null when the
 * JSON lacks it.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class MemoryChangeStateOemAction extends RedfishAction {

    private MemoryAmiBiosStates state;
    private List<RedfishAllowValues> allowValues;


    /**
     * Backed by the field named allowValues; the JSON key ties it to the State property.
     */
    @Override
    @JsonDeserialize(contentAs = MemoryAmiBiosStates.class)
    @JsonProperty("State@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {

        return allowValues;
    }

    @Override
    public void setAllowableValues(final List<RedfishAllowValues> allowableValues) {

        this.allowValues = allowableValues;
    }

    @JsonProperty("State")
    public MemoryAmiBiosStates getState() {

        return state;
    }

    public void setState(final MemoryAmiBiosStates state) {

        this.state = state;
    }
}
