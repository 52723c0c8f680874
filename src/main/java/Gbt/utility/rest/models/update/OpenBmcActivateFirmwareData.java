/*
 * Wraps one text value under the key "data" as a JSON data object; the setter returns this, so the
 * object can be built in one chained call.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * OpenBmc Activate Firmware data
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class OpenBmcActivateFirmwareData extends AbstractJSONPOJO
{
	/**
	 * Stays null until it is set; the text passes through as is, with no format check.
	 */
	private String data;

	public OpenBmcActivateFirmwareData()
	{
		super();
	}

	@JsonProperty("data")
	public String getData()
	{
		return this.data;
	}

	public OpenBmcActivateFirmwareData setData(final String data)
	{
		this.data = data;
		return this;
	}

}
