package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish root service API.
 * 
 */
public enum RootServiceApiOptions implements RedfishApiOptions {

  /* options of redfish root service */
  UNKNOWN,
  /**
   * Both options map to the single root URI, so no per-option field or constructor is needed.
   */
  SHOW;

  /* constants of redfish root service */
  private static final String ROOT_URI = "/redfish/v1";

  /**
   * Get the name of the redfish root service options.
   *
   * @return The name of the redfish root service options.
   */
  @Override
  public String getOptionName() {
    // This gives the lower-cased constant name, e.g. SHOW gives "show".
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of the root service.
   * 
   * @return The String of main URI for the root service.
   */
  @Override
  public String getMainUri() {
    return ROOT_URI;
  }

  /**
   * Get the option payload error messages.
   *
   * @return The option payload error messages.
   */
  @Override
  public String getPayLoadErrorMessages() {
    // This always returns null, since no option here defines a payload message. Callers must allow
    // for a null return.
    return null;
  } // end getPayLoadErrorMessages()

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The option of the parsed root service.
   */
  public static final RootServiceApiOptions parse(String rawString) {

    if (rawString == null) {
      return UNKNOWN;
    }
    
    try {
      return RootServiceApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
