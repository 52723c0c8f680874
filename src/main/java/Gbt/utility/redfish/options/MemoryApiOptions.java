/*
 * Maps memory command words to the Redfish memory collection path under a system. The path keeps a
 * "<id>" placeholder that replaceSystemId fills. parse and getOptionName convert between typed
 * text and constants through the lower-case constant name. getPayLoadErrorMessages gives the text
 * shown when an option's input is missing or invalid.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish memory API options.
 */
public enum MemoryApiOptions implements RedfishApiOptions {
    
    UNKNOWN("/redfish/v1/Systems/<id>/Memory"),
    LIST("/redfish/v1/Systems/<id>/Memory"),
    GET("/redfish/v1/Systems/<id>/Memory"),
    /**
     * All four constants share one path, so CHANGESTATE is told apart by the option, not by the
     * URI.
     */
    CHANGESTATE("/redfish/v1/Systems/<id>/Memory");
    
    // -----------------------------------------------------------------------
        
    private final static String MEMORY_URI            = "/redfish/v1/Systems/<id>/Memory";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    MemoryApiOptions(final String mainUri) {
        this.mainUri = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        return super.toString().toLowerCase();
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // GET and CHANGESTATE each have their own message, and the one for CHANGESTATE also covers
        // an invalid requested state. LIST and UNKNOWN share the fallback.
        switch(this) {
            case LIST:
                errMsg = "Unsupport option of the Redfish memory API.";
                break;
            case GET:
                errMsg = "Memory ID not apply.";
                break;
            case CHANGESTATE:
                errMsg = "Memory ID not apply or request state invalid.";
                break;
            default:
                errMsg = "Unsupport option of the Redfish memory API.";
                break;
        }
        return errMsg;
    }
    
    public String replaceSystemId(final String systemID) {
        // With "Self", every constant gives "/redfish/v1/Systems/Self/Memory". A null systemID
        // makes String.replace throw NullPointerException.
        return getMainUri().replace("<id>", systemID);
    }

    // -----------------------------------------------------------------------
    
    /**
     * Parse string to enumeration item.
     * 
     * @param rawString The string parsed from command.
     * @return The enumeration item of parsed string. 
     */
    public final static MemoryApiOptions parse(final String rawString) {
        if(rawString == null) {
            return UNKNOWN;
        } else {
            try {
                // Case is ignored, so "changestate" gives CHANGESTATE. Null above, and unmatched
                // words caught as IllegalArgumentException, both give UNKNOWN.
                return MemoryApiOptions.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    // -----------------------------------------------------------------------
    
}
