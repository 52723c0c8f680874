package Gbt.utility.Update.fwInfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:Main SCP FW info model class
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public class ScpUpdateFWInfo extends CommonUpdateFWInfo {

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
	public ScpUpdateFWInfo setFwFolderPath(final String fwFolderPath) {
		this.fwFolderPath = fwFolderPath;
		// Returns this so that setter calls can be chained.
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
		// Adds to any names already present. Pieces shorter than two characters, such as the empty
		// piece from ",,", are skipped, and spaces around a name are kept.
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
