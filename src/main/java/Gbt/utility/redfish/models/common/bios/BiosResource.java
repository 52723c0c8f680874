package Gbt.utility.redfish.models.common.bios;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.settings.SettingsResource;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * The BIOS resource.
 *
 * @see RedfishCommonResource
 */
public final class BiosResource extends RedfishCommonResource {

    /**
     * Link to a registry with detailed descriptions of the attributes of this instance of BIOS.
     */
    private String attributeRegistry;

    /**
     * The properties for the BIOS attributes.
     */
    private SettingsResource attributes;

    /*
     * Links are not supported; always null.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        // Links are never kept, so callers always get null here, whatever the JSON held.
        return null;
    }

    /**
     * Deliberately discards the argument, so deserialized Links are dropped.
     */
    @Override
    public void setLinks(RedfishResourceLinks redfishResourceLinks) {}

    /*
     * All supported actions.
     */
    private RedfishResourceActions actions;

    /**
     * The declared type is the RedfishResourceActions interface, so Jackson needs the concrete
     * BiosResourceActions to build the "Actions" object.
     */
    @JsonDeserialize(as = BiosResourceActions.class)
    @Override
    public RedfishResourceActions getActions() {
        return actions;
    }

    @Override
    public void setActions(final RedfishResourceActions redfishResourceActions) {
        this.actions = redfishResourceActions;
    }

    /*
     * OEM actions.  Always null.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        // Always null; setResourceOem ignores its input.
        return null;
    }

    @Override
    public void setResourceOem(final RedfishResourceOem redfishResourceOem) {}

    /**
     * Kept as the raw string from the JSON; it is not resolved to a registry here.
     */
    @JsonProperty("AttributeRegistry")
    public String getAttributeRegistry() {
        return attributeRegistry;
    }

    public void setAttributeRegistry(final String attributeRegistry) {
        this.attributeRegistry = attributeRegistry;
    }

    @JsonProperty("Attributes")
    public SettingsResource getAttributes() {
        return attributes;
    }

    public void setAttributes(final SettingsResource attributes) {
        this.attributes = attributes;
    }
}
