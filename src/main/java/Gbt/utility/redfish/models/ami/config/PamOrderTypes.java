/*
 * Lists PAM order entries, each pairing a text value with a numeric id.
 */
package Gbt.utility.redfish.models.ami.config;

import Gbt.core.redfish.RedfishAllowValues;

import java.math.BigInteger;

/**
 * Enumerator for PAM Order Types and their respective IDs.
 */
public enum PamOrderTypes implements RedfishAllowValues {
    /**
     * Ids don't follow declaration order: RADIUS has ordinal 2 but id 4, so ordinal() can't
     * replace getId.
     */
    IPMI("IPMI", new BigInteger("1")),
    LDAP("LDAP", new BigInteger("2")),
    RADIUS("RADIUS", new BigInteger("4")),
    ACTIVE_DIRECTORY("ACTIVE DIRECTORY", new BigInteger("3"));

    private final String value;

    private final BigInteger id;

    PamOrderTypes(String value, BigInteger id) {
        this.value = value;
        this.id = id;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the value, not the constant name, so ACTIVE_DIRECTORY prints with a space.
     */
    @Override
    public String toString() {
        return value;
    }

    public BigInteger getId() {
        return id;
    }
}
