/*
 * Lists the two secure boot states a resource reports for the current boot, each paired with the
 * string getValue returns.
 */
package Gbt.utility.redfish.models.common.secureboot;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * Secure Boot Current State
 *
 */
public enum SecureBootCurrentBootTypes implements RedfishAllowValues {
  Enabled("Enabled"),
  Disabled("Disabled");

  private final String value;

  private SecureBootCurrentBootTypes(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return this.value;
  }
}
