/*
 * Groups the capabilities reported for a network adapter controller: data center bridging support,
 * NPIV limits, how many device functions and ports it has, and virtualization offload details.
 * Each nested object is its own class, and NetworkAdapterController holds one instance of this
 * class under ControllerCapabilities.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

public final class NetworkAdapterControllerCapabilities extends RedfishBasicUnit {

    private DataCenterBridging dataCenterBridging;
    /**
     * The field shares its type's name; Java tells them apart by context, and the getter's
     * annotation keeps the JSON name exactly NPIV.
     */
    private NPIV NPIV;
    /**
     * Counts are whole numbers kept as BigInteger and are null when the JSON omits them.
     */
    private BigInteger networkDeviceFunctionCount;
    private BigInteger networkPortCount;
    private VirtualizationOffload virtualizationOffload;

    @JsonProperty("DataCenterBridging")
    public DataCenterBridging getDataCenterBridging() {
        return dataCenterBridging;
    }

    public void setDataCenterBridging(DataCenterBridging dataCenterBridging) {
        this.dataCenterBridging = dataCenterBridging;
    }

    @JsonProperty("NPIV")
    public NPIV getNPIV() {
        return NPIV;
    }

    public void setNPIV(NPIV NPIV) {
        this.NPIV = NPIV;
    }

    @JsonProperty("NetworkDeviceFunctionCount")
    public BigInteger getNetworkDeviceFunctionCount() {
        return networkDeviceFunctionCount;
    }

    public void setNetworkDeviceFunctionCount(BigInteger networkDeviceFunctionCount) {
        this.networkDeviceFunctionCount = networkDeviceFunctionCount;
    }

    @JsonProperty("NetworkPortCount")
    public BigInteger getNetworkPortCount() {
        return networkPortCount;
    }

    public void setNetworkPortCount(BigInteger networkPortCount) {
        this.networkPortCount = networkPortCount;
    }

    @JsonProperty("VirtualizationOffload")
    public VirtualizationOffload getVirtualizationOffload() {
        return virtualizationOffload;
    }

    public void setVirtualizationOffload(VirtualizationOffload virtualizationOffload) {
        this.virtualizationOffload = virtualizationOffload;
    }
}
