package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The ResetType parameter of the #Manager.Reset action (Resource ResetType).<br>
 * Unknown stands for a reset type that is not set yet.
 */
public enum ManagerResetTypes implements RedfishAllowValues {
    Unknown("Unknown"),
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

    ManagerResetTypes(String value) {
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
