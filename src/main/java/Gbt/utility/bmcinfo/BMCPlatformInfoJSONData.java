/*
 * Holds the platform details that BmcPlatformIpmiOptions decodes from the platform IPMI reply, and
 * exposes them as JSON under the keys named on the getters. Every field starts at its Unknown
 * constant, so a field that is never set is still written as Unknown rather than null.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BMCPlatformInfoJSONData extends AbstractJSONPOJO {
    private BMCGeneration generation = BMCGeneration.Unknown;
    private BMCChipID chipID = BMCChipID.Unknown;
    private PlatformArch arch = PlatformArch.Unknown;
    private PlatformVendor platformVendor = PlatformVendor.Unknown;
    private PlatformName platformName = PlatformName.Unknown;

    @JsonProperty("Generation")
    public BMCGeneration getGeneration() {
        return this.generation;
    }

    public void setGeneration(BMCGeneration generation) {
        this.generation = generation;
    }

    /**
     * Set from the same reply byte as Generation, but each of the two is parsed on its own.
     */
    @JsonProperty("Chip ID")
    public BMCChipID getChipID() {
        return this.chipID;
    }

    public void setChipID(BMCChipID chipID) {
        this.chipID = chipID;
    }

    @JsonProperty("Architecture")
    public PlatformArch getArch() {
        return this.arch;
    }

    public void setArch(PlatformArch arch) {
        this.arch = arch;
    }

    @JsonProperty("Platform Vendor")
    public PlatformVendor getPlatformVendor() {
        return this.platformVendor;
    }

    public void setPlatformVendor(PlatformVendor platformVendor) {
        this.platformVendor = platformVendor;
    }

    @JsonProperty("Platform Name")
    public PlatformName getPlatformName() {
        return this.platformName;
    }

    public void setPlatformName(PlatformName platformName) {
        this.platformName = platformName;
    }

    
}
