/*
 * Describes one RAID controller as it appears in JSON: identity, version strings for its firmware
 * parts, PCI ids, temperatures, health and size figures. Jackson reads and writes it only through
 * the public getters, since field and setter auto-detection are turned off. Each getter's
 * @JsonProperty sets the key, which here matches the field name. Keys in the input that match no
 * property are skipped instead of rejected; no other class in this document declares that setting.
 * Version and name values are Strings, while counts, ids and readings are BigInteger.
 */
package Gbt.utility.rest.models.raid;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestRaidControllerInfo extends AbstractJSONPOJO {

	/**
	 * Two identifiers sit side by side: id and controller_id arrive as separate keys, and nothing
	 * in this class ties one to the other.
	 */
	private BigInteger id;

	private BigInteger controller_id;

	private String controller_name;

	/**
	 * vendor_id is held as text while pci_vendor_id further down is a number. Changing either type
	 * changes how Jackson must convert the incoming value for that key.
	 */
	private String vendor_id;

	private String package_version;

	private String serial_number;

	private String bios_version;

	private String uefi_version;

	private String expander_version;

	private String seeprom_version;

	private String cpld_version;

	private String wwn;

	private String hardware_revision;

	private String driver_version;

	private String vendor_name;

	private String firmware_version;

	private String nvdata_version;

	/**
	 * The four PCI identifiers are whole numbers held as BigInteger, so they cannot overflow
	 * however large the value sent.
	 */
	private BigInteger pci_vendor_id;
	
	private BigInteger pci_device_id;
	
	private BigInteger pci_subvendor_id;
	
	private BigInteger pci_subsystem_id;
	
	/**
	 * Temperature, health and status readings are kept as raw integers; this class applies no
	 * scaling, range check or decoding to them.
	 */
	private BigInteger roc_temp;
	
	private BigInteger expander_temp;
	
	private BigInteger ctrl_health;
	
	private BigInteger tmm_status;
	
	private BigInteger reserved;

	/**
	 * Both sizes are plain integers, and this class states or converts no unit for them.
	 */
	private BigInteger cache_size;

	private BigInteger total_memory_size;
	
	private BigInteger mode;
	
	private BigInteger vendor_type;

	/**
	 * Jackson creates an instance through this public no-argument constructor, then sets the
	 * properties present in the JSON. Every field whose key is absent stays null.
	 */
	public AMIRestRaidControllerInfo() {

	}

	@JsonProperty("id")
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@JsonProperty("controller_id")
	public BigInteger getController_id() {
		return controller_id;
	}

	public void setController_id(BigInteger controller_id) {
		this.controller_id = controller_id;
	}

	@JsonProperty("controller_name")
	public String getController_name() {
		return controller_name;
	}

	public void setController_name(String controller_name) {
		this.controller_name = controller_name;
	}

	@JsonProperty("vendor_id")
	public String getVendor_id() {
		return vendor_id;
	}

	public void setVendor_id(String vendor_id) {
		this.vendor_id = vendor_id;
	}

	@JsonProperty("package_version")
	public String getPackage_version() {
		return package_version;
	}

	public void setPackage_version(String package_version) {
		this.package_version = package_version;
	}

	@JsonProperty("serial_number")
	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	@JsonProperty("bios_version")
	public String getBios_version() {
		return bios_version;
	}

	public void setBios_version(String bios_version) {
		this.bios_version = bios_version;
	}

	@JsonProperty("uefi_version")
	public String getUefi_version() {
		return uefi_version;
	}

	public void setUefi_version(String uefi_version) {
		this.uefi_version = uefi_version;
	}

	@JsonProperty("expander_version")
	public String getExpander_version() {
		return expander_version;
	}

	public void setExpander_version(String expander_version) {
		this.expander_version = expander_version;
	}

	@JsonProperty("seeprom_version")
	public String getSeeprom_version() {
		return seeprom_version;
	}

	public void setSeeprom_version(String seeprom_version) {
		this.seeprom_version = seeprom_version;
	}

	@JsonProperty("cpld_version")
	public String getCpld_version() {
		return cpld_version;
	}

	public void setCpld_version(String cpld_version) {
		this.cpld_version = cpld_version;
	}

	@JsonProperty("pci_vendor_id")
	public BigInteger getPci_vendor_id() {
		return pci_vendor_id;
	}

	public void setPci_vendor_id(BigInteger pci_vendor_id) {
		this.pci_vendor_id = pci_vendor_id;
	}

	@JsonProperty("pci_device_id")
	public BigInteger getPci_device_id() {
		return pci_device_id;
	}

	public void setPci_device_id(BigInteger pci_device_id) {
		this.pci_device_id = pci_device_id;
	}

	@JsonProperty("pci_subvendor_id")
	public BigInteger getPci_subvendor_id() {
		return pci_subvendor_id;
	}

	public void setPci_subvendor_id(BigInteger pci_subvendor_id) {
		this.pci_subvendor_id = pci_subvendor_id;
	}

	@JsonProperty("pci_subsystem_id")
	public BigInteger getPci_subsystem_id() {
		return pci_subsystem_id;
	}

	public void setPci_subsystem_id(BigInteger pci_subsystem_id) {
		this.pci_subsystem_id = pci_subsystem_id;
	}

	@JsonProperty("roc_temp")
	public BigInteger getRoc_temp() {
		return roc_temp;
	}

	public void setRoc_temp(BigInteger roc_temp) {
		this.roc_temp = roc_temp;
	}

	@JsonProperty("expander_temp")
	public BigInteger getExpander_temp() {
		return expander_temp;
	}

	public void setExpander_temp(BigInteger expander_temp) {
		this.expander_temp = expander_temp;
	}

	@JsonProperty("ctrl_health")
	public BigInteger getCtrl_health() {
		return ctrl_health;
	}

	public void setCtrl_health(BigInteger ctrl_health) {
		this.ctrl_health = ctrl_health;
	}

	@JsonProperty("tmm_status")
	public BigInteger getTmm_status() {
		return tmm_status;
	}

	public void setTmm_status(BigInteger tmm_status) {
		this.tmm_status = tmm_status;
	}

	/**
	 * The wwn accessors sit after the status readings although the field is declared earlier.
	 * Where they are placed in the class has no effect on the key they bind to.
	 */
	@JsonProperty("wwn")
	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		this.wwn = wwn;
	}

	@JsonProperty("hardware_revision")
	public String getHardware_revision() {
		return hardware_revision;
	}

	public void setHardware_revision(String hardware_revision) {
		this.hardware_revision = hardware_revision;
	}

	@JsonProperty("driver_version")
	public String getDriver_version() {
		return driver_version;
	}

	public void setDriver_version(String driver_version) {
		this.driver_version = driver_version;
	}

	@JsonProperty("vendor_name")
	public String getVendor_name() {
		return vendor_name;
	}

	public void setVendor_name(String vendor_name) {
		this.vendor_name = vendor_name;
	}

	@JsonProperty("firmware_version")
	public String getFirmware_version() {
		return firmware_version;
	}

	public void setFirmware_version(String firmware_version) {
		this.firmware_version = firmware_version;
	}

	@JsonProperty("nvdata_version")
	public String getNvdata_version() {
		return nvdata_version;
	}

	public void setNvdata_version(String nvdata_version) {
		this.nvdata_version = nvdata_version;
	}

	@JsonProperty("reserved")
	public BigInteger getReserved() {
		return reserved;
	}

	public void setReserved(BigInteger reserved) {
		this.reserved = reserved;
	}

	@JsonProperty("cache_size")
	public BigInteger getCache_size() {
		return cache_size;
	}

	public void setCache_size(BigInteger cache_size) {
		this.cache_size = cache_size;
	}

	@JsonProperty("total_memory_size")
	public BigInteger getTotal_memory_size() {
		return total_memory_size;
	}

	public void setTotal_memory_size(BigInteger total_memory_size) {
		this.total_memory_size = total_memory_size;
	}

	@JsonProperty("mode")
	public BigInteger getMode() {
		return mode;
	}

	public void setMode(BigInteger mode) {
		this.mode = mode;
	}

	/**
	 * vendor_type is a number while vendor_name and vendor_id are Strings; each keeps the type of
	 * its own key.
	 */
	@JsonProperty("vendor_type")
	public BigInteger getVendor_type() {
		return vendor_type;
	}

	public void setVendor_type(BigInteger vendor_type) {
		this.vendor_type = vendor_type;
	}

}
