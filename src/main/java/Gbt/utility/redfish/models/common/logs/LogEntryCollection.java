/*
 * Collection of log entries whose member list Jackson fills with LogEntryResource objects, through
 * the contentAs hint on the overridden getter.
 */
package Gbt.utility.redfish.models.common.logs;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class LogEntryCollection extends RedfishCommonCollection {

    @Override
    @JsonDeserialize(contentAs = LogEntryResource.class)
    public List<RedfishBasicUnit> getMembers() {
        return members;
    }
}
