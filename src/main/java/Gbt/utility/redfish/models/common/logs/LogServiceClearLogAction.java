/*
 * Models the ClearLog action of a log service: the inherited target and title, the clear type to
 * send, and the clear types the service allows.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Objects;

/**
 * LogServiceClearLogAction
 * Clear the log for LogServiceResource entity<br/>
 * <li>target: URL to invoke the action</li>
 */
public final class LogServiceClearLogAction extends RedfishAction {

    private List<RedfishAllowValues> allowableValues;
    private ClearTypes clearType;

    @Override
    @JsonDeserialize(contentAs = ClearTypes.class)
    @JsonProperty("ClearType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {
        return allowableValues;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
        this.allowableValues = allowableValues;
    }

    @JsonProperty("ClearType")
    public ClearTypes getClearType() {
        return clearType;
    }

    public void setClearType(ClearTypes clearType) {
        this.clearType = clearType;
    }

    /**
     * Hashes the inherited target and title together with both fields of this class.
     */
    @Override
    public int hashCode() {
        return Objects.hash(target, title, allowableValues, clearType);
    }
}
