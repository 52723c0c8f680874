/*
 * Wraps HTTP methods as options for sending raw requests to any Redfish path. Each constant holds
 * a RESTHttpMethods value. parse delegates to RESTHttpMethods.parse and maps the result to the
 * constant of the same name, and getMainUri returns the "/redfish/v1" root for every constant.
 * getPayLoadErrorMessages names what the chosen method still needs: a target URI and, for POST and
 * PATCH, JSON data.
 */
package Gbt.utility.redfish.options;

import Gbt.core.redfish.RedfishApiOptions;
import Gbt.core.rest.RESTHttpMethods;

/**
 * Options of Redfish raw data APIs.
 */
public enum RedfishRawOptions implements RedfishApiOptions {
    
    /**
     * Unsupport is the fallback that parse returns when the parsed method is not GET, POST, PATCH
     * or DELETE.
     */
    Unsupport(RESTHttpMethods.Unsupport),
    GET(RESTHttpMethods.GET),
    POST(RESTHttpMethods.POST),
    PATCH(RESTHttpMethods.PATCH),
    DELETE(RESTHttpMethods.DELETE);
    
    // ---------------------------------------------------------------------------
    
    /**
     * Default (root) path of Redfish APIs.
     */
    private final static String ROOT_URI = "/redfish/v1";

    // ---------------------------------------------------------------------------
    
    private final RESTHttpMethods method;

    RedfishRawOptions(final RESTHttpMethods method) {
        this.method = method;
    }
    
    //=============================================================================
    
    @Override
    public String getOptionName() {
        // Delegates to the wrapped method's toString rather than to this constant's name.
        return method.toString();
    }
    
    @Override
    public String getMainUri() {
        // Every constant gets the same root, so the method, not a path, sets the options apart.
        return ROOT_URI;
    }
    
    @Override
    public String getPayLoadErrorMessages() {
        String errMsg;
        // POST and PATCH report a missing URI or payload, while GET and DELETE report only a
        // missing URI.
        switch(this) {
            case GET:
                errMsg = "Missing target URI.";
                break;
            case POST:
                errMsg = "Missing target URI or payload json data.";
                break;
            case PATCH:
                errMsg = "Missing target URI or payload json data.";
                break;
            case DELETE:
                errMsg = "Missing target URI.";
                break;
            default:
                errMsg = "The unsupport HTTP method of Redfish raw API option.";
                break;
        }
        return errMsg;
    }
    
    //=============================================================================
    
    public RESTHttpMethods getMethod() {
        return method;
    }
    
    public boolean isUnsupport() {
        // Only the Unsupport constant is built with RESTHttpMethods.Unsupport, so this returns
        // true for that constant alone.
        return this.method==RESTHttpMethods.Unsupport;
    }
    
    //=============================================================================
    
    /**
     * Parse string to enumeration item.
     * 
     * @param rawString The string parsed from command.
     * @return The enumeration item of parsed string. 
     */
    public final static RedfishRawOptions parse(final String rawString) {
        // Each of the four handled methods maps to the constant of the same name; every other
        // result falls to Unsupport.
        switch(RESTHttpMethods.parse(rawString)) {
            case GET:
                return RedfishRawOptions.GET;
            case POST:
                return RedfishRawOptions.POST;
            case PATCH:
                return RedfishRawOptions.PATCH;
            case DELETE:
                return RedfishRawOptions.DELETE;
            default:
                return RedfishRawOptions.Unsupport;
        }
    }
    
}
