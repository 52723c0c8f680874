/*
 * Models one memory device as a mutable bean that Jackson maps to and from JSON through the
 * annotated getters, each tying a PascalCase key such as "CapacityMiB" to a private field. Sizes,
 * widths, speeds and counts are BigInteger, so any JSON integer fits without overflow, and a field
 * stays null when its key is absent. Actions and links are declared with the general base types,
 * but @JsonDeserialize hints make Jackson build MemoryResourceActions and MemoryResourceLinks for
 * them, which is what lets action tags and the chassis link resolve later. The OEM section is
 * always reported as null.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.location.Location;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigInteger;
import java.util.List;

/**
 * Final, so no subclass can change this mapping of memory properties; every property field below
 * starts as null.
 */
public final class MemoryResource extends RedfishCommonResource {
    /**
     * Declared with the interface type so the overrides below match the base class; after parsing
     * it holds a MemoryResourceActions, per the hint on getActions.
     */
    private RedfishResourceActions actions;
    /**
     * BigInteger lets a size in MiB parse even beyond the long range; callers comparing values
     * must use compareTo or equals, not ==.
     */
    private BigInteger allocationAlignmentMiB;
    private BigInteger allocationIncrementMiB;
    /**
     * Lists are null when the key is missing and empty only when the JSON sends an empty array, so
     * callers must check both cases.
     */
    private List<BigInteger> allowedSpeedsMHz;
    private RedfishBasicUnitImpl assembly;
    private BaseModuleTypes baseModuleType;
    private BigInteger busWidthBits;
    private BigInteger cacheSizeMiB;
    private BigInteger capacityMiB;
    private BigInteger dataWidthBits;
    private String deviceID;
    private String deviceLocator;
    private ErrorCorrections errorCorrection;
    private String firmwareApiVersion;
    private String firmwareRevision;
    private List<String> functionClasses;
    /**
     * Boxed Booleans keep three states: true, false, or null for a key that was not sent.
     */
    private Boolean isRankSpareEnabled;
    private Boolean isSpareDeviceEnabled;
    /**
     * After parsing this holds a MemoryResourceLinks, per the hint on getLinks.
     */
    private RedfishResourceLinks links;
    private Location location;
    private BigInteger logicalSizeMiB;
    private String manufacturer;
    private List<BigInteger> maxTDPMilliWatts;
    private MemoryDeviceTypes memoryDeviceType;
    private MemoryLocation memoryLocation;
    private List<MemoryMedia> memoryMedia;
    private String memorySubsystemControllerManufacturerID;
    private String memorySubsystemControllerProductID;
    private MemoryTypes memoryType;
    private RedfishBasicUnitImpl metrics;
    private String moduleManufacturerID;
    private String moduleProductID;
    private BigInteger nonVolatileSizeMiB;
    private List<OperatingMemoryModes> operatingMemoryModes;
    private BigInteger operatingSpeedMhz;
    private String partNumber;
    private BigInteger persistentRegionNumberLimit;
    private BigInteger persistentRegionSizeLimitMiB;
    private BigInteger persistentRegionSizeMaxMiB;
    private PowerManagementPolicy powerManagementPolicy;
    private BigInteger rankCount;
    private List<RegionSet> regions;
    private SecurityCapabilities securityCapabilities;
    private String serialNumber;
    private BigInteger spareDeviceCount;
    private String subsystemDeviceID;
    private String subsystemVendorID;
    private String vendorID;
    private BigInteger volatileRegionNumberLimit;
    private BigInteger volatileRegionSizeLimitMiB;
    private BigInteger volatileRegionSizeMaxMiB;
    private BigInteger volatileSizeMiB;

