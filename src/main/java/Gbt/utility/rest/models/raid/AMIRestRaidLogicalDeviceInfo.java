/*
 * Describes one logical device on a RAID controller as a Jackson-bound JSON object. Only public
 * getters are auto-detected, and each key comes from a getter's @JsonProperty, mostly snake_case
 * such as dev_id and ld_name. Policies, state, progress, sizes and counts are BigInteger, while
 * the controller name, device name and element list are Strings. No values are checked or
 * converted, so a missing key leaves its field null.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
public class AMIRestRaidLogicalDeviceInfo extends AbstractJSONPOJO
{
	
    private BigInteger id;
	
    private BigInteger controllerId;
	
    private String controllerName;
	
    /**
     * dev_id is a separate key from id and controller_id; this class keeps all three without
     * linking them.
     */
    private BigInteger devId;
	
    private String ldName;
	
    private BigInteger type;
	
    private BigInteger state;
	
    private BigInteger stripeSize;
	
    private BigInteger accessPolicy;
	
    private BigInteger readPolicy;
	
    private BigInteger writePolicy;
	
    private BigInteger cachePolicy;
	
    /**
     * bgi, ssd_caching and progress are plain integers, and this class gives them no range or
     * meaning.
     */
    private BigInteger bgi;
	
    private BigInteger ssdCaching;
	
    private BigInteger progress;
	
    private BigInteger badBlocks;
	
    /**
     * size is a BigInteger, so a device size beyond the range of long binds without overflow.
     */
    private BigInteger size;
	
    /**
     * elements_num and elements arrive as separate keys. Nothing here checks that the count
     * matches what the String holds.
     */
    private BigInteger elementsNum;
	
    /**
     * elements is a single String rather than a collection, and this class does not split or parse
     * it.
     */
    private String elements;
	
	/**
	 * Jackson creates an instance through this public no-argument constructor before setting the
	 * properties.
	 */
	public AMIRestRaidLogicalDeviceInfo()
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
	
	@JsonProperty("dev_id")
	public BigInteger getDevId() 
	{
		return devId;
	}

	public void setDevId(BigInteger devId)
	{
		this.devId = devId;
	}
	
	@JsonProperty("ld_name")
	public String getLdName() 
	{
		return ldName;
	}

	public void setLdName(String ldName)
	{
		this.ldName = ldName;
	}
	
	@JsonProperty("type")
	public BigInteger getType() 
	{
		return type;
	}

	public void setType(BigInteger type)
	{
		this.type = type;
	}

	@JsonProperty("state")
	public BigInteger getState() 
	{
		return state;
	}

	public void setState(BigInteger state) 
	{
		this.state = state;
	}
	
	/**
	 * The key Stripe_size starts with a capital S, unlike every other key in this class, and must
	 * keep that casing to match.
	 */
	@JsonProperty("Stripe_size")
	public BigInteger getStripeSize()
	{
		return stripeSize;
	}

	public void setStripeSize(BigInteger stripeSize)
	{
		this.stripeSize = stripeSize;
	}
	
	@JsonProperty("access_policy")
	public BigInteger getAccessPolicy()
	{
		return accessPolicy;
	}

	public void setAccessPolicy(BigInteger accessPolicy) 
	{
		this.accessPolicy = accessPolicy;
	}
	
	@JsonProperty("read_policy")
	public BigInteger getReadPolicy()
	{
		return readPolicy;
	}

	public void setReadPolicy(BigInteger readPolicy)
	{
		this.readPolicy = readPolicy;
	}
	
	@JsonProperty("write_policy")
	public BigInteger getWritePolicy()
	{
		return writePolicy;
	}

	public void setWritePolicy(BigInteger writePolicy) 
	{
		this.writePolicy = writePolicy;
	}
	
	@JsonProperty("cache_policy")
	public BigInteger getCachePolicy()
	{
		return cachePolicy;
	}

	public void setCachePolicy(BigInteger cachePolicy) 
	{
		this.cachePolicy = cachePolicy;
	}
	
	@JsonProperty("bgi")
	public BigInteger getBgi()
	{
		return bgi;
	}

	public void setBgi(BigInteger bgi)
	{
		this.bgi = bgi;
	}

	@JsonProperty("ssd_caching")
	public BigInteger getSsdCaching()
	{
		return ssdCaching;
	}

	public void setSsdCaching(BigInteger ssdCaching)
	{
		this.ssdCaching = ssdCaching;
	}
	
	@JsonProperty("progress")
	public BigInteger getProgress()
	{
		return progress;
	}

	public void setProgress(BigInteger progress)
	{
		this.progress = progress;
	}
	
	@JsonProperty("bad_blocks")
	public BigInteger getBadBlocks()
	{
		return badBlocks;
	}

	public void setBadBlocks(BigInteger badBlocks)
	{
		this.badBlocks = badBlocks;
	}
	
	@JsonProperty("size")
	public BigInteger getSize()
	{
		return size;
	}

	public void setSize(BigInteger size)
	{
		this.size = size;
	}
	
	@JsonProperty("elements_num")
	public BigInteger getElementsNum()
	{
		return elementsNum;
	}

	public void setElementsNum(BigInteger elementsNum)
	{
		this.elementsNum = elementsNum;
	}

	@JsonProperty("elements")
	public String getElements()
	{
		return elements;
	}

	public void setElements(String elements)
	{
		this.elements = elements;
	}

}
