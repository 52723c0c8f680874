package Gbt.utility.redfish.models.common.chassis;

import Gbt.core.redfish.RedfishAllowValues;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.identifier.IndicatorLED;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Objects;

/**
 * <p>This is the schema definition for the Chassis resource. It represents the properties of a physical rack-mounted chassis or other container.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ChassisResource extends RedfishCommonResource {

    /**
     * This property indicates a date or word for a physical asset, typically used to track it for inventory purposes.
     */
    private String assetTag;

    /**
     * Constant names differ from the Redfish strings, e.g. STANDALONE is "StandAlone" and
     * RACKMOUNT is "RackMount". getValue and toString both return the Redfish string, not the
     * constant name.
     */
    public static enum RedfishChassisType implements RedfishAllowValues {

        RACK("Rack"),

        BLADE("Blade"),

        ENCLOSURE("Enclosure"),

        STANDALONE("StandAlone"),

        RACKMOUNT("RackMount"),

        CARD("Card"),

        CARTRIDGE("Cartridge"),

        ROW("Row"),

        POD("Pod"),

        EXPANSION("Expansion"),

        SIDECAR("Sidecar"),

        ZONE("Zone"),

        SLED("Sled"),

        SHELF("Shelf"),

        DRAWER("Drawer"),

        MODULE("Module"),

        COMPONENT("Component"),

        Portable("Portable"),

        OTHER("Other");

        /**
         * The string representation of the chassis type used in the json string.
         */
        private final String value;

        /**
         * Constructor to keep the enum value constructed.
         *
         * @param value String used to represent the chassis type.
         */
        RedfishChassisType(final String value) {
            this.value = value;
        }

        /**
         * Get the String used to represent the chassis type in a json string.
         *
         * @return String value of the chassis type
         */
        @Override
        public String getValue() {
            return value;
        }

        /**
         * Logging or concatenating a chassis type therefore prints e.g. "RackMount" rather than
         * "RACKMOUNT".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * This property shall contain the type of chassis for this resource.
     */
    private RedfishChassisType chassisType;

    /**
     * This property shall contain the state of the indicator used to physically identify or locate this resource.
     */
    private IndicatorLED indicatorLED;

    /**
     * Reference to the log services of this chassis.
     */
    private RedfishBasicUnitImpl logServices;

    /**
     * This property shall contain the name of the manufacturer of this chassis.
     */
    private String manufacturer;

    /**
     * This property shall contain the model number of the chassis.
     */
    private String model;

    /**
     * This property shall include the vendor part number for the chassis.
     */
    private String partNumber;

    /**
     * This property shall contain the power state of the chassis.
     */
    private String powerState;

    /**
     * The SKU of the chassis.
     */
    private String SKU;

    /**
     * This property shall contain a manufacturer-allocated number that identifies the chassis.
     */
    private String serialNumber;

    /**
     * Contains links to other resources that are related to this resource.
     */
    private ChassisResourceLinks links;

    /**
     * Contains references to actions or operations supported by this resource.
     */
    private ChassisResourceActions actions;

    @JsonProperty("AssetTag")
    public String getAssetTag() {
        return assetTag;
    }

    @JsonProperty("ChassisType")
    public RedfishChassisType getChassisType() {
        return chassisType;
    }

    @JsonProperty("IndicatorLED")
    public IndicatorLED getIndicatorLED() {
        return indicatorLED;
    }

    @JsonProperty("LogServices")
    public RedfishBasicUnitImpl getLogServices() {
        return logServices;
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    @JsonProperty("Model")
    public String getModel() {
        return model;
    }

    @JsonProperty("PartNumber")
    public String getPartNumber() {
        return partNumber;
    }

    /**
     * Kept as a plain String, so any power state the service reports is stored unchanged.
     */
    @JsonProperty("PowerState")
    public String getPowerState() {
        return powerState;
    }

    /**
     * The JSON key and the field are both upper-case "SKU"; the setter parameter is sKU.
     */
    @JsonProperty("SKU")
    public String getSKU() {
        return SKU;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Return type is narrowed to ChassisResourceLinks, and the annotation tells Jackson to build
     * that concrete class for "Links".
     */
    @JsonDeserialize(as = ChassisResourceLinks.class)
    @Override
    public ChassisResourceLinks getLinks() {
        return links;
    }

    @JsonDeserialize(as = ChassisResourceActions.class)
    @Override
    public ChassisResourceActions getActions() {
        return actions;
    }

    /**
     * Always null; setResourceOem ignores its input.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    public void setAssetTag(final String assetTag) {
        this.assetTag = assetTag;
    }

    public void setChassisType(final RedfishChassisType chassisType) {
        this.chassisType = chassisType;
    }

    public void setIndicatorLED(final IndicatorLED indicatorLED) {
        this.indicatorLED = indicatorLED;
    }

    public void setLogServices(final RedfishBasicUnitImpl logServices) {
        this.logServices = logServices;
    }

    public void setManufacturer(final String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setPartNumber(final String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPowerState(final String powerState) {
        this.powerState = powerState;
    }

    public void setSKU(final String sKU) {
        this.SKU = sKU;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public void setLinks(final RedfishResourceLinks redfishResourceLinks) {
        // Only ChassisResourceLinks or null are accepted; any other RedfishResourceLinks subtype
        // throws ClassCastException.
        this.links = (ChassisResourceLinks) redfishResourceLinks;
    }

    @Override
    public void setActions(final RedfishResourceActions redfishResourceActions) {
        // Only ChassisResourceActions or null are accepted; any other subtype throws
        // ClassCastException.
        this.actions = (ChassisResourceActions) redfishResourceActions;
    }

    @Override
    public void setResourceOem(final RedfishResourceOem redfishResourceOem) {}

    /**
     * Combines the inherited common fields with this class's actions, links and scalar properties.
     * indicatorLED is not included, so instances differing only in it hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(odataContext, odataId, odataType, odataEtag, id, name, description, status, actions, links,
            assetTag, chassisType, logServices, manufacturer, model, partNumber, powerState, SKU, serialNumber);
    }

}
