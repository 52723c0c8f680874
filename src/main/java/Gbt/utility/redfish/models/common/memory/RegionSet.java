/*
 * Describes one memory region: its classification, where it starts and how large it is in MiB, its
 * passphrase settings and its id. The class only carries these values between JSON and callers,
 * with the names taken from the getters' @JsonProperty annotations.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Field and setter auto-detection is off, so only public getters define the serialized properties.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class RegionSet extends AbstractJSONPOJO {

    private MemoryClassification memoryClassification;
    /**
     * Offset and size are whole MiB counts held as BigInteger, so large values read from JSON do
     * not overflow.
     */
    private BigInteger offsetMiB;
    /**
     * Both passphrase flags are boxed so an absent property stays null, distinct from false.
     */
    private Boolean passphraseEnabled;
    private Boolean passphraseState;
    /**
     * The same kind of id a MemoryUnlockUnitAction carries in its RegionId.
     */
    private String regionId;
    private BigInteger sizeMiB;

    @JsonProperty("MemoryClassification")
    public MemoryClassification getMemoryClassification() {
        return memoryClassification;
    }

    public void setMemoryClassification(MemoryClassification memoryClassification) {
        this.memoryClassification = memoryClassification;
    }

    @JsonProperty("OffsetMiB")
    public BigInteger getOffsetMiB() {
        return offsetMiB;
    }

    public void setOffsetMiB(BigInteger offsetMiB) {
        this.offsetMiB = offsetMiB;
    }

    @JsonProperty("PassphraseEnabled")
    public Boolean getPassphraseEnabled() {
        return passphraseEnabled;
    }

    public void setPassphraseEnabled(Boolean passphraseEnabled) {
        this.passphraseEnabled = passphraseEnabled;
    }

    @JsonProperty("PassphraseState")
    public Boolean getPassphraseState() {
        return passphraseState;
    }

    public void setPassphraseState(Boolean passphraseState) {
        this.passphraseState = passphraseState;
    }

    @JsonProperty("RegionId")
    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    @JsonProperty("SizeMiB")
    public BigInteger getSizeMiB() {
        return sizeMiB;
    }

    public void setSizeMiB(BigInteger sizeMiB) {
        this.sizeMiB = sizeMiB;
    }
}
