package Gbt.utility.redfish.models.common.account;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Gbt.utility.redfish.models.common.account.AccountServiceResource
 * Account service resource.
 * <p>
 * This Resource shall represent a account service for a Redfish implementation.
 *
 */
public final class AccountServiceResource extends RedfishCommonResource {
    /**
     * BigDecimal keeps the JSON number exactly, with no rounding or overflow. Each numeric field
     * is null when its key is absent.
     */
    private BigDecimal accountLockoutCounterResetAfter;
    private BigDecimal accountLockoutDuration;
    private BigDecimal accountLockoutThreshold;
    private RedfishBasicUnitImpl accounts;
    private BigDecimal authFailureLoggingThreshold;
    /**
     * Unlike links and actions, this OEM object is kept. Its setter stores any RedfishResourceOem
     * without a cast.
     */
    private RedfishResourceOem resourceOem; // OEM extensions object.
    private BigDecimal maxPasswordLength;
    private BigDecimal minPasswordLength;
    private RedfishBasicUnitImpl roles;
    private Boolean serviceEnabled;

    /**
     * This property shall manage the reset interval (in seconds) in which
     * the number of failed logins is reset to zero.<br>
     * The service shall reset the counter for a user after this duration starting
     * from their failed logins.
     */
    @JsonProperty("AccountLockoutCounterResetAfter")
    public BigDecimal getAccountLockoutCounterResetAfter() {
        return accountLockoutCounterResetAfter;
    }

    /**
     * This property shall manage the duration (in seconds) that the account will be locked
     * out after the number of failed logins is greater than the value in the AccountLockoutThreshold property.
     */
    @JsonProperty("AccountLockoutDuration")
    public BigDecimal getAccountLockoutDuration() {
        return accountLockoutDuration;
    }

    /**
     * This property shall manage the threshold for failed logins before lockout.
     */
    @JsonProperty("AccountLockoutThreshold")
    public BigDecimal getAccountLockoutThreshold() {
        return accountLockoutThreshold;
    }

    @JsonProperty("Accounts")
    public RedfishBasicUnitImpl getAccounts() {
        return accounts;
    }

    /**
     * This property shall contain the number of failed login attempts where each failed login attempt will
     * be entered into the log.
     */
    @JsonProperty("AuthFailureLoggingThreshold")
    public BigDecimal getAuthFailureLoggingThreshold() {
        return authFailureLoggingThreshold;
    }

    /**
     * This property shall indicate the maximum password length, in bytes, allowed by implementation.
     */
    @JsonProperty("MaxPasswordLength")
    public BigDecimal getMaxPasswordLength() {
        return maxPasswordLength;
    }

    /**
     * This property shall indicate the minimum password length, in bytes, allowed by implementation.
     */
    @JsonProperty("MinPasswordLength")
    public BigDecimal getMinPasswordLength() {
        return minPasswordLength;
    }

    /**
     * This property shall contain a reference to an instance of Roles.
     */
    @JsonProperty("Roles")
    public RedfishBasicUnitImpl getRoles() {
        return roles;
    }

    /**
     * This property shall set whether service is enabled.<br>
     * The value of this property shall determine whether the account service attempts user
     * authentication for this implementation.<br>
     * If true, user authentication will proceed as normal per other property values.<br>
     * If false, a 403 forbidden shall be returned to client upon a log in attempt,
     * irrespective of other parameters.
     */
    @JsonProperty("ServiceEnabled")
    public Boolean getServiceEnabled() {
        return serviceEnabled;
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
    @JsonDeserialize(as = AccountServiceOem.class)
    public RedfishResourceOem getResourceOem() {
        // The Oem object is built as AccountServiceOem. Callers cast the result to reach getAmi.
        return resourceOem;
    }

    /**
     * This property shall manage the reset interval (in seconds) in which
     * the number of failed logins is reset to zero.<br>
     * The service shall reset the counter for a user after this duration starting
     * from their failed logins.
     */
    public void setAccountLockoutCounterResetAfter(BigDecimal accountLockoutCounterResetAfter) {
        this.accountLockoutCounterResetAfter = accountLockoutCounterResetAfter;
    }

    /**
     * This property shall manage the duration (in seconds) that the account will be locked
     * out after the number of failed logins is greater than the value in the AccountLockoutThreshold property.
     */
    public void setAccountLockoutDuration(BigDecimal accountLockoutDuration) {
        this.accountLockoutDuration = accountLockoutDuration;
    }

    /**
     * This property shall manage the threshold for failed logins before lockout.
     */
    public void setAccountLockoutThreshold(BigDecimal accountLockoutThreshold) {
        this.accountLockoutThreshold = accountLockoutThreshold;
    }

    public void setAccounts(RedfishBasicUnitImpl accounts) {
        this.accounts = accounts;
    }

    /**
     * This property shall contain the number of failed login attempts where each failed login attempt will
     * be entered into the log.
     */
    public void setAuthFailureLoggingThreshold(BigDecimal authFailureLoggingThreshold) {
        this.authFailureLoggingThreshold = authFailureLoggingThreshold;
    }

    /**
     * This property shall indicate the maximum password length, in bytes, allowed by implementation.
     */
    public void setMaxPasswordLength(BigDecimal maxPasswordLength) {
        this.maxPasswordLength = maxPasswordLength;
    }

    /**
     * This property shall indicate the minimum password length, in bytes, allowed by implementation.
     */
    public void setMinPasswordLength(BigDecimal minPasswordLength) {
        // The value is stored as received. This class never compares it with MaxPasswordLength.
        this.minPasswordLength = minPasswordLength;
    }

    /**
     * This property shall contain a reference to an instance of Roles.
     */
    public void setRoles(RedfishBasicUnitImpl roles) {
        this.roles = roles;
    }

    /**
     * This property shall set whether service is enabled.<br>
     * The value of this property shall determine whether the account service attempts user
     * authentication for this implementation.<br>
     * If true, user authentication will proceed as normal per other property values.<br>
     * If false, a 403 forbidden shall be returned to client upon a log in attempt,
     * irrespective of other parameters.
     */
    public void setServiceEnabled(Boolean serviceEnabled) {
        this.serviceEnabled = serviceEnabled;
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
        this.resourceOem = resourceOem;
    }

    /**
     * Hash over the common resource fields and all account service fields.
     */
    @Override
    public int hashCode() {
        // resourceOem is part of the hash, so the OEM object's own hashCode affects the result.
        return Objects.hash(odataContext, odataId, odataType, odataEtag, id,
                name, description, status, accountLockoutCounterResetAfter,
                accountLockoutDuration, accountLockoutThreshold, accounts,
                authFailureLoggingThreshold, resourceOem, maxPasswordLength,
                minPasswordLength, roles, serviceEnabled);
    }
}
