package Gbt.utility.redfish.models.common.account;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Objects;

/**
 * Gbt.utility.redfish.models.common.account.AccountResource
 * Account resource
 * <p>
 */
public final class AccountResource extends RedfishCommonResource {
    /**
     * Boolean wrappers stay null when the key is absent, which is distinct from false.
     */
    private Boolean enabled;
    private AccountResourceLinks links;
    private Boolean locked;
    private String roleId;
    private String userName;
    private String password;
    /*oem privilege*/
    private List<String> OemPatchPutPrivileges;
    /**
     * The JSON keys come only from the getter annotations, so the capitalised field names do not
     * affect the wire form.
     */
    private List<String> OemDeletePrivileges;

    /**
     * This property shall indicate whether the account is enabled.<p>
     * The value of this property shall be a boolean indicating the state of an Account.<p>
     * True indicates that the Account is enabled.<p>
     * False indicates that the Account is disabled.<p>
     * A disabled account shall prevent the user from acquiring a new session.
     */
    @JsonProperty("Enabled")
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * This property shall indicate whether the account is locked out.<p>
     * The value of this property shall indicate the account lock state.<p>
     * True indicates that the Account is locked.<p>
     * False indicates that the Account is not locked.<p>
     * A locked account is unable to acquire a new session.
     */
    @JsonProperty("Locked")
    public Boolean getLocked() {
        return locked;
    }

    /**
     * This property shall contain the name of the role associated with this account.<p>
     * The value of this property shall be the name of the Role associated with the Account's role
     * assignments.<p>
     * The PATCH operation may fail if the SLP settings do not allow the value of this property to
     * be changed.
     */
    @JsonProperty("RoleId")
    public String getRoleId() {
        return roleId;
    }

    /**
     * This property shall contain the name of the account.<p>
     * The value of this property shall be the name by which the account is known.<p>
     * The specific format and semantic interpretation of this property's value depends on the
     * type of the account.
     */
    @JsonProperty("UserName")
    public String getUserName() {
        return userName;
    }

    /**
     * This property shall contain the password of the account.<p>
     * The value of this property shall be SecretString when returned from a GET operation.<p>
     * For each password that the implementation is currently storing, the value of this property
     * shall be used, in addition to other mechanisms, to verify the identity of a client user when
     * that client user wants to establish a new session.<p>
     * The password may not be included in or retrieved from implementations.
     */
    @JsonProperty("Password")
    public String getPassword() {
        return password;
    }

    /**
     * This property shall contain the required privileges for the property and shall expose which
     * privileges are required to perform an HTTP PATCH or HTTP PUT operation to add a property.<p>
     * This property shall have the same content as indicated for the related property but shall
     * expose which privileges are required to perform an HTTP PATCH or HTTP PUT operation to add
     * a property.<p>
     * The privileges will be specified at the property level, such as Property.Oem.
     */
    @JsonProperty("@Privileges.OemPatchPutPrivileges")
    public List<String> getOemPatchPutPrivileges() {
        // The key is the literal "@Privileges.OemPatchPutPrivileges". Jackson does not read the
        // dot as a path, so the annotation must match the payload key character for character.
        return OemPatchPutPrivileges;
    }

    /**
     * This property shall contain the required privileges for the property and shall expose which
     * privileges are required to perform an HTTP DELETE operation to delete a property.<p>
     * This property shall have the same content as indicated for the related property but shall
     * expose which privileges are required to perform an HTTP DELETE operation.<p>
     * The privileges will be specified at the property level, such as Property.Oem.
     */
    @JsonProperty("@Privileges.OemDeletePrivileges")
    public List<String> getOemDeletePrivileges() {
        // As above, the whole string "@Privileges.OemDeletePrivileges" is one key.
        return OemDeletePrivileges;
    }

    /**
     * The links object.
     */
    @Override
    @JsonDeserialize(as = AccountResourceLinks.class)
    public AccountResourceLinks getLinks() {
        // The narrowed return type and @JsonDeserialize(as) make Jackson build
        // AccountResourceLinks, which is the only type the cast in setLinks accepts.
        return links;
    }

    /**
     * The actions object.
     */
    @Override
    public RedfishResourceActions getActions() {
        // This always returns null, and setActions discards its argument. An Actions object in the
        // payload is therefore dropped and never written back.
        return null;
    }

    /**
     * The OEM extensions object.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        // This always returns null, and setResourceOem discards its argument, so any Oem object on
        // an account is lost.
        return null;
    }

    /**
     * This property shall indicate whether the account is enabled.<p>
     * The value of this property shall be a boolean indicating the state of an Account.<p>
     * True indicates that the Account is enabled.<p>
     * False indicates that the Account is disabled.<p>
     * A disabled account shall prevent the user from acquiring a new session.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This property shall indicate whether the account is locked out.<p>
     * The value of this property shall indicate the account lock state.<p>
     * True indicates that the Account is locked.<p>
     * False indicates that the Account is not locked.<p>
     * A locked account is unable to acquire a new session.
     */
    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * This property shall contain the name of the role associated with this account.<p>
     * The value of this property shall be the name of the Role associated with the Account's role
     * assignments.<p>
     * The PATCH operation may fail if the SLP settings do not allow the value of this property to
     * be changed.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * This property shall contain the name of the account.<p>
     * The value of this property shall be the name by which the account is known.<p>
     * The specific format and semantic interpretation of this property's value depends on the
     * type of the account.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * This property shall contain the password of the account.<p>
     * The value of this property shall be SecretString when returned from a GET operation.<p>
     * For each password that the implementation is currently storing, the value of this property
     * shall be used, in addition to other mechanisms, to verify the identity of a client user when
     * that client user wants to establish a new session.<p>
     * The password may not be included in or retrieved from implementations.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * This property shall contain the required privileges for the property and shall expose which
     * privileges are required to perform an HTTP PATCH or HTTP PUT operation to add a property.<p>
     * This property shall have the same content as indicated for the related property but shall
     * expose which privileges are required to perform an HTTP PATCH or HTTP PUT operation to add
     * a property.<p>
     * The privileges will be specified at the property level, such as Property.Oem.
     */
    public void setOemPatchPutPrivileges(List<String> patchPutPrivileges) {
        this.OemPatchPutPrivileges = patchPutPrivileges;
    }

    /**
     * This property shall contain the required privileges for the property and shall expose which
     * privileges are required to perform an HTTP DELETE operation to delete a property.<p>
     * This property shall have the same content as indicated for the related property but shall
     * expose which privileges are required to perform an HTTP DELETE operation.<p>
     * The privileges will be specified at the property level, such as Property.Oem.
     */
    public void setOemDeletePrivileges(List<String> deletePrivileges) {
        this.OemDeletePrivileges = deletePrivileges;
    }


    /**
     * The links object.
     */
    @Override
    public void setLinks(RedfishResourceLinks links) {
        // Any other RedfishResourceLinks subtype throws ClassCastException here; null passes
        // through.
        this.links = (AccountResourceLinks) links;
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
     * Hash over the common resource fields and the account fields, excluding the password and
     * the OEM privileges.
     */
    @Override
    public int hashCode() {
        // Two accounts that differ only in password or OEM privileges get the same hash.
        return Objects.hash(odataContext, odataId, odataType, odataEtag, id, name, description,
                status, links, enabled, locked, roleId, userName);
    }
}
