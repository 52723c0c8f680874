package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Define the options for redfish task service API.
 * 
 */
public enum TaskServiceApiOptions implements RedfishApiOptions {

  /* options of redfish task service */
  UNKNOWN(TaskServiceApiOptions.TASKSERVICE_URI),
  INFO(TaskServiceApiOptions.TASKSERVICE_URI),
  MODIFY(TaskServiceApiOptions.TASKSERVICE_URI),
  /**
   * LIST and GET use the Tasks collection. UNKNOWN, INFO and MODIFY use the service resource.
   */
  LIST(TaskServiceApiOptions.TASKS_URI),
  GET(TaskServiceApiOptions.TASKS_URI);

  /* constants of redfish task service */
  private static final String TASKSERVICE_URI = "/redfish/v1/TaskService";
  private static final String TASKS_URI = "/redfish/v1/TaskService/Tasks";

  private final String mainUri;

  private TaskServiceApiOptions(String mainUri) {
    this.mainUri = mainUri;
  }

  /**
   * Get the name of the redfish task service options.
   *
   * @return The name of the redfish task service options.
   */
  @Override
  public String getOptionName() {
    // This gives the lower-cased constant name, e.g. INFO gives "info".
    return super.toString().toLowerCase();
  }

  /**
   * Get the main URI of this task service option.
   * 
   * @return The String of main URI for this task service option.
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
    
    // Only MODIFY has a message of its own, and the rest share the default.
    switch (this) {
      case MODIFY:
        return "Cannot find modify data or not assigned.";
      default:
        return "Unsupport option of task service API.";
    }
  }

  /**
   * Parse the option of the raw string.
   *
   * @param rawOptionName The raw optionName for parsing.
   * @return The parsed task service option of the raw string.
   */
  public static final TaskServiceApiOptions parse(String rawOptionName) {
    
    // This is checked first because toUpperCase on null would throw NullPointerException.
    if (rawOptionName == null) {
      return UNKNOWN;
    }

    try {
      // The lookup is case-insensitive, e.g. "list" gives LIST. Any other text, empty included,
      // gives UNKNOWN.
      return TaskServiceApiOptions.valueOf(rawOptionName.toUpperCase());
    } catch (IllegalArgumentException iae) {
      return UNKNOWN;
    }
  } // end parse()
}
