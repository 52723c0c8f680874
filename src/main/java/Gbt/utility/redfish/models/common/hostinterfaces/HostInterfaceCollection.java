/*
 * Jackson model of a host-interface collection: overriding getMembers re-declares the inherited
 * members list so that each JSON element is built as a RedfishBasicUnitImpl.
 */
package Gbt.utility.redfish.models.common.hostinterfaces;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class HostInterfaceCollection 
	extends RedfishCommonCollection {
	
	/**
	 * The contentAs hint is needed because the declared element type is RedfishBasicUnit, which
	 * Jackson cannot instantiate from this declaration alone.
	 */
	@Override
	@JsonDeserialize(contentAs=RedfishBasicUnitImpl.class)
	public List<RedfishBasicUnit> getMembers() {
		return this.members;
	}
}
