package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish Thermal service API.
 * 
 */
public enum ThermalApiOptions implements RedfishApiOptions {

  /* options of redfish Thermal service */
  UNKNOWN(ThermalApiOptions.Thermal_URI),
  FAN(ThermalApiOptions.Thermal_URI),
  /**
   * FAN and TEMP read the same Thermal resource, and only the option tells them apart.
   */
  TEMP(ThermalApiOptions.Thermal_URI);

  /* constants of redfish Thermal service */
  
  private static final String Thermal_URI =
      "/redfish/v1/Chassis/<id>/Thermal";

  private final String mainUri;

  private ThermalApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish Thermal options.
   *
   * @return The name of the redfish Thermal options.
   */
  @Override
  public String getOptionName() {
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this Thermal option.
   * 
   * @return The String of main URI for this Thermal option.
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
    
    // There is a single default branch, so all options share one message.
    switch (this) {
      default:
        return "Unsupport option of thermal API.";
    }
  }

  /**
   * Replace the ID placeholder in the main URI.
   *
   * @param systemID The ID to put into the URI.
   * @return The main URI with the ID filled in.
   */
  public String replaceSystemId(String systemID) {
    // The placeholder sits in a Chassis path, so the given value fills the chassis segment, e.g.
    // "1" gives "/redfish/v1/Chassis/1/Thermal". Every "<id>" is replaced literally, and null
    // throws NullPointerException.
    return getMainUri().replace("<id>", systemID);
  }

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The parsed Thermal service option of the raw string.
   */
  public static final ThermalApiOptions parse(String rawString) {

    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive. Null or unmatched text gives UNKNOWN.
      return ThermalApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
