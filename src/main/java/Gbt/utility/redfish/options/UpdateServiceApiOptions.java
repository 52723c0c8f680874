package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish update service API.
 * 
 */
public enum UpdateServiceApiOptions implements RedfishApiOptions {

  /* options of redfish update service */
  UNKNOWN(UpdateServiceApiOptions.UPDATE_SERVICE_URI),
  /**
   * INFO and UPDATE use the SimpleUpdate action info and action paths. UNKNOWN and PROGRESS share
   * the service root.
   */
  INFO(UpdateServiceApiOptions.SIMPLE_UPDATE_INFO_URI),
  UPDATE(UpdateServiceApiOptions.DO_SIMPLE_UPDATE_URI),
  PROGRESS(UpdateServiceApiOptions.UPDATE_SERVICE_URI);

  /* constants of redfish update service */
  private static final String UPDATE_SERVICE_URI = "/redfish/v1/UpdateService";
  private static final String SIMPLE_UPDATE_INFO_URI =
      "/redfish/v1/UpdateService/SimpleUpdateActionInfo";
  private static final String DO_SIMPLE_UPDATE_URI =
      "/redfish/v1/UpdateService/Actions/SimpleUpdate";

  /* members of redfish update service */
  private final String mainUri;

  private UpdateServiceApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish update service options.
   *
   * @return The name of the redfish update service options.
   */
  @Override
  public String getOptionName() {
    // This gives the lower-cased constant name, e.g. PROGRESS gives "progress".
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this update option.
   * 
   * @return The String of main URI for this update option.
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
    
    // Only UPDATE has its own message. INFO, PROGRESS and UNKNOWN get the default.
    switch (this) {
      case UPDATE:
        return "The update action info has not applied";
      default:
        return "Unsupport option of update API.";
    }
  } // end getPayLoadErrorMessages()

  /**
   * Parse the raw string to these options.
   *
   * @param rawString The rawString for parsing.
   * @return The option of the parsed redfish update service.
   */
  public static final UpdateServiceApiOptions parse(String rawString) {
    
    // Null is caught here because toUpperCase on it would throw NullPointerException.
    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive, e.g. "update" gives UPDATE. Any unmatched text, empty
      // included, gives UNKNOWN.
      return UpdateServiceApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
