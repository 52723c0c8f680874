package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The type of a volume (Volume VolumeType).
 */
public enum VolumeTypes implements RedfishAllowValues {
    RawDevice("RawDevice"),
    NonRedundant("NonRedundant"),
    Mirrored("Mirrored"),
    StripedWithParity("StripedWithParity"),
    SpannedMirrors("SpannedMirrors"),
    SpannedStripesWithParity("SpannedStripesWithParity");

    private final String value;

    VolumeTypes(String value) {
        this.value = value;
    }

    /**
     * The Redfish text of the value; toString() gives the same text, which is what the JSON mapper
     * writes and reads.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
