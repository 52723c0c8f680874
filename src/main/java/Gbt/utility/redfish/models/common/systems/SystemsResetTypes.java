package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The ResetType parameter of the #ComputerSystem.Reset action (Resource ResetType).
 */
public enum SystemsResetTypes implements RedfishAllowValues {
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

    SystemsResetTypes(String value) {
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
