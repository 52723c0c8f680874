package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * The boot mode of a network device function (NetworkDeviceFunction BootMode).
 */
public enum NetworkDeviceBootModes implements RedfishAllowValues {
    Disabled("Disabled"),
    PXE("PXE"),
    iSCSI("iSCSI"),
    FibreChannel("FibreChannel"),
    FibreChannelOverEthernet("FibreChannelOverEthernet");

    private final String value;

    NetworkDeviceBootModes(String value) {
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
