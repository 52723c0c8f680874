/*
 * Middle level of the FPGA info tree, holding the "Capabilities" and "BoardInformation" objects
 * that Jackson builds from the matching keys. Each setter returns this for chaining, and either
 * part stays null when its key is missing.
 */
package Gbt.utility.rest.models.fpgainfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIFPGAInfoInformation extends AbstractJSONPOJO {
	private AMIFPGAInfoInformationCapabilities capabilities;
	private AMIFPGAInfoInformationBoardInformation boardInformation;

	@JsonProperty("Capabilities")
	public AMIFPGAInfoInformationCapabilities getCapabilities() {
		return capabilities;
	}

	public AMIFPGAInfoInformation setCapabilities(final AMIFPGAInfoInformationCapabilities capabilities) {
		this.capabilities = capabilities;
		return this;
	}

	@JsonProperty("BoardInformation")
	public AMIFPGAInfoInformationBoardInformation getBoardInformation() {
		return boardInformation;
	}

	/**
	 * Stores the reference given, so the same board object can be shared and changed from outside
	 * after this call.
	 */
	public AMIFPGAInfoInformation setBoardInformation(final AMIFPGAInfoInformationBoardInformation boardInformation) {
		this.boardInformation = boardInformation;
		return this;
	}
}
