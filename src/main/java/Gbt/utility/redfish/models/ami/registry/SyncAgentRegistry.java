package Gbt.utility.redfish.models.ami.registry;

import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.registries.MessageRegistryResource;
import Gbt.utility.redfish.models.common.registries.MessageRegistryResourceContexts;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * The model class of SyncAgent Registry File.
 */
@SuppressWarnings("unused")
public final class SyncAgentRegistry extends MessageRegistryResource {
    private MessageRegistryResourceContexts messages;

    /**
     * Please be advised that we can only store contexts for this Message registry. (see the options below)
     */
    @Override
    @JsonDeserialize(as = SyncAgentRegistryContext.class)
    public MessageRegistryResourceContexts getMessages() {
        // After deserialization this holds a SyncAgentRegistryContext. Cast it to reach the named
        // entries such as DeleteTimeout.
        return messages;
    }

    /**
     * Accepts any MessageRegistryResourceContexts. The concrete type is fixed only when Jackson
     * fills it, through the getter annotation.
     */
    @Override
    public void setMessages(MessageRegistryResourceContexts messages) {
        this.messages = messages;
    }

    /**
     * There is no Links object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceLinks getLinks() {
        // Always null, because setLinks discards its argument.
        return null;
    }

    /**
     * There is no Links object for this resource.
     *
     * @param links is ignored
     */
    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    /**
     * There is no Actions object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceActions getActions() {
        // Actions in a payload are discarded by setActions, so this stays null.
        return null;
    }

    /**
     * There is no Actions object for this resource.
     *
     * @param actions is ignored
     */
    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    /**
     * There is no Oem object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        // An Oem block in a payload is dropped, because setResourceOem keeps nothing.
        return null;
    }

    /**
     * There is no Oem object for this resource.
     *
     * @param resourceOem is ignored
     */
    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
