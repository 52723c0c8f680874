package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish Registries service API.
 * 
 */
public enum RegistriesApiOptions implements RedfishApiOptions {

  /* options of redfish Registries service */
  UNKNOWN(RegistriesApiOptions.REGISTRIES_URI),
  /**
   * All three options share one collection URI, so the option itself is what tells them apart.
   */
  LIST(RegistriesApiOptions.REGISTRIES_URI),
  GET(RegistriesApiOptions.REGISTRIES_URI);

  /**
   * The constants above refer to this before it is declared. That works because it is a
   * compile-time constant whose value is inlined. A computed value would reach the constructor as
   * null.
   */
  private static final String REGISTRIES_URI = "/redfish/v1/Registries";

  private final String mainUri;

  private RegistriesApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish registries service options.
   *
   * @return The name of the redfish registries service options.
   */
  @Override
  public String getOptionName() {
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this registries option.
   * 
   * @return The String of main URI for this registries option.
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
        return "Registry schema ID is empty.";
      default:
        return "Unsupport option of registries service API.";
    }
  } // end getPayLoadErrorMessages()

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The parsed redfish registries service option of the raw string.
   */
  public static final RegistriesApiOptions parse(String rawString) {

    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // Upper-casing makes the match case-insensitive, e.g. "list" gives LIST. Text matching no
      // constant, including the empty string, falls to UNKNOWN.
      return RegistriesApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
