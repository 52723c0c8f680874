/*
 * Maps manager command words to Redfish manager paths and to the error text shown when an option's
 * input is missing or invalid. Unlike the enums that use their constant names, each constant here
 * stores its own option name, and parse matches typed text against those names with a switch. The
 * RESET and FRESET paths are action URIs that keep a "<id>" placeholder for the manager, while
 * INFO and TIMESET share the managers collection.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish managers API options.
 */
public enum ManagersApiOptions implements RedfishApiOptions{
    
    UNKNOWN("unknown", "/redfish/v1/Managers"),
    INFO("info", "/redfish/v1/Managers"),
    TIMESET("timeset", "/redfish/v1/Managers"),
    /**
     * RESET and FRESET differ only in the action name at the end of the path.
     */
    RESET("reset", "/redfish/v1/Managers/<id>/Actions/Manager.Reset"),
    FRESET("freset", "/redfish/v1/Managers/<id>/Actions/Manager.FactoryReset");
    
    //-------------------------------------------------------------

    /**
     * Present URI of managers APIs.
     */
    private final static String MANAGERS_URI            = "/redfish/v1/Managers";
    private final static String RESET_ACTION_URI        = "/redfish/v1/Managers/<id>/Actions/Manager.Reset";
    private final static String FRESET_ACTION_URI       = "/redfish/v1/Managers/<id>/Actions/Manager.FactoryReset";
    
    //---------------------------------------------------------------
    
    /**
     * Managers options shown on the SMSHell console. 
     */
    private final static String UNKNOWN_ITEM            = "unknown";
    /**
     * The case labels in parse use these strings. Each must equal the name given to its constant
     * above for getOptionName and parse to round-trip; "timeset" and TIMESET are one such pair.
     */
    private final static String INFO_ITEM               = "info";
    private final static String TIMESET_ITEM            = "timeset";
    private final static String RESET_ITEM              = "reset";
    private final static String FRESET_ITEM             = "freset";
    
    //-------------------------------------------------------------
    
    private final String optionName;
    /**
     * This is the path as given to the constructor; for RESET and FRESET it still holds "<id>".
     */
    private final String mainUri;

    ManagersApiOptions(final String optionName, final String mainUri) {
        this.optionName = optionName;
        this.mainUri    = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        return optionName;
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }
    
    //============================================================================
    
    /**
     * Parse option string to ManagersApiOptions.
     * 
     * @param rawOptionName Input option string
     * @return ManagersApiOptions enumeration item
     */
    public final static ManagersApiOptions parse(final String rawOptionName) {
        // The argument must be non-null, because toLowerCase is called on it directly.
        // Lower-casing makes the match case-insensitive, so "FReset" gives FRESET, while "unknown"
        // and any unmatched word give UNKNOWN.
        switch(rawOptionName.toLowerCase()) {
            case INFO_ITEM:
                return INFO;
            case TIMESET_ITEM:
                return TIMESET;
            case RESET_ITEM:
                return RESET;
            case FRESET_ITEM:
                return FRESET;
            case UNKNOWN_ITEM:
            default:
                return UNKNOWN;
        }
    }
    
    /**
     * Return error message for a missing or invalid payload.
     * 
     * @return Error message for a missing or invalid payload.
     */
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // TIMESET, RESET and FRESET each have their own message; INFO, UNKNOWN and anything else
        // share the fallback text.
        switch(this) {
            case TIMESET:
                errMsg = "The manager time set data is not assigned or invalid.";
                break;
            case RESET:
                errMsg = "The manager reset data is not assigned or invalid.";
                break;
            case FRESET:
                errMsg = "The manager factory reset data is not assigned or invalid.";
                break;
            case INFO:
            case UNKNOWN:
            default:
                errMsg = "Unsupport option of event service API.";
                break;
        }
        return errMsg;
    }
    
}
