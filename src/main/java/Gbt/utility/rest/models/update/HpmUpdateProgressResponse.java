/*
 * Holds the progress of one HPM component update read back as JSON, with the keys PROGRESS and
 * COMPONENT_ID bound through the getters. Both values are boxed and stay null if the response
 * lacks them.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * HPM firmware update progress
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class HpmUpdateProgressResponse extends AbstractJSONPOJO
{

	private Integer componentId;

	private Integer progress;

	public HpmUpdateProgressResponse()
	{
		super();
	}

	/**
	 * Progress is stored as received; no range check is applied here.
	 */
	@JsonProperty("PROGRESS")
	public Integer getProgress()
	{
		return this.progress;
	}

	public HpmUpdateProgressResponse setProgress(final Integer progress)
	{
		this.progress = progress;
		return this;
	}

	@JsonProperty("COMPONENT_ID")
	public Integer getComponentId()
	{
		return this.componentId;
	}

	public HpmUpdateProgressResponse setComponentId(final Integer componentId)
	{
		this.componentId = componentId;
		return this;
	}
}
