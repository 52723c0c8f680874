package Gbt.utility.redfish.models.common.chassis;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The ResetType parameter of the #Chassis.Reset action (Resource ResetType).
 */
public enum ChassisResetTypes implements RedfishAllowValues {
    On("On"),
    ForceOff("ForceOff"),
    GracefulShutdown("GracefulShutdown"),
    GracefulRestart("GracefulRestart"),
    ForceRestart("ForceRestart"),
    Nmi("Nmi"),
    ForceOn("ForceOn"),
    PushPowerButton("PushPowerButton"),
    PowerCycle("PowerCycle");

    private final String value;

    ChassisResetTypes(String value) {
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
