/*
 * Maps event-service command words to Redfish event-service paths. Service-level options share the
 * service root, SUBMIT points at the test-event action, and the subscription options share the
 * subscriptions collection. parse and getOptionName convert between typed text and constants
 * through the lower-case constant name. getPayLoadErrorMessages gives the text shown for missing
 * or invalid input.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;

/**
 * Redfish event service APIs.
 */
public enum EventServiceApiOptions implements RedfishApiOptions{
    
    UNKNOWN("/redfish/v1/EventService"),
    INFO("/redfish/v1/EventService"),
    MODIFY("/redfish/v1/EventService"),
    /**
     * SUBMIT is the only constant whose path names an action rather than a resource.
     */
    SUBMIT("/redfish/v1/EventService/Actions/EventService.SubmitTestEvent"),
    
    /**
     * LIST, ADD, GET and DELETE all share the subscriptions collection path, which carries no
     * subscription ID.
     */
    LIST("/redfish/v1/EventService/Subscriptions"),
    ADD("/redfish/v1/EventService/Subscriptions"),
    GET("/redfish/v1/EventService/Subscriptions"),
    DELETE("/redfish/v1/EventService/Subscriptions");
    
    // -----------------------------------------------------------------------
    
    private final static String EVENTSERVICE_URI        = "/redfish/v1/EventService";
    private final static String EVENTSERVICE_ACTION_URI = "/redfish/v1/EventService/Actions/EventService.SubmitTestEvent";
    private final static String SUBSCRIPTIONS_URI       = "/redfish/v1/EventService/Subscriptions";
    
    // -----------------------------------------------------------------------
    
    private final String mainUri;

    EventServiceApiOptions(final String mainUri) {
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
    
    public final static EventServiceApiOptions parse(final String rawOptionName) {
        // Null gets UNKNOWN straight away, since toUpperCase on null would throw.
        if(rawOptionName == null) {
            return UNKNOWN;
        } else {
            try {
                // Matching ignores case, so "Submit" gives SUBMIT. Other words make valueOf throw
                // IllegalArgumentException and yield UNKNOWN.
                return EventServiceApiOptions.valueOf(rawOptionName.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return UNKNOWN;
            }
        }
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // Every constant, listed or not, reaches the default branch and gets one shared message.
        switch(this) {
            case INFO:
            case MODIFY:
            case SUBMIT:
            case LIST:
            case ADD:
            case GET:
            case DELETE:
            default:
                errMsg = "Unsupport option of event service API.";
                break;
        }
        return errMsg;
    }
    
    //=====================================================================
    
}
