package Gbt.utility.redfish.models.common.bios;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The #Bios.ChangePassword action, which changes a BIOS password; its parameters are PasswordName,
 * OldPassword and NewPassword.
 */
public final class BiosChangePasswordAction extends RedfishAction {

    private String passwordName;
    private String oldPassword;
    private String newPassword;

    /**
     * No allowable values are kept: always null, and the setter drops its argument.
     */
    @Override
    public List<RedfishAllowValues> getAllowableValues() {
        return null;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
    }

    /** The name of the BIOS password to change, e.g. "AdminPassword" or "UserPassword". */
    @JsonProperty("PasswordName")
    public String getPasswordName() {
        return passwordName;
    }

    public void setPasswordName(String passwordName) {
        this.passwordName = passwordName;
    }

    @JsonProperty("OldPassword")
    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    @JsonProperty("NewPassword")
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
