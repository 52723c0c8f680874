package Gbt.utility.Update.fwInfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public class PldmUpdateFWInfo extends CommonUpdateFWInfo {

	private String fwFolderPath;

	/**
	 * Gets the firmware folder path.
	 *
	 * @return the firmware folder path
	 */
	@JsonProperty("FwFolderPath")
	public String getFwFolderPath() {
		return this.fwFolderPath;
	}

	/**
	 * Sets the firmware folder path.
	 *
	 * @param fwFolderPath
	 *            the new firmware folder path
	 */
	public PldmUpdateFWInfo setFwFolderPath(final String fwFolderPath) {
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
		// Names are appended, never replaced, so calling this twice can duplicate them. Entries
		// shorter than two characters are skipped, and surrounding spaces stay in the stored
		// names.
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
