package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The boot source to use on the next boot (ComputerSystem BootSource, Boot.BootSourceOverrideTarget).
 */
public enum BootSourceOverrideTarget implements RedfishAllowValues {
    None("None"),
    Pxe("Pxe"),
    Floppy("Floppy"),
    Cd("Cd"),
    Usb("Usb"),
    Hdd("Hdd"),
    BiosSetup("BiosSetup"),
    Utilities("Utilities"),
    Diags("Diags"),
    UefiShell("UefiShell"),
    UefiTarget("UefiTarget"),
    SDCard("SDCard"),
    UefiHttp("UefiHttp"),
    RemoteDrive("RemoteDrive"),
    UefiBootNext("UefiBootNext");

    private final String value;

    BootSourceOverrideTarget(String value) {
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
