/*
 * Holds the single OriginOfCondition reference of a log entry's links and exposes it through the
 * generic related-resource lookups of RedfishResourceLinks.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * LogEntryResourceLinks
 * Links to related resources from LogEntryResource entity<br/>
 * <li>originOfCondition: Reference to the entity that identifies the origin of this log record.</li>
 */
public final class LogEntryResourceLinks extends RedfishResourceLinks {

    private RedfishBasicUnitImpl originOfCondition;

    @JsonProperty("OriginOfCondition")
    public RedfishBasicUnitImpl getOriginOfCondition() {
        return originOfCondition;
    }

    public void setOriginOfCondition(RedfishBasicUnitImpl originOfCondition) {
        this.originOfCondition = originOfCondition;
    }

    /**
     * Returns the origin reference whatever property name is passed, including null.
     */
    @Override
    public RedfishBasicUnit getRelatedResource(String propertyName) {
        return originOfCondition;
    }

    /**
     * Builds a new one-element list on each call. The element is null when no origin was set, so
     * the list is never empty.
     */
    @Override
    public List<RedfishBasicUnit> getRelatedResources(String propertyName) {
        List<RedfishBasicUnit> resources = new ArrayList<>();
        resources.add(originOfCondition);
        return resources;
    }
}
