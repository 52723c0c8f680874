/*
 * Lists the firmware image choices (none active, image 1, image 2, both, or unknown), each tied to
 * a string code from "-1" to "3" that getCode reads.
 */
package Gbt.utility.Update;

public enum DualImageConfig {
    /**
     * The codes are strings, and the enum provides no lookup from a code back to a constant.
     */
    UNKNOWN("-1"), INACTIVE_IMAGE("0"), IMAGE1("1"), IMAGE2("2"), BOTH_IMAGE("3");

    private static final String UNKNOWN_CODE = "-1";
    private static final String INACTIVE_IMAGE_CODE = "0";
    private static final String IMAGE1_CODE = "1";
    private static final String IMAGE2_CODE = "2";
    private static final String BOTH_IMAGE_CODE = "3";

    private final String code;

    public String getCode() {
        return code;
    }

    DualImageConfig(final String code) {
        this.code = code;
    }
}
