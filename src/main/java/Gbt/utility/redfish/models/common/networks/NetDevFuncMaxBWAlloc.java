/*
 * Pairs one network device function with the maximum share of bandwidth it may be given, both
 * mapped to JSON through the annotated getters.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class NetDevFuncMaxBWAlloc extends RedfishBasicUnit {

    /**
     * BigDecimal keeps a fractional percentage exact, so a value such as 33.3 stays exactly as
     * written in the JSON.
     */
    private BigDecimal maxBWAllocPercent;
    private NetworkDeviceFunctions networkDeviceFunction;

    @JsonProperty("MaxBWAllocPercent")
    public BigDecimal getMaxBWAllocPercent() {
        return maxBWAllocPercent;
    }

    public void setMaxBWAllocPercent(BigDecimal maxBWAllocPercent) {
        this.maxBWAllocPercent = maxBWAllocPercent;
    }

    @JsonProperty("NetworkDeviceFunction")
    public NetworkDeviceFunctions getNetworkDeviceFunction() {
        return networkDeviceFunction;
    }

    public void setNetworkDeviceFunction(NetworkDeviceFunctions networkDeviceFunction) {
        this.networkDeviceFunction = networkDeviceFunction;
    }
}
