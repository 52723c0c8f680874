/*
 * Describes a memory power policy: three milliwatt budgets and an on/off flag, each read from and
 * written to JSON through an annotated getter. It only carries data; nothing here checks that the
 * budgets are ordered or positive.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class PowerManagementPolicy extends AbstractJSONPOJO {

    /**
     * BigInteger holds any whole milliwatt value the JSON carries without overflow, and stays null
     * when the property is missing.
     */
    private BigInteger averagePowerBudgetMilliWatts;
    private BigInteger maxTDPMilliWatts;
    private BigInteger peakPowerBudgetMilliWatts;
    /**
     * Boxed Boolean so a missing PolicyEnabled stays null rather than reading as false.
     */
    private Boolean policyEnabled;

    @JsonProperty("AveragePowerBudgetMilliWatts")
    public BigInteger getAveragePowerBudgetMilliWatts() {
        return averagePowerBudgetMilliWatts;
    }

    public void setAveragePowerBudgetMilliWatts(BigInteger averagePowerBudgetMilliWatts) {
        this.averagePowerBudgetMilliWatts = averagePowerBudgetMilliWatts;
    }

    @JsonProperty("MaxTDPMilliWatts")
    public BigInteger getMaxTDPMilliWatts() {
        return maxTDPMilliWatts;
    }

    public void setMaxTDPMilliWatts(BigInteger maxTDPMilliWatts) {
        this.maxTDPMilliWatts = maxTDPMilliWatts;
    }

    @JsonProperty("PeakPowerBudgetMilliWatts")
    public BigInteger getPeakPowerBudgetMilliWatts() {
        return peakPowerBudgetMilliWatts;
    }

    public void setPeakPowerBudgetMilliWatts(BigInteger peakPowerBudgetMilliWatts) {
        this.peakPowerBudgetMilliWatts = peakPowerBudgetMilliWatts;
    }

    @JsonProperty("PolicyEnabled")
    public Boolean getPolicyEnabled() {
        return policyEnabled;
    }

    public void setPolicyEnabled(Boolean policyEnabled) {
        this.policyEnabled = policyEnabled;
    }
}
