package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The numbering orientation of a part location (Resource PartLocation.Orientation).
 */
public enum Orientations implements RedfishAllowValues {
    FrontToBack("FrontToBack"),
    BackToFront("BackToFront"),
    TopToBottom("TopToBottom"),
    BottomToTop("BottomToTop"),
    LeftToRight("LeftToRight"),
    RightToLeft("RightToLeft");

    private final String value;

    Orientations(String value) {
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
