/*
 * Holds firmware details for one BIOS update. Field and setter auto-detection are off, so Jackson
 * serializes it only through the annotated public getters. The setters parse text input: the
 * release date goes through the shared converter, both checksums are decoded and cut to 16 bits,
 * and the supported products come from a comma-separated string.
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
 * Description:Main BIOS FW info model class
 *
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class BIOSUpdateFWInfo extends CommonUpdateFWInfo {
	private String folderPath;
	
	/**
	 * Stays null until setSupportedProductName runs, so the getter returns null before that.
	 */
	private List<String> productNames;
	
	private String boardProduct;
	
	private String version;
	
	private Date releaseDate;
	
	private int checksumS;
	
	private int checksumL;
	
	private List<Integer> checksumArray;
	
	public void setFWFolderPath(final String folderPath) {
		this.folderPath = folderPath;
	}
	
	@JsonProperty("FW folder path")
	public String getFWFolderPath() {
		return this.folderPath;
	}
	
	public void setSupportedBoardProduct(final String boardProduct) {
		this.boardProduct = boardProduct;
	}
	
	@JsonProperty("Support Board Product")
	public String getSupportedBoardProduct() {
		return this.boardProduct;
	}
	
	public void setVersion(final String version) {
		this.version = version;
	}
	
	@JsonProperty("Version")
	public String getVersion() {
		return this.version;
	}
	
	public void setReleaseDate(final String sourceDate) {
		this.releaseDate = GbtCommonConverters.stringToJavaDate(sourceDate);
	}
	
	@JsonProperty("Release Date")
	public Date getReleaseDate() {
		return this.releaseDate;
	}
	
	public void setShortChecksum(final String checksumS) {
		// Long.decode accepts decimal, 0x or # hex, and leading-zero octal, so "010" yields 8. The
		// mask keeps the low 16 bits, e.g. "0x1ABCD" becomes 0xABCD (43981), and non-numeric text
		// throws NumberFormatException.
		this.checksumS = (int) (Long.decode(checksumS) & 0xFFFF);
	}
	
	@JsonProperty("Short Checksum")
	public int getShortChecksum() {
		return this.checksumS;
	}
	
	public void setLongChecksum(final String checksumL) {
		this.checksumL = (int) (Long.decode(checksumL) & 0xFFFF);
	}
	
	@JsonProperty("Long Checksum")
	public int getLongChecksum() {
		return this.checksumL;
	}
	
	public void setSupportedProductName(final String productName) {
		// Each call starts a fresh list, so a second call replaces the earlier products instead of
		// adding to them.
		this.productNames = new ArrayList<>();
		
		final String[] elements = productName.split(",");
		
		for (final String element : elements) {
			// Entries of length 0 or 1 are dropped and kept ones are not trimmed, e.g.
			// "X570,A,,B550" gives [X570, B550].
			if (element.length() > 1) {
				this.productNames.add(element);
			}
		}
	}
	
	@JsonProperty("Support Product")
	public List<String> getSupportedProductName() {
		return this.productNames;
	}
	
	@JsonProperty("Checksum Array")
	public List<Integer> getChecksumArray() {
		return this.checksumArray;
	}
	
	public void setChecksumArray(final List<Integer> checksumArray) {
		this.checksumArray = checksumArray;
	}
	
}
