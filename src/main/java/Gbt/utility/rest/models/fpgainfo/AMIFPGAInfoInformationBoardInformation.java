/*
 * Flat record of board, chassis, product and firmware identification strings, filled by Jackson
 * from capitalized keys fixed by each getter's @JsonProperty. Every value is kept as the raw
 * string received, with no parsing, trimming or validation, and is null when its key is absent.
 * Setters return this so values can be chained, as in new
 * AMIFPGAInfoInformationBoardInformation().setBoardSerialNumber(s).setBoardPartNumber(p).
 */
package Gbt.utility.rest.models.fpgainfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields and setters are not auto-detected; each property exists because its public getter is
 * visible, and the annotation on that getter gives the JSON key.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIFPGAInfoInformationBoardInformation extends AbstractJSONPOJO {
	private String fpgaImageVersion;
	private String pex8725EEPROMVersion;
	private String baseboardRevision;
	private String baseboardID;
	private String baseboardType;
	private String chassisType;
	private String chassisPartNumber;
	/**
	 * The field, accessors and JSON key all share the spelling BoardManufactureingDate, so
	 * incoming JSON must use that exact key to be read here. The value stays text, with no date
	 * parsing.
	 */
	private String boardManufactureingDate;
	private String boardManufacturer;
	private String boardProductName;
	private String boardSerialNumber;
	private String boardPartNumber;
	private String productManufacturer;
	private String productName;
	private String productPartNumber;
	/**
	 * The Java name keeps an underscore while the key is PEX_STRAPConfiguration; the annotation on
	 * the getter is what links the two.
	 */
	private String pex_STRAPConfiguration;
	/**
	 * Four firmware version fields, one per numbered switch key from 1 to 4. Each is independent
	 * and may be null on its own when its key is absent.
	 */
	private String pcieGen4Switch1FirmwareVersion;
	private String pcieGen4Switch2FirmwareVersion;
	private String pcieGen4Switch3FirmwareVersion;
	private String pcieGen4Switch4FirmwareVersion;

	/**
	 * Jackson's default naming would turn this getter into "fpgaImageVersion"; the annotation
	 * replaces it with the capitalized "FPGAImageVersion" key.
	 */
	@JsonProperty("FPGAImageVersion")
	public String getFpgaImageVersion() {
		return fpgaImageVersion;
	}

	/**
	 * Returns this rather than void so calls can be chained; each call in a chain still writes
	 * only its own field.
	 */
	public AMIFPGAInfoInformationBoardInformation setFpgaImageVersion(final String fpgaImageVersion) {
		this.fpgaImageVersion = fpgaImageVersion;
		return this;
	}

	/**
	 * The key keeps the all-caps PEX prefix, which default naming from getPex8725EEPROMVersion
	 * would not produce.
	 */
	@JsonProperty("PEX8725EEPROMVersion")
	public String getPex8725EEPROMVersion() {
		return pex8725EEPROMVersion;
	}

	public AMIFPGAInfoInformationBoardInformation setPex8725EEPROMVersion(final String pex8725EEPROMVersion) {
		this.pex8725EEPROMVersion = pex8725EEPROMVersion;
		return this;
	}

	@JsonProperty("BaseboardRevision")
	public String getBaseboardRevision() {
		return baseboardRevision;
	}

	public AMIFPGAInfoInformationBoardInformation setBaseboardRevision(final String baseboardRevision) {
		this.baseboardRevision = baseboardRevision;
		return this;
	}

	/**
	 * Held as text even though the key ends in ID, so no numeric conversion is applied to it here.
	 */
	@JsonProperty("BaseboardID")
	public String getBaseboardID() {
		return baseboardID;
	}

	public AMIFPGAInfoInformationBoardInformation setBaseboardID(final String baseboardID) {
		this.baseboardID = baseboardID;
		return this;
	}

	@JsonProperty("BaseboardType")
	public String getBaseboardType() {
		return baseboardType;
	}

	public AMIFPGAInfoInformationBoardInformation setBaseboardType(final String baseboardType) {
		this.baseboardType = baseboardType;
		return this;
	}

	@JsonProperty("ChassisType")
	public String getChassisType() {
		return chassisType;
	}

	public AMIFPGAInfoInformationBoardInformation setChassisType(final String chassisType) {
		this.chassisType = chassisType;
		return this;
	}

	@JsonProperty("ChassisPartNumber")
	public String getChassisPartNumber() {
		return chassisPartNumber;
	}

	public AMIFPGAInfoInformationBoardInformation setChassisPartNumber(final String chassisPartNumber) {
		this.chassisPartNumber = chassisPartNumber;
		return this;
	}

	@JsonProperty("BoardManufactureingDate")
	public String getBoardManufactureingDate() {
		return boardManufactureingDate;
	}

	public AMIFPGAInfoInformationBoardInformation setBoardManufactureingDate(final String boardManufactureingDate) {
		this.boardManufactureingDate = boardManufactureingDate;
		return this;
	}

	@JsonProperty("BoardManufacturer")
	public String getBoardManufacturer() {
		return boardManufacturer;
	}

	public AMIFPGAInfoInformationBoardInformation setBoardManufacturer(final String boardManufacturer) {
		this.boardManufacturer = boardManufacturer;
		return this;
	}

	@JsonProperty("BoardProductName")
	public String getBoardProductName() {
		return boardProductName;
	}

	public AMIFPGAInfoInformationBoardInformation setBoardProductName(final String boardProductName) {
		this.boardProductName = boardProductName;
		return this;
	}

	@JsonProperty("BoardSerialNumber")
	public String getBoardSerialNumber() {
		return boardSerialNumber;
	}

	/**
	 * Stored exactly as passed: a null clears the value, and an empty string is kept as empty.
	 */
	public AMIFPGAInfoInformationBoardInformation setBoardSerialNumber(final String boardSerialNumber) {
		this.boardSerialNumber = boardSerialNumber;
		return this;
	}

	@JsonProperty("BoardPartNumber")
	public String getBoardPartNumber() {
		return boardPartNumber;
	}

	public AMIFPGAInfoInformationBoardInformation setBoardPartNumber(final String boardPartNumber) {
		this.boardPartNumber = boardPartNumber;
		return this;
	}

	@JsonProperty("ProductManufacturer")
	public String getProductManufacturer() {
		return productManufacturer;
	}

	public AMIFPGAInfoInformationBoardInformation setProductManufacturer(final String productManufacturer) {
		this.productManufacturer = productManufacturer;
		return this;
	}

	@JsonProperty("ProductName")
	public String getProductName() {
		return productName;
	}

	public AMIFPGAInfoInformationBoardInformation setProductName(final String productName) {
		this.productName = productName;
		return this;
	}

	@JsonProperty("ProductPartNumber")
	public String getProductPartNumber() {
		return productPartNumber;
	}

	public AMIFPGAInfoInformationBoardInformation setProductPartNumber(final String productPartNumber) {
		this.productPartNumber = productPartNumber;
		return this;
	}

	@JsonProperty("PEX_STRAPConfiguration")
	public String getPex_STRAPConfiguration() {
		return pex_STRAPConfiguration;
	}

	public AMIFPGAInfoInformationBoardInformation setPex_STRAPConfiguration(final String pex_STRAPConfiguration) {
		this.pex_STRAPConfiguration = pex_STRAPConfiguration;
		return this;
	}

	/**
	 * Switch numbers live only in the method and key names, with no list or index, so each switch
	 * is reached through its own accessor pair.
	 */
	@JsonProperty("PCIeGen4Switch1FirmwareVersion")
	public String getPcieGen4Switch1FirmwareVersion() {
		return pcieGen4Switch1FirmwareVersion;
	}

	public AMIFPGAInfoInformationBoardInformation setPcieGen4Switch1FirmwareVersion(final String pcieGen4Switch1FirmwareVersion) {
		this.pcieGen4Switch1FirmwareVersion = pcieGen4Switch1FirmwareVersion;
		return this;
	}

	@JsonProperty("PCIeGen4Switch2FirmwareVersion")
	public String getPcieGen4Switch2FirmwareVersion() {
		return pcieGen4Switch2FirmwareVersion;
	}

	public AMIFPGAInfoInformationBoardInformation setPcieGen4Switch2FirmwareVersion(final String pcieGen4Switch2FirmwareVersion) {
		this.pcieGen4Switch2FirmwareVersion = pcieGen4Switch2FirmwareVersion;
		return this;
	}

	@JsonProperty("PCIeGen4Switch3FirmwareVersion")
	public String getPcieGen4Switch3FirmwareVersion() {
		return pcieGen4Switch3FirmwareVersion;
	}

	public AMIFPGAInfoInformationBoardInformation setPcieGen4Switch3FirmwareVersion(final String pcieGen4Switch3FirmwareVersion) {
		this.pcieGen4Switch3FirmwareVersion = pcieGen4Switch3FirmwareVersion;
		return this;
	}

	@JsonProperty("PCIeGen4Switch4FirmwareVersion")
	public String getPcieGen4Switch4FirmwareVersion() {
		return pcieGen4Switch4FirmwareVersion;
	}

	/**
	 * Last of the four switch setters; like the others it returns this for chaining.
	 */
	public AMIFPGAInfoInformationBoardInformation setPcieGen4Switch4FirmwareVersion(final String pcieGen4Switch4FirmwareVersion) {
		this.pcieGen4Switch4FirmwareVersion = pcieGen4Switch4FirmwareVersion;
		return this;
	}
}
