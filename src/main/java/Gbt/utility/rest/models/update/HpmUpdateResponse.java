/*
 * Holds a single unique_id number in a JSON data object, with a chained setter.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * HPM firmware update response
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class HpmUpdateResponse extends AbstractJSONPOJO
{

	/**
	 * A primitive long, so an unset value reads as 0 rather than null and cannot be told apart
	 * from a real 0.
	 */
	private long uniqueId;

	public HpmUpdateResponse()
	{
		super();
	}

	@JsonProperty("unique_id")
	public long getUniqueId()
	{
		return this.uniqueId;
	}

	public HpmUpdateResponse setUniqueId(final long unique)
	{
		this.uniqueId = unique;
		return this;
	}
}
