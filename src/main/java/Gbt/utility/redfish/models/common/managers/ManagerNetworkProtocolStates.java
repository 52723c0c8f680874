package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * The settings of one network protocol of a manager (ManagerNetworkProtocol Protocol object, e.g.
 * "HTTPS": { "ProtocolEnabled": true, "Port": 443 }).
 */
public class ManagerNetworkProtocolStates extends RedfishBasicUnit {
    private Boolean protocolEnabled;
    private BigDecimal port;

    @JsonProperty("ProtocolEnabled")
    public Boolean getProtocolEnabled() {
        return protocolEnabled;
    }

    public void setProtocolEnabled(Boolean protocolEnabled) {
        this.protocolEnabled = protocolEnabled;
    }

    @JsonProperty("Port")
    public BigDecimal getPort() {
        return port;
    }

    public void setPort(BigDecimal port) {
        this.port = port;
    }
}
