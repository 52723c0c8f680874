package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish session service API.
 * 
 */
public enum SessionServiceApiOptions implements RedfishApiOptions {

  /* options of redfish session service */
  UNKNOWN(SessionServiceApiOptions.SESSIONSERVICE_URI),
  /**
   * INFO and MODIFY act on the service resource. ADD, GET and DELETE act on the Sessions
   * collection beneath it.
   */
  INFO(SessionServiceApiOptions.SESSIONSERVICE_URI),
  MODIFY(SessionServiceApiOptions.SESSIONSERVICE_URI),
  ADD(SessionServiceApiOptions.SESSIONS_URI),
  GET(SessionServiceApiOptions.SESSIONS_URI),
  DELETE(SessionServiceApiOptions.SESSIONS_URI);

  /* constants of redfish session service */
  private static final String SESSIONSERVICE_URI = "/redfish/v1/SessionService";
  private static final String SESSIONS_URI = "/redfish/v1/SessionService/Sessions";

  private final String mainUri;

  private SessionServiceApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish session service options.
   *
   * @return The name of the redfish session service options.
   */
  @Override
  public String getOptionName() {
    // This gives the lower-cased constant name, e.g. ADD gives "add".
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this session service option.
   * 
   * @return The String of main URI for this session service option.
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

    // Each option that takes a payload names what is missing. GET and DELETE share one text, and
    // INFO falls to the default.
    switch (this) {
      case MODIFY:
        return "Session service configuration data has not been applied.";
      case ADD:
        return "Session data has not been applied.";
      case GET:
        return "Session number has not been applied.";
      case DELETE:
        return "Session number has not been applied.";
      default:
        return "Unsupport option of Redfish session service API.";
    }
  }

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The parsed session service option of the raw string.
   */
  public static final SessionServiceApiOptions parse(String rawString) {

    // Null is handled before upper-casing, which would otherwise throw NullPointerException.
    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive, e.g. "delete" gives DELETE. Unmatched text, empty
      // included, gives UNKNOWN.
      return SessionServiceApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
