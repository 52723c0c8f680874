package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishResourceOem;

/**
 * Implementation of Oem in NetworkInterface resources.
 */
public final class NetworkInterfaceResourceOem extends RedfishResourceOem {
}
