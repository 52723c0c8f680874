package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a delete virtual drive request: the controller id, keyed as in
 * AMIRestRaidCreateVirtualDrive, and the virtual drive to delete. Both ids are sent as JSON
 * strings.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
public final class AMIRestRaidDeleteVitualDrive extends AbstractJSONPOJO {

	private String ctrlID;

	private String virtualDeviceID;

	/**
	 * Jackson needs this no-argument constructor when reading the object back.
	 */
	public AMIRestRaidDeleteVitualDrive()
	{

	}

	@JsonProperty("CTRLID")
	public String getCtrlID() {
		return ctrlID;
	}

	public void setCtrlID(String ctrlID) {
		this.ctrlID = ctrlID;
	}

	@JsonProperty("VDID")
	public String getVirtualDeviceID() {
		return virtualDeviceID;
	}

	public void setVirtualDeviceID(String virtualDeviceID) {
		this.virtualDeviceID = virtualDeviceID;
	}
}
