/*
 * Holds the ClearLog action of a log service under the #LogService.ClearLog key and returns it
 * from the generic action lookup.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * LogServiceResourceActions
 * The Actions property for the LogServiceResource entity<br/>
 * <li> LogServiceClearLogAction: Clear the log for LogService.</li>
 */
public final class LogServiceResourceActions implements RedfishResourceActions {

    private LogServiceClearLogAction logServiceClearLog;

    @JsonProperty("#LogService.ClearLog")
    public LogServiceClearLogAction getLogServiceClearLog() {
        return logServiceClearLog;
    }

    public void setLogServiceClearLog(LogServiceClearLogAction logServiceClearLog) {
        this.logServiceClearLog = logServiceClearLog;
    }

    /**
     * Ignores the name: every call, even one with null, returns the clear-log action, which is
     * null if none was set.
     */
    @Override
    public RedfishAction getAction(String actionName) {
        return  logServiceClearLog;
    }

    /**
     * There are no OEM actions here; the getter always returns null and the setter discards its
     * argument.
     */
    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) { }
}