    /**
     * RedfishResourceActions is an interface, so without this hint Jackson would have no concrete
     * class to build for the actions property; with it, getAction lookups by the #Memory tags work
     * on the parsed object.
     */
    @Override
    @JsonDeserialize(as = MemoryResourceActions.class)
    public RedfishResourceActions getActions() {
        return actions;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    @Override
    public void setActions(RedfishResourceActions actions) {
        this.actions = actions;
    }

    /**
     * The hint makes Jackson build a MemoryResourceLinks here, so the Chassis key is read into its
     * chassis field and returned by the related-resource lookups.
     */
    @Override
    @JsonDeserialize(as = MemoryResourceLinks.class)
    public RedfishResourceLinks getLinks() {
        return links;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        this.links = links;
    }

    // Memory resources carry no OEM section.
    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    /**
     * Drops whatever it is given, so getResourceOem still returns null after any call.
     */
    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }

    @JsonProperty("AllocationAlignmentMiB")
    public BigInteger getAllocationAlignmentMiB() {
        return allocationAlignmentMiB;
    }

    public void setAllocationAlignmentMiB(BigInteger allocationAlignmentMiB) {
        this.allocationAlignmentMiB = allocationAlignmentMiB;
    }

    @JsonProperty("AllocationIncrementMiB")
    public BigInteger getAllocationIncrementMiB() {
        return allocationIncrementMiB;
    }

