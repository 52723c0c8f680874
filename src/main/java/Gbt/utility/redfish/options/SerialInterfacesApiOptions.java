package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish serial interface service API.
 * 
 */
public enum SerialInterfacesApiOptions implements RedfishApiOptions {

  /* options of redfish serial interface service */
  UNKNOWN(SerialInterfacesApiOptions.SERIAL_URI),
  /**
   * Every option uses the same URI template, and the option itself selects the operation.
   */
  LIST(SerialInterfacesApiOptions.SERIAL_URI),
  GET(SerialInterfacesApiOptions.SERIAL_URI),
  MODIFY(SerialInterfacesApiOptions.SERIAL_URI);

  /**
   * This contains the "<id>" placeholder, and this enum has no method to fill it. getMainUri
   * returns the template as written.
   */
  private static final String SERIAL_URI = "/redfish/v1/Managers/<id>/SerialInterfaces";

  private final String mainUri;

  private SerialInterfacesApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish serial interface service options.
   *
   * @return The name of the redfish serial interface service options.
   */
  @Override
  public String getOptionName() {
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this serial interface option.
   * 
   * @return The String of main URI for this serial interface option.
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
        return "Serial interface resource ID in empty.";
      case MODIFY:
        return "Invalid upload json data of modify the configurations.";
      default:
        // This covers LIST and UNKNOWN, which have no message of their own.
        return "Unsupport option of serial interfaces service API.";
    }
  }

  /**
   * Parse the option of the raw string.
   *
   * @param rawString The raw string of the option to be parsed.
   * @return The parsed serial interface service option of the raw string.
   */
  public static final SerialInterfacesApiOptions parse(String rawString) {

    if (rawString == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive, e.g. "modify" gives MODIFY. Text matching no constant,
      // empty included, gives UNKNOWN.
      return SerialInterfacesApiOptions.valueOf(rawString.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
