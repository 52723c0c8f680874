package Gbt.utility.solconfig;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Volatile bit rate.<br>
 *
 */
public enum SolVolatileBitRates {
    /**
     * 9600 bps.<br>
     */
    DEFAULT_BIT_RATE((byte) 0x00, "9600 bps"),
    /**
     * 9600 bps.<br>
     */
    _9600bps((byte) 6, "9600 bps"),
    /**
     * 19.2 kbps.<br>
     */
    _19200bps((byte) 7, "19.2 kbps"),
    /**
     * 38.4 kbps.<br>
     */
    _38400bps((byte) 8, "38.4 kbps"),
    /**
     * 57.6 kbps.<br>
     */
    _57600bps((byte) 9, "57.6 kbps"),
    /**
     * 115.2 kbps.<br>
     */
    _115200bps((byte) 10, "115.2 kbps");


    /**
     * These copies of the enum codes exist because switch labels need compile-time constants. They
     * must match the codes given to the constants above.
     */
    private static final byte DEFAULT_BIT_RATE_code = 0x00;
    private static final byte _9600_CODE = 6;
    private static final byte _19200_CODE = 7;
    private static final byte _38400_CODE = 8;
    private static final byte _57600_CODE = 9;
    private static final byte _115200_CODE = 10;
    private final byte code;
    private final String item;


    /**
     * Both DEFAULT_BIT_RATE and _9600bps carry the label "9600 bps", so the label alone cannot
     * tell them apart.
     */
    SolVolatileBitRates(byte code, String item) {
        this.code = code;
        this.item = item;
    }


    /**
     * Get Code.
     *
     * @return byte.
     */
    public byte getCode() {
        return code;
    }


    /**
     * Jackson serializes the label, not the constant name or code.
     */
    @Override
    @JsonValue
    public String toString() {
        return this.item;
    }


    /**
     * Parse by int.
     *
     * @param rate int bit rate in bps.
     * @return SolVolatileBitRates Result.
     */
    public static final SolVolatileBitRates parseByInt(int rate) {
        // Only the exact bps values match. For example, 14400 gives DEFAULT_BIT_RATE.
        switch (rate) {
            case 9600:
                return _9600bps;
            case 19200:
                return _19200bps;
            case 38400:
                return _38400bps;
            case 57600:
                return _57600bps;
            case 115200:
                return _115200bps;
            // Unmatched values fall back to the default bit rate.
            default:
                return SolVolatileBitRates.DEFAULT_BIT_RATE;
        }
    }


    /**
     * Parse by byte.
     *
     * @param rateCode byte bit rate code
     * @return SolVolatileBitRates Result.
     */
    public static final SolVolatileBitRates parseByByte(byte rateCode) {
        // Code 0x00 and any unlisted code both return DEFAULT_BIT_RATE.
        switch (rateCode) {
            case _9600_CODE:
                return _9600bps;
            case _19200_CODE:
                return _19200bps;
            case _38400_CODE:
                return _38400bps;
            case _57600_CODE:
                return _57600bps;
            case _115200_CODE:
                return _115200bps;
            default:
                // Unmatched values fall back to the default bit rate.
                return SolVolatileBitRates.DEFAULT_BIT_RATE;
        }
    }
}
