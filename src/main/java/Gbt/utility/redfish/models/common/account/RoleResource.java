package Gbt.utility.redfish.models.common.account;

import Gbt.core.redfish.RedfishAllowValues;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * Gbt.utility.redfish.models.common.account.RoleResource
 * Role resource
 * <p>
 */
public final class RoleResource extends RedfishCommonResource {
    /**
     * Constant names are upper case, for example LOGIN, while toString and getValue give the
     * Redfish spelling "Login". Jackson matches "Login" only if the mapper reads and writes enums
     * by toString. By default it uses name(), and a string matching no constant makes reading
     * fail.
     */
    private List<AssignedPrivileges> assignedPrivileges;
    /**
     * This is null when the key is absent, which is distinct from false.
     */
    private Boolean isPredefined;
    /**
     * These are free strings and are not checked against any fixed set.
     */
    private List<String> oemPrivileges;

    /**
     * Privileges that can be assigned to a role.
     */
    public enum AssignedPrivileges implements RedfishAllowValues {
        /**
         * These value strings are what getValue and toString return, so changing one changes the
         * text produced for that privilege.
         */
        LOGIN("Login"),
        CONFIGUREMANAGER("ConfigureManager"),
        CONFIGUREUSERS("ConfigureUsers"),
        CONFIGURESELF("ConfigureSelf"),
        CONFIGURECOMPONENTS("ConfigureComponents");

        private final String value;

        AssignedPrivileges(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * This property shall contain privileges applied to the role for Redfish services.<p>
     * The value of this property shall be an array of strings that represent AccountService
     * roles or other Redfish defined roles.<p>The properties of Redfish defined roles shall
     * be immutable, and the Redfish service shall reject update operations on these
     * properties.<p>
     * The enumerations have the following meaning (symbolic value: meaning):<br>
     *  - Login:A user with the Login privilege can log into Redfish Service. This would be a
     *          minimally privileged account.<br>
     *  - ConfigureManager: A user with the ConfigureManager privilege have access to change
     *                      any configuration for the service.<br>
     *  - ConfigureUsers: A user with the ConfigureUsers privilege has access to add, modify,
     *                   or delete other Accounts on the service, along with the permissions
     *                    to configure any AccountService property for the service.<br>
     *  - ConfigureSelf: A user with the ConfigureSelf privilege has the ability to change
     *                   their own Account, including their password, or Sessions. These
     *                   operations might be limited.<br>
     *  - ConfigureComponents: A user with the ConfigureComponents privilege has access to
     *                         configure components owned and managed by the service.<p>
     * The PATCH operation may fail if the SLP settings do not allow the value of this property
     * to be changed.
     */
    @JsonProperty("AssignedPrivileges")
    public List<AssignedPrivileges> getAssignedPrivileges() {
        return assignedPrivileges;
    }

    /**
     * This property shall indicate whether this role shall be predefined by the Redfish Service.<p>
     * The value of this property shall indicate whether this role shall be predefined by the Redfish Service.
     * If so, the values in AssignedPrivileges and OemPrivileges shall be immutable.<p>
     * In this case, any attempt to change AssignedPrivileges or OemPrivileges property should fail with an
     * error response describing which properties setting attempt have failed.
     */
    @JsonProperty("IsPredefined")
    public Boolean isPredefined() {
        return isPredefined;
    }

    /**
     * This property shall contain any additional OEM-specific privileges applied to this role for Redfish services.<p>
     * The value of this property shall be an array of strings that represent additional OEM-specific privileges applied
     * to this Role.<p> The PATCH operation may fail if the SLP settings do not allow the value of this property to be changed.
     */
    @JsonProperty("OemPrivileges")
    public List<String> getOemPrivileges() {
        return oemPrivileges;
    }

    /**
     * The links object.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        // This always returns null and setLinks discards its argument, so a Links object in the
        // payload is lost.
        return null;
    }

    /**
     * The actions object.
     */
    @Override
    public RedfishResourceActions getActions() {
        // This always returns null and setActions discards its argument, so an Actions object in
        // the payload is lost.
        return null;
    }

    /**
     * The OEM extensions object.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        // This always returns null and setResourceOem discards its argument, so an Oem object in
        // the payload is lost.
        return null;
    }

    /**
     * This property shall contain privileges applied to the role for Redfish services.<p>
     * The value of this property shall be an array of strings that represent AccountService
     * roles or other Redfish defined roles.<p>The properties of Redfish defined roles shall
     * be immutable, and the Redfish service shall reject update operations on these
     * properties.<p>
     * The enumerations have the following meaning (symbolic value: meaning):<br>
     *  - Login:A user with the Login privilege can log into Redfish Service. This would be a
     *          minimally privileged account.<br>
     *  - ConfigureManager: A user with the ConfigureManager privilege have access to change
     *                      any configuration for the service.<br>
     *  - ConfigureUsers: A user with the ConfigureUsers privilege has access to add, modify,
     *                   or delete other Accounts on the service, along with the permissions
     *                    to configure any AccountService property for the service.<br>
     *  - ConfigureSelf: A user with the ConfigureSelf privilege has the ability to change
     *                   their own Account, including their password, or Sessions. These
     *                   operations might be limited.<br>
     *  - ConfigureComponents: A user with the ConfigureComponents privilege has access to
     *                         configure components owned and managed by the service.<p>
     * The PATCH operation may fail if the SLP settings do not allow the value of this property
     * to be changed.
     */
    public void setAssignedPrivileges(List<AssignedPrivileges> assignedPrivileges) {
        // This stores the caller's list itself, so later changes to that list show through the
        // getter and hashCode.
        this.assignedPrivileges = assignedPrivileges;
    }

    /**
     * This property shall indicate whether this role shall be predefined by the Redfish Service.<p>
     * The value of this property shall indicate whether this role shall be predefined by the Redfish Service.
     * If so, the values in AssignedPrivileges and OemPrivileges shall be immutable.<p>
     * In this case, any attempt to change AssignedPrivileges or OemPrivileges property should fail with an
     * error response describing which properties setting attempt have failed.
     */
    public void setPredefined(Boolean predefined) {
        isPredefined = predefined;
    }

    /**
     * This property shall contain any additional OEM-specific privileges applied to this role for Redfish services.<p>
     * The value of this property shall be an array of strings that represent additional OEM-specific privileges applied
     * to this Role.<p> The PATCH operation may fail if the SLP settings do not allow the value of this property to be changed.
     */
    public void setOemPrivileges(List<String> oemPrivileges) {
        this.oemPrivileges = oemPrivileges;
    }

    /**
     * The links object.
     */
    @Override
    public void setLinks(RedfishResourceLinks links) {
        /* Do nothing */
    }

    /**
     * The actions object.
     */
    @Override
    public void setActions(RedfishResourceActions actions) {
        /* Do nothing */
    }

    /**
     * The OEM extensions object.
     */
    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {
        /* Do nothing */
    }

    /**
     * Hash over the common resource fields and all role fields.
     */
    @Override
    public int hashCode() {
        // List hashes depend on order, so [Login, ConfigureSelf] and [ConfigureSelf, Login] hash
        // differently. Enum constants use identity hashes, so the result can differ between JVM
        // runs and should not be persisted.
        return Objects.hash(odataContext, odataId, odataType, odataEtag, id,
                name, description, status, assignedPrivileges, isPredefined, oemPrivileges);
    }
}
