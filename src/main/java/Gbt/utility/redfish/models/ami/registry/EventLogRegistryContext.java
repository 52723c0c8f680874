/*
 * Holds the Messages object of the event log registry, since EventLogRegistry's getMessages
 * deserializes into this class. It binds five named message entries to MessageRegistryResourceID
 * fields: Alert, ResourceAdded, ResourceRemoved, ResourceUpdated and StatusChange.
 */
package Gbt.utility.redfish.models.ami.registry;

import Gbt.utility.redfish.models.common.registries.MessageRegistryResourceContexts;
import Gbt.utility.redfish.models.common.registries.MessageRegistryResourceID;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This is part of the Registry File of the Event Log.
 */
@SuppressWarnings("unused")
public final class EventLogRegistryContext extends MessageRegistryResourceContexts {
    /**
     * Each field starts null and is filled only when its key appears in the JSON.
     */
    private MessageRegistryResourceID alert;
    private MessageRegistryResourceID resourceAdded;
    private MessageRegistryResourceID resourceRemoved;
    private MessageRegistryResourceID resourceUpdated;
    private MessageRegistryResourceID statusChange;

    /**
     * The key is named on the getter, and the setter takes the same property by bean name, so
     * reads and writes share the Alert key.
     */
    @JsonProperty("Alert")
    public MessageRegistryResourceID getAlert() {
        return alert;
    }

    public void setAlert(MessageRegistryResourceID alert) {
        this.alert = alert;
    }

    @JsonProperty("ResourceAdded")
    public MessageRegistryResourceID getResourceAdded() {
        return resourceAdded;
    }

    public void setResourceAdded(MessageRegistryResourceID resourceAdded) {
        this.resourceAdded = resourceAdded;
    }

    @JsonProperty("ResourceRemoved")
    public MessageRegistryResourceID getResourceRemoved() {
        return resourceRemoved;
    }

    public void setResourceRemoved(MessageRegistryResourceID resourceRemoved) {
        this.resourceRemoved = resourceRemoved;
    }

    @JsonProperty("ResourceUpdated")
    public MessageRegistryResourceID getResourceUpdated() {
        return resourceUpdated;
    }

    public void setResourceUpdated(MessageRegistryResourceID resourceUpdated) {
        this.resourceUpdated = resourceUpdated;
    }

    /**
     * This is the last of the five entries; a new one needs a field, an annotated getter and a
     * setter like these.
     */
    @JsonProperty("StatusChange")
    public MessageRegistryResourceID getStatusChange() {
        return statusChange;
    }

    public void setStatusChange(MessageRegistryResourceID statusChange) {
        this.statusChange = statusChange;
    }
}
