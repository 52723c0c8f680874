/*
 * Holds a settings resource for JSON binding: Jackson maps Time, eTag, Messages and SettingsObject
 * onto the four fields through the annotated getters and plain setters. The links, actions and OEM
 * overrides from the base class return null and their setters discard input, so those sections are
 * never kept on this type.
 */
package Gbt.utility.redfish.models.common.settings;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishMessages;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public final class SettingsResource extends RedfishCommonResource {

    private Date time;
    /**
     * Bound to the JSON key "eTag" with a lowercase first letter, unlike the capitalised keys of
     * the other fields.
     */
    private String eTag;

    private RedfishMessages messages;
    private RedfishBasicUnitImpl settingsObject;

    /**
     * Returns null, and the setter below ignores its argument, so a Links block read from JSON is
     * dropped rather than stored.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }

    @JsonProperty("Time")
    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    @JsonProperty("eTag")
    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    @JsonProperty("Messages")
    public RedfishMessages getMessages() {
        return messages;
    }

    public void setMessages(RedfishMessages messages) {
        this.messages = messages;
    }

    @JsonProperty("SettingsObject")
    public RedfishBasicUnitImpl getSettingsObject() {
        return settingsObject;
    }

    public void setSettingsObject(RedfishBasicUnitImpl settingsObject) {
        this.settingsObject = settingsObject;
    }

}
