/*
 * Wraps a single image_update integer as a JSON data object; the setter returns this for chaining,
 * and the value stays null until it is set.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * HPM firmware update data
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class HpmUpdateData extends AbstractJSONPOJO
{

	private Integer imageUpdate;

	public HpmUpdateData()
	{
		super();
	}

	@JsonProperty("image_update")
	public Integer getImageUpdate()
	{
		return this.imageUpdate;
	}

	/**
	 * Accepts null, which leaves the property empty.
	 */
	public HpmUpdateData setImageUpdate(final Integer imageUpdate)
	{
		this.imageUpdate = imageUpdate;
		return this;
	}

}
