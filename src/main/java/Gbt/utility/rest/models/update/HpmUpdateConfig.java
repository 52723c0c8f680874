/*
 * Carries the settings for an HPM firmware update request as a JSON data object with upper-case
 * keys such as FWUPDATEID and COMPONENT_ID. Setters return this, so a request can be built in one
 * chained expression, and the annotated getters decide which keys are written.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * HPM firmware update configuration
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class HpmUpdateConfig extends AbstractJSONPOJO
{
	/**
	 * Boxed types start as null, so the getter of a value whose setter was never called returns
	 * null.
	 */
	private Long fwUpdateId;

	private Integer componentId;

	private Long componentDataLength;

	private Integer idimageUpdate;

	private Integer isMmc;

	private Long sectionFlash;

	public HpmUpdateConfig()
	{
		super();
	}

	@JsonProperty("FWUPDATEID")
	public Long getFwUpdateId()
	{
		return this.fwUpdateId;
	}

	/**
	 * Takes a primitive long, so this setter cannot clear the value back to null;
	 * setComponentDataLength and setSectionFlash work the same way. For example, setFwUpdateId(5)
	 * stores Long 5 by autoboxing.
	 */
	public HpmUpdateConfig setFwUpdateId(final long fwUpdateId)
	{
		this.fwUpdateId = fwUpdateId;
		return this;
	}

	@JsonProperty("COMPONENT_ID")
	public Integer getComponentId()
	{
		return this.componentId;
	}

	public HpmUpdateConfig setComponentId(final Integer componentId)
	{
		this.componentId = componentId;
		return this;
	}

	@JsonProperty("COMPONENT_DATA_LEN")
	public Long getComponentDataLength()
	{
		return this.componentDataLength;
	}

	public HpmUpdateConfig setComponentDataLength(final long componentDataLength)
	{
		this.componentDataLength = componentDataLength;
		return this;
	}

	@JsonProperty("IDIMAGE_UPDATE")
	public Integer getIdimageUpdate()
	{
		return this.idimageUpdate;
	}

	public HpmUpdateConfig setIdimageUpdate(final Integer idimageUpdate)
	{
		this.idimageUpdate = idimageUpdate;
		return this;
	}

	@JsonProperty("IS_MMC")
	public Integer getIsMmc()
	{
		return this.isMmc;
	}

	public HpmUpdateConfig setIsMmc(final Integer isMmc)
	{
		this.isMmc = isMmc;
		return this;
	}

	@JsonProperty("SECTION_FLASH")
	public Long getSectionFlash()
	{
		return this.sectionFlash;
	}

	public HpmUpdateConfig setSectionFlash(final long sectionFlash)
	{
		this.sectionFlash = sectionFlash;
		return this;
	}
}
