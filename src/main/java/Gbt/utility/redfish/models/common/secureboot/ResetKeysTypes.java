/*
 * Lists the key-reset kinds for the secure boot reset action, each holding its wire string, and
 * turns raw strings back into a constant.
 */
package Gbt.utility.redfish.models.common.secureboot;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * Secure Boot Reset Keys Types
 *
 */
public enum ResetKeysTypes implements RedfishAllowValues {
  Unknown("Unknown"),
  ResetAllKeysToDefault("ResetAllKeysToDefault"),
  DeleteAllKeys("DeleteAllKeys"),
  DeletePK("DeletePK");

  private final String value;

  private ResetKeysTypes(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return this.value;
  }

  /**
   * Matching uses the constant name and is case-sensitive, so "deletepk" or null yields Unknown
   * and never throws.
   */
  public static final ResetKeysTypes parse(String rawString) {
    if (rawString == null)
      return Unknown;

    try {
      return valueOf(rawString);
    } catch (IllegalArgumentException iae) {
      return Unknown;
    }
  }
}
