/*
 * Carries the target BMC product ID and type for a SKU update on top of the shared update
 * settings. Jackson serializes only the public getters, so these values appear under the keys "BMC
 * Product ID" and "BMC Product Name".
 */
package Gbt.utility.Update.fwInfo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class SKUUpdateFWInfo extends CommonUpdateFWInfo {

	private String bmcProductID;

	private String bmcType;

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

}
