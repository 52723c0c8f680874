package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for managing redfish roles service API.
 * 
 */
public enum RolesApiOptions implements RedfishApiOptions {

  /* options of redfish roles service */
  UNKNOWN(RolesApiOptions.UNKNOWN_ITEM, RolesApiOptions.ROLES_URI),
  /**
   * Each option carries its own name string. parse matches against the same constants, so
   * parse(getOptionName()) returns the same option.
   */
  GET(RolesApiOptions.GET_ITEM, RolesApiOptions.ROLES_URI),
  LIST(RolesApiOptions.LIST_ITEM, RolesApiOptions.ROLES_URI);


  /* constants of redfish roles service */
  private static final String ROLES_URI = "/redfish/v1/AccountService/Roles";
  /**
   * These must stay compile-time constants because parse uses them as switch case labels.
   */
  private static final String UNKNOWN_ITEM = "unknown";
  private static final String GET_ITEM = "get";
  private static final String LIST_ITEM = "list";

  /* members of redfish roles service */
  private final String optionName;
  private final String mainUri;

  private RolesApiOptions(String optionName,
                          String mainUri) {

    this.optionName = optionName;
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish roles service options.
   *
   * @return The name of the redfish roles service options.
   */
  @Override
  public String getOptionName() {
    return optionName;
  }

  /**
   * Get the main URI of this roles option.
   * 
   * @return The String of main URI for this roles option.
   */
  @Override
  public String getMainUri() {
    return mainUri;
  }

  /**
   * Get the option payload error messages.
   *
   * @return The option payload error messages.
   */
  @Override
  public String getPayLoadErrorMessages() {

    switch (this) {
      case GET:
        return "Role ID is empty.";
      case LIST:
        // The text is built from the option name, e.g. "Error payload of list.".
        return "Error payload of " + getOptionName() + ".";
      default:
        return " Unsupport option of roles service API";
    }
  } // end getPayLoadErrorMessages()

  /**
   * Parse the raw string to the option.
   *
   * @param rawOptionName The rawOptionName for parsing.
   * @return The option of the parsed redfish roles service.
   */
  public static final RolesApiOptions parse(String rawOptionName) {

    // Null is not mapped to UNKNOWN, so a null argument throws NullPointerException. Matching
    // ignores case, e.g. "GET" gives GET.
    switch (rawOptionName.toLowerCase()) {
      case GET_ITEM:
        return RolesApiOptions.GET;
      case LIST_ITEM:
        return RolesApiOptions.LIST;
      default:
        return RolesApiOptions.UNKNOWN;
    }
  } // end parse()
}
