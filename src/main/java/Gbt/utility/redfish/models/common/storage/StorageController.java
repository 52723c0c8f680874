/*
 * Holds one storage controller as Jackson reads and writes it. Each field is filled through a
 * plain setter and read through a getter whose @JsonProperty gives the Redfish property name.
 * Links is built as the controller-specific StorageControllerLinks and narrowed again when set.
 * Actions and Oem are never held, so any values a parsed body carries for them are lost.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.identifier.Identifier;
import Gbt.utility.redfish.models.common.location.Location;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

/**
 * One entry of the "StorageControllers" array of a Storage resource.
 */
public final class StorageController extends RedfishCommonResource {
    /**
     * Identifies this entry within the StorageControllers array; like every field here, it stays
     * null when the property is absent from the JSON.
     */
    private String memberId;
    private String manufacturer;
    private String model;
    private String sku;
    private String serialNumber;
    private String partNumber;
    private String assetTag;
    private String firmwareVersion;
    /**
     * A BigDecimal holds the link speed as a decimal number, so a value such as 12.5 is kept
     * exactly rather than as a binary floating-point approximation.
     */
    private BigDecimal speedGbps;
    private List<Identifier> identifiers;
    private Location location;
    /**
     * Both protocol lists share the SupportedDeviceProtocols element type. In the Redfish schema,
     * the first names the protocols used to reach the controller, and the second those it uses
     * toward attached devices.
     */
    private List<SupportedDeviceProtocols> supportedControllerProtocols;
    private List<SupportedDeviceProtocols> supportedDeviceProtocols;
    /**
     * Typed as StorageControllerLinks rather than the base links type, so getLinks can return it
     * without a cast.
     */
    private StorageControllerLinks links;

    @JsonProperty("MemberId")
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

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

    /**
     * The annotation on the getter names the JSON property for both accessors, so setSKU receives
     * the "SKU" value even though it carries no annotation itself.
     */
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

    @JsonProperty("SpeedGbps")
    public BigDecimal getSpeedGbps() {
        return speedGbps;
    }

    public void setSpeedGbps(BigDecimal speedGbps) {
        this.speedGbps = speedGbps;
    }

    /**
     * Identifiers and Location are nested Redfish objects mapped by their own classes; the list is
     * returned as stored, not copied.
     */
    @JsonProperty("Identifiers")
    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<Identifier> identifiers) {
        this.identifiers = identifiers;
    }

    @JsonProperty("Location")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @JsonProperty("SupportedControllerProtocols")
    public List<SupportedDeviceProtocols> getSupportedControllerProtocols() {
        return supportedControllerProtocols;
    }

    public void setSupportedControllerProtocols(List<SupportedDeviceProtocols> supportedControllerProtocols) {
        this.supportedControllerProtocols = supportedControllerProtocols;
    }

    @JsonProperty("SupportedDeviceProtocols")
    public List<SupportedDeviceProtocols> getSupportedDeviceProtocols() {
        return supportedDeviceProtocols;
    }

    public void setSupportedDeviceProtocols(List<SupportedDeviceProtocols> supportedDeviceProtocols) {
        this.supportedDeviceProtocols = supportedDeviceProtocols;
    }

    /** Jackson builds "Links" as StorageControllerLinks. */
    @Override
    @JsonDeserialize(as = StorageControllerLinks.class)
    public StorageControllerLinks getLinks() {
        // The covariant return type narrows the base getter; the value is whatever setLinks last
        // stored, or null.
        return links;
    }

    /** Keeps the links only when they are a StorageControllerLinks. */
    @Override
    public void setLinks(RedfishResourceLinks links) {
        // A null argument clears the links without calling castConcreteJSON on it.
        this.links = links == null ? null : links.castConcreteJSON(StorageControllerLinks.class);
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
