/*
 * Builds the PLDM update request written as JSON with the keys FW_EID and FWUPDATEID. The endpoint
 * text can be set directly or built from a list of PldmFirmwareInfo records by autoSetFw_eid, and
 * whichever call runs last decides the value.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * PLDM Update Configuration
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class PldmUpdateConfig extends AbstractJSONPOJO
{

	private String fw_eid;

	private Long fwUpdateId;

	public PldmUpdateConfig()
	{
		super();
	}

	@JsonProperty("FW_EID")
	public String getFw_eid()
	{
		return this.fw_eid;
	}

	public PldmUpdateConfig setFw_eid(final String fw_eid)
	{
		this.fw_eid = fw_eid;
		return this;
	}

	// Builds "(eid1,eid2,...)" from the given firmware infos
	public PldmUpdateConfig autoSetFw_eid(final List<PldmFirmwareInfo> fwInfoList)
	{
		// A null or empty list leaves fw_eid unchanged, keeping any earlier value.
		if(fwInfoList != null && !fwInfoList.isEmpty()) {
			// Resetting first discards any earlier value, so repeated calls do not append to it.
			this.fw_eid = "";
			for (final PldmFirmwareInfo info : fwInfoList)
			{
				// Each eid is followed by a comma; a null eid is concatenated as the text "null".
				this.fw_eid += info.getFw_eid() + ",";
			}
			// Drops the trailing comma: for eids "1" and "2" the loop gives "1,2,", this cut gives
			// "1,2", and the next line wraps it as "(1,2)".
			this.fw_eid = this.fw_eid.substring(0, this.fw_eid.length() - 1);
			this.fw_eid = "(" + this.fw_eid + ")";
		}
		return this;
	}

	@JsonProperty("FWUPDATEID")
	public Long getFwUpdateId()
	{
		return this.fwUpdateId;
	}

	public PldmUpdateConfig setFwUpdateId(final Long fwUpdateId)
	{
		this.fwUpdateId = fwUpdateId;
		return this;
	}

}
