/*
 * Maps the secure boot actions object, whose only entry is the reset-keys action under its Redfish
 * action key. Lookups by any name return that one action, and OEM actions are not modeled.
 */
package Gbt.utility.redfish.models.common.secureboot;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Secure Boot Actions implementation
 *
 */
public final class SecureBootResourceActions implements RedfishResourceActions {

  private SecureBootResetKeysAction resetKeysAction;

  /**
   * Returns null for every name until the reset-keys action has been set or read from JSON.
   */
  @Override
  public RedfishAction getAction(String actionName) {
    // Only one action is defined, so the name is not checked
    return resetKeysAction;
  }

  @Override
  public RedfishResourceOem getOemActions() {
    return null;
  }

  @Override
  public void setOemActions(RedfishResourceOem oemActions) {

  }

  @JsonProperty("#SecureBoot.ResetKeys")
  public SecureBootResetKeysAction getResetKeysAction() {
    return resetKeysAction;
  }
  public void setResetKeysAction(SecureBootResetKeysAction resetKeysAction) {
    this.resetKeysAction = resetKeysAction;
  }
}
