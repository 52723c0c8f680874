/*
 * Holds the event service settings read from Redfish JSON: retry count and interval, the event
 * types a subscription may use, the enabled flag and the subscriptions unit. The actions field is
 * declared by its interface type, so the getter's @JsonDeserialize makes Jackson build an
 * EventServiceActions, and callers reach the SubmitTestEvent action through its getAction. Links
 * and OEM data are not kept.
 */
package Gbt.utility.redfish.models.common.eventservice;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class EventServiceResource extends RedfishCommonResource {

    //私有属性
    private BigDecimal deliveryRetryAttempts;           //DeliveryRetryAttempts
    private BigDecimal deliveryRetryIntervalSeconds;    //DeliveryRetryIntervalSeconds
    /**
     * Elements are EventTypes objects, the same type used for the allowable values of the test
     * event action.
     */
    private List<EventTypes> eventTypesForSubscription; //EventTypesForSubscription
    /**
     * A single RedfishBasicUnitImpl rather than a list, so this holds one entry for the
     * subscriptions and not their members.
     */
    private RedfishBasicUnitImpl subscriptions;         //Subscriptions
    private Boolean serviceEnabled;                     //ServiceEnabled
    private RedfishResourceActions actions;


    @JsonProperty("DeliveryRetryAttempts")
    public BigDecimal getDeliveryRetryAttempts() {
        return deliveryRetryAttempts;
    }
    public void setDeliveryRetryAttempts(BigDecimal deliveryRetryAttempts) {
        this.deliveryRetryAttempts = deliveryRetryAttempts;
    }

    @JsonProperty("DeliveryRetryIntervalSeconds")
    public BigDecimal getDeliveryRetryIntervalSeconds() {
        return deliveryRetryIntervalSeconds;
    }
    public void setDeliveryRetryIntervalSeconds(BigDecimal deliveryRetryIntervalSeconds) {
        this.deliveryRetryIntervalSeconds = deliveryRetryIntervalSeconds;
    }

    @JsonProperty("EventTypesForSubscription")
    public List<EventTypes> getEventTypesForSubscription() {
        return eventTypesForSubscription;
    }
    public void setEventTypesForSubscription(List<EventTypes> eventTypesForSubscription) {
        this.eventTypesForSubscription = eventTypesForSubscription;
    }

    @JsonProperty("ServiceEnabled")
    public Boolean getServiceEnabled() {
        return serviceEnabled;
    }

    public void setServiceEnabled(Boolean serviceEnabled) {
        this.serviceEnabled = serviceEnabled;
    }
    @JsonProperty("Subscriptions")
    public RedfishBasicUnitImpl getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(RedfishBasicUnitImpl subscriptions) {
        this.subscriptions = subscriptions;
    }


    //公有方法
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    /**
     * RedfishResourceActions is an interface, so without this Jackson would have no concrete class
     * to create for the actions block.
     */
    @Override
    @JsonDeserialize(as = EventServiceActions.class)
    public RedfishResourceActions getActions() {
        return actions;
    }

    /**
     * Stores whichever implementation is passed, so code that casts getActions() to
     * EventServiceActions depends on being given that type here.
     */
    @Override
    public void setActions(RedfishResourceActions actions) {
        this.actions = actions;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
