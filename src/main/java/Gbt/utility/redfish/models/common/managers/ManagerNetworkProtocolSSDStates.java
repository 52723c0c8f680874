package Gbt.utility.redfish.models.common.managers;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * The SSDP settings of a manager (ManagerNetworkProtocol SSDProtocol object): the protocol
 * settings plus the NOTIFY interval, TTL and IPv6 scope.
 */
public final class ManagerNetworkProtocolSSDStates extends ManagerNetworkProtocolStates {
    private BigDecimal notifyMulticastIntervalSeconds;
    private BigDecimal notifyTTL;
    private String notifyIPv6Scope;

    @JsonProperty("NotifyMulticastIntervalSeconds")
    public BigDecimal getNotifyMulticastIntervalSeconds() {
        return notifyMulticastIntervalSeconds;
    }

    public void setNotifyMulticastIntervalSeconds(BigDecimal notifyMulticastIntervalSeconds) {
        this.notifyMulticastIntervalSeconds = notifyMulticastIntervalSeconds;
    }

    @JsonProperty("NotifyTTL")
    public BigDecimal getNotifyTTL() {
        return notifyTTL;
    }

    public void setNotifyTTL(BigDecimal notifyTTL) {
        this.notifyTTL = notifyTTL;
    }

    /** One of "Link", "Site", "Organization". */
    @JsonProperty("NotifyIPv6Scope")
    public String getNotifyIPv6Scope() {
        return notifyIPv6Scope;
    }

    public void setNotifyIPv6Scope(String notifyIPv6Scope) {
        this.notifyIPv6Scope = notifyIPv6Scope;
    }
}
