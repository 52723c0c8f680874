/*
 * Holds one power reading: current, maximum, minimum and average values, plus the reading's
 * timestamp, sampling period and activation flag. Jackson auto-detection is limited to public
 * getters, so each value appears under its JsonProperty name, and the setters play no part in
 * output.
 */
package Gbt.utility.power;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>Power reading Information include current, maximum, minimum, average power.</p>
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class PowerReadingInfo extends AbstractJSONPOJO {

    /**
     * Every value is boxed and null until set, so serialisation sees null for any reading that was
     * never filled in.
     */
    private BigDecimal currentPower;
    private BigDecimal maximumPower;
    private BigDecimal minimumPower;
    private BigDecimal averagePower;
    /**
     * Date is mutable, and the getter returns the stored reference itself, so a caller that
     * changes the returned Date changes this object too.
     */
    private Date timestamp;
    private BigDecimal samplingPeriod;
    private Boolean activate;

    @JsonProperty(value = "CurrentPower")
    public BigDecimal getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(BigDecimal currentPower) {
        this.currentPower = currentPower;
    }

    @JsonProperty(value = "MaximumPower")
    public BigDecimal getMaximumPower() {
        return maximumPower;
    }

    public void setMaximumPower(BigDecimal maximumPower) {
        this.maximumPower = maximumPower;
    }

    @JsonProperty(value = "MinimumPower")
    public BigDecimal getMinimumPower() {
        return minimumPower;
    }

    public void setMinimumPower(BigDecimal minimumPower) {
        this.minimumPower = minimumPower;
    }

    @JsonProperty(value = "AveragePower")
    public BigDecimal getAveragePower() {
        return averagePower;
    }

    public void setAveragePower(BigDecimal averagePower) {
        this.averagePower = averagePower;
    }

    @JsonProperty(value = "Timestamp")
    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @JsonProperty(value = "SamplingPeriod")
    public BigDecimal getSamplingPeriod() {
        return samplingPeriod;
    }

    public void setSamplingPeriod(BigDecimal samplingPeriod) {
        this.samplingPeriod = samplingPeriod;
    }

    /**
     * The JsonProperty annotation sets the output name to IsActivate, unlike the plain Activate
     * key used in PowerLimitInfo.
     */
    @JsonProperty(value = "IsActivate")
    public Boolean isActivate() {
        return activate;
    }

    public void setActivate(Boolean activate) {
        this.activate = activate;
    }

}
