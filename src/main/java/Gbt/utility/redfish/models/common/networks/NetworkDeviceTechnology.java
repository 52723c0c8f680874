/*
 * Lists the technologies a network device function can support or be set to, each paired with its
 * wire string.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAllowValues;

public enum NetworkDeviceTechnology implements RedfishAllowValues {

    Disabled("Disabled"),
    Ethernet("Ethernet"),
    FibreChannel("FibreChannel"),
    iSCSI("iSCSI"),
    FibreChannelOverEthernet("FibreChannelOverEthernet");

    private final String value;

    NetworkDeviceTechnology(String pValue) {
        this.value = pValue;
    }

    /**
     * Delegates to toString(), so changing toString() would also change the value reported through
     * RedfishAllowValues.
     */
    @Override
    public String getValue() { return this.toString(); }

    @Override
    public String toString() {
        return this.value;
    }

}
