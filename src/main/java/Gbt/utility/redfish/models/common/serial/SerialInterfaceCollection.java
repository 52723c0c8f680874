/*
 * Represents a collection of serial interfaces; its only override adds contentAs, so Jackson
 * builds each entry of the inherited members list as a RedfishBasicUnitImpl.
 */
package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonCollection;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class SerialInterfaceCollection extends RedfishCommonCollection {
	@Override
	@JsonDeserialize(contentAs = RedfishBasicUnitImpl.class)
	public List<RedfishBasicUnit> getMembers() {
		return this.members;
	}       
}
