/*
 * One supported link capability of a network port, pairing a link technology with a speed. Both
 * are mapped by field-level @JsonProperty with Lombok accessors.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

public final class SupportedLinkCapabilities extends RedfishBasicUnit {

    @JsonProperty("LinkNetworkTechnology") @Getter @Setter
    private LinkNetworkTechnology linkNetworkTechnology;

    /**
     * Speed in megabits per second, for example 25000 for a 25 Gbit/s link.
     */
    @JsonProperty("LinkSpeedMbps") @Getter @Setter
    private BigDecimal linkSpeedMbps;
}
