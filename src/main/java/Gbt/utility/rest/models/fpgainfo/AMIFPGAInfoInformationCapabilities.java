/*
 * Holds forty string values for an FPGA information report, each with one private field, one
 * public getter and one fluent setter. Jackson sees the values only through the public getters,
 * and each getter's @JsonProperty literal sets the JSON key, so Java member names and wire names
 * can differ. Each setter stores its argument as given and returns the same instance, so a caller
 * can fill the object in one chain of calls, in any order. Nothing here validates or converts a
 * value: each stays a String, and any value not yet set is null.
 */
package Gbt.utility.rest.models.fpgainfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson's automatic detection of fields and setters is switched off, and only public getters are
 * picked up, so the output comes from the getters. A value added only as a private field would not
 * appear in the JSON until it gets a public getter.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIFPGAInfoInformationCapabilities extends AbstractJSONPOJO {
    /**
     * All forty fields start as null and keep whatever String a setter passes in, including null
     * or an empty string, because no setter checks its argument.
     */
    private String nvSwtichTemperature;
    private String baseboardTemperature;
    private String pcieSwitchTemperature;
    private String baseboardInletTemperature;
    private String hotswapTemperature;
    private String fpgaChipTemperature;
    private String pcieGen4SwitchTemperature;
    private String eePROMWriteProtect;
    private String getClockOutputEnableState;
    private String chooseNVLinkReferenceClockSource;
    /**
     * Unlike every other field, this one starts with a capital letter. Its setter relies on the
     * parameter's lower-case first letter to tell the two names apart.
     */
    private String GetNVLinkBridgeConnectorPresenceStatus;
    private String onboardDevicePowerConsumption;
    private String getOvertInfo;
    private String getI2c1GpuInterruptInfo;
    private String getI2c2OnboardDeviceInterruptInfo;
    private String getHotswapControllerAlertInfo;
    private String clearI2c1GpuInterruptInfo;
    private String clearI2c2OnboardDeviceInterruptInfo;
    private String pcieRetimerEEPROMI2c2PassthroughMode;
    private String readOnboardDeviceThermalAlertThreshold;
    private String readOnboardDeviceOvertAlertThreshold;
    private String setOnboardDeviceThermalAlertThreshold;
    private String getGPUPresenceAndPowerStatus;
    private String getPowerSupplyStatus;
    private String devicePCIeFundamentalReset;
    private String getDevicePCIeFundamentalResetState;
    private String fpgaImageVersion;
    private String fpgaLoadedImageIndex;
    private String pcieRetimerVendorAndDeviceID;
    private String pcieRetimerEEPROMVersion;
    private String pcieSwitchEEPROMVersion;
    private String chassisBoardProductInformation;
    private String boardRevision;
    private String baseboardID;
    private String pcieRetimerSystemIdentifierAndSourceVersion;
    private String getHWSecurityJumperPresence;
    private String getAltitudePressure;
    private String pcieGen4SWActivePolling;
    private String pex_STRAPConfiguration;
    private String pcieGent4SWFirmware;

    /**
     * The literal overrides the name Jackson would derive from the method. Without it, stripping
     * "get" and lowering the leading capital would give nvSwtichTemperature instead of
     * NVSwtichTemperature.
     */
    @JsonProperty("NVSwtichTemperature")
    public String getNvSwtichTemperature() {
        return nvSwtichTemperature;
    }

    /**
     * Returns this rather than void so that calls can chain, for example new
     * AMIFPGAInfoInformationCapabilities().setNvSwtichTemperature(a).setBaseboardTemperature(b).
     * Every setter below follows the same pattern.
     */
    public AMIFPGAInfoInformationCapabilities setNvSwtichTemperature(String nvSwtichTemperature) {
        this.nvSwtichTemperature = nvSwtichTemperature;
        return this;
    }

    @JsonProperty("BaseboardTemperature")
    public String getBaseboardTemperature() {
        return baseboardTemperature;
    }

    public AMIFPGAInfoInformationCapabilities setBaseboardTemperature(String baseboardTemperature) {
        this.baseboardTemperature = baseboardTemperature;
        return this;
    }

    /**
     * The key keeps the mixed-case spelling PCIe, while the bare getter name would yield
     * pcieSwitchTemperature.
     */
    @JsonProperty("PCIeSwitchTemperature")
    public String getPcieSwitchTemperature() {
        return pcieSwitchTemperature;
    }

    public AMIFPGAInfoInformationCapabilities setPcieSwitchTemperature(String pcieSwitchTemperature) {
        this.pcieSwitchTemperature = pcieSwitchTemperature;
        return this;
    }

    @JsonProperty("BaseboardInletTemperature")
    public String getBaseboardInletTemperature() {
        return baseboardInletTemperature;
    }

    public AMIFPGAInfoInformationCapabilities setBaseboardInletTemperature(String baseboardInletTemperature) {
        this.baseboardInletTemperature = baseboardInletTemperature;
        return this;
    }

    @JsonProperty("HotswapTemperature")
    public String getHotswapTemperature() {
        return hotswapTemperature;
    }

    public AMIFPGAInfoInformationCapabilities setHotswapTemperature(String hotswapTemperature) {
        this.hotswapTemperature = hotswapTemperature;
        return this;
    }

    /**
     * The key writes FPGA in capitals, while the derived bean name would be fpgaChipTemperature.
     */
    @JsonProperty("FPGAChipTemperature")
    public String getFpgaChipTemperature() {
        return fpgaChipTemperature;
    }

    public AMIFPGAInfoInformationCapabilities setFpgaChipTemperature(String fpgaChipTemperature) {
        this.fpgaChipTemperature = fpgaChipTemperature;
        return this;
    }

    @JsonProperty("PCIeGen4SwitchTemperature")
    public String getPcieGen4SwitchTemperature() {
        return pcieGen4SwitchTemperature;
    }

    public AMIFPGAInfoInformationCapabilities setPcieGen4SwitchTemperature(String pcieGen4SwitchTemperature) {
        this.pcieGen4SwitchTemperature = pcieGen4SwitchTemperature;
        return this;
    }

    /**
     * The field and getter spell this value eePROMWriteProtect, but the annotation writes the key
     * as EEPROMWriteProtect. Code that reads the JSON must use the annotated spelling.
     */
    @JsonProperty("EEPROMWriteProtect")
    public String getEePROMWriteProtect() {
        return eePROMWriteProtect;
    }

    public AMIFPGAInfoInformationCapabilities setEePROMWriteProtect(String eePROMWriteProtect) {
        this.eePROMWriteProtect = eePROMWriteProtect;
        return this;
    }

    /**
     * The stored value's own name starts with "get", so the accessor reads getGet. Jackson would
     * strip only the first "get", and the annotation keeps the key as GetClockOutputEnableState.
     */
    @JsonProperty("GetClockOutputEnableState")
    public String getGetClockOutputEnableState() {
        return getClockOutputEnableState;
    }

    public AMIFPGAInfoInformationCapabilities setGetClockOutputEnableState(String getClockOutputEnableState) {
        this.getClockOutputEnableState = getClockOutputEnableState;
        return this;
    }

    @JsonProperty("ChooseNVLinkReferenceClockSource")
    public String getChooseNVLinkReferenceClockSource() {
        return chooseNVLinkReferenceClockSource;
    }

    public AMIFPGAInfoInformationCapabilities setChooseNVLinkReferenceClockSource(String chooseNVLinkReferenceClockSource) {
        this.chooseNVLinkReferenceClockSource = chooseNVLinkReferenceClockSource;
        return this;
    }

    /**
     * Returns the capitalized field. Here the key text matches the field name exactly.
     */
    @JsonProperty("GetNVLinkBridgeConnectorPresenceStatus")
    public String getGetNVLinkBridgeConnectorPresenceStatus() {
        return GetNVLinkBridgeConnectorPresenceStatus;
    }

    /**
     * The parameter starts with a lower-case g and the field with an upper-case G, and Java treats
     * these as different names. That lets the assignment below write the field without this. If
     * the parameter were renamed to the field's exact spelling, the line would assign the
     * parameter to itself and the field would stay null.
     */
    public AMIFPGAInfoInformationCapabilities setGetNVLinkBridgeConnectorPresenceStatus(String getNVLinkBridgeConnectorPresenceStatus) {
        GetNVLinkBridgeConnectorPresenceStatus = getNVLinkBridgeConnectorPresenceStatus;
        return this;
    }

    /**
     * Stored as a String, so any unit or number format is whatever the caller supplied; nothing
     * here parses or checks it.
     */
    @JsonProperty("OnboardDevicePowerConsumption")
    public String getOnboardDevicePowerConsumption() {
        return onboardDevicePowerConsumption;
    }

    public AMIFPGAInfoInformationCapabilities setOnboardDevicePowerConsumption(String onboardDevicePowerConsumption) {
        this.onboardDevicePowerConsumption = onboardDevicePowerConsumption;
        return this;
    }

    @JsonProperty("GetOvertInfo")
    public String getGetOvertInfo() {
        return getOvertInfo;
    }

    public AMIFPGAInfoInformationCapabilities setGetOvertInfo(String getOvertInfo) {
        this.getOvertInfo = getOvertInfo;
        return this;
    }

    @JsonProperty("GetI2c1GpuInterruptInfo")
    public String getGetI2c1GpuInterruptInfo() {
        return getI2c1GpuInterruptInfo;
    }

    public AMIFPGAInfoInformationCapabilities setGetI2c1GpuInterruptInfo(String getI2c1GpuInterruptInfo) {
        this.getI2c1GpuInterruptInfo = getI2c1GpuInterruptInfo;
        return this;
    }

    @JsonProperty("GetI2c2OnboardDeviceInterruptInfo")
    public String getGetI2c2OnboardDeviceInterruptInfo() {
        return getI2c2OnboardDeviceInterruptInfo;
    }

    public AMIFPGAInfoInformationCapabilities setGetI2c2OnboardDeviceInterruptInfo(String getI2c2OnboardDeviceInterruptInfo) {
        this.getI2c2OnboardDeviceInterruptInfo = getI2c2OnboardDeviceInterruptInfo;
        return this;
    }

    @JsonProperty("GetHotswapControllerAlertInfo")
    public String getGetHotswapControllerAlertInfo() {
        return getHotswapControllerAlertInfo;
    }

    public AMIFPGAInfoInformationCapabilities setGetHotswapControllerAlertInfo(String getHotswapControllerAlertInfo) {
        this.getHotswapControllerAlertInfo = getHotswapControllerAlertInfo;
        return this;
    }

    /**
     * Like the other Get, Clear, Read and Set entries, this is stored as a plain String. The class
     * neither runs nor interprets the action its name describes.
     */
    @JsonProperty("ClearI2c1GpuInterruptInfo")
    public String getClearI2c1GpuInterruptInfo() {
        return clearI2c1GpuInterruptInfo;
    }

    public AMIFPGAInfoInformationCapabilities setClearI2c1GpuInterruptInfo(String clearI2c1GpuInterruptInfo) {
        this.clearI2c1GpuInterruptInfo = clearI2c1GpuInterruptInfo;
        return this;
    }

    @JsonProperty("ClearI2c2OnboardDeviceInterruptInfo")
    public String getClearI2c2OnboardDeviceInterruptInfo() {
        return clearI2c2OnboardDeviceInterruptInfo;
    }

    public AMIFPGAInfoInformationCapabilities setClearI2c2OnboardDeviceInterruptInfo(String clearI2c2OnboardDeviceInterruptInfo) {
        this.clearI2c2OnboardDeviceInterruptInfo = clearI2c2OnboardDeviceInterruptInfo;
        return this;
    }

    @JsonProperty("PCIeRetimerEEPROMI2c2PassthroughMode")
    public String getPcieRetimerEEPROMI2c2PassthroughMode() {
        return pcieRetimerEEPROMI2c2PassthroughMode;
    }

    public AMIFPGAInfoInformationCapabilities setPcieRetimerEEPROMI2c2PassthroughMode(String pcieRetimerEEPROMI2c2PassthroughMode) {
        this.pcieRetimerEEPROMI2c2PassthroughMode = pcieRetimerEEPROMI2c2PassthroughMode;
        return this;
    }

    @JsonProperty("ReadOnboardDeviceThermalAlertThreshold")
    public String getReadOnboardDeviceThermalAlertThreshold() {
        return readOnboardDeviceThermalAlertThreshold;
    }

    public AMIFPGAInfoInformationCapabilities setReadOnboardDeviceThermalAlertThreshold(String readOnboardDeviceThermalAlertThreshold) {
        this.readOnboardDeviceThermalAlertThreshold = readOnboardDeviceThermalAlertThreshold;
        return this;
    }

    @JsonProperty("ReadOnboardDeviceOvertAlertThreshold")
    public String getReadOnboardDeviceOvertAlertThreshold() {
        return readOnboardDeviceOvertAlertThreshold;
    }

    public AMIFPGAInfoInformationCapabilities setReadOnboardDeviceOvertAlertThreshold(String readOnboardDeviceOvertAlertThreshold) {
        this.readOnboardDeviceOvertAlertThreshold = readOnboardDeviceOvertAlertThreshold;
        return this;
    }

    /**
     * Because this value's name starts with "set", its mutator is named
     * setSetOnboardDeviceThermalAlertThreshold. The getter above carries the key
     * SetOnboardDeviceThermalAlertThreshold.
     */
    @JsonProperty("SetOnboardDeviceThermalAlertThreshold")
    public String getSetOnboardDeviceThermalAlertThreshold() {
        return setOnboardDeviceThermalAlertThreshold;
    }

    public AMIFPGAInfoInformationCapabilities setSetOnboardDeviceThermalAlertThreshold(String setOnboardDeviceThermalAlertThreshold) {
        this.setOnboardDeviceThermalAlertThreshold = setOnboardDeviceThermalAlertThreshold;
        return this;
    }

    @JsonProperty("GetGPUPresenceAndPowerStatus")
    public String getGetGPUPresenceAndPowerStatus() {
        return getGPUPresenceAndPowerStatus;
    }

    public AMIFPGAInfoInformationCapabilities setGetGPUPresenceAndPowerStatus(String getGPUPresenceAndPowerStatus) {
        this.getGPUPresenceAndPowerStatus = getGPUPresenceAndPowerStatus;
        return this;
    }

    @JsonProperty("GetPowerSupplyStatus")
    public String getGetPowerSupplyStatus() {
        return getPowerSupplyStatus;
    }

    public AMIFPGAInfoInformationCapabilities setGetPowerSupplyStatus(String getPowerSupplyStatus) {
        this.getPowerSupplyStatus = getPowerSupplyStatus;
        return this;
    }

    /**
     * Setting this value only assigns the field; it has no other side effect.
     */
    @JsonProperty("DevicePCIeFundamentalReset")
    public String getDevicePCIeFundamentalReset() {
        return devicePCIeFundamentalReset;
    }

    public AMIFPGAInfoInformationCapabilities setDevicePCIeFundamentalReset(String devicePCIeFundamentalReset) {
        this.devicePCIeFundamentalReset = devicePCIeFundamentalReset;
        return this;
    }

    @JsonProperty("GetDevicePCIeFundamentalResetState")
    public String getGetDevicePCIeFundamentalResetState() {
        return getDevicePCIeFundamentalResetState;
    }

    public AMIFPGAInfoInformationCapabilities setGetDevicePCIeFundamentalResetState(String getDevicePCIeFundamentalResetState) {
        this.getDevicePCIeFundamentalResetState = getDevicePCIeFundamentalResetState;
        return this;
    }

    @JsonProperty("FPGAImageVersion")
    public String getFpgaImageVersion() {
        return fpgaImageVersion;
    }

    public AMIFPGAInfoInformationCapabilities setFpgaImageVersion(String fpgaImageVersion) {
        this.fpgaImageVersion = fpgaImageVersion;
        return this;
    }

    /**
     * Although named as an index, this value is kept and written as a String. A numeric index
     * therefore comes out as text, and any arithmetic on it needs parsing by the caller.
     */
    @JsonProperty("FPGALoadedImageIndex")
    public String getFpgaLoadedImageIndex() {
        return fpgaLoadedImageIndex;
    }

    public AMIFPGAInfoInformationCapabilities setFpgaLoadedImageIndex(String fpgaLoadedImageIndex) {
        this.fpgaLoadedImageIndex = fpgaLoadedImageIndex;
        return this;
    }

    @JsonProperty("PCIeRetimerVendorAndDeviceID")
    public String getPcieRetimerVendorAndDeviceID() {
        return pcieRetimerVendorAndDeviceID;
    }

    public AMIFPGAInfoInformationCapabilities setPcieRetimerVendorAndDeviceID(String pcieRetimerVendorAndDeviceID) {
        this.pcieRetimerVendorAndDeviceID = pcieRetimerVendorAndDeviceID;
        return this;
    }

    @JsonProperty("PCIeRetimerEEPROMVersion")
    public String getPcieRetimerEEPROMVersion() {
        return pcieRetimerEEPROMVersion;
    }

    public AMIFPGAInfoInformationCapabilities setPcieRetimerEEPROMVersion(String pcieRetimerEEPROMVersion) {
        this.pcieRetimerEEPROMVersion = pcieRetimerEEPROMVersion;
        return this;
    }

    @JsonProperty("PCIeSwitchEEPROMVersion")
    public String getPcieSwitchEEPROMVersion() {
        return pcieSwitchEEPROMVersion;
    }

    public AMIFPGAInfoInformationCapabilities setPcieSwitchEEPROMVersion(String pcieSwitchEEPROMVersion) {
        this.pcieSwitchEEPROMVersion = pcieSwitchEEPROMVersion;
        return this;
    }

    @JsonProperty("ChassisBoardProductInformation")
    public String getChassisBoardProductInformation() {
        return chassisBoardProductInformation;
    }

    public AMIFPGAInfoInformationCapabilities setChassisBoardProductInformation(String chassisBoardProductInformation) {
        this.chassisBoardProductInformation = chassisBoardProductInformation;
        return this;
    }

    @JsonProperty("BoardRevision")
    public String getBoardRevision() {
        return boardRevision;
    }

    public AMIFPGAInfoInformationCapabilities setBoardRevision(String boardRevision) {
        this.boardRevision = boardRevision;
        return this;
    }

    /**
     * The annotation keeps the leading capital B and the upper-case ID, giving the key
     * BaseboardID.
     */
    @JsonProperty("BaseboardID")
    public String getBaseboardID() {
        return baseboardID;
    }

    public AMIFPGAInfoInformationCapabilities setBaseboardID(String baseboardID) {
        this.baseboardID = baseboardID;
        return this;
    }

    @JsonProperty("PCIeRetimerSystemIdentifierAndSourceVersion")
    public String getPcieRetimerSystemIdentifierAndSourceVersion() {
        return pcieRetimerSystemIdentifierAndSourceVersion;
    }

    public AMIFPGAInfoInformationCapabilities setPcieRetimerSystemIdentifierAndSourceVersion(String pcieRetimerSystemIdentifierAndSourceVersion) {
        this.pcieRetimerSystemIdentifierAndSourceVersion = pcieRetimerSystemIdentifierAndSourceVersion;
        return this;
    }

    @JsonProperty("GetHWSecurityJumperPresence")
    public String getGetHWSecurityJumperPresence() {
        return getHWSecurityJumperPresence;
    }

    public AMIFPGAInfoInformationCapabilities setGetHWSecurityJumperPresence(String getHWSecurityJumperPresence) {
        this.getHWSecurityJumperPresence = getHWSecurityJumperPresence;
        return this;
    }

    @JsonProperty("GetAltitudePressure")
    public String getGetAltitudePressure() {
        return getAltitudePressure;
    }

    public AMIFPGAInfoInformationCapabilities    setGetAltitudePressure(String getAltitudePressure) {
        this.getAltitudePressure = getAltitudePressure;
        return this;
    }

    @JsonProperty("PCIeGen4SWActivePolling")
    public String getPcieGen4SWActivePolling() {
        return pcieGen4SWActivePolling;
    }

    public AMIFPGAInfoInformationCapabilities setPcieGen4SWActivePolling(String pcieGen4SWActivePolling) {
        this.pcieGen4SWActivePolling = pcieGen4SWActivePolling;
        return this;
    }

    /**
     * The underscore carries into the key PEX_STRAPConfiguration, because the annotation literal,
     * not the Java name, decides the key.
     */
    @JsonProperty("PEX_STRAPConfiguration")
    public String getPex_STRAPConfiguration() {
        return pex_STRAPConfiguration;
    }

    public AMIFPGAInfoInformationCapabilities setPex_STRAPConfiguration(String pex_STRAPConfiguration) {
        this.pex_STRAPConfiguration = pex_STRAPConfiguration;
        return this;
    }

    /**
     * The key comes verbatim from this literal. Renaming the field or the methods leaves the JSON
     * unchanged, while editing the string changes the key that consumers see.
     */
    @JsonProperty("PCIeGent4SWFirmware")
    public String getPcieGent4SWFirmware() {
        return pcieGent4SWFirmware;
    }

    /**
     * Like every setter here, it accepts null, which clears any value stored before.
     */
    public AMIFPGAInfoInformationCapabilities setPcieGent4SWFirmware(String pcieGent4SWFirmware) {
        this.pcieGent4SWFirmware = pcieGent4SWFirmware;
        return this;
    }
}
