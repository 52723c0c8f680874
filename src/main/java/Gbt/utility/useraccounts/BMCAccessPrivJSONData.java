/*
 * Holds one channel's access settings for a BMC user account (enable state, IPMI, link and
 * callback authentication, privilege level) as plain mutable fields. The user account command
 * fills it from IPMI replies and reads it back to build its listing. It is then serialized as JSON
 * under the labels on its getters.
 */
package Gbt.utility.useraccounts;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import Gbt.core.ipmi.PrivilegeLevel;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class BMCAccessPrivJSONData extends AbstractJSONPOJO {
    private boolean enable;
    private boolean ipmiAuth;
    private boolean linkAuth;
    private boolean callbackAuth;
    /**
     * Stays null until setPrivilege is called, so a listing built from a partial reply can print
     * null here.
     */
    private PrivilegeLevel privilege;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @JsonProperty("Status")
    public boolean isEnable() {
        return this.enable;
    }

    public void setIPMIAvailable(boolean ipmiAuth) {
        this.ipmiAuth = ipmiAuth;
    }

    @JsonProperty("IPMI Authentication")
    public boolean isIPMIAvailable() {
        return this.ipmiAuth;
    }

    public void setLinkAvailable(boolean linkAuth) {
        this.linkAuth = linkAuth;
    }

    @JsonProperty("Link Authentication")
    public boolean isLinkAvailable() {
        return this.linkAuth;
    }

    public void setCallbackAvailable(boolean callbackAuth) {
        this.callbackAuth = callbackAuth;
    }

    @JsonProperty("Callback Authentication")
    public boolean isCallbackAvailable() {
        return this.callbackAuth;
    }

    public void setPrivilege(PrivilegeLevel privilege) {
        this.privilege = privilege;
    }

    @JsonProperty("Privilege Level")
    public PrivilegeLevel getPrivilege() {
        return this.privilege;
    }
}
