/*
 * Holds the Messages object of the sync agent registry, since SyncAgentRegistry's getMessages
 * deserializes into this class. It binds eight named message entries to MessageRegistryResourceID
 * fields. Each getter carries the exact JSON key, and its setter is tied to the same property by
 * bean name, so a key round-trips only while getter and setter names stay matched. Keys absent
 * from the input leave their fields null.
 */
package Gbt.utility.redfish.models.ami.registry;

import Gbt.utility.redfish.models.common.registries.MessageRegistryResourceContexts;
import Gbt.utility.redfish.models.common.registries.MessageRegistryResourceID;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This is part of the Registry File of the Sync Agent.
 */
@SuppressWarnings("unused")
public final class SyncAgentRegistryContext extends MessageRegistryResourceContexts {
    /**
     * Fields stay unset until Jackson calls the matching setter, so callers should expect null for
     * any entry the registry omits.
     */
    private MessageRegistryResourceID deleteTimeout;
    private MessageRegistryResourceID IPMISOLReadOnlyProperty;
    private MessageRegistryResourceID patchTimeout;
    private MessageRegistryResourceID postTimeout;
    private MessageRegistryResourceID propertyModificationNotImplemented;
    private MessageRegistryResourceID singlePortEnabled;
    private MessageRegistryResourceID unspecifiedError;
    private MessageRegistryResourceID valueNotSupported;

    @JsonProperty("DeleteTimeout")
    public MessageRegistryResourceID getDeleteTimeout() {
        return deleteTimeout;
    }

    public void setDeleteTimeout(MessageRegistryResourceID deleteTimeout) {
        this.deleteTimeout = deleteTimeout;
    }

    /**
     * This is the only property whose name starts with a run of capitals. Jackson's default naming
     * would lower-case that leading run, so the explicit key on this getter is what keeps
     * IPMISOLReadOnlyProperty as written.
     */
    @JsonProperty("IPMISOLReadOnlyProperty")
    public MessageRegistryResourceID getIPMISOLReadOnlyProperty() {
        return IPMISOLReadOnlyProperty;
    }

    public void setIPMISOLReadOnlyProperty(MessageRegistryResourceID IPMISOLReadOnlyProperty) {
        this.IPMISOLReadOnlyProperty = IPMISOLReadOnlyProperty;
    }

    @JsonProperty("PatchTimeout")
    public MessageRegistryResourceID getPatchTimeout() {
        return patchTimeout;
    }

    public void setPatchTimeout(MessageRegistryResourceID patchTimeout) {
        this.patchTimeout = patchTimeout;
    }

    @JsonProperty("PostTimeout")
    public MessageRegistryResourceID getPostTimeout() {
        return postTimeout;
    }

    public void setPostTimeout(MessageRegistryResourceID postTimeout) {
        this.postTimeout = postTimeout;
    }

    @JsonProperty("PropertyModificationNotImplemented")
    public MessageRegistryResourceID getPropertyModificationNotImplemented() {
        return propertyModificationNotImplemented;
    }

    public void setPropertyModificationNotImplemented(MessageRegistryResourceID propertyModificationNotImplemented) {
        this.propertyModificationNotImplemented = propertyModificationNotImplemented;
    }

    @JsonProperty("SinglePortEnabled")
    public MessageRegistryResourceID getSinglePortEnabled() {
        return singlePortEnabled;
    }

    public void setSinglePortEnabled(MessageRegistryResourceID singlePortEnabled) {
        this.singlePortEnabled = singlePortEnabled;
    }

    @JsonProperty("UnspecifiedError")
    public MessageRegistryResourceID getUnspecifiedError() {
        return unspecifiedError;
    }

    public void setUnspecifiedError(MessageRegistryResourceID unspecifiedError) {
        this.unspecifiedError = unspecifiedError;
    }

    /**
     * This is the last of the eight entries; adding one needs a field, a getter naming its key and
     * a setter with the matching bean name.
     */
    @JsonProperty("ValueNotSupported")
    public MessageRegistryResourceID getValueNotSupported() {
        return valueNotSupported;
    }

    public void setValueNotSupported(MessageRegistryResourceID valueNotSupported) {
        this.valueNotSupported = valueNotSupported;
    }
}
