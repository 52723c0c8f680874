/*
 * Names the Redfish collections that can own log services and holds the root path of each.
 * LogServiceApiOptions.getFullUri puts that root before the location ID. parse maps typed text to
 * a constant by name.
 */
package Gbt.utility.redfish.options;

/**
 * Redfish log service URI locations.
 */
public enum LogServiceLocation {
    
    // undefined
    UNKNOWN("/redfish/v1"),
    // Chassis
    CHASSIS("/redfish/v1/Chassis"),
    // Managers
    MANAGER("/redfish/v1/Managers"),
    // Systems
    SYSTEM("/redfish/v1/Systems");
    
    // -----------------------------------------------------------------------
    
    private final static String ROOT_URI    = "/redfish/v1";
    
    // -----------------------------------------------------------------------
    
    private final String rootUri;

    LogServiceLocation(final String rootUri) {
        this.rootUri = rootUri;
    }
    
    //============================================================================
   
    @Override
    public String toString() {
        // Returns the constant name, for example "CHASSIS", not the root path.
        return super.toString();
    }

    public String getRootUri() {
        return rootUri;
    }

    // ---------------------------------------------------------------------------
    
    public static final LogServiceLocation parse(final String rawString) {
        if(rawString == null) {
            return LogServiceLocation.UNKNOWN;
        } else {
            try {
                // Matching ignores case, so "manager" gives MANAGER. Null or an unmatched word
                // gives UNKNOWN, whose root is the bare "/redfish/v1".
                return LogServiceLocation.valueOf(rawString.toUpperCase());
            } catch(java.lang.IllegalArgumentException iae) {
                return LogServiceLocation.UNKNOWN;
            }
        }
    }
    
}
