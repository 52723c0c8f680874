/*
 * Virtual function limits reported inside a virtualization offload block: maximum device count,
 * minimum assignment group size and maximum network port count.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

public final class VirtualFunction extends RedfishBasicUnit {

    /**
     * BigDecimal keeps any JSON number exactly, so a value such as 64 round-trips unchanged.
     */
    @JsonProperty("DeviceMaxCount") @Getter @Setter
    private BigDecimal deviceMaxCount;

    @JsonProperty("MinAssignmentGroupSize") @Getter @Setter
    private BigDecimal minAssignmentGroupSize;

    @JsonProperty("NetworkPortMaxCount") @Getter @Setter
    private BigDecimal networkPortMaxCount;
}
