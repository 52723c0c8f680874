package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish systems service API.
 * 
 */
public enum SystemsApiOptions implements RedfishApiOptions {

  /* options of redfish systems service */
  UNKNOWN(SystemsApiOptions.SYSTEM_ROOT_URI),
  INFO(SystemsApiOptions.SYSTEM_ROOT_URI),
  /**
   * BOOT and RESET use per-system templates. UNKNOWN, INFO and IDENTIFY share the collection root.
   */
  BOOT(SystemsApiOptions.SYSTEM_BOOT_URI),
  RESET(SystemsApiOptions.SYSTEM_RESET_URI),
  IDENTIFY(SystemsApiOptions.SYSTEM_ROOT_URI);

  /* constants of redfish systems service */
  private static final String SYSTEM_ROOT_URI = "/redfish/v1/Systems";
  /**
   * Both templates carry "<id>", which getMainUri leaves in place. This enum has no method that
   * fills it.
   */
  private static final String SYSTEM_BOOT_URI = "/redfish/v1/Systems/<id>/SD";
  private static final String SYSTEM_RESET_URI =
      "/redfish/v1/Systems/<id>/Actions/ComputerSystem.Reset";

  /* members of redfish systems service */
  private final String mainUri;

  private SystemsApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish systems service options.
   *
   * @return The name of the redfish systems service options.
   */
  @Override
  public String getOptionName() {
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this systems option.
   * 
   * @return The String of main URI for this systems option.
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

    // There is a single default branch, so every option, UNKNOWN included, gets the same message.
    switch (this) {
      default:
        return "Unsupport option of the Redfish systems service API.";
    }
  }

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The parsed systems service option of the raw string.
   */
  public static final SystemsApiOptions parse(String rawString) {

    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive, e.g. "reset" gives RESET. Null or unmatched text gives
      // UNKNOWN.
      return SystemsApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
