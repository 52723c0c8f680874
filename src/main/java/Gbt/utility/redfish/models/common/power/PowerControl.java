/*
 * Models one power-control entry of a Redfish Power resource for Jackson. The outer class carries
 * the wattage figures, and two static nested types carry the metrics block and the limit block,
 * which appear as nested JSON objects. Each getter names its Redfish property and each setter
 * stores what it is given, so deserialization fills fields one by one and leaves absent ones null.
 * Links, Actions and Oem are overridden to hold nothing.
 */
package Gbt.utility.redfish.models.common.power;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * One entry of the "PowerControl" array of a Power resource: the power consumed, available and
 * allocated, its metrics and its limit.
 */
public final class PowerControl extends RedfishCommonResource {
    private String memberId;
    /**
     * Wattages are BigDecimal, so a JSON number such as 344.5 keeps the digits that were sent,
     * with no floating-point rounding.
     */
    private BigDecimal powerConsumedWatts;
    private BigDecimal powerRequestedWatts;
    private BigDecimal powerAvailableWatts;
    private BigDecimal powerCapacityWatts;
    private BigDecimal powerAllocatedWatts;
    private PowerMetrics powerMetrics;
    private PowerLimit powerLimit;
    /**
     * Each related item is typed only as RedfishBasicUnitImpl, not as a specific resource class.
     */
    private List<RedfishBasicUnitImpl> relatedItem;

    /** The power readings over an interval ("PowerMetrics"). */
    public static final class PowerMetrics extends RedfishBasicUnit {
        /**
         * The class is static so Jackson can build it without an enclosing PowerControl instance.
         * No check ties the min, average and max wattages together in order; each is stored as
         * sent.
         */
        private BigDecimal intervalInMin;
        private BigDecimal minConsumedWatts;
        private BigDecimal maxConsumedWatts;
        private BigDecimal averageConsumedWatts;

        @JsonProperty("IntervalInMin")
        public BigDecimal getIntervalInMin() {
            return intervalInMin;
        }

        public void setIntervalInMin(BigDecimal intervalInMin) {
            this.intervalInMin = intervalInMin;
        }

        @JsonProperty("MinConsumedWatts")
        public BigDecimal getMinConsumedWatts() {
            return minConsumedWatts;
        }

        public void setMinConsumedWatts(BigDecimal minConsumedWatts) {
            this.minConsumedWatts = minConsumedWatts;
        }

        @JsonProperty("MaxConsumedWatts")
        public BigDecimal getMaxConsumedWatts() {
            return maxConsumedWatts;
        }

        public void setMaxConsumedWatts(BigDecimal maxConsumedWatts) {
            this.maxConsumedWatts = maxConsumedWatts;
        }

        @JsonProperty("AverageConsumedWatts")
        public BigDecimal getAverageConsumedWatts() {
            return averageConsumedWatts;
        }

        public void setAverageConsumedWatts(BigDecimal averageConsumedWatts) {
            this.averageConsumedWatts = averageConsumedWatts;
        }
    }

    /** The power limit of the chassis ("PowerLimit"); LimitException is "NoAction", "HardPowerOff", "LogEventOnly" or "Oem". */
    public static final class PowerLimit extends RedfishBasicUnit {
        /**
         * Static for the same reason as PowerMetrics. LimitException is a plain String, so a value
         * outside the four listed in the class comment is still stored.
         */
        private BigDecimal limitInWatts;
        private String limitException;
        private BigDecimal correctionInMs;

        @JsonProperty("LimitInWatts")
        public BigDecimal getLimitInWatts() {
            return limitInWatts;
        }

        public void setLimitInWatts(BigDecimal limitInWatts) {
            this.limitInWatts = limitInWatts;
        }

        @JsonProperty("LimitException")
        public String getLimitException() {
            return limitException;
        }

        public void setLimitException(String limitException) {
            this.limitException = limitException;
        }

        @JsonProperty("CorrectionInMs")
        public BigDecimal getCorrectionInMs() {
            return correctionInMs;
        }

        public void setCorrectionInMs(BigDecimal correctionInMs) {
            this.correctionInMs = correctionInMs;
        }
    }

    /**
     * Each getter carries an explicit name because Jackson would otherwise derive "memberId" from
     * getMemberId, while the Redfish JSON spells it "MemberId".
     */
    @JsonProperty("MemberId")
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @JsonProperty("PowerConsumedWatts")
    public BigDecimal getPowerConsumedWatts() {
        return powerConsumedWatts;
    }

    public void setPowerConsumedWatts(BigDecimal powerConsumedWatts) {
        this.powerConsumedWatts = powerConsumedWatts;
    }

    /**
     * Requested, available, capacity and allocated wattages are independent fields: nothing here
     * computes one from another or checks that consumed power stays under capacity.
     */
    @JsonProperty("PowerRequestedWatts")
    public BigDecimal getPowerRequestedWatts() {
        return powerRequestedWatts;
    }

    public void setPowerRequestedWatts(BigDecimal powerRequestedWatts) {
        this.powerRequestedWatts = powerRequestedWatts;
    }

    @JsonProperty("PowerAvailableWatts")
    public BigDecimal getPowerAvailableWatts() {
        return powerAvailableWatts;
    }

    public void setPowerAvailableWatts(BigDecimal powerAvailableWatts) {
        this.powerAvailableWatts = powerAvailableWatts;
    }

    @JsonProperty("PowerCapacityWatts")
    public BigDecimal getPowerCapacityWatts() {
        return powerCapacityWatts;
    }

    public void setPowerCapacityWatts(BigDecimal powerCapacityWatts) {
        this.powerCapacityWatts = powerCapacityWatts;
    }

    @JsonProperty("PowerAllocatedWatts")
    public BigDecimal getPowerAllocatedWatts() {
        return powerAllocatedWatts;
    }

    public void setPowerAllocatedWatts(BigDecimal powerAllocatedWatts) {
        this.powerAllocatedWatts = powerAllocatedWatts;
    }

    /**
     * Null when the entry has no PowerMetrics object, so callers must check before reading its
     * fields.
     */
    @JsonProperty("PowerMetrics")
    public PowerMetrics getPowerMetrics() {
        return powerMetrics;
    }

    public void setPowerMetrics(PowerMetrics powerMetrics) {
        this.powerMetrics = powerMetrics;
    }

    /**
     * Null when absent. Setting it stores the given object itself, so later changes to that object
     * show through this entry.
     */
    @JsonProperty("PowerLimit")
    public PowerLimit getPowerLimit() {
        return powerLimit;
    }

    public void setPowerLimit(PowerLimit powerLimit) {
        this.powerLimit = powerLimit;
    }

    @JsonProperty("RelatedItem")
    public List<RedfishBasicUnitImpl> getRelatedItem() {
        return relatedItem;
    }

    /**
     * Stores the list passed in, not a copy, so changes the caller makes to that list show through
     * getRelatedItem.
     */
    public void setRelatedItem(List<RedfishBasicUnitImpl> relatedItem) {
        this.relatedItem = relatedItem;
    }

    /** No Links are kept: always null, and setLinks drops its argument. */
    @Override
    public RedfishResourceLinks getLinks() {
        // Returns null whatever was passed to setLinks, so callers must not expect links on a
        // power-control entry.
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
