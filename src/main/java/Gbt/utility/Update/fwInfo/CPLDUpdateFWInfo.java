package Gbt.utility.Update.fwInfo;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:Main CPLD FW info model class。
 *
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public class CPLDUpdateFWInfo extends CommonUpdateFWInfo {

	/**
	 * BMC Product ID
	 */
	private String bmcProductID;
	
	/**
	 * FW folder path
	 */
	private String           folderPath;

	/**
	 * Support products
	 */
	private List<String> productNames = new ArrayList<>();

	/**
	 * Current version
	 */
	private String           currentVersion;

	/**
	 * New version
	 */
	private String           newVersion;

	/**
	 * Release Date
	 */
	private Date             releaseDate;
	
	/**
	 * Checksum
	 */
	private int[]            checksum;

	/**
	 * CPLD fireware Name
	 */
	private String           cpldFwName;
    
	
	/**
	 * Gets the bmc product id.
	 *
	 * @return the bmc product id
	 */
	@JsonProperty("BmcProductID")
	public String getBmcProductID() {
		// Serialized as "BmcProductID", the key PSUUpdateFWInfo also uses, rather than the "BMC
		// Product ID" key of BMCUpdateFWInfo.
		return this.bmcProductID;
	}
	
	/**
	 * Sets the bmc product id.
	 *
	 * @param bmcProductID the new bmc product id
	 */
	public void setBmcProductID(final String bmcProductID) {
		this.bmcProductID = bmcProductID;
	}
    
	
	/**
	 * Sets the FW folder path.
	 *
	 * @param folderPath the new FW folder path
	 */
	public void setFWFolderPath(final String folderPath) {
		this.folderPath = folderPath;
	}

	/**
	 * Gets the FW folder path.
	 *
	 * @return the FW folder path
	 */
	@JsonProperty("FW folder path")
	public String getFWFolderPath() {
		return this.folderPath;
	}

	/**
	 * Sets the supported product name.
	 *
	 * @param productNames
	 *            the new supported product name
	 */
	public void setSupportedProductName(final String[] productNames) {
		// The length test runs before trim, so " A" passes and is stored as "A", and a blank "  "
		// is kept as an empty string. Names are appended across calls. A null array or a null
		// element throws NullPointerException.
		for (final String element : productNames) {
			if (element.length() > 1) {
				this.productNames.add(element.trim());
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

	/**
	 * Sets the current version.
	 *
	 * @param currentVersion
	 *            the new current version
	 */
	public void setCurrentVersion(final String currentVersion) {
		this.currentVersion = currentVersion;
	}

	/**
	 * Gets the current version.
	 *
	 * @return the current version
	 */
	@JsonProperty("Current Version")
	public String getCurrentVersion() {
		return this.currentVersion;
	}

	/**
	 * Sets the new version.
	 *
	 * @param newVersion
	 *            the new new version
	 */
	public void setNewVersion(final String newVersion) {
		this.newVersion = newVersion;
	}

	/**
	 * Gets the new version.
	 *
	 * @return the new version
	 */
	@JsonProperty("New Version")
	public String getNewVersion() {
		return this.newVersion;
	}

	/**
	 * Sets the release date.
	 *
	 * @param sourceDate
	 *            the new release date
	 */
	public void setReleaseDate(final String sourceDate) {
		this.releaseDate = GbtCommonConverters.stringToJavaDate(sourceDate);
	}

	/**
	 * Gets the release date.
	 *
	 * @return the release date
	 */
	@JsonProperty("Release Date")
	public Date getReleaseDate() {
		return this.releaseDate;
	}

	/**
	 * Sets the checksum.
	 *
	 * @param checksum
	 *            the new checksum
	 */
	public void setChecksum(final int[] checksum) {
		// The caller's array is stored as is, so later changes to it show up in what getChecksum
		// returns and in the serialized output.
		this.checksum = checksum;
	}

	/**
	 * Gets the checksum.
	 *
	 * @return the checksum
	 */
	@JsonProperty("Checksum")
	public int[] getChecksum() {
		// Returns the stored array itself, so callers can change it in place.
		return this.checksum;
	}

	/**
	 * Gets the cpld firmware name.
	 *
	 * @return the cpld fw name
	 */
	@JsonProperty("CPLD fireware Name")
	public String getCpldFwName() {
		// The key text is written out exactly as given, so editing its spelling changes the
		// serialized field name.
		return this.cpldFwName;
	}

	/**
	 * Sets the cpld firmware name.
	 *
	 * @param cpldFwName the new cpld firmware name
	 */
	public void setCpldFwName(final String cpldFwName) {
		this.cpldFwName = cpldFwName;
	}

}
