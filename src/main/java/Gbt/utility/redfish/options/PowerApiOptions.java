/*
 * Maps power command words to the Redfish power path under a chassis, where "<id>" stands for the
 * chassis and no method here fills that placeholder. parse and getOptionName convert between typed
 * text and constants through the lower-case constant name.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish power APIs.
 */
public enum PowerApiOptions implements RedfishApiOptions{
    
    UNKNOWN("/redfish/v1/Chassis/<id>/Power"),
    INFO("/redfish/v1/Chassis/<id>/Power"),
    /**
     * INFO and LIMIT share one path, so only the option tells them apart.
     */
    LIMIT("/redfish/v1/Chassis/<id>/Power");
    
    // -----------------------------------------------------------------------
    
    private final static String POWER_URI         = "/redfish/v1/Chassis/<id>/Power";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    PowerApiOptions(final String mainUri) {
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
    
    public final static PowerApiOptions parse(final String rawOptionName) {
        if(rawOptionName == null) {
            return UNKNOWN;
        } else {
            try {
                // Case is ignored, so "limit" gives LIMIT. Null above, and unmatched words caught
                // as IllegalArgumentException, both give UNKNOWN.
                return PowerApiOptions.valueOf(rawOptionName.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // Every constant reaches the default branch and gets the same message.
        switch(this) {
            case INFO:
            case LIMIT:
            default:
                errMsg = "Unsupport option of power API.";
                break;
        }
        return errMsg;
    }
    
    //=====================================================================
    
}
