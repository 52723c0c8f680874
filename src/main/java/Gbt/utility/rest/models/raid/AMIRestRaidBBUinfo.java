/*
 * Carries one record of BBU readings for a RAID controller as a Jackson-bound JSON object. Only
 * public getters are auto-detected, because field and setter detection are turned off. Each JSON
 * key is therefore the name in that getter's @JsonProperty; for example, controllerId appears as
 * controller_id. Every value except the controller name is a BigInteger, which holds integers of
 * any size without overflow. A property that is never set stays null, and its getter returns null.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
public class AMIRestRaidBBUinfo extends AbstractJSONPOJO
{
	
    private BigInteger id;
	
    private BigInteger controllerId;
	
    private String controllername;
	
    private BigInteger bbuType;
	
    private BigInteger status;
	
    private BigInteger temperature;
	
    private BigInteger voltage;
	
    private BigInteger current;
	
	/**
	 * Jackson needs this public no-argument constructor to create an instance before it fills in
	 * the properties.
	 */
	public AMIRestRaidBBUinfo()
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
	
	/**
	 * The getter spells controllername as one word, but the JSON key keeps the underscore as
	 * controller_name, and only the annotation decides the key.
	 */
	@JsonProperty("controller_name")
	public String getControllername() 
	{
		return controllername;
	}

	public void setControllername(String controllername) 
	{
		this.controllername = controllername;
	}
	
	@JsonProperty("bbu_type")
	public BigInteger getBbuType() 
	{
		return bbuType;
	}

	public void setBbuType(BigInteger bbuType) 
	{
		this.bbuType = bbuType;
	}
	
	@JsonProperty("status")
	public BigInteger getStatus() 
	{
		return status;
	}

	public void setStatus(BigInteger status) 
	{
		this.status = status;
	}
	
	@JsonProperty("temperature")
	public BigInteger getTemperature() 
	{
		return temperature;
	}

	public void setTemperature(BigInteger temperature) 
	{
		this.temperature = temperature;
	}
	
	@JsonProperty("voltage")
	public BigInteger getVoltage() 
	{
		return voltage;
	}

	public void setVoltage(BigInteger voltage) 
	{
		this.voltage = voltage;
	}
	
	@JsonProperty("current")
	public BigInteger getCurrent() 
	{
		return current;
	}

	public void setCurrent(BigInteger current) 
	{
		this.current = current;
	}
}
