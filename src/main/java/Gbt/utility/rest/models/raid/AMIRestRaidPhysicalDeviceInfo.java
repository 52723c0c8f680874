/*
 * Holds one physical drive record from a RAID listing as a JSON data object, with each value bound
 * to a snake_case key through @JsonProperty on its public getter. Field and setter auto-detection
 * is turned off, so the annotated getters decide which properties exist and under which names, and
 * each plain setter is tied to the getter of the same property and fills the field when a record
 * is read. Unknown keys in the incoming JSON are ignored, so extra keys do not stop parsing. Every
 * numeric value is a BigInteger and every value starts as null until it is read or set, so callers
 * must check for null before using one.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * AMI Rest Raid Physical device info
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AMIRestRaidPhysicalDeviceInfo extends AbstractJSONPOJO
{

	/**
	 * Record identifier under the key "id"; a BigInteger holds any integer width the JSON carries,
	 * so no value is cut short on reading.
	 */
	private java.math.BigInteger id;

	/**
	 * Together with controllerName this ties the drive to its controller;
	 * AMIRestRaidStorageSummary uses the same two keys, controller_id and controller_name, so
	 * records from both classes can be matched on them.
	 */
	private java.math.BigInteger controllerId;

	private String controllerName;

	private java.math.BigInteger devId;

	/**
	 * type and state are kept as the raw numbers received; no code here maps them to names, so any
	 * meaning is applied by the caller.
	 */
	private java.math.BigInteger type;

	private java.math.BigInteger state;

	/**
	 * Vendor, product and serial values are text and are stored exactly as received, with no
	 * trimming or format check.
	 */
	private String vendorId;

	private String productId;

	private String serialNum;

	/**
	 * The slot is numeric, unlike the text identifiers above, and no range check is applied to it.
	 */
	private java.math.BigInteger slot;

	private java.math.BigInteger present;

	private java.math.BigInteger ledStatus;

	private java.math.BigInteger interfaceType;

	private java.math.BigInteger cache;

	private java.math.BigInteger speed;

	/**
	 * size and blockSize are separate raw numbers; nothing in this class combines them or converts
	 * them into other units.
	 */
	private java.math.BigInteger size;

	private java.math.BigInteger blockSize;

	private java.math.BigInteger linkSpeed;

	private java.math.BigInteger powerState;

	/**
	 * A whole number as received; no unit conversion or range check happens in this class.
	 */
	private java.math.BigInteger temperature;

	private java.math.BigInteger smart;

	private java.math.BigInteger removalStatus;

	/**
	 * Stored as received; the class never compares this count with any limit.
	 */
	private java.math.BigInteger predectiveFailCount;

	/**
	 * Kept as a raw number like interfaceType and linkSpeed; nothing here decodes it.
	 */
	private java.math.BigInteger pdType;

	private java.math.BigInteger rotationSpeed;

	private java.math.BigInteger usgaeinfo;

	private String model;

	private String fwVersion;

	private String uniqueId;

	/**
	 * A plain number; this class keeps no link to any logical array record.
	 */
	private java.math.BigInteger arrayNumber;

	/**
	 * The keys of this group keep their mixed casing exactly as written in the annotations, so a
	 * JSON key must use that spelling to be bound.
	 */
	private java.math.BigInteger physical_Drive_Status_Info;

	private java.math.BigInteger physical_Drive_Flags_Info;

	private java.math.BigInteger physical_drive_max_link_speed;

	private java.math.BigInteger physical_drive_boot_property;
    
    /**
     * The only text value in the trailing group, bound to the key "physical_Drive_Location".
     */
    private String physical_Drive_Location;

	/**
	 * The getters and setters below follow one pattern: the getter carries the JSON key and
	 * returns the field, and the setter overwrites the field with no checks, so null or negative
	 * values pass through unchanged.
	 */
	@JsonProperty("id")
	public java.math.BigInteger getId() {
		return this.id;
	}

	/**
	 * This setter has no annotation of its own; it takes its key from the annotated getter of the
	 * same property.
	 */
	public void setId(java.math.BigInteger id) {
		this.id = id;
	}

	/**
	 * controller_id is the same key the storage summary uses for its controller.
	 */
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

	@JsonProperty("dev_id")
	public java.math.BigInteger getDevId() {
		return this.devId;
	}

	public void setDevId(java.math.BigInteger devId) {
		this.devId = devId;
	}

	@JsonProperty("type")
	public java.math.BigInteger getType() {
		return this.type;
	}

	public void setType(java.math.BigInteger type) {
		this.type = type;
	}

	@JsonProperty("state")
	public java.math.BigInteger getState() {
		return this.state;
	}

	public void setState(java.math.BigInteger state) {
		this.state = state;
	}

	@JsonProperty("vendor_id")
	public String getVendorId() {
		return this.vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	@JsonProperty("product_id")
	public String getProductId() {
		return this.productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@JsonProperty("serial_num")
	public String getSerialNum() {
		return this.serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	@JsonProperty("slot")
	public java.math.BigInteger getSlot() {
		return this.slot;
	}

	public void setSlot(java.math.BigInteger slot) {
		this.slot = slot;
	}

	@JsonProperty("present")
	public java.math.BigInteger getPresent() {
		return this.present;
	}

	public void setPresent(java.math.BigInteger present) {
		this.present = present;
	}

	@JsonProperty("led_status")
	public java.math.BigInteger getLedStatus() {
		return this.ledStatus;
	}

	public void setLedStatus(java.math.BigInteger ledStatus) {
		this.ledStatus = ledStatus;
	}

	@JsonProperty("interface_type")
	public java.math.BigInteger getInterfaceType() {
		return this.interfaceType;
	}

	public void setInterfaceType(java.math.BigInteger interfaceType) {
		this.interfaceType = interfaceType;
	}

	@JsonProperty("cache")
	public java.math.BigInteger getCache() {
		return this.cache;
	}

	public void setCache(java.math.BigInteger cache) {
		this.cache = cache;
	}

	@JsonProperty("speed")
	public java.math.BigInteger getSpeed() {
		return this.speed;
	}

	public void setSpeed(java.math.BigInteger speed) {
		this.speed = speed;
	}

	@JsonProperty("size")
	public java.math.BigInteger getSize() {
		return this.size;
	}

	public void setSize(java.math.BigInteger size) {
		this.size = size;
	}

	@JsonProperty("block_size")
	public java.math.BigInteger getBlockSize() {
		return this.blockSize;
	}

	public void setBlockSize(java.math.BigInteger blockSize) {
		this.blockSize = blockSize;
	}

	@JsonProperty("link_speed")
	public java.math.BigInteger getLinkSpeed() {
		return this.linkSpeed;
	}

	public void setLinkSpeed(java.math.BigInteger linkSpeed) {
		this.linkSpeed = linkSpeed;
	}

	@JsonProperty("power_sate")
	public java.math.BigInteger getPowerState() {
		return this.powerState;
	}

	public void setPowerState(java.math.BigInteger powerState) {
		this.powerState = powerState;
	}

	@JsonProperty("temperature")
	public java.math.BigInteger getTemperature() {
		return this.temperature;
	}

	public void setTemperature(java.math.BigInteger temperature) {
		this.temperature = temperature;
	}

	@JsonProperty("smart")
	public java.math.BigInteger getSmart() {
		return this.smart;
	}

	public void setSmart(java.math.BigInteger smart) {
		this.smart = smart;
	}

	@JsonProperty("removal_status")
	public java.math.BigInteger getRemovalStatus() {
		return this.removalStatus;
	}

	public void setRemovalStatus(java.math.BigInteger removalStatus) {
		this.removalStatus = removalStatus;
	}

	@JsonProperty("predective_fail_count")
	public java.math.BigInteger getPredectiveFailCount() {
		return this.predectiveFailCount;
	}

	public void setPredectiveFailCount(java.math.BigInteger predectiveFailCount) {
		this.predectiveFailCount = predectiveFailCount;
	}

	@JsonProperty("pd_type")
	public java.math.BigInteger getPdType() {
		return this.pdType;
	}

	public void setPdType(java.math.BigInteger pdType) {
		this.pdType = pdType;
	}

	@JsonProperty("rotation_speed")
	public java.math.BigInteger getRotationSpeed() {
		return this.rotationSpeed;
	}

	public void setRotationSpeed(java.math.BigInteger rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
	}

	@JsonProperty("usgae_info")
	public java.math.BigInteger getUsgaeinfo() {
		return this.usgaeinfo;
	}

	public void setUsgaeinfo(java.math.BigInteger usgaeinfo) {
		this.usgaeinfo = usgaeinfo;
	}

	@JsonProperty("model")
	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@JsonProperty("fw_version")
	public String getFwVersion() {
		return this.fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}

	@JsonProperty("unique_id")
	public String getUniqueId() {
		return this.uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	@JsonProperty("array_number")
	public java.math.BigInteger getArrayNumber() {
		return this.arrayNumber;
	}

	public void setArrayNumber(java.math.BigInteger arrayNumber) {
		this.arrayNumber = arrayNumber;
	}

	/**
	 * The key copies the field name, capitals included.
	 */
	@JsonProperty("physical_Drive_Status_Info")
	public java.math.BigInteger getPhysical_Drive_Status_Info() {
		return this.physical_Drive_Status_Info;
	}

	public void setPhysical_Drive_Status_Info(java.math.BigInteger physical_Drive_Status_Info) {
		this.physical_Drive_Status_Info = physical_Drive_Status_Info;
	}

	@JsonProperty("physical_Drive_Flags_Info")
	public java.math.BigInteger getPhysical_Drive_Flags_Info() {
		return this.physical_Drive_Flags_Info;
	}

	public void setPhysical_Drive_Flags_Info(java.math.BigInteger physical_Drive_Flags_Info) {
		this.physical_Drive_Flags_Info = physical_Drive_Flags_Info;
	}

	@JsonProperty("physical_drive_max_link_speed")
	public java.math.BigInteger getPhysical_drive_max_link_speed() {
		return this.physical_drive_max_link_speed;
	}

	public void setPhysical_drive_max_link_speed(java.math.BigInteger physical_drive_max_link_speed) {
		this.physical_drive_max_link_speed = physical_drive_max_link_speed;
	}

	@JsonProperty("physical_drive_boot_property")
	public java.math.BigInteger getPhysical_drive_boot_property() {
		return this.physical_drive_boot_property;
	}

	public void setPhysical_drive_boot_property(java.math.BigInteger physical_drive_boot_property) {
		this.physical_drive_boot_property = physical_drive_boot_property;
	}
    
	@JsonProperty("physical_Drive_Location")
    public String getPhysical_Drive_Location() {
        return physical_Drive_Location;
    }

    /**
     * Replaces the location text; passing null clears it, and the getter then returns null.
     */
    public void setPhysical_Drive_Location(String location) {
        this.physical_Drive_Location = location;
    }
    
}
