/*
 * Holds the inventory data of one PCIe device as Jackson reads and writes it. Each public getter
 * carries the Redfish property name, and each plain setter stores its value unchanged. Links are
 * narrowed to PCIEDevicesLinks when they are set, while Actions and Oem are never kept, so nothing
 * set on them survives.
 */
package Gbt.utility.redfish.models.common.pciedevice;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * A PCIe device resource (PCIeDevice), as listed in the "PCIeDevices" links of a network adapter.
 */
public final class PCIEDevices extends RedfishCommonResource {
    /**
     * Every field starts as null and stays null when its JSON property is absent; no setter checks
     * or trims its value.
     */
    private String manufacturer;
    private String model;
    private String sku;
    private String serialNumber;
    private String partNumber;
    private String assetTag;
    private String firmwareVersion;
    private String deviceType;
    /**
     * Declared as the narrower PCIEDevicesLinks so getLinks can return it without a cast.
     */
    private PCIEDevicesLinks links;

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @JsonProperty("Model")
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @JsonProperty("SKU")
    public String getSKU() {
        return sku;
    }

    public void setSKU(String sku) {
        this.sku = sku;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @JsonProperty("PartNumber")
    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    @JsonProperty("AssetTag")
    public String getAssetTag() {
        return assetTag;
    }

    public void setAssetTag(String assetTag) {
        this.assetTag = assetTag;
    }

    @JsonProperty("FirmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /** "SingleFunction", "MultiFunction" or "Simulated". */
    @JsonProperty("DeviceType")
    public String getDeviceType() {
        // Kept as a raw String rather than an enum, so any text the service sends is stored as is.
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /** Jackson builds "Links" as PCIEDevicesLinks. */
    @Override
    @JsonDeserialize(as = PCIEDevicesLinks.class)
    public PCIEDevicesLinks getLinks() {
        // The setter takes the wider RedfishResourceLinks type, so the annotation above gives
        // Jackson the concrete class to build, and the override narrows the return type for
        // callers.
        return links;
    }

    /** Keeps the links only when they are a PCIEDevicesLinks. */
    @Override
    public void setLinks(RedfishResourceLinks links) {
        // A null argument clears the field without calling castConcreteJSON; any other value is
        // replaced by what castConcreteJSON returns for PCIEDevicesLinks.
        this.links = links == null ? null : links.castConcreteJSON(PCIEDevicesLinks.class);
    }

    /** No Actions or Oem are kept: both getters give null and their setters drop the argument. */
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
