/*
 * Maps processor command words to the Redfish processors collection under a system. The path keeps
 * a "<id>" placeholder that replaceSystemId fills. parse and getOptionName convert between typed
 * text and constants through the lower-case constant name. getPayLoadErrorMessages gives the text
 * shown when input is missing.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish processors API options.
 */
public enum ProcessorsApiOptions implements RedfishApiOptions {
    
    UNKNOWN("/redfish/v1/Systems/<id>/Processors"),
    LIST("/redfish/v1/Systems/<id>/Processors"),
    GET("/redfish/v1/Systems/<id>/Processors");
    
    // -----------------------------------------------------------------------
        
    private final static String PROCESSORS_URI            = "/redfish/v1/Systems/<id>/Processors";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    ProcessorsApiOptions(final String mainUri) {
        this.mainUri = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        // Enum.toString gives the constant name, so LIST yields "list".
        return super.toString().toLowerCase();
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // GET is the only option that reports a missing processor ID; LIST and UNKNOWN share the
        // fallback text.
        switch(this) {
            case LIST:
                errMsg = "Unsupport option of the Redfish processors API.";
                break;
            case GET:
                errMsg = "Processor ID not apply.";
                break;
            default:
                errMsg = "Unsupport option of the Redfish processors API.";
                break;
        }
        return errMsg;
    }
    
    public String replaceSystemId(final String systemID) {
        // With "1" as systemID, every constant gives "/redfish/v1/Systems/1/Processors". A null
        // systemID makes String.replace throw NullPointerException.
        return getMainUri().replace("<id>", systemID);
    }

    // -----------------------------------------------------------------------
    
    /**
     * Parse string to enumeration item.
     * 
     * @param rawString The string parsed from command.
     * @return The enumeration item of parsed string. 
     */
    public final static ProcessorsApiOptions parse(final String rawString) {
        // This check runs first, since toUpperCase on null would throw.
        if(rawString == null) {
            return UNKNOWN;
        } else {
            try {
                // Case is ignored, so "Get" gives GET. An unmatched word makes valueOf throw
                // IllegalArgumentException, which yields UNKNOWN.
                return ProcessorsApiOptions.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    // -----------------------------------------------------------------------
    
}
