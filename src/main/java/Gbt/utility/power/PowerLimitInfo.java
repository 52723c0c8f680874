/*
 * Carries the power limit settings: the command's builder holds one with preset values, and a GET
 * response of this type is stored as a command result. Jackson serialises it only through the
 * public getters, under the names in their JsonProperty annotations, because field and setter
 * detection are turned off.
 */
package Gbt.utility.power;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * <p>The power limit response data information.</p>
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class PowerLimitInfo extends AbstractJSONPOJO {

    /**
     * Every field is a boxed type and stays null until its setter runs; the command's builder
     * constructor sets all five.
     */
    private Boolean activate;
    private PowerLimitExceptionActions powerLimitExceptionActions;
    private BigDecimal powerLimit;
    private BigDecimal correctionTime;
    private BigDecimal samplingPeriod;

    @JsonProperty("Activate")
    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(Boolean activate) {
        this.activate = activate;
    }

    @JsonProperty("PowerLimitExceptionActions")
    public PowerLimitExceptionActions getPowerLimitExceptionActions() {
        return powerLimitExceptionActions;
    }

    public void setPowerLimitExceptionActions(PowerLimitExceptionActions powerLimitExceptionActions) {
        this.powerLimitExceptionActions = powerLimitExceptionActions;
    }

    @JsonProperty("PowerLimit")
    public BigDecimal getPowerLimit() {
        return powerLimit;
    }

    public void setPowerLimit(BigDecimal powerLimit) {
        this.powerLimit = powerLimit;
    }

    @JsonProperty("CorrectionTime")
    public BigDecimal getCorrectionTime() {
        return correctionTime;
    }

    public void setCorrectionTime(BigDecimal correctionTime) {
        this.correctionTime = correctionTime;
    }

    @JsonProperty("SamplingPeriod")
    public BigDecimal getSamplingPeriod() {
        return samplingPeriod;
    }

    public void setSamplingPeriod(BigDecimal samplingPeriod) {
        this.samplingPeriod = samplingPeriod;
    }

}
