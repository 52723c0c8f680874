package Gbt.utility.Trap;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One LAN alert (SNMP trap) destination of the BMC: the destination selector, the address type
 * and the address. TrapIPMIOptions.GET fills it from the BMC, and TrapIPMIOptions.SET writes it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class TrapData extends AbstractJSONPOJO {

    private int destination_id;
    private TrapIpType ip_type = TrapIpType.Unknown;
    private String destination_ip;

    @JsonProperty("destination_id")
    public int getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(final int destination_id) {
        this.destination_id = destination_id;
    }

    @JsonProperty("ip_type")
    public TrapIpType getIp_type() {
        return ip_type;
    }

    public void setIp_type(final TrapIpType ip_type) {
        this.ip_type = ip_type;
    }

    @JsonProperty("destination_ip")
    public String getDestination_ip() {
        return destination_ip;
    }

    public void setDestination_ip(final String destination_ip) {
        this.destination_ip = destination_ip;
    }

    /**
     * The address as the set request carries it: 4 bytes for IPv4, 16 for IPv6, none for Unknown.
     * The address should be a literal of ip_type (TrapCommand checks it); a host name would be
     * looked up by the converters.
     */
    @JsonIgnore
    public byte[] getDestination_ip_bytes() {
        switch (ip_type == null ? TrapIpType.Unknown : ip_type) {
            case IPv4:
                return GbtCommonConverters.ipv4ToBytes(destination_ip);
            case IPv6:
                return GbtCommonConverters.ipv6ToBytes(destination_ip);
            default:
                return new byte[0];
        }
    }
}
