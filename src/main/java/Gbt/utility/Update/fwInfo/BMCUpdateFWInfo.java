/*
 * Holds firmware details for one BMC update, which Jackson serializes only through the annotated
 * public getters. The setters convert text input: the release date goes through the shared
 * converter, the checksum is read as plain hexadecimal, and the supported products come from a
 * comma-separated string. Other values are stored unchanged.
 */
package Gbt.utility.Update.fwInfo;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:Main BMC FW info model class
 * 
 *
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class BMCUpdateFWInfo extends CommonUpdateFWInfo {
	
	private String bmcProductID;
	
	private String bmcType;
	
	private String folderPath;
	
	/**
	 * Created empty at construction, so the getter never returns null, and each
	 * setSupportedProductName call appends to what earlier calls added.
	 */
	private List<String> productNames = new ArrayList<>();
	
	private String currentVersion;
	
	private String newVersion;
	
	private Date releaseDate;
	
	private int checksum;
	
	public void setTargetBMCProductID(final String bmcProductID) {
		this.bmcProductID = bmcProductID;
	}
	
	@JsonProperty("BMC Product ID")
	public String getTargetBMCProductID() {
		return this.bmcProductID;
	}
	
	public void setTargetBMCType(final String bmcType) {
		this.bmcType = bmcType;
	}
	
	@JsonProperty("BMC Product Name")
	public String getTargetBMCType() {
		return this.bmcType;
	}
	
	public void setFWFolderPath(final String folderPath) {
		this.folderPath = folderPath;
	}
	
	@JsonProperty("FW folder path")
	public String getFWFolderPath() {
		return this.folderPath;
	}
	
	public void setSupportedProductName(final String productNames) {
		final String[] elements = productNames.split(",");
		
		for (final String element : elements) {
			// Entries shorter than two characters are skipped and kept ones are not trimmed, e.g.
			// "S1, S2" adds "S1" and " S2".
			if (element.length() > 1) {
				this.productNames.add(element);
			}
		}
	}
	
	@JsonProperty("Support Products")
	public List<String> getSupportedProductName() {
		return this.productNames;
	}
	
	public void setCurrentVersion(final String currentVersion) {
		this.currentVersion = currentVersion;
	}
	
	@JsonProperty("Current Version")
	public String getCurrentVersion() {
		return this.currentVersion;
	}
	
	public void setNewVersion(final String newVersion) {
		this.newVersion = newVersion;
	}
	
	@JsonProperty("New Version")
	public String getNewVersion() {
		return this.newVersion;
	}
	
	public void setReleaseDate(final String sourceDate) {
		this.releaseDate = GbtCommonConverters.stringToJavaDate(sourceDate);
	}
	
	@JsonProperty("Release Date")
	public Date getReleaseDate() {
		return this.releaseDate;
	}
	
	public void setChecksum(final String checksum) {
		// Parses base-16 digits with no prefix, so "1F" gives 31 while "0x1F" throws
		// NumberFormatException. Unlike the BIOS checksums there is no 16-bit mask, and values
		// above 7FFFFFFF also throw.
		this.checksum = Integer.parseInt(checksum, 16);
	}
	
	@JsonProperty("Checksum")
	public int getChecksum() {
		return this.checksum;
	}
	
}
