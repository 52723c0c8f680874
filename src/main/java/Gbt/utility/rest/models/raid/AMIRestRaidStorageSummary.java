/*
 * Holds a per-controller count summary from a RAID storage listing as a JSON data object: the
 * controller identity plus counts of physical drives, logical drives and hot spares. The annotated
 * public getters define the JSON keys, unknown keys are ignored, and each setter fills its field
 * with no checks. All numbers are BigInteger and stay null when the JSON leaves them out.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * AMI Rest Raid storage summary
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AMIRestRaidStorageSummary extends AbstractJSONPOJO
{

	private java.math.BigInteger id;

	private java.math.BigInteger controllerId;

	private String controllerName;

	/**
	 * The counts are kept as received; nothing here checks that they are non-negative or that they
	 * agree with the drive records they summarize.
	 */
	private java.math.BigInteger physicalCount;

	private java.math.BigInteger logicalCount;

	private java.math.BigInteger hotspare;

	/**
	 * The key "id" and the controller keys match AMIRestRaidPhysicalDeviceInfo, so both record
	 * types share the same identity fields.
	 */
	@JsonProperty("id")
	public java.math.BigInteger getId() {
		return this.id;
	}

	public void setId(java.math.BigInteger id) {
		this.id = id;
	}

	@JsonProperty("controller_id")
	public java.math.BigInteger getControllerId() {
		return this.controllerId;
	}

	public void setControllerId(java.math.BigInteger controllerId) {
		this.controllerId = controllerId;
	}

	@JsonProperty("controller_name")
	public String getControllerName() {
		return this.controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	@JsonProperty("physical_count")
	public java.math.BigInteger getPhysicalCount() {
		return this.physicalCount;
	}

	public void setPhysicalCount(java.math.BigInteger physicalCount) {
		this.physicalCount = physicalCount;
	}

	@JsonProperty("logical_count")
	public java.math.BigInteger getLogicalCount() {
		return this.logicalCount;
	}

	public void setLogicalCount(java.math.BigInteger logicalCount) {
		this.logicalCount = logicalCount;
	}

	@JsonProperty("hotspare")
	public java.math.BigInteger getHotspare() {
		return this.hotspare;
	}

	public void setHotspare(java.math.BigInteger hotspare) {
		this.hotspare = hotspare;
	}

}
