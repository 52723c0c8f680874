package Gbt.utility.Update.fwInfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:Main FPGA FW info model class
 *
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public class FpgaUpdateFWInfo extends CommonUpdateFWInfo {

	private String      fwFolderPath;

	/**
	 * Gets the FW folder path.
	 *
	 * @return the FW folder path
	 */
	@JsonProperty("FwFolderPath")
	public String getFwFolderPath() {
		return this.fwFolderPath;
	}

	/**
	 * Sets the FW folder path.
	 *
	 * @param fwFolderPath
	 *            the new FW folder path
	 */
	public FpgaUpdateFWInfo setFwFolderPath(final String fwFolderPath) {
		// Returns this so that setter calls can be chained.
		this.fwFolderPath = fwFolderPath;
		return this;
	}


	private List<String> productNames = new ArrayList<>();

	/**
	 * Sets the supported product name.
	 *
	 * @param productNames
	 *            the new supported product name
	 */
	public void setSupportedProductName(final String productNames) {
		// Appends, so repeated calls accumulate names. Entries shorter than two characters are
		// dropped and none are trimmed. "F1, F2,X" gives "F1" and " F2", with the leading space
		// kept.
		final String[] elements = productNames.split(",");

		for (final String element : elements) {
			if (element.length() > 1) {
				this.productNames.add(element);
			}
		}
	}

	/**
	 * Gets the supported product name.
	 *
	 * @return the supported product name
	 */
	@JsonProperty("Support Products")
	public List<String> getSupportedProductName() {
		return this.productNames;
	}
}
