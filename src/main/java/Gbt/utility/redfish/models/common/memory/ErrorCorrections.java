/*
 * Lists memory error-correction kinds; each constant's JSON string equals its name and is returned
 * by getValue for the shared allowed-values interface.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum ErrorCorrections implements RedfishAllowValues {
    AddressParity("AddressParity"),
    MultiBitECC("MultiBitECC"),
    NoECC("NoECC"),
    SingleBitECC("SingleBitECC");

    private final String value;


    ErrorCorrections(final String value) {

        this.value = value;
    }

    @Override
    public String getValue() {

        return value;
    }
}
