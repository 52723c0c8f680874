/*
 * Holds what one BMC reports about itself as a Jackson bean. Scalar setters replace a value, while
 * the two list setters append one item per call, so a response is recorded by calling them once
 * per byte or bit. The platform helpers at the end hand each question to the BMCPlatform in
 * productName, which starts as Unknown so they can be called before setProductName runs.
 */
package Gbt.utility.bmcinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * BMC information: the fields of the IPMI Get Device ID response (filled by
 * BmcDeviceIpmiOptions.GETDEVICEID), the BMC firmware vendor and the OEM platform info. The
 * platform checks (isAST2400, isCMC, isIntel, ...) ask the platform family decoded from the product
 * ID. Only the getters marked with JsonProperty are serialized.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE,
        getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class BMCInfoJSONData extends AbstractJSONPOJO {
    private int deviceID;
    private int deviceRevision;
    private String firmwareRevision;
    private String ipmiVersion;
    private int manufacturerID;
    private String manufacturerName;
    private String productID;
    /**
     * Starting as Unknown rather than null lets getBmcGen and the is-checks dereference it without
     * a guard; after setProductName(null) those calls throw NullPointerException, while
     * getPlatformName returns null.
     */
    private BMCPlatform productName = BMCPlatform.Unknown;
    private boolean deviceAvailable;
    private boolean providesDeviceSDRs;
    /**
     * Both lists are final and grow only through their add-style setters; the getters return the
     * live lists, so a caller that changes them changes this object.
     */
    private final List<AdditionalDeviceSupport> additionalDeviceSupport = new ArrayList<>();
    private final List<String> auxFWRevInfo = new ArrayList<>();
    /**
     * Stays null until setBmcVendor runs; SkuParser copies it unchecked into the SKU firmware
     * info.
     */
    private BMCVendor bmcVendor;
    /**
     * Null until the OEM platform query result is attached with setBmcPlatformInfo.
     */
    private BMCPlatformInfoJSONData bmcPlatformInfo;

    /**
     * With auto-detection off, the JsonProperty names alone fix the JSON keys; renaming a getter
     * leaves the output unchanged, but editing an annotation changes it.
     */
    @JsonProperty("DeviceID")
    public int getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    @JsonProperty("DeviceRevision")
    public int getDeviceRevision() {
        return this.deviceRevision;
    }

    public void setDeviceRevision(int deviceRevision) {
        this.deviceRevision = deviceRevision;
    }

    @JsonProperty("FirmwareRevision")
    public String getFirmwareRevision() {
        return this.firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    @JsonProperty("IPMIVersion")
    public String getIpmiVersion() {
        return this.ipmiVersion;
    }

    public void setIpmiVersion(String ipmiVersion) {
        this.ipmiVersion = ipmiVersion;
    }

    @JsonProperty("ManufacturerID")
    public int getManufacturerID() {
        return this.manufacturerID;
    }

    public void setManufacturerID(int manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    @JsonProperty("ManufacturerName")
    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    /**
     * Hex text of the two product ID bytes, high byte first.
     */
    @JsonProperty("ProductID")
    public String getProductID() {
        return this.productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * The platform family decoded from the product ID; serialized through getPlatformName.
     */
    public BMCPlatform getProductName() {
        return this.productName;
    }

    public void setProductName(BMCPlatform productName) {
        this.productName = productName;
    }

    /**
     * Display name of the platform family, e.g. "Purley".
     */
    @JsonProperty("PlatformName")
    public String getPlatformName() {
        // Guards against null because it is the one place the platform reaches the JSON, as a
        // display name instead of the enum constant.
        return this.productName == null ? null : this.productName.toString();
    }

    @JsonProperty("DeviceAvailable")
    public boolean isDeviceAvailable() {
        return this.deviceAvailable;
    }

    public void setDeviceAvailable(boolean deviceAvailable) {
        this.deviceAvailable = deviceAvailable;
    }

    @JsonProperty("ProvidesDeviceSDRs")
    public boolean isProvidesDeviceSDRs() {
        return this.providesDeviceSDRs;
    }

    public void setProvidesDeviceSDRs(boolean providesDeviceSDRs) {
        this.providesDeviceSDRs = providesDeviceSDRs;
    }

    @JsonProperty("AdditionalDeviceSupport")
    public List<AdditionalDeviceSupport> getAdditionalDeviceSupport() {
        return this.additionalDeviceSupport;
    }

    /**
     * Adds one supported device to the list; null (a clear bit) adds nothing.
     */
    public void setAdditionalDeviceSupport(AdditionalDeviceSupport additionalDeviceSupport) {
        if (additionalDeviceSupport != null) {
            // There is no duplicate check, so passing the same device twice lists it twice.
            this.additionalDeviceSupport.add(additionalDeviceSupport);
        }
    }

    @JsonProperty("AuxFirmwareRevInfo")
    public List<String> getAuxFWRevInfo() {
        return this.auxFWRevInfo;
    }

    /**
     * Appends one auxiliary firmware revision byte, as hex text.
     */
    public void setAuxFWRevInfo(String auxFWRevInfo) {
        // Nothing is checked here, so a null argument is appended as a null element; the list
        // order is the order of the calls.
        this.auxFWRevInfo.add(auxFWRevInfo);
    }

    @JsonProperty("BMCVendor")
    public BMCVendor getBmcVendor() {
        return this.bmcVendor;
    }

    public void setBmcVendor(BMCVendor bmcVendor) {
        this.bmcVendor = bmcVendor;
    }

    @JsonProperty("BMCPlatformInfo")
    public BMCPlatformInfoJSONData getBmcPlatformInfo() {
        return this.bmcPlatformInfo;
    }

    public void setBmcPlatformInfo(BMCPlatformInfoJSONData bmcPlatformInfo) {
        this.bmcPlatformInfo = bmcPlatformInfo;
    }

    /**
     * The BMC chip fitted to the platform family.
     */
    public BMCChipID getBmcGen() {
        // The result is a chip, not a BMCGeneration; its generation follows from
        // BMCGeneration.parse(getBmcGen().getCode()), e.g. AST2520 has code 0x52, (0x52 & 0xF0) >>
        // 4 = 5, so Gen5, while Unknown (0xFF) gives nibble 0xF and so Unknown.
        return this.productName.getBmcGen();
    }

    /**
     * These checks and getBmcGen read productName with no null test, so they need a non-null
     * platform.
     */
    public boolean isAST2400() {
        return this.productName.isAST2400();
    }

    public boolean isAST2500() {
        return this.productName.isAST2500();
    }

    public boolean isCMC() {
        return this.productName.isCMC();
    }

    public boolean isIntel() {
        return this.productName.isIntel();
    }

    public boolean isAMD() {
        return this.productName.isAMD();
    }

    public boolean isGrantley() {
        return this.productName.isGrantley();
    }
}
