/*
 * Carries the settings for a request to create a RAID virtual drive, serialized by Jackson from
 * the public getters only. The JSON keys follow no single style: CTRLID and VDNAME are upper case,
 * StripeSize is capitalized, raid_level uses an underscore, and readpolicy and numdrives are all
 * lower case. Each key in @JsonProperty must therefore stay exactly as written. The controller and
 * device ids are Strings, while every other setting is a BigInteger.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
public final class AMIRestRaidCreateVirtualDrive extends AbstractJSONPOJO {

	/**
	 * ctrlID is a String, so when set it is written as a JSON string rather than a number.
	 */
	private String ctrlID;

	private String virtualDeviceName;

	private BigInteger stripeSize;

	private BigInteger initState;

	private BigInteger diskCachePolicy;

	private BigInteger virtualDeviceSize;

	private BigInteger readPolicy;

	private BigInteger writePolicy;

	private BigInteger accessPolicy;

	private String deviceID;

	private BigInteger raidLevel;

	private BigInteger ioPolicy;
	
	private BigInteger spandepth;
	
	private BigInteger numDrives;

	/**
	 * A request is built with this empty constructor and filled through the setters. Any setting
	 * left unset remains null.
	 */
	public AMIRestRaidCreateVirtualDrive()
	{

	}

	@JsonProperty("CTRLID")
	public String getCtrlID() {
		return ctrlID;
	}

	public void setCtrlID(String ctrlID) {
		this.ctrlID = ctrlID;
	}

	@JsonProperty("VDNAME")
	public String getVirtualDeviceName() {
		return virtualDeviceName;
	}

	public void setVirtualDeviceName(String virtualDeviceName) {
		this.virtualDeviceName = virtualDeviceName;
	}

	@JsonProperty("StripeSize")
	public BigInteger getStripeSize() {
		return stripeSize;
	}

	public void setStripeSize(BigInteger stripeSize) {
		this.stripeSize = stripeSize;
	}

	@JsonProperty("initState")
	public BigInteger getInitState() {
		return initState;
	}

	public void setInitState(BigInteger initState) {
		this.initState = initState;
	}

	@JsonProperty("diskCachePolicy")
	public BigInteger getDiskCachePolicy() {
		return diskCachePolicy;
	}

	public void setDiskCachePolicy(BigInteger diskCachePolicy) {
		this.diskCachePolicy = diskCachePolicy;
	}

	/**
	 * VDSize is a BigInteger, so a size beyond the range of long is carried without overflow.
	 */
	@JsonProperty("VDSize")
	public BigInteger getVirtualDeviceSize() {
		return virtualDeviceSize;
	}

	public void setVirtualDeviceSize(BigInteger virtualDeviceSize) {
		this.virtualDeviceSize = virtualDeviceSize;
	}

	@JsonProperty("readpolicy")
	public BigInteger getReadPolicy() {
		return readPolicy;
	}

	public void setReadPolicy(BigInteger readPolicy) {
		this.readPolicy = readPolicy;
	}

	@JsonProperty("writepolicy")
	public BigInteger getWritePolicy() {
		return writePolicy;
	}

	public void setWritePolicy(BigInteger writePolicy) {
		this.writePolicy = writePolicy;
	}

	@JsonProperty("accesspolicy")
	public BigInteger getAccessPolicy() {
		return accessPolicy;
	}

	public void setAccessPolicy(BigInteger accessPolicy) {
		this.accessPolicy = accessPolicy;
	}

	/**
	 * The key is deviceId with a lower-case d, while the field and getter spell it ID; the
	 * annotation alone decides what is written.
	 */
	@JsonProperty("deviceId")
	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	/**
	 * raid_level is the only key in this class with an underscore.
	 */
	@JsonProperty("raid_level")
	public BigInteger getRaidLevel() {
		return raidLevel;
	}

	public void setRaidLevel(BigInteger raidLevel) {
		this.raidLevel = raidLevel;
	}

	@JsonProperty("iopolicy")
	public BigInteger getIoPolicy() {
		return ioPolicy;
	}

	public void setIoPolicy(BigInteger ioPolicy) {
		this.ioPolicy = ioPolicy;
	}
	
	@JsonProperty("spandepth")
	public BigInteger getSpandepth() {
		return spandepth;
	}

	public void setSpandepth(BigInteger spandepth) {
		this.spandepth = spandepth;
	}
	
	@JsonProperty("numdrives")
	public BigInteger getNumDrives() {
		return numDrives;
	}

	public void setNumDrives(BigInteger numDrives) {
		this.numDrives = numDrives;
	}
	
}
