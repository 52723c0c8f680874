/*
 * Holds one PLDM update progress reading from JSON: update status, update state, progress and
 * activation method, all as boxed integers. Unknown keys are ignored, the annotated getters define
 * the keys, and each value is null when the response leaves it out. Setters return this for
 * chaining.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * PLDM Update progress
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PldmUpdateProgressResponse extends AbstractJSONPOJO
{

	/**
	 * Package-access fields; the numeric codes are kept as received, with no mapping to names
	 * here.
	 */
	Integer update_status;
	Integer update_state;
	Integer progress;
	Integer activation_method;

	public PldmUpdateProgressResponse()
	{
		super();
	}

	@JsonProperty("update_status")
	public Integer getUpdate_status()
	{
		return this.update_status;
	}

	public PldmUpdateProgressResponse setUpdate_status(final Integer update_status)
	{
		this.update_status = update_status;
		return this;
	}

	@JsonProperty("update_state")
	public Integer getUpdate_state()
	{
		return this.update_state;
	}

	public PldmUpdateProgressResponse setUpdate_state(final Integer update_state)
	{
		this.update_state = update_state;
		return this;
	}

	/**
	 * The key is lower-case "progress", unlike the upper-case PROGRESS key of
	 * HpmUpdateProgressResponse, so JSON for one response type does not bind to the other.
	 */
	@JsonProperty("progress")
	public Integer getProgress()
	{
		return this.progress;
	}

	public PldmUpdateProgressResponse setProgress(final Integer progress)
	{
		this.progress = progress;
		return this;
	}

	@JsonProperty("activation_method")
	public Integer getActivation_method()
	{
		return this.activation_method;
	}

	public PldmUpdateProgressResponse setActivation_method(final Integer activation_method)
	{
		this.activation_method = activation_method;
		return this;
	}

}
