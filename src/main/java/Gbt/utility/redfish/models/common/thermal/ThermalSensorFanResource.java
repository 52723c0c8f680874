package Gbt.utility.redfish.models.common.thermal;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * This is the schema definition for a sensor.
 */
final public class ThermalSensorFanResource extends RedfishCommonResource {

    /**
     * Fan name.
     */
    private String fanName;

    /**
     * Lower threshold critical.
     */
    private BigDecimal lowerThresholdCritical;

    /**
     * Lower threshold fatal.
     */
    private BigDecimal lowerThresholdFatal;

    /**
     * Lower threshold non critical.
     */
    private BigDecimal lowerThresholdNonCritical;

    /**
     * Max. Reading Range.
     */
    private BigDecimal maxReadingRange;

    /**
     * MemberId.
     */
    private String memberId;

    /**
     * Min. Reading Range.
     */
    private BigDecimal minReadingRange;

    /**
     * Physical Context.
     */
    private ThermalPhyContext physicalContext;

    /**
     * Reading.
     */
    private BigDecimal reading;

    /**
     * Upper threshold critical.
     */
    private BigDecimal upperThresholdCritical;

    /**
     * Upper threshold fatal.
     */
    private BigDecimal upperThresholdFatal;

    /**
     * Upper threshold non critical.
     */
    private BigDecimal upperThresholdNonCritical;


    /**
     * Gets fanName.
     *
     * @return fanName
     */
    @JsonProperty("FanName")
    public String getFanName() {
        // "FanName" is a separate key from the inherited name field, and both may be set.
        return fanName;
    }

    /**
     * Gets lowerThresholdCritical.
     *
     * @return lowerThresholdCritical
     */
    @JsonProperty("LowerThresholdCritical")
    public BigDecimal getLowerThresholdCritical() {
        // Thresholds are BigDecimal, so the decimal digits in the JSON survive exactly. An absent
        // key leaves the value null, not zero.
        return lowerThresholdCritical;
    }

    /**
     * Gets lowerThresholdFatal.
     *
     * @return lowerThresholdFatal
     */
    @JsonProperty("LowerThresholdFatal")
    public BigDecimal getLowerThresholdFatal() {
        return lowerThresholdFatal;
    }

    /**
     * Gets lowerThresholdNonCritical.
     *
     * @return lowerThresholdNonCritical
     */
    @JsonProperty("LowerThresholdNonCritical")
    public BigDecimal getLowerThresholdNonCritical() {
        return lowerThresholdNonCritical;
    }

    /**
     * Gets maxReadingRange.
     *
     * @return maxReadingRange
     */
    @JsonProperty("MaxReadingRange")
    public BigDecimal getMaxReadingRange() {
        return maxReadingRange;
    }

    /**
     * Gets memberId.
     *
     * @return memberId
     */
    @JsonProperty("MemberId")
    public String getMemberId() {
        // MemberId identifies this entry within the Fans array of the parent ThermalResource.
        return memberId;
    }

    /**
     * Gets minReadingRange.
     *
     * @return minReadingRange
     */
    @JsonProperty("MinReadingRange")
    public BigDecimal getMinReadingRange() {
        // Min and max bound the readings the sensor can report. The setters store each as given
        // and never compare min with max.
        return minReadingRange;
    }

    /**
     * Gets physicalContext.
     *
     * @return physicalContext
     */
    @JsonProperty("PhysicalContext")
    public ThermalPhyContext getPhysicalContext() {
        return physicalContext;
    }

    /**
     * Gets reading.
     *
     * @return reading
     */
    @JsonProperty("Reading")
    public BigDecimal getReading() {
        // The unit is not fixed by this key, unlike ReadingCelsius on the temperature sensor.
        return reading;
    }

    /**
     * Gets upperThresholdCritical.
     *
     * @return upperThresholdCritical
     */
    @JsonProperty("UpperThresholdCritical")
    public BigDecimal getUpperThresholdCritical() {
        return upperThresholdCritical;
    }

    /**
     * Gets upperThresholdFatal.
     *
     * @return upperThresholdFatal
     */
    @JsonProperty("UpperThresholdFatal")
    public BigDecimal getUpperThresholdFatal() {
        return upperThresholdFatal;
    }

