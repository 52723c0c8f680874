package Gbt.core.ipmi;

/**
 * IPMI privilege levels with their IPMI codes, as user accounts, SOL configuration and LAN
 * authentication settings carry them. Unlike the IPMI library's PrivilegeLevel, it holds OEM and
 * NoAccess and converts from and to the raw code.
 */
public enum PrivilegeLevel {
    Callback((byte) 0x01),
    User((byte) 0x02),
    Operator((byte) 0x03),
    Administrator((byte) 0x04),
    OEM((byte) 0x05),
    NoAccess((byte) 0x0F);

    /**
     * Case labels must be constants, so these repeat the constructor codes; change both together.
     */
    private static final byte CALLBACK_CODE = 0x01;
    private static final byte USER_CODE = 0x02;
    private static final byte OPERATOR_CODE = 0x03;
    private static final byte ADMINISTRATOR_CODE = 0x04;
    private static final byte OEM_CODE = 0x05;

    private final byte code;

    PrivilegeLevel(final byte code) {
        this.code = code;
    }

    /**
     * The IPMI code of the level, e.g. 0x04 for Administrator.
     */
    public byte getCode() {
        return code;
    }

    /**
     * Maps an IPMI code; 0x0F and any code that names no level give NoAccess.
     */
    public static PrivilegeLevel parseByByte(final byte code) {
        switch (code) {
            case CALLBACK_CODE:
                return Callback;
            case USER_CODE:
                return User;
            case OPERATOR_CODE:
                return Operator;
            case ADMINISTRATOR_CODE:
                return Administrator;
            case OEM_CODE:
                return OEM;
            default:
                return NoAccess;
        }
    }

    /**
     * Matches a level name as typed ("callback", "user", "operator", "administrator", "oem"),
     * ignoring case. Null and any other text give NoAccess.
     */
    public static PrivilegeLevel parseByRawString(final String rawString) {
        if (rawString == null) {
            return NoAccess;
        }
        switch (rawString.toLowerCase()) {
            case "callback":
                return Callback;
            case "user":
                return User;
            case "operator":
                return Operator;
            case "administrator":
                return Administrator;
            case "oem":
                return OEM;
            default:
                return NoAccess;
        }
    }
}
