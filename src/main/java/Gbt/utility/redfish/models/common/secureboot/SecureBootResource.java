/*
 * Holds a secure boot resource as read from JSON: whether secure boot is enabled, the current boot
 * state, the mode and the actions block. Links and OEM data are not modeled, so their getters
 * return null and their setters drop the input. Setters for the three state fields return this, so
 * calls can be chained.
 */
package Gbt.utility.redfish.models.common.secureboot;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * JSON representation for Secure Boot resource
 *
 */
public final class SecureBootResource extends RedfishCommonResource {
  private SecureBootResourceActions actions;
  private Boolean secureBootEnable;
  private SecureBootCurrentBootTypes secureBootCurrentBoot;
  private SecureBootModeTypes secureBootMode;

  @Override
  public RedfishResourceLinks getLinks() {
    return null;
  }

  @Override
  public void setLinks(RedfishResourceLinks links) {
  } // N/A. Stub to override base.

  /**
   * The covariant return type plus as= lets Jackson build a SecureBootResourceActions, which
   * exposes the reset-keys action, instead of the bare interface.
   */
  @Override
  @JsonDeserialize(as = SecureBootResourceActions.class)
  public SecureBootResourceActions getActions() {
    return this.actions;
  }

  @Override
  public void setActions(RedfishResourceActions actions) {
    // The cast throws ClassCastException for any other RedfishResourceActions implementation; null
    // passes through and leaves actions null.
    this.actions = (SecureBootResourceActions) actions;
  }

  @Override
  public RedfishResourceOem getResourceOem() {
    return null;
  }

  @Override
  public void setResourceOem(RedfishResourceOem resourceOem) {
  } // N/A. Stub to override base.


  @JsonProperty("SecureBootEnable")
  public Boolean getSecureBootEnable() {
    return this.secureBootEnable;
  }

  /**
   * Returns this for chaining, for example new
   * SecureBootResource().setSecureBootEnable(true).setSecureBootMode(SecureBootModeTypes.UserMode).
   */
  public SecureBootResource setSecureBootEnable(Boolean secureBootEnable) {
    this.secureBootEnable = secureBootEnable;
    return this;
  }

  @JsonProperty("SecureBootCurrentBoot")
  public SecureBootCurrentBootTypes getSecureBootCurrentBoot() {
    return this.secureBootCurrentBoot;
  }

  public SecureBootResource setSecureBootCurrentBoot(
      SecureBootCurrentBootTypes secureBootCurrentBoot) {
    this.secureBootCurrentBoot = secureBootCurrentBoot;
    return this;
  }

  @JsonProperty("SecureBootMode")
  public SecureBootModeTypes getSecureBootMode() {
    return this.secureBootMode;
  }

  public SecureBootResource setSecureBootMode(SecureBootModeTypes secureBootMode) {
    this.secureBootMode = secureBootMode;
    return this;
  }
}
