/*
 * Holds the actions block of the event service, which carries one action under the JSON key
 * "#EventService.SubmitTestEvent". getAction returns that action whatever name is passed, and
 * returns null if the payload had no such entry; OEM actions are not kept.
 */
package Gbt.utility.redfish.models.common.eventservice;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class EventServiceActions implements RedfishResourceActions {

    //私有属性
    private EventServiceSubmitTestEvent eventServiceSubmitTestEvent;  //#EventService.SubmitTestEvent

    @JsonProperty("#EventService.SubmitTestEvent")
    public EventServiceSubmitTestEvent getEventServiceSubmitTestEvent() {
        return eventServiceSubmitTestEvent;
    }

    public void setEventServiceSubmitTestEvent(EventServiceSubmitTestEvent eventServiceSubmitTestEvent) {
        this.eventServiceSubmitTestEvent = eventServiceSubmitTestEvent;
    }

    //公有方法
    @Override
    public RedfishAction getAction(String actionName) {
        return eventServiceSubmitTestEvent;
    }

    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {

    }
}
