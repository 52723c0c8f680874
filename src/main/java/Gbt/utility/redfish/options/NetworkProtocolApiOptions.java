/*
 * Maps network-protocol command words to a "/NetworkProtocol" fragment shared by every constant,
 * which is not a full Redfish URI on its own. parse and getOptionName convert between typed text
 * and constants through the lower-case constant name. getPayLoadErrorMessages gives the text for
 * missing input.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish NetworkProtocol API options.
 */
public enum NetworkProtocolApiOptions implements RedfishApiOptions {
    
    UNKNOWN("/NetworkProtocol"),
    GET("/NetworkProtocol"),
    MODIFY("/NetworkProtocol");
    
    // -----------------------------------------------------------------------
    
    private final static String MAIN_URI = "/NetworkProtocol";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    NetworkProtocolApiOptions(final String mainUri) {
        this.mainUri = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        // Enum.toString gives the constant name, so MODIFY yields "modify".
        return super.toString().toLowerCase();
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }
    
    //============================================================================
    
    public final static NetworkProtocolApiOptions parse(final String rawString) {
        // Null returns UNKNOWN before toUpperCase could throw NullPointerException.
        if(rawString == null) {
            return UNKNOWN;
        } else {
            try {
                // Matching is case-insensitive, so "Modify" gives MODIFY. The
                // IllegalArgumentException that valueOf throws for other words is caught and
                // yields UNKNOWN.
                return NetworkProtocolApiOptions.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        switch(this) {
            case GET:
                errMsg = "Unsupport option of network protocol service API.";
                break;
            // MODIFY is the only option with its own message, about empty upload JSON; GET and
            // UNKNOWN share the fallback.
            case MODIFY:
                errMsg = "Upload json data of network protocol is empty.";
                break;
            default:
                errMsg = "Unsupport option of network protocol service API.";
                break;
        }
        return errMsg;
    }
    
    //=====================================================================
    
}
