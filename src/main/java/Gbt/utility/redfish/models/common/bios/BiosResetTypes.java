package Gbt.utility.redfish.models.common.bios;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * Enum representing the type of server reset during a BIOS reset.
 */

public enum BiosResetTypes implements RedfishAllowValues {

    /**
     * Fallback for values that cannot be parsed.
     */
    Unknown("Unknown"),

    /**
     * Reset of the BIOS.
     */
    Reset("Reset"),

    /**
     * Ends the constant list; new constants go above it.
     */
    ;

    /**
     * Constant represent unknown
     */
    private static final String UNKNOWN_ITEM = "Unknown";

    /**
     * Constant represent reset
     */
    private static final String RESET_ITEM = "Reset";

    /**
     * The value of the Redfish property.
     */
    private final String value;

    BiosResetTypes(String value) {
        this.value = value;
    }

    /**
     * Get the String used to represent the status in a json string.
     *
     * @return String value of the status
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * Method used to parse a String into a Redfish type.
     *
     * @param rawString String to be parsed
     * @return BiosResetTypes
     */
    public static final BiosResetTypes parse(final String rawString) {
        try {
            return BiosResetTypes.valueOf(rawString);
        } catch (IllegalArgumentException iae) {
            return Unknown;
        }
    }
}
