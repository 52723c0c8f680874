/*
 * Pairs one network device function with the minimum share of bandwidth it is to be given, both
 * mapped to JSON through the annotated getters.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class NetDevFuncMinBWAlloc extends RedfishBasicUnit {

    /**
     * BigDecimal keeps a fractional percentage exact, so a value such as 33.3 stays exactly as
     * written in the JSON.
     */
    private BigDecimal minBWAllocPercent;
    private NetworkDeviceFunctions networkDeviceFunction;

    @JsonProperty("MinBWAllocPercent")
    public BigDecimal getMinBWAllocPercent() {
        return minBWAllocPercent;
    }

    public void setMinBWAllocPercent(BigDecimal minBWAllocPercent) {
        this.minBWAllocPercent = minBWAllocPercent;
    }

    @JsonProperty("NetworkDeviceFunction")
    public NetworkDeviceFunctions getNetworkDeviceFunction() {
        return networkDeviceFunction;
    }

    public void setNetworkDeviceFunction(NetworkDeviceFunctions networkDeviceFunction) {
        this.networkDeviceFunction = networkDeviceFunction;
    }
}
