/*
 * Models one power supply entry of a Redfish Power resource for Jackson. It holds identification
 * strings, input and output figures, the list of input ranges, and untyped lists of redundancy
 * groups and related items. Getters name the Redfish property, setters store values unchanged, and
 * fields absent from the JSON stay null. Links, Actions and Oem are overridden so that nothing is
 * kept for them.
 */
package Gbt.utility.redfish.models.common.power;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * One entry of the "PowerSupplies" array of a Power resource.
 */
public final class PowerSupply extends RedfishCommonResource {
    private String memberId;
    /**
     * Type fields are kept as raw Strings rather than enums, so any text the service sends is
     * stored without validation.
     */
    private String powerSupplyType;
    private String lineInputVoltageType;
    /**
     * Voltage and wattage figures are BigDecimal, so a JSON number such as 120.5 keeps the digits
     * that were sent.
     */
    private BigDecimal lineInputVoltage;
    private BigDecimal powerCapacityWatts;
    private BigDecimal lastPowerOutputWatts;
    private String model;
    private String manufacturer;
    private String firmwareVersion;
    private String serialNumber;
    private String partNumber;
    private String sparePartNumber;
    /**
     * Input ranges use the InputRange type from this package; redundancy and related items are
     * only RedfishBasicUnitImpl, so their specific resource fields are not typed here.
     */
    private List<InputRange> inputRanges;
    private List<RedfishBasicUnitImpl> redundancy;
    private List<RedfishBasicUnitImpl> relatedItem;

    /**
     * The explicit name is needed because Jackson would otherwise derive "memberId" from
     * getMemberId, which would not match the Redfish "MemberId" key.
     */
    @JsonProperty("MemberId")
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /** "AC", "DC", "ACorDC" or "Unknown". */
    @JsonProperty("PowerSupplyType")
    public String getPowerSupplyType() {
        return powerSupplyType;
    }

    public void setPowerSupplyType(String powerSupplyType) {
        this.powerSupplyType = powerSupplyType;
    }

    /** The line voltage type, e.g. "ACMidLine" or "DCNeg48V". */
    @JsonProperty("LineInputVoltageType")
    public String getLineInputVoltageType() {
        return lineInputVoltageType;
    }

    public void setLineInputVoltageType(String lineInputVoltageType) {
        this.lineInputVoltageType = lineInputVoltageType;
    }

    @JsonProperty("LineInputVoltage")
    public BigDecimal getLineInputVoltage() {
        return lineInputVoltage;
    }

    public void setLineInputVoltage(BigDecimal lineInputVoltage) {
        this.lineInputVoltage = lineInputVoltage;
    }

    @JsonProperty("PowerCapacityWatts")
    public BigDecimal getPowerCapacityWatts() {
        return powerCapacityWatts;
    }

    public void setPowerCapacityWatts(BigDecimal powerCapacityWatts) {
        this.powerCapacityWatts = powerCapacityWatts;
    }

    /**
     * LastPowerOutputWatts and PowerCapacityWatts are stored independently; no check keeps the
     * output at or below the capacity.
     */
    @JsonProperty("LastPowerOutputWatts")
    public BigDecimal getLastPowerOutputWatts() {
        return lastPowerOutputWatts;
    }

    public void setLastPowerOutputWatts(BigDecimal lastPowerOutputWatts) {
        this.lastPowerOutputWatts = lastPowerOutputWatts;
    }

    @JsonProperty("Model")
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Identification strings (model, manufacturer, firmware, serial and part numbers) are stored
     * exactly as received, with no trimming or case change.
     */
    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @JsonProperty("FirmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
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

    /**
     * SparePartNumber is a separate field from PartNumber, and neither is derived from the other.
     */
    @JsonProperty("SparePartNumber")
    public String getSparePartNumber() {
        return sparePartNumber;
    }

    public void setSparePartNumber(String sparePartNumber) {
        this.sparePartNumber = sparePartNumber;
    }

    /**
     * Null when the JSON has no InputRanges array, and an empty list when the array is empty, so
     * callers should handle both cases.
     */
    @JsonProperty("InputRanges")
    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    /**
     * Stores the list passed in, not a copy; the same holds for the redundancy and related-item
     * setters below.
     */
    public void setInputRanges(List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    @JsonProperty("Redundancy")
    public List<RedfishBasicUnitImpl> getRedundancy() {
        return redundancy;
    }

    public void setRedundancy(List<RedfishBasicUnitImpl> redundancy) {
        this.redundancy = redundancy;
    }

    @JsonProperty("RelatedItem")
    public List<RedfishBasicUnitImpl> getRelatedItem() {
        return relatedItem;
    }

    public void setRelatedItem(List<RedfishBasicUnitImpl> relatedItem) {
        this.relatedItem = relatedItem;
    }

    /** No Links are kept: always null, and setLinks drops its argument. */
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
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
