/*
 * Builds Redfish log-service paths for a chosen option. Each constant holds a path fragment rather
 * than a full URI. getFullUri joins that fragment to a root taken from a LogServiceLocation and a
 * location ID, then appends or inserts the log-service ID. parse maps typed text to a constant,
 * and getPayLoadErrorMessages gives the text shown when the needed IDs are missing.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish log service APIs.
 */
public enum LogServiceApiOptions implements RedfishApiOptions{
    
    /**
     * UNKNOWN is the only constant that holds a full path. The others are fragments that only form
     * a URI after a location root and ID.
     */
    UNKNOWN("/redfish/v1"),
    LIST("/LogServices"),
    GET("/LogServices"),
    MODIFY("/LogServices"),
    /**
     * LOG and CLEAR carry a "<id>" placeholder, which getFullUri fills with the log-service ID.
     */
    LOG("/LogServices/<id>/Entries"),
    CLEAR("/LogServices/<id>/Actions/LogService.ClearLog");
    
    // -----------------------------------------------------------------------
    
    private final static String UNKNOWN_URI     = "/redfish/v1";
    private final static String LIST_URI        = "/LogServices";
    private final static String GET_URI         = "/LogServices";
    private final static String MODIFY_URI      = "/LogServices";
    private final static String LOGS_URI        = "/LogServices/<id>/Entries";
    private final static String CLEAR_URI       = "/LogServices/<id>/Actions/LogService.ClearLog";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    LogServiceApiOptions(final String mainUri) {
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
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // GET, MODIFY, LOG and CLEAR share the missing-ID message, while LIST and UNKNOWN get the
        // unsupported-option text.
        switch(this) {
            case GET:
                errMsg = "The log service ID is not assigned.";
                break;
            case LIST:
                errMsg = "Unsupport option of log service API.";
                break;
            case MODIFY:
                errMsg = "The log service ID is not assigned.";
                break;
            case LOG:
                errMsg = "The log service ID is not assigned.";
                break;
            case CLEAR:
                errMsg = "The log service ID is not assigned.";
                break;
            default:
                errMsg = "Unsupport option of log service API.";
                break;
        }
        return errMsg;
    }
    
    //============================================================================
    
    public String getFullUri(final LogServiceLocation mainLoc, 
                             final String mainLocId, final String logId) {
        // With mainLoc SYSTEM, mainLocId "Self" and logId "SEL", GET and MODIFY both give
        // "/redfish/v1/Systems/Self/LogServices/SEL".
        switch(this) {
            case GET:
                return mainLoc.getRootUri() + "/" + mainLocId + this.getMainUri() + "/" + logId;
            case MODIFY:
                return mainLoc.getRootUri() + "/" + mainLocId + this.getMainUri() + "/" + logId;
            case LOG:
                // Here logId replaces the placeholder instead of being appended, so LOG with the
                // same inputs gives "/redfish/v1/Systems/Self/LogServices/SEL/Entries".
                return mainLoc.getRootUri() + "/" + mainLocId + this.getMainUri().replace("<id>", logId);
            case CLEAR:
                return mainLoc.getRootUri() + "/" + mainLocId + this.getMainUri().replace("<id>", logId);
            case LIST:
                // LIST ignores logId and stops at the collection, for example
                // "/redfish/v1/Systems/Self/LogServices".
                return mainLoc.getRootUri() + "/" + mainLocId + this.getMainUri();
            default:
                // UNKNOWN ignores all three arguments and returns "/redfish/v1", so only the other
                // branches dereference mainLoc.
                return this.getMainUri();
        }
    }
    
    //============================================================================
    
    public final static LogServiceApiOptions parse(final String rawString) {
        if(rawString == null) {
            return UNKNOWN;
        } else {
            try {
                // This is a case-insensitive match on the constant name, so "clear" gives CLEAR.
                // Null above and unmatched words here both give UNKNOWN.
                return LogServiceApiOptions.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    //=====================================================================
    
}
