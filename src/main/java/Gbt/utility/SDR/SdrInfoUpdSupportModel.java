/*
 * Decodes the update-support bits of the repository info flag byte, and Jackson writes each
 * constant as its lowercase text through @JsonValue.
 */
package Gbt.utility.SDR;

import com.fasterxml.jackson.annotation.JsonValue;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

/**
 * SDR repository update support model.
 */
public enum SdrInfoUpdSupportModel {

    UNKNOWN("unknown"),
    UNSPECIFIED("unspecified"),
    NON_MODAL("non-modal"),
    MODAL("modal"),
    BOTH("both");
    private final String item;

    private SdrInfoUpdSupportModel(String item) {
        this.item = item;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.item;
    }

    public static final SdrInfoUpdSupportModel parse(byte data) {
        // Bits 6-5 are masked and shifted down to a value from 0 to 3; a flag byte of 0x40 gives
        // 2, hence MODAL.
        int temp = (TypeConverter.byteToInt(data) & 0b0110_0000) >> 5;
        switch (temp) {
            case 0:
                return UNSPECIFIED;
            case 1:
                return NON_MODAL;
            case 2:
                return MODAL;
            case 3:
                return BOTH;
            default:
                return UNKNOWN;
        }
    }
}
