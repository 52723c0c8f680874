package Gbt.core.redfish;

/**
 * 定义一些在Redfish中通用的数据属性常量
 */
public enum RedfishCommonProperties {
  /** @odata.context */
  ODATA_CONTEXT("@odata.context"),
  /**<br> "@odata.id": "/redfish/v1",
  * "@odata.id": "/redfish/v1/Chassis"<br>
  * "@odata.id":"URI"<br> For older schemas (OData v2 and v3) the equivalent to
  * @odata.id was @odata.context; if both are present both must have the same
  * value.<br> For reference or links (i.e., NavigationProperty) to external or
  * Redfish content(Json data), this tag would include the full URI of the
  * target entity<br> For links to entities contained within the Redfish
  * implementation, the format would be the URI fragment that identifies the
  * resource. For instance is an instance of RelatedEntity is available as
  * "URI_of_Entity/RelatedEntity". The "@odata.id" would reference
  * "Related_Entity_ID" which is the URI fragment that given from the entity URI
  * fragment "URI_of_Entity" would identity the target entities of
  * RelatedEntity.<br>
  * OData 4.0:"@odata.id" : The property value for the "label" shall be 64
  * characters or less.<br>
  * OData 3.0: the JSON name for the property annotation is "odata.id":
  * "odata.id" : "..."<br>
  */
  ODATA_ID("@odata.id"),
  /**
   * "@odata.type": "#Event.1.2.0.Event"<br>
   * "@odata.type": "#ServiceRoot.ServiceRoot"<br>
   * "@odata.type": "#Thermal.1.1.0.Thermal"<br>
   * ""@odata.type": "#Thermal.v1_1_0.Thermal"<br>
   * if the usage in both "*.1.*" and "*_v1_*"
   */
  ODATA_TYPE("@odata.type"),
  /**
   * "@odata.etag": "AAAAAAF7r5c="<br>
   * "@odata.etag": "eJyrVipLLSrOTM9TslJKy8zRgQgoKAGKKCmlFqUUpyaX5pWkQqSKM5PzY1KUrJRKU3KLMpOcUSVKawFj+zKJ"<br>
   * "@odata.etag": "ABC123DEF"<br>
   * When ETags are used for concurrency control, it is strongly recommended
   * that they be cryptographically random (i.e., a MD5 or SHA-1 hash computed
   * from the property value). If a timestamp is used, it must have nanosecond
   * granularity to prevent two concurrent edits from generating the same ETag
   * value. Each service determines its own format for ETag property. To
   * determine if two ETags are the same so that the service can determine if a
   * property has been updated, look for an exact string match; there is no
   * defined meaning in ETag values.<br>
   * return currently ETag Value, not the full Property tag like
   * "@odata.etag":"ETag"
   */
  ODATA_ETAG("@odata.etag"),
  /** Members@odata.count */
  ODATA_COUNT("Members@odata.count"),
  /** <br>"Members@odata.nextLink" : "URI"<br> */
  ODATA_NEXT_LINK("Members@odata.nextLink"),
  /**
   * "Members@odata.navigationLink" : "/redfish/v1/Chassis/Chassis_0"<br>
   */
  ODATA_NAVIGATION_LINK("Members@odata.navigationLink"),
  /** "Id": "1"
   * "Id": "AC_0" */
  ID("Id"),
  /**
   * "Name": "AC_0",<br>
   * "Name": "Base System"<br>
   * "Name": "AC Redundancy Status" in Redundant Type<br>
   * "Name:"Members" in Collection */
  NAME("Name"),
  /**
   * "Description": "Represents Base System Settings",<br>
   * "Description": "Default Account Service"<br>
   * "Description": "Compute Node 1"<br>
   * "Description": "AC Redundancy Status" in Redundant Type
   */
  DESCRIPTION("Description"),
  /**<br>
   * "Status": {"Health": "OK", "HealthRollup": "OK", "State":
     "Enabled"}<br>
    "Health": [ "OK", "Warning", "Critical" ],<br>
    "HealthRollup":["OK", "Warning", "Critical" ],<br>
    "State": [ "Absent", "Deferring", "Disabled", "Enabled", "InTest",
      "Quiesced", "StandbyOffline", "StandbySpare", "Starting",
      "UnavailableOffline", "Updating", ]<br>
   */
  STATUS("Status"),
  /** "Links": { "Session": {
    "@odata.id": "/redfish/v1/Sessions/34c732cb-e3fb-11e4-9ee3-001c7794c294"
  } }<br>
  * "Links": { "Chassis@odata.count": 1,
    "Chassis": [ { "@odata.id": "/redfish/v1/Chassis/Chassis_0" } ]
  }<br>
  * "Links": { "ManagersInChassis@odata.count": 2,
    "ManagersInChassis": [
      { "@odata.id": "/redfish/v1/Managers/iRMC" },
      { "@odata.id": "/redfish/v1/Managers/iRMC2" }
    ]
  }<br> */
  LINKS("Links"),
  /**<br>
   * name tag:
   * 1. GbtRedfishActions
   * 2. RedfishMultiActions
   * <br> */
  ACTIONS("Actions"),
  /**
   * For Collections(*.1.json schema defines): "Members" : [ {...} ]<br>
   * For Non-Collections(*.v1.json schema defines): "Members" : {...} <br>
   */
  MEMBERS("Members"),
  /** publicly accessible*/
  TARGET("target"),
  /** title */
  TITLE("title"),
  /**For Collections(*.1.json schema defines): "Oem" : [ {...} ]<br>
   * For Non-Collections(*.v1.json schema defines): "Oem": {...}<br>
   */
  OEM("Oem"),
  /**<br>
   * "error": {
    "code": "Base.1.0.GeneralError",
    "message": "A general error has occurred. See ExtendedInfo for more information.",
    "@Message.ExtendedInfo": [ {...} ]
    }<br>
    "error": {
    "code": "Base.1.0.InsufficientPrivilege",
    "message": "There are insufficient privileges for the account or credentials associated with the current session to perform the requested operation.",
    "@Message.ExtendedInfo": [
    {
      "MessageId": "Base.1.0.InsufficientPrivilege",
      "RelatedProperties": [],
      "Message": "There are insufficient privileges for the account or credentials associated with the current session to perform the requested operation.",
      "Severity": "Critical",
      "Resolution": "Either abandon the operation or change the associated access rights and resend the request."
    }
    ]
    }<br>
    For Collections(*.1.json schema defines): "Error" : [ {...} ]<br>
    For Non-Collections(*.v1.json schema defines): "Error" : {...} <br>
   */
  ERROR("error");

