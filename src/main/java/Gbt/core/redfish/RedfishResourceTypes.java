/*
 * Lists the Redfish resource types that have JSON schemas, maps each to its schema folder, and
 * parses raw names leniently.
 */
package Gbt.core.redfish;

import Gbt.core.jsonapi.JsonSchemasResourceTypes;

public enum RedfishResourceTypes implements JsonSchemasResourceTypes {
  /** 不影响程序的某些控制概念符号 */
  Unknown,
  /** 标记收到的JSON串存在URL,但是未列入处理范围 */
  Ignore,
  AccountService,
  AccountServiceConfigurations,
  Bios,
  ChangePassword,
  Chassis,
  ComputerSystem,
  EventDestination,
  EventService,
  LogService,
  Manager,
  ManagerAccount,
  ManagerNetworkProtocol,
  Role,
  SecureBoot,
  SerialInterface,
  SessionService,
  Session,
  TaskService,
  Power;

  private static final String REDFISH_SCHEMAS_ROOT_PATH = "/redfish/schemas/";

  @Override
  public String getSchemaPath() {
    // Uses the lower-cased constant name, so Chassis yields /redfish/schemas/chassis/.
    return REDFISH_SCHEMAS_ROOT_PATH + super.toString().toLowerCase() + "/";
  }


  public static final RedfishResourceTypes parse(String rawString) {
    // Null, or any name that is not an exact, case-sensitive constant name such as chassis, yields
    // Unknown instead of throwing.
    if (rawString == null)
      return Unknown;

    try {
      return RedfishResourceTypes.valueOf(rawString);
    } catch (IllegalArgumentException iae) {
      return Unknown;
    }
  }
}
