package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds one GPU's identity and board data as read from JSON. Every member is a String, so values
 * are kept exactly as sent, with no parsing, trimming or range check. A key absent from the
 * payload leaves its field null, so callers must null-check each getter. Under Jackson's default
 * coercion, a JSON number binds here as its text form, but a nested object or array does not bind.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoInformationGPUInformation extends AbstractJSONPOJO {
    private String boardPartNumber;
    private String oemInformation;
    private String serialNumber;
    private String marketingName;
    private String gpuPartNumber;
    private String memoryVendor;
    private String memoryPartNumber;
    /**
     * Kept as text with no date format assumed, so any comparison or sorting on it is lexical.
     */
    private String buildDate;
    private String firmwareVersion;
    /**
     * The four PCI configuration IDs are strings, so a prefix or leading zeros in the payload
     * survive unchanged. Compare them as text, or normalise them before converting to a number.
     */
    private String pciConfigurationVendorID;
    private String pciConfigurationDeviceID;
    private String pciConfigurationSubsystemVendorID;
    private String pciConfigurationSubsystemDeviceID;
    private String gpuGUID;
    private String infoROMVersion;
    /**
     * Length, width and height carry no unit here; any unit text in the payload stays inside the
     * string.
     */
    private String productLength;
    private String productWidth;
    private String productHeight;
    /**
     * Link speed and width stay as received text; numeric use needs parsing by the caller.
     */
    private String pcieLinkSpeed;
    private String pcieLinkWidth;
    private String tgpLimit;

    /**
     * Get board part number.
     *
     * @return Board part number.
     */
    @JsonProperty("BoardPartNumber")
    public String getBoardPartNumber() {
        return boardPartNumber;
    }

    /**
     * Set board part number.
     *
     * @param boardPartNumber Board part number.
     */
    public void setBoardPartNumber(String boardPartNumber) {
        // The setter has no annotation of its own. Jackson pairs it with the getter's
        // @JsonProperty, so deserialization writes the BoardPartNumber key here, and every setter
        // in this class works the same way.
        this.boardPartNumber = boardPartNumber;
    }

    /**
     * Get OEM information.
     *
     * @return OEM information.
     */
    @JsonProperty("OEMInformation")
    public String getOemInformation() {
        return oemInformation;
    }

    /**
     * Set OEM information.
     *
     * @param oemInformation OEM information.
     */
    public void setOemInformation(String oemInformation) {
        this.oemInformation = oemInformation;
    }

    /**
     * Get serial number.
     *
     * @return Serial number.
     */
    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Set serial number.
     *
     * @param serialNumber Serial number.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Get marketing name.
     *
     * @return Marketing name.
     */
    @JsonProperty("MarketingName")
    public String getMarketingName() {
        return marketingName;
    }

    /**
     * Set marketing name.
     *
     * @param marketingName Marketing name.
     */
    public void setMarketingName(String marketingName) {
        this.marketingName = marketingName;
    }

    /**
     * Get GPU part number.
     *
     * @return GPU part number.
     */
    @JsonProperty("GPUPartNumber")
    public String getGpuPartNumber() {
        return gpuPartNumber;
    }

    /**
     * Set GPU part number.
     *
     * @param gpuPartNumber GPU part number.
     */
    public void setGpuPartNumber(String gpuPartNumber) {
        this.gpuPartNumber = gpuPartNumber;
    }

    /**
     * Get memory vendor.
     *
     * @return Memory vendor.
     */
    @JsonProperty("MemoryVendor")
    public String getMemoryVendor() {
        return memoryVendor;
    }

    /**
     * Set memory vendor.
     *
     * @param memoryVendor Memory vendor.
     */
    public void setMemoryVendor(String memoryVendor) {
        this.memoryVendor = memoryVendor;
    }

    /**
     * Get memory part number.
     *
     * @return Memory part number.
     */
    @JsonProperty("MemoryPartNumber")
    public String getMemoryPartNumber() {
        return memoryPartNumber;
    }

    /**
     * Set memory part number.
     *
     * @param memoryPartNumber Memory part number.
     */
    public void setMemoryPartNumber(String memoryPartNumber) {
        this.memoryPartNumber = memoryPartNumber;
    }

    /**
     * Get build date.
     *
     * @return Build date.
     */
    @JsonProperty("BuildDate")
    public String getBuildDate() {
        return buildDate;
    }

    /**
     * Set build date.
     *
     * @param buildDate Build date.
     */
    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    /**
     * Get firmware version.
     *
     * @return Firmware version.
     */
    @JsonProperty("FirmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Set firmware version.
     *
     * @param firmwareVersion Firmware version.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Get PCI configuration vendor ID.
     *
     * @return PCI configuration vendor ID.
     */
    @JsonProperty("PCIConfigurationVendorID")
    public String getPciConfigurationVendorID() {
        return pciConfigurationVendorID;
    }

    /**
     * Set PCI configuration vendor ID.
     *
     * @param pciConfigurationVendorID PCI configuration vendor ID.
     */
    public void setPciConfigurationVendorID(String pciConfigurationVendorID) {
        this.pciConfigurationVendorID = pciConfigurationVendorID;
    }

    /**
     * Get PCI configuration device ID.
     *
     * @return PCI configuration device ID.
     */
    @JsonProperty("PCIConfigurationDeviceID")
    public String getPciConfigurationDeviceID() {
        return pciConfigurationDeviceID;
    }

    /**
     * Set PCI configuration device ID.
     *
     * @param pciConfigurationDeviceID PCI configuration device ID.
     */
    public void setPciConfigurationDeviceID(String pciConfigurationDeviceID) {
        this.pciConfigurationDeviceID = pciConfigurationDeviceID;
    }

    /**
     * Get PCI configuration subsystem vendor ID.
     *
     * @return PCI configuration subsystem vendor ID.
     */
    @JsonProperty("PCIConfigurationSubsystemVendorID")
    public String getPciConfigurationSubsystemVendorID() {
        return pciConfigurationSubsystemVendorID;
    }

    /**
     * Set PCI configuration subsystem vendor ID.
     *
     * @param pciConfigurationSubsystemVendorID PCI configuration subsystem vendor ID.
     */
    public void setPciConfigurationSubsystemVendorID(String pciConfigurationSubsystemVendorID) {
        this.pciConfigurationSubsystemVendorID = pciConfigurationSubsystemVendorID;
    }

    /**
     * Get PCI configuration subsystem device ID.
     *
     * @return PCI configuration subsystem device ID.
     */
    @JsonProperty("PCIConfigurationSubsystemDeviceID")
    public String getPciConfigurationSubsystemDeviceID() {
        return pciConfigurationSubsystemDeviceID;
    }

    /**
     * Set PCI configuration subsystem device ID.
     *
     * @param pciConfigurationSubsystemDeviceID PCI configuration subsystem device ID.
     */
    public void setPciConfigurationSubsystemDeviceID(String pciConfigurationSubsystemDeviceID) {
        this.pciConfigurationSubsystemDeviceID = pciConfigurationSubsystemDeviceID;
    }

    /**
     * Get GPU GUID.
     *
     * @return GPU GUID.
     */
    @JsonProperty("GPUGUID")
    public String getGpuGUID() {
        // The key is GPUGUID, with no separator between the two parts, unlike the Java name
        // getGpuGUID.
        return gpuGUID;
    }

    /**
     * Set GPU GUID.
     *
     * @param gpuGUID GPU GUID.
     */
    public void setGpuGUID(String gpuGUID) {
        this.gpuGUID = gpuGUID;
    }

    /**
     * Get InfoROM version.
     *
     * @return InfoROM version.
     */
    @JsonProperty("InfoROMVersion")
    public String getInfoROMVersion() {
        return infoROMVersion;
    }

    /**
     * Set InfoROM Version.
     *
     * @param infoROMVersion InfoROM Version.
     */
    public void setInfoROMVersion(String infoROMVersion) {
        this.infoROMVersion = infoROMVersion;
    }

    /**
     * Get product length.
     *
     * @return Product length.
     */
    @JsonProperty("ProductLength")
    public String getProductLength() {
        return productLength;
    }

    /**
     * Set product length.
     *
     * @param productLength Product length.
     */
    public void setProductLength(String productLength) {
        this.productLength = productLength;
    }

    /**
     * Get product width.
     *
     * @return Product width.
     */
    @JsonProperty("ProductWidth")
    public String getProductWidth() {
        return productWidth;
    }

    /**
     * Set product width.
     *
     * @param productWidth Product width.
     */
    public void setProductWidth(String productWidth) {
        this.productWidth = productWidth;
    }

    /**
     * Get product height.
     *
     * @return Product height.
     */
    @JsonProperty("ProductHeight")
    public String getProductHeight() {
        return productHeight;
    }

    /**
     * Set product height.
     *
     * @param productHeight Product height.
     */
    public void setProductHeight(String productHeight) {
        this.productHeight = productHeight;
    }

    /**
     * Get PCI express link speed.
     *
     * @return PCI express link speed.
     */
    @JsonProperty("PCIeLinkSpeed")
    public String getPcieLinkSpeed() {
        // This key spells "PCIe" while the ID keys spell "PCIConfiguration"; each spelling must
        // match the payload as written.
        return pcieLinkSpeed;
    }

    /**
     * Set PCI express link speed.
     *
     * @param pcieLinkSpeed PCI express link speed.
     */
    public void setPcieLinkSpeed(String pcieLinkSpeed) {
        this.pcieLinkSpeed = pcieLinkSpeed;
    }

    /**
     * Get PCI express link width.
     *
     * @return PCI express link width.
     */
    @JsonProperty("PCIeLinkWidth")
    public String getPcieLinkWidth() {
        return pcieLinkWidth;
    }

    /**
     * Set PCI express link width.
     *
     * @param pcieLinkWidth PCI express link width.
     */
    public void setPcieLinkWidth(String pcieLinkWidth) {
        this.pcieLinkWidth = pcieLinkWidth;
    }

    /**
     * Get TGP limit,
     *
     * @return TGP limit.
     */
    @JsonProperty("TGPLimit")
    public String getTgpLimit() {
        // TGPLimit is a string like every other member here, so a missing or non-numeric limit
        // does not fail deserialization; the caller parses it.
        return tgpLimit;
    }

    /**
     * Set TGP limit.
     *
     * @param tgpLimit TGP limit.
     */
    public void setTgpLimit(String tgpLimit) {
        this.tgpLimit = tgpLimit;
    }
}
