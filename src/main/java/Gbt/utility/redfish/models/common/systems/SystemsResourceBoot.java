/*
 * Carries the boot override settings of a system as a Jackson-mapped bean. The target, mode and
 * enabled settings each come as a single current value. Each also has a list read from the
 * matching "@Redfish.AllowableValues" key, which holds the values the service accepts. The UEFI
 * target is a bare string. Getters and setters share the private fields with no checks, so any key
 * absent from the JSON leaves its field null.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SystemsResourceBoot extends RedfishBasicUnit {
    private BootSourceOverrideTarget bootSourceOverrideTarget;
    private List<BootSourceOverrideTarget> bootSourceOverrideTargets;
    private BootSourceOverrideMode bootSourceOverrideMode;
    private List<BootSourceOverrideMode> bootSourceOverrideModes;
    private BootSourceOverrideEnabled bootSourceOverrideEnabled;
    /**
     * Holds the allowable values for bootSourceOverrideEnabled.
     */
    private List<BootSourceOverrideEnabled> bootSourceOverrideEnableds;
    private String uefiTargetBootSourceOverride;

    @JsonProperty("BootSourceOverrideTarget")
    public BootSourceOverrideTarget getBootSourceOverrideTarget() {
        return bootSourceOverrideTarget;
    }

    public void setBootSourceOverrideTarget(BootSourceOverrideTarget bootSourceOverrideTarget) {
        this.bootSourceOverrideTarget = bootSourceOverrideTarget;
    }

    /**
     * The list of allowed targets is sent beside the current value and is null when the service
     * omits the key.
     */
    @JsonProperty("BootSourceOverrideTarget@Redfish.AllowableValues")
    public List<BootSourceOverrideTarget> getBootSourceOverrideTargets() {
        return bootSourceOverrideTargets;
    }

    public void setBootSourceOverrideTargets(List<BootSourceOverrideTarget> bootSourceOverrideTargets) {
        this.bootSourceOverrideTargets = bootSourceOverrideTargets;
    }

    @JsonProperty("BootSourceOverrideMode")
    public BootSourceOverrideMode getBootSourceOverrideMode() {
        return bootSourceOverrideMode;
    }

    public void setBootSourceOverrideMode(BootSourceOverrideMode bootSourceOverrideMode) {
        this.bootSourceOverrideMode = bootSourceOverrideMode;
    }

    @JsonProperty("BootSourceOverrideMode@Redfish.AllowableValues")
    public List<BootSourceOverrideMode> getBootSourceOverrideModes() {
        return bootSourceOverrideModes;
    }

    public void setBootSourceOverrideModes(List<BootSourceOverrideMode> bootSourceOverrideModes) {
        this.bootSourceOverrideModes = bootSourceOverrideModes;
    }

    @JsonProperty("BootSourceOverrideEnabled")
    public BootSourceOverrideEnabled getBootSourceOverrideEnabled() {
        return bootSourceOverrideEnabled;
    }

    public void setBootSourceOverrideEnabled(BootSourceOverrideEnabled bootSourceOverrideEnabled) {
        this.bootSourceOverrideEnabled = bootSourceOverrideEnabled;
    }

    @JsonProperty("BootSourceOverrideEnabled@Redfish.AllowableValues")
    public List<BootSourceOverrideEnabled> getBootSourceOverrideEnableds() {
        return bootSourceOverrideEnableds;
    }

    public void setBootSourceOverrideEnableds(List<BootSourceOverrideEnabled> bootSourceOverrideEnableds) {
        this.bootSourceOverrideEnableds = bootSourceOverrideEnableds;
    }

    /**
     * Plain string with no enum check, unlike the three settings above.
     */
    @JsonProperty("UefiTargetBootSourceOverride")
    public String getUefiTargetBootSourceOverride() {
        return uefiTargetBootSourceOverride;
    }

    public void setUefiTargetBootSourceOverride(String uefiTargetBootSourceOverride) {
        this.uefiTargetBootSourceOverride = uefiTargetBootSourceOverride;
    }
}
