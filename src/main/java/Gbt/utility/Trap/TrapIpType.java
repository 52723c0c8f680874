/*
 * Names the address family of a trap destination and converts it to and from its text form.
 */
package Gbt.utility.Trap;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TrapIpType {

    Unknown("Unknown"), IPv4("IPv4"), IPv6("IPv6");

    private final String value;

    TrapIpType(final String value) {
        this.value = value;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }

    public static final TrapIpType parse(final String ipType) {
        if (ipType == null) {
            return TrapIpType.Unknown;
        }
        // Matching ignores case, so "IPV4" gives IPv4; null or any other text gives Unknown
        // instead of throwing.
        switch (ipType.toLowerCase()) {
            case "ipv4":
                return IPv4;
            case "ipv6":
                return IPv6;
            default:
                return Unknown;
        }
    }

}
