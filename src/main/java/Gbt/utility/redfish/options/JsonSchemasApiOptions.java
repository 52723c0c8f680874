/*
 * Maps JSON-schema command words onto the Redfish schema collection path, which every constant
 * shares. parse and getOptionName convert between typed text and constants through the lower-case
 * constant name. getPayLoadErrorMessages gives the text for missing input.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish JSON schemas APIs.
 */
public enum JsonSchemasApiOptions implements RedfishApiOptions{
    
    UNKNOWN("/redfish/v1/JsonSchemas"),
    GET("/redfish/v1/JsonSchemas"),
    LIST("/redfish/v1/JsonSchemas");
    
    // -----------------------------------------------------------------------
    
    private final static String JSON_SCHEMAS_URI = "/redfish/v1/JsonSchemas";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    JsonSchemasApiOptions(final String mainUri) {
        this.mainUri = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        // Enum.toString gives the constant name, so GET yields "get".
        return super.toString().toLowerCase();
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }

    //============================================================================
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        switch(this) {
            // GET is the only option with a message about an empty schema ID; LIST and UNKNOWN
            // share the unsupported-option text.
            case GET:
                errMsg = "Json schema ID is empty.";
                break;
            case LIST:
            default:
                errMsg = "Unsupport option of json schemas service API.";
                break;
        }
        return errMsg;
    }
    
    //=======================================================================
    
    public final static JsonSchemasApiOptions parse(final String rawString) {
        // Null returns UNKNOWN before toUpperCase could throw NullPointerException.
        if(rawString == null) {
            return UNKNOWN;
        } else {
            try {
                // Case is ignored, so "list" gives LIST. A word with no matching constant makes
                // valueOf throw IllegalArgumentException, which is caught to give UNKNOWN.
                return JsonSchemasApiOptions.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    //=======================================================================
    
}
