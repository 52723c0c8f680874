/*
 * Describes one PLDM firmware component record read from JSON: its fw_eid text, uploaded version,
 * component image version fields, medium and an update status flag. Unknown keys are ignored, the
 * annotated public getters fix which keys are bound, and the chained setters fill the fields.
 * PldmUpdateConfig.autoSetFw_eid calls getFw_eid on a list of these records to build its endpoint
 * list.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * PLDM Firmware info
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PldmFirmwareInfo extends AbstractJSONPOJO
{

	/**
	 * The fields have package access, so classes in the same package can read them directly
	 * without the getters.
	 */
	Integer id;
	/**
	 * Kept as text and joined verbatim into the parenthesised list that PldmUpdateConfig builds.
	 */
	String fw_eid;
	String uploaded_version;
	Integer pldm_comp_img_ver_str_type;
	/**
	 * The version string's type, length and text are stored separately as received; nothing here
	 * checks that the length matches the text.
	 */
	Integer pldm_comp_img_ver_str_length;
	String pldm_comp_img_ver_str;
	String medium;
	/**
	 * A Boolean object, so it holds one of three states: true, false, or null when the key is
	 * absent.
	 */
	Boolean updateStatus;

	public PldmFirmwareInfo()
	{
		super();
	}

	@JsonProperty("d")
	public Integer getId()
	{
		return this.id;
	}

	public PldmFirmwareInfo setId(final Integer id)
	{
		this.id = id;
		return this;
	}

	@JsonProperty("fw_eid")
	public String getFw_eid()
	{
		return this.fw_eid;
	}

	public PldmFirmwareInfo setFw_eid(final String fw_eid)
	{
		this.fw_eid = fw_eid;
		return this;
	}

	@JsonProperty("uploaded_version")
	public String getUploaded_version()
	{
		return this.uploaded_version;
	}

	public PldmFirmwareInfo setUploaded_version(final String uploaded_version)
	{
		this.uploaded_version = uploaded_version;
		return this;
	}

	@JsonProperty("pldm_comp_img_ver_str_type")
	public Integer getPldm_comp_img_ver_str_type()
	{
		return this.pldm_comp_img_ver_str_type;
	}

	public PldmFirmwareInfo setPldm_comp_img_ver_str_type(final Integer pldm_comp_img_ver_str_type)
	{
		this.pldm_comp_img_ver_str_type = pldm_comp_img_ver_str_type;
		return this;
	}

	@JsonProperty("pldm_comp_img_ver_str_length")
	public Integer getPldm_comp_img_ver_str_length()
	{
		return this.pldm_comp_img_ver_str_length;
	}

	public PldmFirmwareInfo setPldm_comp_img_ver_str_length(final Integer pldm_comp_img_ver_str_length)
	{
		this.pldm_comp_img_ver_str_length = pldm_comp_img_ver_str_length;
		return this;
	}

	@JsonProperty("pldm_comp_img_ver_str")
	public String getPldm_comp_img_ver_str()
	{
		return this.pldm_comp_img_ver_str;
	}

	public PldmFirmwareInfo setPldm_comp_img_ver_str(final String pldm_comp_img_ver_str)
	{
		this.pldm_comp_img_ver_str = pldm_comp_img_ver_str;
		return this;
	}

	@JsonProperty("medium")
	public String getMedium()
	{
		return this.medium;
	}

	public PldmFirmwareInfo setMedium(final String medium)
	{
		this.medium = medium;
		return this;
	}

	/**
	 * The key "UpdateStatus" begins with a capital, unlike the other keys in this class.
	 */
	@JsonProperty("UpdateStatus")
	public Boolean getUpdateStatus()
	{
		return this.updateStatus;
	}

	public PldmFirmwareInfo setUpdateStatus(final Boolean updateStatus)
	{
		this.updateStatus = updateStatus;
		return this;
	}

}