    /**
     * Gets upperThresholdNonCritical.
     *
     * @return upperThresholdNonCritical
     */
    @JsonProperty("UpperThresholdNonCritical")
    public BigDecimal getUpperThresholdNonCritical() {
        return upperThresholdNonCritical;
    }

    /* Overrides */

    @Override
    public RedfishResourceLinks getLinks() {
        // Fan entries carry no links, actions or Oem block, so these three getters always return
        // null.
        return null;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    /**
     * Sets fanName.
     *
     * @param fanName fanName
     */
    public void setFanName(String fanName) {
        this.fanName = fanName;
    }

    /**
     * Sets lowerThresholdCritical.
     *
     * @param lowerThresholdCritical lowerThresholdCritical
     */
    public void setLowerThresholdCritical(BigDecimal lowerThresholdCritical) {
        // Stored as given. Nothing checks that the lower thresholds sit below the upper ones or
        // inside the reading range.
        this.lowerThresholdCritical = lowerThresholdCritical;
    }

    /**
     * Sets lowerThresholdFatal.
     *
     * @param lowerThresholdFatal lowerThresholdFatal
     */
    public void setLowerThresholdFatal(BigDecimal lowerThresholdFatal) {
        this.lowerThresholdFatal = lowerThresholdFatal;
    }

    /**
     * Sets lowerThresholdNonCritical.
     *
     * @param lowerThresholdNonCritical lowerThresholdNonCritical
     */
    public void setLowerThresholdNonCritical(BigDecimal lowerThresholdNonCritical) {
        this.lowerThresholdNonCritical = lowerThresholdNonCritical;
    }

    /**
     * Sets maxReadingRange.
     *
     * @param maxReadingRange maxReadingRange
     */
    public void setMaxReadingRange(BigDecimal maxReadingRange) {
        this.maxReadingRange = maxReadingRange;
    }

    /**
     * Sets memberId.
     *
     * @param memberId memberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Sets minReadingRange.
     *
     * @param minReadingRange minReadingRange
     */
    public void setMinReadingRange(BigDecimal minReadingRange) {
        this.minReadingRange = minReadingRange;
    }

    /**
     * Sets physicalContext.
     *
     * @param physicalContext physicalContext
     */
    public void setPhysicalContext(ThermalPhyContext physicalContext) {
        this.physicalContext = physicalContext;
    }

    /**
     * Sets reading.
     *
     * @param reading reading
     */
    public void setReading(BigDecimal reading) {
        this.reading = reading;
    }

    /**
     * Sets upperThresholdCritical.
     *
     * @param upperThresholdCritical upperThresholdCritical
     */
    public void setUpperThresholdCritical(BigDecimal upperThresholdCritical) {
        this.upperThresholdCritical = upperThresholdCritical;
    }

    /**
     * Sets upperThresholdFatal.
     *
     * @param upperThresholdFatal upperThresholdFatal
     */
    public void setUpperThresholdFatal(BigDecimal upperThresholdFatal) {
        this.upperThresholdFatal = upperThresholdFatal;
    }

    /**
     * Sets upperThresholdNonCritical.
     *
     * @param upperThresholdNonCritical upperThresholdNonCritical
     */
    public void setUpperThresholdNonCritical(BigDecimal upperThresholdNonCritical) {
        this.upperThresholdNonCritical = upperThresholdNonCritical;
    }

    /**
     * The argument is dropped, so getLinks stays null. The two setters below do the same for
     * actions and Oem.
     */
    @Override
    public void setLinks(RedfishResourceLinks redfishResourceLinks) {

    }

    @Override
    public void setActions(RedfishResourceActions redfishResourceActions) {

    }

    @Override
    public void setResourceOem(RedfishResourceOem redfishResourceOem) {

    }

    /* Overrides */

    @Override
    public int hashCode() {
        // Every field takes part. BigDecimal hashes by scale too, so a reading of 2.0 and one of
        // 2.00 give different hashes. Null fields are allowed by Objects.hash.
        return Objects.hash(
                odataContext,
                odataId,
                odataType,
                odataEtag,
                id,
                name,
                description,
                status,
                fanName,
                lowerThresholdCritical,
                lowerThresholdFatal,
                lowerThresholdNonCritical,
                maxReadingRange,
                memberId,
                minReadingRange,
                physicalContext,
                reading,
                upperThresholdCritical,
                upperThresholdFatal,
                upperThresholdNonCritical);
    }
}
