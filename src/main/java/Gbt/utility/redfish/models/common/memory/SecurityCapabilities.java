/*
 * Describes a memory device's passphrase support: whether a passphrase can be set, how many are
 * allowed and which security states apply. Values move to and from JSON only through the annotated
 * public getters.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SecurityCapabilities extends AbstractJSONPOJO {

    /**
     * Whole count held as BigInteger; null when the JSON leaves it out.
     */
    private BigInteger maxPassphraseCount;
    /**
     * Boxed so an absent PassphraseCapable stays null instead of false.
     */
    private Boolean passphraseCapable;
    /**
     * Each element is one SecurityStates constant, so the list can name several states at once;
     * the list itself is null when absent.
     */
    private List<SecurityStates> securityStates;

    @JsonProperty("MaxPassphraseCount")
    public BigInteger getMaxPassphraseCount() {
        return maxPassphraseCount;
    }

    public void setMaxPassphraseCount(BigInteger maxPassphraseCount) {
        this.maxPassphraseCount = maxPassphraseCount;
    }

    @JsonProperty("PassphraseCapable")
    public Boolean getPassphraseCapable() {
        return passphraseCapable;
    }

    public void setPassphraseCapable(Boolean passphraseCapable) {
        this.passphraseCapable = passphraseCapable;
    }

    @JsonProperty("SecurityStates")
    public List<SecurityStates> getSecurityStates() {
        return securityStates;
    }

    public void setSecurityStates(List<SecurityStates> securityStates) {
        this.securityStates = securityStates;
    }
}
