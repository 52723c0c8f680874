/*
 * Pairs an event type with a controller id as a two-key JSON object, evttype and ctrlid. Only the
 * public getters are auto-detected, so those lower-case keys come solely from their @JsonProperty
 * annotations, and renaming a getter leaves the keys unchanged.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
public class AMIRestRaidLogEventTypeAndId extends AbstractJSONPOJO
{
	
    private BigInteger evtType;
	
    private BigInteger ctrlId;
	
	public AMIRestRaidLogEventTypeAndId()
	{
		
	}
	
	@JsonProperty("evttype")
	public BigInteger getEvtType() 
	{
		return evtType;
	}

	public void setEvtType(BigInteger evtType) 
	{
		this.evtType = evtType;
	}
	
	@JsonProperty("ctrlid")
	public BigInteger getCtrlId()
	{
		return ctrlId;
	}

	public void setCtrlId(BigInteger ctrlId) 
	{
		this.ctrlId = ctrlId;
	}
}
