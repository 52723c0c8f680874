/*
 * Maps a system's trusted module entry: two firmware version strings, the interface type and how
 * that type is selected. The two nested enums list the accepted values. Each constant keeps a
 * string equal to its own name and returns it from getValue and toString. Unknown JSON keys are
 * ignored, and the inherited links, actions and OEM hooks hold nothing.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishAllowValues;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class SystemsResourceTrustedModule extends RedfishCommonResource {
    private String firmwareVersion;
    /**
     * Second firmware version string, read from "FirmwareVersion2" and kept apart from
     * firmwareVersion.
     */
    private String firmwareVersion2;
    private InterfaceType interfaceType;
    private InterfaceTypeSelection interfaceTypeSelection;

    /**
     * Jackson matches enum constants by name by default, and each value here equals its name. So
     * "TPM2_0" in the JSON selects TPM2_0 whether names or toString are used.
     */
    public enum InterfaceType implements RedfishAllowValues {
        TPM1_0("TPM1_0"),
        TPM1_2("TPM1_2"),
        TPM2_0("TPM2_0");

        private final String value;

        InterfaceType(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Constant names are mixed case to match the JSON strings exactly, for example
     * "FirmwareUpdate" maps to FirmwareUpdate.
     */
    public enum InterfaceTypeSelection implements RedfishAllowValues {
        None("None"),
        FirmwareUpdate("FirmwareUpdate"),
        BiosSetting("BiosSetting"),
        OemMethod("OemMethod");
        private final String value;

        InterfaceTypeSelection(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @JsonProperty("FirmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @JsonProperty("FirmwareVersion2")
    public String getFirmwareVersion2() {
        return firmwareVersion2;
    }

    public void setFirmwareVersion2(String firmwareVersion2) {
        this.firmwareVersion2 = firmwareVersion2;
    }

    /**
     * Null when the key is absent. Under Jackson's default settings, a string outside the three
     * constants fails deserialization.
     */
    @JsonProperty("InterfaceType")
    public InterfaceType getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(InterfaceType interfaceType) {
        this.interfaceType = interfaceType;
    }

    @JsonProperty("InterfaceTypeSelection")
    public InterfaceTypeSelection getInterfaceTypeSelection() {
        return interfaceTypeSelection;
    }

    public void setInterfaceTypeSelection(InterfaceTypeSelection interfaceTypeSelection) {
        this.interfaceTypeSelection = interfaceTypeSelection;
    }

    /**
     * Getters here return null and setters below discard their argument, so these hooks cannot be
     * used to attach data.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
