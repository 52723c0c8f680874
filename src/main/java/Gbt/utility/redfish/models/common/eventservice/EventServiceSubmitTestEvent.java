package Gbt.utility.redfish.models.common.eventservice;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Parameters of the SubmitTestEvent action; eventType holds the chosen event type.
 */
public final class EventServiceSubmitTestEvent extends RedfishAction {

    //私有属性
    private String eventType;      //EventType
    private List<RedfishAllowValues> allowableValues;   //EventType@Redfish.AllowableValues


    @JsonProperty("EventType")
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Each allowable value is built as EventTypes, so EventTypes must remain a subtype of
     * RedfishAllowValues for this list to deserialize.
     */
    @Override
    @JsonDeserialize(contentAs = EventTypes.class)
    @JsonProperty("EventType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {
        return allowableValues;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
        this.allowableValues = allowableValues;
    }
}
