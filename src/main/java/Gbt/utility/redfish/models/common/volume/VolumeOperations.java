/*
 * Holds one operation running on a volume, as read from JSON: its name, its percentage complete
 * and a reference to the associated task. The task reference is typed as RedfishBasicUnitImpl, so
 * Jackson can build it directly without extra type hints.
 */
package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class VolumeOperations extends RedfishBasicUnit {

    private String operationName;
    /**
     * BigDecimal keeps the reported percentage exactly; for example, 37.5 stays 37.5 with no
     * binary rounding.
     */
    private BigDecimal percentageComplete;
    private RedfishBasicUnitImpl associatedTask;

    @JsonProperty("OperationName")
    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    @JsonProperty("PercentageComplete")
    public BigDecimal getPercentageComplete() {
        return percentageComplete;
    }

    public void setPercentageComplete(BigDecimal percentageComplete) {
        this.percentageComplete = percentageComplete;
    }

    @JsonProperty("AssociatedTask")
    public RedfishBasicUnitImpl getAssociatedTask() {
        return associatedTask;
    }

    public void setAssociatedTask(RedfishBasicUnitImpl associatedTask) {
        this.associatedTask = associatedTask;
    }
}