  /** @odata.context */
  protected static final String ODATA_CONTEXT_TAG = "@odata.context";
  /**<br> "@odata.id": "/redfish/v1",
  * "@odata.id": "/redfish/v1/Chassis"<br>
  * "@odata.id":"URI"<br> For older schemas (OData v2 and v3) the equivalent to
  * @odata.id was @odata.context; if both are present both must have the same
  * value.<br> For reference or links (i.e., NavigationProperty) to external or
  * Redfish content(Json data), this tag would include the full URI of the
  * target entity<br> For links to entities contained within the Redfish
  * implementation, the format would be the URI fragment that identifies the
  * resource. For instance is an instance of RelatedEntity is available as
  * "URI_of_Entity/RelatedEntity". The "@odata.id" would reference
  * "Related_Entity_ID" which is the URI fragment that given from the entity URI
  * fragment "URI_of_Entity" would identity the target entities of
  * RelatedEntity.<br>
  * OData 4.0:"@odata.id" : The property value for the "label" shall be 64
  * characters or less.<br>
  * OData 3.0: the JSON name for the property annotation is "odata.id":
  * "odata.id" : "..."<br>
  */
  protected static final String ODATA_ID_TAG = "@odata.id";
  /**
   * "@odata.type": "#Event.1.2.0.Event"<br>
   * "@odata.type": "#ServiceRoot.ServiceRoot"<br>
   * "@odata.type": "#Thermal.1.1.0.Thermal"<br>
   * ""@odata.type": "#Thermal.v1_1_0.Thermal"<br>
   * if the usage in both "*.1.*" and "*_v1_*"
   */
  protected static final String ODATA_TYPE_TAG = "@odata.type";
  /**
   * "@odata.etag": "AAAAAAF7r5c="<br>
   * "@odata.etag": "eJyrVipLLSrOTM9TslJKy8zRgQgoKAGKKCmlFqUUpyaX5pWkQqSKM5PzY1KUrJRKU3KLMpOcUSVKawFj+zKJ"<br>
   * "@odata.etag": "ABC123DEF"<br>
   * When ETags are used for concurrency control, it is strongly recommended
   * that they be cryptographically random (i.e., a MD5 or SHA-1 hash computed
   * from the property value). If a timestamp is used, it must have nanosecond
   * granularity to prevent two concurrent edits from generating the same ETag
   * value. Each service determines its own format for ETag property. To
   * determine if two ETags are the same so that the service can determine if a
   * property has been updated, look for an exact string match; there is no
   * defined meaning in ETag values.<br>
   * return currently ETag Value, not the full Property tag like
   * "@odata.etag":"ETag"
   */
  protected static final String ODATA_ETAG_TAG = "@odata.etag";
  /** Members@odata.count */
  protected static final String ODATA_COUNT_TAG = "Members@odata.count";
  /** <br>"Members@odata.nextLink" : "URI"<br> */
  protected static final String ODATA_NEXT_LINK_TAG = "Members@odata.nextLink";
  /**
   * "Members@odata.navigationLink" : "/redfish/v1/Chassis/Chassis_0"
   */
  protected static final String ODATA_NAVIGATION_LINK_TAG =
    "Members@odata.navigationLink";
  /** "Id": "1" */
  protected static final String ID_TAG = "Id";
  /**
   * "Name": "AC_0",<br> "Name": "Base System"<br> "Name": "AC Redundancy Status"
   * in Redundant Type<br> "Name:"Members"`in Collection */
  protected static final String NAME_TAG = "Name";
  /**
   * "Description": "Represents Base System Settings",<br> "Description":
   * "Default Account Service"<br> "Description": "AC Redundancy Status" in
   * Redundant Type
   */
  protected static final String DESCRIPTION_TAG = "Description";
  /**"Status": { "Health": "OK", "HealthRollup": "OK", "State": "Enabled"}<br>
    "Health": [ "OK", "Warning", "Critical" ],<br> "HealthRollup": [ "OK",
    "Warning", "Critical" ],<br> "State": [ "Absent", "Deferring", "Disabled",
    "Enabled", "InTest", "Quiesced", "StandbyOffline", "StandbySpare",
    "Starting", "UnavailableOffline", "Updating", ]<br>
   */
  protected static final String STATUS_TAG = "Status";
  /** "Links": { "Session": {
    "@odata.id": "/redfish/v1/Sessions/34c732cb-e3fb-11e4-9ee3-001c7794c294"
  } }<br>
  * "Links": { "Chassis@odata.count": 1,
    "Chassis": [ { "@odata.id": "/redfish/v1/Chassis/Chassis_0" } ]
  }<br>
  * "Links": { "ManagersInChassis@odata.count": 2,
    "ManagersInChassis": [
      { "@odata.id": "/redfish/v1/Managers/iRMC" },
      { "@odata.id": "/redfish/v1/Managers/iRMC2" }
    ]
  }<br>
   */
  protected static final String LINKS_TAG = "Links";
  /**<br>
   * name tag:
   * 1. GbtRedfishActions
   * 2. RedfishMultiActions
   * <br> */
  protected static final String ACTIONS_TAG = "Actions";
  /**
   * For Collections(*.1.json schema defines): "Members" : [ {...} ]<br>
   * For Non-Collections(*.v1.json schema defines): "Members" : {...} <br>
   */
  protected static final String MEMBERS_TAG = "Members";
  /** publicly accessible */
  protected static final String TARGET_TAG = "target";
  /** title */
  protected static final String TITLE_TAG = "title";
  /**For Collections(*.1.json schema defines): "Oem" : [ {...} ]<br>
   * For Non-Collections(*.v1.json schema defines): "Oem": {...}<br>
   */
  protected static final String OEM_TAG = "Oem";
  /**<br>
   * "error": {
    "code": "Base.1.0.GeneralError",
    "message": "A general error has occurred. See ExtendedInfo for more information.",
    "@Message.ExtendedInfo": [ {...} ]
    }<br>
    "error": {
    "code": "Base.1.0.InsufficientPrivilege",
    "message": "There are insufficient privileges for the account or credentials associated with the current session to perform the requested operation.",
    "@Message.ExtendedInfo": [
    {
      "MessageId": "Base.1.0.InsufficientPrivilege",
      "RelatedProperties": [],
      "Message": "There are insufficient privileges for the account or credentials associated with the current session to perform the requested operation.",
      "Severity": "Critical",
      "Resolution": "Either abandon the operation or change the associated access rights and resend the request."
    }
    ]
    }<br>
    For Collections(*.1.json schema defines): "Error" : [ {...} ]<br>
    For Non-Collections(*.v1.json schema defines): "Error" : {...} <br>
   */
  protected static final String ERROR_TAG = "error";

  private final String tagName;

  private RedfishCommonProperties(String tagName) {
    this.tagName = tagName;

  }

  @Override
  public String toString() {
    return this.tagName;
  }
}
