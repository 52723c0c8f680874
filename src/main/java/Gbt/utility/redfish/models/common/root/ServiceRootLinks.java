/*
 * Links of the service root. Only the Sessions reference is held, and the lookup methods return it
 * for any property name.
 */
package Gbt.utility.redfish.models.common.root;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceLinks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ServiceRootLinks extends RedfishResourceLinks {
    private RedfishBasicUnitImpl sessions;

    @Override
    public RedfishBasicUnit getRelatedResource(String property) {
        return sessions;
    }

    @Override
    public List<RedfishBasicUnit> getRelatedResources(String property) {
       // Builds a new one-element list on each call; the element is null when sessions is unset.
       List<RedfishBasicUnit> list = new ArrayList<>();
       list.add(sessions);
       return list;
    }

    @JsonProperty("Sessions")
	public RedfishBasicUnitImpl getSessions() {
		return sessions;
	}

    public void setSessions(RedfishBasicUnitImpl sessions) {
		this.sessions = sessions;
	}

    @Override
    public int hashCode() {
        return Objects.hash(sessions);
    }
}
