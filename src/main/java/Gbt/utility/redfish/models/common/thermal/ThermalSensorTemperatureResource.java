/*
 * Models one temperature sensor: a Celsius reading, a sensor number, a reading range, a physical
 * context, and lower and upper thresholds at three levels each. Each getter names the JSON key its
 * value maps to. Each setter stores its argument unchanged, with no check on range, order or null.
 * The class differs from the fan sensor model in this document by its ReadingCelsius and
 * SensorNumber keys and by range keys ending in Temp. As in the other models here, links, actions
 * and OEM data are not kept, and hashCode combines the inherited identity fields with every field
 * declared here.
 */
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
final public class ThermalSensorTemperatureResource extends RedfishCommonResource {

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
    private BigDecimal maxReadingRangeTemp;

    /**
     * Min. Reading Range.
     */
    private BigDecimal minReadingRangeTemp;

    /**
     * Physical Context.
     */
    private ThermalPhyContext physicalContext;

    /**
     * ReadingCelsius.
     */
    private BigDecimal readingCelsius;

    /**
     * SensorNumber.
     */
    private BigDecimal sensorNumber;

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
     * Gets lowerThresholdCritical.
     *
     * @return lowerThresholdCritical
     */
    @JsonProperty("LowerThresholdCritical")
    public BigDecimal getLowerThresholdCritical() {
        // All eleven fields start null and stay null until their setter runs, so callers must
        // handle null for any threshold that was never set.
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
     * Gets maxReadingRangeTemp.
     *
     * @return maxReadingRangeTemp
     */
    @JsonProperty("MaxReadingRangeTemp")
    public BigDecimal getMaxReadingRangeTemp() {
        // Keyed MaxReadingRangeTemp. The fan model's MaxReadingRange key lacks the Temp suffix, so
        // the two models do not share a range key.
        return maxReadingRangeTemp;
    }

    /**
     * Gets minReadingRangeTemp.
     *
     * @return minReadingRangeTemp
     */
    @JsonProperty("MinReadingRangeTemp")
    public BigDecimal getMinReadingRangeTemp() {
        // The same suffix rule applies here: the key is MinReadingRangeTemp, not MinReadingRange.
        return minReadingRangeTemp;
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
     * Gets readingCelsius.
     *
     * @return readingCelsius
     */
    @JsonProperty("ReadingCelsius")
    public BigDecimal getReadingCelsius() {
        // BigDecimal keeps the decimal digits exactly as given, so a reading such as 36.5 is
        // returned as exactly 36.5 rather than a binary double approximation.
        return readingCelsius;
    }

    /**
     * Gets sensorNumber.
     *
     * @return sensorNumber
     */
    @JsonProperty("SensorNumber")
    public BigDecimal getSensorNumber() {
        // Typed as BigDecimal, so a fractional number is kept as given; nothing restricts it to
        // whole values.
        return sensorNumber;
    }

    /**
     * Gets upperThresholdCritical.
     *
     * @return upperThresholdCritical
     */
    @JsonProperty("UpperThresholdCritical")
    public BigDecimal getUpperThresholdCritical() {
        // Nothing here compares a threshold with the reading or with the other thresholds. For
        // example, an upper critical of 80 below an upper non-critical of 90 is stored without
        // complaint.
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
        // Always null; this model holds no links, actions or OEM data, and the next two getters
        // return null as well.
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
     * Sets lowerThresholdCritical.
     *
     * @param lowerThresholdCritical lowerThresholdCritical
     */
    public void setLowerThresholdCritical(BigDecimal lowerThresholdCritical) {
        // Stores the reference as passed; passing null clears any previous value.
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
     * Sets maxReadingRangeTemp.
     *
     * @param maxReadingRangeTemp maxReadingRangeTemp
     */
    public void setMaxReadingRangeTemp(BigDecimal maxReadingRangeTemp) {
        // Writes the Temp-suffixed range field read by getMaxReadingRangeTemp; there is no setter
        // for an unsuffixed name.
        this.maxReadingRangeTemp = maxReadingRangeTemp;
    }

    /**
     * Sets minReadingRangeTemp.
     *
     * @param minReadingRangeTemp minReadingRangeTemp
     */
    public void setMinReadingRangeTemp(BigDecimal minReadingRangeTemp) {
        this.minReadingRangeTemp = minReadingRangeTemp;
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
     * Sets readingCelsius.
     *
     * @param readingCelsius readingCelsius
     */
    public void setReadingCelsius(BigDecimal readingCelsius) {
        // No unit conversion happens here; the value is kept exactly as supplied.
        this.readingCelsius = readingCelsius;
    }

    /**
     * Sets sensorNumber.
     *
     * @param sensorNumber sensorNumber
     */
    public void setSensorNumber(BigDecimal sensorNumber) {
        // Accepts any BigDecimal, including negative or fractional values, with no validation.
        this.sensorNumber = sensorNumber;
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
     * The argument is discarded and getLinks still returns null afterward; setActions and
     * setResourceOem below likewise ignore theirs.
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
        // Every declared field is hashed along with the eight inherited ones, so changing any
        // threshold, the reading, the sensor number or the physical context changes the hash.
        // Objects.hash counts each null field as zero rather than failing.
        return Objects.hash(
                odataContext,
                odataId,
                odataType,
                odataEtag,
                id,
                name,
                description,
                status,
                lowerThresholdCritical,
                lowerThresholdFatal,
                lowerThresholdNonCritical,
                maxReadingRangeTemp,
                minReadingRangeTemp,
                physicalContext,
                readingCelsius,
                sensorNumber,
                upperThresholdCritical,
                upperThresholdFatal,
                upperThresholdNonCritical);
    }
}
