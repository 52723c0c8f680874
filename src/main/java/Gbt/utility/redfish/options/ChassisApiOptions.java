/*
 * Maps chassis command words to Redfish chassis paths and to the error text shown when an option's
 * input is missing or invalid. parse turns typed text into a constant, and getOptionName gives the
 * constant name back in lower case.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish chassis APIs.
 */
public enum ChassisApiOptions implements RedfishApiOptions{
    
    UNKNOWN("/redfish/v1/Chassis"),
    INFO("/redfish/v1/Chassis"),
    IDENTIFY("/redfish/v1/Chassis"),
    /**
     * RESET is the only constant whose path has a "<id>" placeholder. The other constants use the
     * collection path as it is, and this enum has no method that fills the placeholder.
     */
    RESET("/redfish/v1/Chassis/<id>/Actions/Chassis.Reset");
    
    // -----------------------------------------------------------------------
    
    private final static String CHASSIS_URI         = "/redfish/v1/Chassis";
    private final static String CHASSIS_RESET_URI   = "/redfish/v1/Chassis/<id>/Actions/Chassis.Reset";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    ChassisApiOptions(final String mainUri) {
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

    //============================================================================
    
    public final static ChassisApiOptions parse(final String rawOptionName) {
        if(rawOptionName == null) {
            return UNKNOWN;
        } else {
            try {
                // Upper-casing makes the match case-insensitive, so "identify" gives IDENTIFY. A
                // word with no matching constant makes valueOf throw IllegalArgumentException,
                // which yields UNKNOWN.
                return ChassisApiOptions.valueOf(rawOptionName.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // All four constants reach the same message through the shared default branch.
        switch(this) {
            case IDENTIFY:
            case RESET:
            case INFO:
            default:
                errMsg = "Unsupport option of chassis API.";
                break;
        }
        return errMsg;
    }
    
    //=====================================================================
    
}
