/*
 * Lists the four secure boot modes a resource can report, each holding the exact string that
 * getValue returns for RedfishAllowValues.
 */
package Gbt.utility.redfish.models.common.secureboot;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * Secure Boot Modes
 *
 */
public enum SecureBootModeTypes implements RedfishAllowValues {
  SetupMode("SetupMode"),
  UserMode("UserMode"),
  AuditMode("AuditMode"),
  DeployedMode("DeployedMode");

  private final String value;

  private SecureBootModeTypes(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return this.value;
  }
}
