/*
 * Maps BIOS command words to Redfish BIOS paths that keep a "<id>" placeholder for the system.
 * parse turns typed text into a constant, and replaceSystemId fills the placeholder in that
 * constant's path. getPayLoadErrorMessages gives the text shown when the option's input is missing
 * or invalid.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish BIOS API options.
 */
public enum BiosApiOptions implements RedfishApiOptions{
    
    UNKNOWN("/redfish/v1/Systems/<id>/Bios"),
    INFO("/redfish/v1/Systems/<id>/Bios"),
    RESET("/redfish/v1/Systems/<id>/Bios/Actions/Bios.ResetBios"),
    PASSWORD("/redfish/v1/Systems/<id>/Bios/Actions/Bios.ChangePassword"),
    SD("/redfish/v1/Systems/<id>/Bios/SD");
    
    // -----------------------------------------------------------------------
    
    // Bios URI
    private final static String BIOS_URI            = "/redfish/v1/Systems/<id>/Bios";
    private final static String BIOS_RESET_URI      = "/redfish/v1/Systems/<id>/Bios/Actions/Bios.ResetBios";
    private final static String BIOS_PASWORD_URI    = "/redfish/v1/Systems/<id>/Bios/Actions/Bios.ChangePassword";
    private final static String BIOS_SD             = "/redfish/v1/Systems/<id>/Bios/SD";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    BiosApiOptions(final String mainUri) {
        this.mainUri = mainUri;
    }
    
    //============================================================================
    
    @Override
    public String getOptionName() {
        // Enum.toString returns the constant name, so PASSWORD gives "password", which parse maps
        // back to PASSWORD.
        return super.toString().toLowerCase();
    }
    
    @Override
    public String getMainUri() {
        return mainUri;
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // Every constant, including RESET, PASSWORD and SD, falls to the same message.
        switch(this) {
            case INFO:
            default:
                errMsg = "Unsupport option of the Redfish bios API.";
                break;
        }
        return errMsg;
    }
    
    public String replaceSystemId(final String systemID) {
        // String.replace swaps each "<id>", so RESET with "Self" gives
        // "/redfish/v1/Systems/Self/Bios/Actions/Bios.ResetBios". A null systemID makes replace
        // throw NullPointerException.
        return getMainUri().replace("<id>", systemID);
    }

    // -----------------------------------------------------------------------
    
    /**
     * Parse string to enumeration item.
     * 
     * @param rawString The string parsed from command.
     * @return The enumeration item of parsed string. 
     */
    public final static BiosApiOptions parse(final String rawString) {
        // This check runs first because toUpperCase on null would throw NullPointerException.
        if(rawString == null) {
            return UNKNOWN;
        } else {
            try {
                // Upper-casing makes the match case-insensitive, so "sd" and "Sd" both give SD.
                // For any other word valueOf throws IllegalArgumentException, which maps to
                // UNKNOWN.
                return BiosApiOptions.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    // -----------------------------------------------------------------------
    
}
