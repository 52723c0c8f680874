/*
 * Maps Ethernet-interface command words to a Redfish path under a manager, where "<id>" stands for
 * the manager. It also picks the error text shown when an option's input is missing. parse and
 * getOptionName convert between typed text and constants through the lower-case constant name.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish ethernet interface APIs.
 */
public enum EthernetApiOptions implements RedfishApiOptions{
    
    /**
     * All three constants share one path, so the option, not the path, is what separates LIST from
     * GET.
     */
    UNKNOWN("/redfish/v1/Managers/<id>/EthernetInterfaces"),
    LIST("/redfish/v1/Managers/<id>/EthernetInterfaces"),
    GET("/redfish/v1/Managers/<id>/EthernetInterfaces");
    
    // -----------------------------------------------------------------------
    
    private final static String ETHERNET_URI = "/redfish/v1/Managers/<id>/EthernetInterfaces";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    EthernetApiOptions(final String mainUri) {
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
    
    public final static EthernetApiOptions parse(final String rawOptionName) {
        // A null option returns UNKNOWN before toUpperCase could throw NullPointerException.
        if(rawOptionName == null) {
            return UNKNOWN;
        } else {
            try {
                // Case is ignored, so "Get" gives GET. Unmatched words make valueOf throw
                // IllegalArgumentException, which is caught to give UNKNOWN.
                return EthernetApiOptions.valueOf(rawOptionName.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        switch(this) {
            case LIST:
                errMsg = "Unsupport option of event service API.";
                break;
            // GET is the only option that reports a missing interface ID; LIST and UNKNOWN share
            // the unsupported-option text.
            case GET:
                errMsg = "The ethernet interface ID is not assigned.";
                break;
            default:
                errMsg = "Unsupport option of event service API.";
                break;
        }
        return errMsg;
    }
    
    //=====================================================================
    
}
