package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish secure boot service API.
 * 
 */
public enum SecureBootApiOptions implements RedfishApiOptions {

  /* options of redfish secure boot service */
  UNKNOWN(SecureBootApiOptions.SECUREBOOT_URI),
  INFO(SecureBootApiOptions.SECUREBOOT_URI),
  /**
   * ACTIONINFO and RESETKEY have their own paths. The other options share the SecureBoot resource
   * URI.
   */
  ACTIONINFO(SecureBootApiOptions.SECUREBOOT_ACTIONINFO_URI),
  ENABLE(SecureBootApiOptions.SECUREBOOT_URI),
  DISABLE(SecureBootApiOptions.SECUREBOOT_URI),
  RESETKEY(SecureBootApiOptions.SECUREBOOT_RESETKEY_URI);

  /* constants of redfish secure boot service */
  private static final String SECUREBOOT_URI = "/redfish/v1/Systems/<id>/SecureBoot/";
  /**
   * All three templates hold the "<id>" placeholder. getMainUri returns it unfilled, and
   * replaceSystemId fills it.
   */
  private static final String SECUREBOOT_RESETKEY_URI =
      "/redfish/v1/Systems/<id>/SecureBoot/Actions/SecureBoot.ResetKeys";
  private static final String SECUREBOOT_ACTIONINFO_URI =
      "/redfish/v1/Systems/<id>/SecureBoot/ResetKeysActionInfo";

  private final String mainUri;

  private SecureBootApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish secure boot options.
   *
   * @return The name of the redfish secure boot options.
   */
  @Override
  public String getOptionName() {
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this secure boot option.
   * 
   * @return The String of main URI for this secure boot option.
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
    
    // There is only a default branch, so every option, UNKNOWN included, gets the same message.
    switch (this) {
      default:
        return "Unsupport option of the Redfish secure boot service API.";
    }
  }

  /**
   * Replace the system ID placeholder in the main URI.
   *
   * @param systemID The system ID to put into the URI.
   * @return The main URI with the system ID filled in.
   */
  public String replaceSystemId(String systemID) {
    // Every "<id>" is replaced literally, with no regex. For example, RESETKEY with "1" gives
    // "/redfish/v1/Systems/1/SecureBoot/Actions/SecureBoot.ResetKeys". A null ID throws
    // NullPointerException.
    return getMainUri().replace("<id>", systemID);
  }

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The parsed secure boot service option of the raw string.
   */
  public static final SecureBootApiOptions parse(String rawString) {

    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive. Null or unmatched text gives UNKNOWN.
      return SecureBootApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
