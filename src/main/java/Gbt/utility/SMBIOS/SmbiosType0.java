/*
 * Holds three text fields, vendor, BIOS version and BIOS release date, which parser reads from the
 * raw bytes given to the constructor and Jackson exposes as properties.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType0 extends SmbiosTypeBase {

	private String vendor;
	private String BIOSVersion;
	private String BIOSReleaseDate;

	public SmbiosType0(byte[] rawData) {
		super(rawData);
	}

	@Override
	public void parser() {
		// The byte reads before the strings run in this fixed order and their values are dropped.
		// Only the three strings read after them are stored.
		skipBYTES(2);
		nextBYTES(2);
		skipBYTE();
		nextBYTE();
		nextBYTES(8);
		nextBYTES(2);
		nextBYTE();
		nextBYTE();
		nextBYTE();
		nextBYTE();
		this.vendor = nextString();
		this.BIOSVersion = nextString();
		this.BIOSReleaseDate = nextString();
	}

	@JsonProperty("Vendor")
	public String getVendor() {
		return this.vendor;
	}

	@JsonProperty("BIOSVersion")
	public String getBIOSVersion() {
		return this.BIOSVersion;
	}

	@JsonProperty("BIOSReleaseDate")
	public String getBIOSReleaseDate() {
		return this.BIOSReleaseDate;
	}
}
