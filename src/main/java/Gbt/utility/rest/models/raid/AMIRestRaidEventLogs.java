/*
 * Holds one entry of a RAID controller's event log as read from JSON. Only public getters are
 * auto-detected, so each key comes from the getter's @JsonProperty; for example, recordId maps to
 * record_id and eventDesc to event_desc. Codes, types, classes and the timestamp are BigInteger,
 * and the controller name and description are Strings. Nothing here converts the timestamp or maps
 * codes to text.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
public class AMIRestRaidEventLogs extends AbstractJSONPOJO
{
	
    private BigInteger id;
	
    private BigInteger controllerId;
	
    private String controllerName;
	
    /**
     * record_id is a separate key from id, and nothing in this class relates the two.
     */
    private BigInteger recordId;
	
    /**
     * timestamp is kept as a bare integer; this class attaches no unit or time zone to it.
     */
    private BigInteger timestamp;
	
    private BigInteger eventCode;
	
    private BigInteger eventType;
	
    private BigInteger eventClass;
	
    private String eventDesc;
	
	/**
	 * The public no-argument constructor lets Jackson create the object before setting any
	 * property; properties not set stay null.
	 */
	public AMIRestRaidEventLogs()
	{
		
	}
	
	@JsonProperty("id")
	public BigInteger getId() 
	{
		return id;
	}

	public void setId(BigInteger id) 
	{
		this.id = id;
	}
	
	@JsonProperty("controller_id")
	public BigInteger getControllerId()
	{
		return controllerId;
	}

	public void setControllerId(BigInteger controllerId) 
	{
		this.controllerId = controllerId;
	}

	@JsonProperty("controller_name")
	public String getControllerName()
	{
		return controllerName;
	}

	public void setControllerName(String controllerName)
	{
		this.controllerName = controllerName;
	}
	
	@JsonProperty("record_id")
	public BigInteger getRecordId() 
	{
		return recordId;
	}

	public void setRecordId(BigInteger recordId)
	{
		this.recordId = recordId;
	}
	
	@JsonProperty("timestamp")
	public BigInteger getTimestamp() 
	{
		return timestamp;
	}

	public void setTimestamp(BigInteger timestamp)
	{
		this.timestamp = timestamp;
	}

	@JsonProperty("event_code")
	public BigInteger getEventCode() 
	{
		return eventCode;
	}

	public void setEventCode(BigInteger eventCode) 
	{
		this.eventCode = eventCode;
	}
	
	@JsonProperty("event_type")
	public BigInteger getEventType()
	{
		return eventType;
	}

	public void setEventType(BigInteger eventType)
	{
		this.eventType = eventType;
	}
	
	@JsonProperty("event_class")
	public BigInteger getEventClass()
	{
		return eventClass;
	}

	public void setEventClass(BigInteger eventClass)
	{
		this.eventClass = eventClass;
	}
	
	@JsonProperty("event_desc")
	public String getEventDesc()
	{
		return eventDesc;
	}

	public void setEventDesc(String eventDesc)
	{
		this.eventDesc = eventDesc;
	}

}