    public void setAllocationIncrementMiB(BigInteger allocationIncrementMiB) {
        this.allocationIncrementMiB = allocationIncrementMiB;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this resource.
     */
    @JsonProperty("AllowedSpeedsMHz")
    public List<BigInteger> getAllowedSpeedsMHz() {
        return allowedSpeedsMHz;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setAllowedSpeedsMHz(List<BigInteger> allowedSpeedsMHz) {
        this.allowedSpeedsMHz = allowedSpeedsMHz;
    }

    /**
     * Assembly and Metrics are read as RedfishBasicUnitImpl, the same type the chassis link uses.
     */
    @JsonProperty("Assembly")
    public RedfishBasicUnitImpl getAssembly() {
        return assembly;
    }

    public void setAssembly(RedfishBasicUnitImpl assembly) {
        this.assembly = assembly;
    }

    /**
     * Enum properties such as this one map JSON strings to constants; under Jackson's default
     * settings a string matching no constant makes the whole parse fail.
     */
    @JsonProperty("BaseModuleType")
    public BaseModuleTypes getBaseModuleType() {
        return baseModuleType;
    }

    public void setBaseModuleType(BaseModuleTypes baseModuleType) {
        this.baseModuleType = baseModuleType;
    }

    /**
     * Bus and data widths are separate bit counts; with a 72-bit bus and 64 data bits, the
     * difference of 8 is width beyond the data.
     */
    @JsonProperty("BusWidthBits")
    public BigInteger getBusWidthBits() {
        return busWidthBits;
    }

    public void setBusWidthBits(BigInteger busWidthBits) {
        this.busWidthBits = busWidthBits;
    }

    @JsonProperty("CacheSizeMiB")
    public BigInteger getCacheSizeMiB() {
        return cacheSizeMiB;
    }

    public void setCacheSizeMiB(BigInteger cacheSizeMiB) {
        this.cacheSizeMiB = cacheSizeMiB;
    }

    /**
     * Capacity is in mebibytes, so a 16 GiB module reads 16384 here (16 × 1024).
     */
    @JsonProperty("CapacityMiB")
    public BigInteger getCapacityMiB() {
        return capacityMiB;
    }

    public void setCapacityMiB(BigInteger capacityMiB) {
        this.capacityMiB = capacityMiB;
    }

    @JsonProperty("DataWidthBits")
    public BigInteger getDataWidthBits() {
        return dataWidthBits;
    }

    public void setDataWidthBits(BigInteger dataWidthBits) {
        this.dataWidthBits = dataWidthBits;
    }

    /**
     * Identifiers such as DeviceID and VendorID are kept as the JSON strings, unparsed, so their
     * formatting passes through as sent.
     */
    @JsonProperty("DeviceID")
    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @JsonProperty("DeviceLocator")
    public String getDeviceLocator() {
        return deviceLocator;
    }

    public void setDeviceLocator(String deviceLocator) {
        this.deviceLocator = deviceLocator;
    }

    /**
     * ErrorCorrection follows the enum rule above: the JSON string must name one of the
     * ErrorCorrections constants.
     */
    @JsonProperty("ErrorCorrection")
    public ErrorCorrections getErrorCorrection() {
        return errorCorrection;
    }

    public void setErrorCorrection(ErrorCorrections errorCorrection) {
        this.errorCorrection = errorCorrection;
    }

    @JsonProperty("FirmwareApiVersion")
    public String getFirmwareApiVersion() {
        return firmwareApiVersion;
    }

    public void setFirmwareApiVersion(String firmwareApiVersion) {
        this.firmwareApiVersion = firmwareApiVersion;
    }

    @JsonProperty("FirmwareRevision")
    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    /**
     * Function classes are free strings, not an enum, so any value in the JSON array is accepted.
     */
    @JsonProperty("FunctionClasses")
    public List<String> getFunctionClasses() {
        return functionClasses;
    }

    public void setFunctionClasses(List<String> functionClasses) {
        this.functionClasses = functionClasses;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean throws NullPointerException when the key
     * was absent.
     */
    @JsonProperty("IsRankSpareEnabled")
    public Boolean isRankSpareEnabled() {
        return isRankSpareEnabled;
    }

    public void setRankSpareEnabled(Boolean rankSpareEnabled) {
        isRankSpareEnabled = rankSpareEnabled;
    }

    @JsonProperty("IsSpareDeviceEnabled")
    public Boolean isSpareDeviceEnabled() {
        return isSpareDeviceEnabled;
    }

    /**
     * The setter name drops the "is" prefix that the getter and the field both use.
     */
    public void setSpareDeviceEnabled(Boolean spareDeviceEnabled) {
        isSpareDeviceEnabled = spareDeviceEnabled;
    }

    @JsonProperty("Location")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @JsonProperty("LogicalSizeMiB")
    public BigInteger getLogicalSizeMiB() {
        return logicalSizeMiB;
    }

    public void setLogicalSizeMiB(BigInteger logicalSizeMiB) {
        this.logicalSizeMiB = logicalSizeMiB;
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Power limits are in milliwatts, so an entry of 12000 means 12 W; the list keeps entries in
     * JSON order.
     */
    @JsonProperty("MaxTDPMilliWatts")
    public List<BigInteger> getMaxTDPMilliWatts() {
        return maxTDPMilliWatts;
    }

    public void setMaxTDPMilliWatts(List<BigInteger> maxTDPMilliWatts) {
        this.maxTDPMilliWatts = maxTDPMilliWatts;
    }

    @JsonProperty("MemoryDeviceType")
    public MemoryDeviceTypes getMemoryDeviceType() {
        return memoryDeviceType;
    }

    public void setMemoryDeviceType(MemoryDeviceTypes memoryDeviceType) {
        this.memoryDeviceType = memoryDeviceType;
    }

    @JsonProperty("MemoryLocation")
    public MemoryLocation getMemoryLocation() {
        return memoryLocation;
    }

    public void setMemoryLocation(MemoryLocation memoryLocation) {
        this.memoryLocation = memoryLocation;
    }

    /**
     * Each element of the MemoryMedia array becomes one MemoryMedia value, in JSON order.
     */
    @JsonProperty("MemoryMedia")
    public List<MemoryMedia> getMemoryMedia() {
        return memoryMedia;
    }

    public void setMemoryMedia(List<MemoryMedia> memoryMedia) {
        this.memoryMedia = memoryMedia;
    }

    @JsonProperty("MemorySubsystemControllerManufacturerID")
    public String getMemorySubsystemControllerManufacturerID() {
        return memorySubsystemControllerManufacturerID;
    }

    public void setMemorySubsystemControllerManufacturerID(String memorySubsystemControllerManufacturerID) {
        this.memorySubsystemControllerManufacturerID = memorySubsystemControllerManufacturerID;
    }

    @JsonProperty("MemorySubsystemControllerProductID")
    public String getMemorySubsystemControllerProductID() {
        return memorySubsystemControllerProductID;
    }

    public void setMemorySubsystemControllerProductID(String memorySubsystemControllerProductID) {
        this.memorySubsystemControllerProductID = memorySubsystemControllerProductID;
    }

    /**
     * Under default enum handling this expects a constant name such as "DRAM" or "NVDIMM_N";
     * MemoryTypes.getValue gives the same name back.
     */
    @JsonProperty("MemoryType")
    public MemoryTypes getMemoryType() {
        return memoryType;
    }

    public void setMemoryType(MemoryTypes memoryType) {
        this.memoryType = memoryType;
    }

    @JsonProperty("Metrics")
    public RedfishBasicUnitImpl getMetrics() {
        return metrics;
    }

    public void setMetrics(RedfishBasicUnitImpl metrics) {
        this.metrics = metrics;
    }

    @JsonProperty("ModuleManufacturerID")
    public String getModuleManufacturerID() {
        return moduleManufacturerID;
    }

    public void setModuleManufacturerID(String moduleManufacturerID) {
        this.moduleManufacturerID = moduleManufacturerID;
    }

    @JsonProperty("ModuleProductID")
    public String getModuleProductID() {
        return moduleProductID;
    }

    public void setModuleProductID(String moduleProductID) {
        this.moduleProductID = moduleProductID;
    }

    /**
     * Non-volatile and volatile sizes are stored independently; nothing here checks that they add
     * up to CapacityMiB.
     */
    @JsonProperty("NonVolatileSizeMiB")
    public BigInteger getNonVolatileSizeMiB() {
        return nonVolatileSizeMiB;
    }

    public void setNonVolatileSizeMiB(BigInteger nonVolatileSizeMiB) {
        this.nonVolatileSizeMiB = nonVolatileSizeMiB;
    }

    /**
     * An unrecognised mode in any array element fails the whole list under default enum handling.
     */
    @JsonProperty("OperatingMemoryModes")
    public List<OperatingMemoryModes> getOperatingMemoryModes() {
        return operatingMemoryModes;
    }

    public void setOperatingMemoryModes(List<OperatingMemoryModes> operatingMemoryModes) {
        this.operatingMemoryModes = operatingMemoryModes;
    }

    /**
     * The key is spelled "OperatingSpeedMhz" with a lowercase hz, unlike "AllowedSpeedsMHz"; the
     * payload key must use this exact spelling to land here.
     */
    @JsonProperty("OperatingSpeedMhz")
    public BigInteger getOperatingSpeedMhz() {
        return operatingSpeedMhz;
    }

    public void setOperatingSpeedMhz(BigInteger operatingSpeedMhz) {
        this.operatingSpeedMhz = operatingSpeedMhz;
    }

    @JsonProperty("PartNumber")
    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * The count limit and the two size bounds for persistent regions are independent values; the
     * class does not compare them with each other or with the region list.
     */
    @JsonProperty("PersistentRegionNumberLimit")
    public BigInteger getPersistentRegionNumberLimit() {
        return persistentRegionNumberLimit;
    }

    public void setPersistentRegionNumberLimit(BigInteger persistentRegionNumberLimit) {
        this.persistentRegionNumberLimit = persistentRegionNumberLimit;
    }

    @JsonProperty("PersistentRegionSizeLimitMiB")
    public BigInteger getPersistentRegionSizeLimitMiB() {
        return persistentRegionSizeLimitMiB;
    }

    public void setPersistentRegionSizeLimitMiB(BigInteger persistentRegionSizeLimitMiB) {
        this.persistentRegionSizeLimitMiB = persistentRegionSizeLimitMiB;
    }

    @JsonProperty("PersistentRegionSizeMaxMiB")
    public BigInteger getPersistentRegionSizeMaxMiB() {
        return persistentRegionSizeMaxMiB;
    }

    public void setPersistentRegionSizeMaxMiB(BigInteger persistentRegionSizeMaxMiB) {
        this.persistentRegionSizeMaxMiB = persistentRegionSizeMaxMiB;
    }

    /**
     * PowerManagementPolicy is a nested object parsed into its own model and stored as given.
     */
    @JsonProperty("PowerManagementPolicy")
    public PowerManagementPolicy getPowerManagementPolicy() {
        return powerManagementPolicy;
    }

    public void setPowerManagementPolicy(PowerManagementPolicy powerManagementPolicy) {
        this.powerManagementPolicy = powerManagementPolicy;
    }

    @JsonProperty("RankCount")
    public BigInteger getRankCount() {
        return rankCount;
    }

    public void setRankCount(BigInteger rankCount) {
        this.rankCount = rankCount;
    }

    /**
     * Regions keeps one RegionSet per array element, in JSON order, with no check against the
     * region limits.
     */
    @JsonProperty("Regions")
    public List<RegionSet> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionSet> regions) {
        this.regions = regions;
    }

    @JsonProperty("SecurityCapabilities")
    public SecurityCapabilities getSecurityCapabilities() {
        return securityCapabilities;
    }

    public void setSecurityCapabilities(SecurityCapabilities securityCapabilities) {
        this.securityCapabilities = securityCapabilities;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * SpareDeviceCount is stored apart from IsSpareDeviceEnabled; the two are not checked against
     * each other.
     */
    @JsonProperty("SpareDeviceCount")
    public BigInteger getSpareDeviceCount() {
        return spareDeviceCount;
    }

    public void setSpareDeviceCount(BigInteger spareDeviceCount) {
        this.spareDeviceCount = spareDeviceCount;
    }

    @JsonProperty("SubsystemDeviceID")
    public String getSubsystemDeviceID() {
        return subsystemDeviceID;
    }

    public void setSubsystemDeviceID(String subsystemDeviceID) {
        this.subsystemDeviceID = subsystemDeviceID;
    }

    @JsonProperty("SubsystemVendorID")
    public String getSubsystemVendorID() {
        return subsystemVendorID;
    }

    public void setSubsystemVendorID(String subsystemVendorID) {
        this.subsystemVendorID = subsystemVendorID;
    }

    @JsonProperty("VendorID")
    public String getVendorID() {
        return vendorID;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * The volatile region limits mirror the persistent ones above and are likewise unchecked
     * against each other.
     */
    @JsonProperty("VolatileRegionNumberLimit")
    public BigInteger getVolatileRegionNumberLimit() {
        return volatileRegionNumberLimit;
    }

    public void setVolatileRegionNumberLimit(BigInteger volatileRegionNumberLimit) {
        this.volatileRegionNumberLimit = volatileRegionNumberLimit;
    }

    @JsonProperty("VolatileRegionSizeLimitMiB")
    public BigInteger getVolatileRegionSizeLimitMiB() {
        return volatileRegionSizeLimitMiB;
    }

    public void setVolatileRegionSizeLimitMiB(BigInteger volatileRegionSizeLimitMiB) {
        this.volatileRegionSizeLimitMiB = volatileRegionSizeLimitMiB;
    }

    @JsonProperty("VolatileRegionSizeMaxMiB")
    public BigInteger getVolatileRegionSizeMaxMiB() {
        return volatileRegionSizeMaxMiB;
    }

    public void setVolatileRegionSizeMaxMiB(BigInteger volatileRegionSizeMaxMiB) {
        this.volatileRegionSizeMaxMiB = volatileRegionSizeMaxMiB;
    }

    /**
     * Stored independently of CapacityMiB and NonVolatileSizeMiB, like the other size fields.
     */
    @JsonProperty("VolatileSizeMiB")
    public BigInteger getVolatileSizeMiB() {
        return volatileSizeMiB;
    }

    public void setVolatileSizeMiB(BigInteger volatileSizeMiB) {
        this.volatileSizeMiB = volatileSizeMiB;
    }

}
