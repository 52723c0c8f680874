package Gbt.utility.Update.fwInfo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Description:Main PSU FW info model class
 * 
 *
 */
public final class PSUUpdateFWInfo extends CommonUpdateFWInfo {

	/**
	 * Serialized under "BmcProductID", matching CPLDUpdateFWInfo rather than the "BMC Product ID"
	 * key.
	 */
	private String bmcProductID;

	/**
	 * Gets the bmc product id.
	 *
	 * @return the bmc product id
	 */
	@JsonProperty("BmcProductID")
	public String getBmcProductID() {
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
	
}
