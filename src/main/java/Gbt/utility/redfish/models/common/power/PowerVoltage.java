/*
 * Models one voltage sensor entry of a Redfish Power resource for Jackson. It holds the reading,
 * three upper and three lower thresholds, the reading range, the physical context and related
 * items. Every getter names its Redfish property and every setter stores its value unchanged, so
 * absent properties stay null. Links, Actions and Oem are overridden to hold nothing.
 */
package Gbt.utility.redfish.models.common.power;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.thermal.ThermalPhyContext;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * One entry of the "Voltages" array of a Power resource: a voltage sensor with its reading and
 * thresholds.
 */
public final class PowerVoltage extends RedfishCommonResource {
    private String memberId;
    /**
     * SensorNumber is BigDecimal like the readings, so it is not forced to an integer.
     */
    private BigDecimal sensorNumber;
    /**
     * ReadingVolts is null when the JSON carries no reading, so code that compares it against
     * thresholds must check for null first.
     */
    private BigDecimal readingVolts;
    /**
     * Thresholds are independent fields: no setter checks that the non-critical, critical and
     * fatal values are in order, or that the reading lies between the lower and upper sets. For
     * example, a reading of 12.6 with UpperThresholdCritical at 12.5 is stored as given, and
     * deciding that it is over the limit is left to callers.
     */
    private BigDecimal upperThresholdNonCritical;
    private BigDecimal upperThresholdCritical;
    private BigDecimal upperThresholdFatal;
    private BigDecimal lowerThresholdNonCritical;
    private BigDecimal lowerThresholdCritical;
    private BigDecimal lowerThresholdFatal;
    /**
     * MinReadingRange and MaxReadingRange are stored separately from the thresholds and are not
     * checked against them or against the reading.
     */
    private BigDecimal minReadingRange;
    private BigDecimal maxReadingRange;
    /**
     * Reuses the thermal package's ThermalPhyContext type rather than a power-specific one, and is
     * null when the JSON has no PhysicalContext.
     */
    private ThermalPhyContext physicalContext;
    private List<RedfishBasicUnitImpl> relatedItem;

    @JsonProperty("MemberId")
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Explicit names are needed because Jackson would otherwise derive "sensorNumber" from
     * getSensorNumber instead of the Redfish "SensorNumber" key.
     */
    @JsonProperty("SensorNumber")
    public BigDecimal getSensorNumber() {
        return sensorNumber;
    }

    public void setSensorNumber(BigDecimal sensorNumber) {
        this.sensorNumber = sensorNumber;
    }

    @JsonProperty("ReadingVolts")
    public BigDecimal getReadingVolts() {
        return readingVolts;
    }

    public void setReadingVolts(BigDecimal readingVolts) {
        this.readingVolts = readingVolts;
    }

    @JsonProperty("UpperThresholdNonCritical")
    public BigDecimal getUpperThresholdNonCritical() {
        return upperThresholdNonCritical;
    }

    public void setUpperThresholdNonCritical(BigDecimal upperThresholdNonCritical) {
        this.upperThresholdNonCritical = upperThresholdNonCritical;
    }

    @JsonProperty("UpperThresholdCritical")
    public BigDecimal getUpperThresholdCritical() {
        return upperThresholdCritical;
    }

    public void setUpperThresholdCritical(BigDecimal upperThresholdCritical) {
        this.upperThresholdCritical = upperThresholdCritical;
    }

    @JsonProperty("UpperThresholdFatal")
    public BigDecimal getUpperThresholdFatal() {
        return upperThresholdFatal;
    }

    public void setUpperThresholdFatal(BigDecimal upperThresholdFatal) {
        this.upperThresholdFatal = upperThresholdFatal;
    }

    @JsonProperty("LowerThresholdNonCritical")
    public BigDecimal getLowerThresholdNonCritical() {
        return lowerThresholdNonCritical;
    }

    public void setLowerThresholdNonCritical(BigDecimal lowerThresholdNonCritical) {
        this.lowerThresholdNonCritical = lowerThresholdNonCritical;
    }

    @JsonProperty("LowerThresholdCritical")
    public BigDecimal getLowerThresholdCritical() {
        return lowerThresholdCritical;
    }

    public void setLowerThresholdCritical(BigDecimal lowerThresholdCritical) {
        this.lowerThresholdCritical = lowerThresholdCritical;
    }

    @JsonProperty("LowerThresholdFatal")
    public BigDecimal getLowerThresholdFatal() {
        return lowerThresholdFatal;
    }

    public void setLowerThresholdFatal(BigDecimal lowerThresholdFatal) {
        this.lowerThresholdFatal = lowerThresholdFatal;
    }

    @JsonProperty("MinReadingRange")
    public BigDecimal getMinReadingRange() {
        return minReadingRange;
    }

    public void setMinReadingRange(BigDecimal minReadingRange) {
        this.minReadingRange = minReadingRange;
    }

    @JsonProperty("MaxReadingRange")
    public BigDecimal getMaxReadingRange() {
        return maxReadingRange;
    }

    public void setMaxReadingRange(BigDecimal maxReadingRange) {
        this.maxReadingRange = maxReadingRange;
    }

    @JsonProperty("PhysicalContext")
    public ThermalPhyContext getPhysicalContext() {
        return physicalContext;
    }

    public void setPhysicalContext(ThermalPhyContext physicalContext) {
        this.physicalContext = physicalContext;
    }

    @JsonProperty("RelatedItem")
    public List<RedfishBasicUnitImpl> getRelatedItem() {
        return relatedItem;
    }

    /**
     * Stores the list passed in, not a copy, so later changes made by the caller show through
     * getRelatedItem.
     */
    public void setRelatedItem(List<RedfishBasicUnitImpl> relatedItem) {
        this.relatedItem = relatedItem;
    }

    /** No Links are kept: always null, and setLinks drops its argument. */
    @Override
    public RedfishResourceLinks getLinks() {
        // Returns null even after setLinks, so links cannot be carried on a voltage entry.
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
