/*
 * Holds one BMC found by a scan: its address and the scan type name. The chaining setters fill it,
 * and only the public getters are serialized, under the keys "BMC IP Address" and "Scan Type".
 */
package Gbt.utility.scan;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One BMC that a scan found.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public final class ScanResultsData extends AbstractJSONPOJO {
	private String bmcIpAddress;
	private String scanType;

	public ScanResultsData setBmcIpAddress(final String bmcIpAddress) {
		this.bmcIpAddress = bmcIpAddress;
		return this;
	}

	@JsonProperty("BMC IP Address")
	public String getBmcIpAddress() {
		return bmcIpAddress;
	}

	/**
	 * Takes the ScanType name, for example RMCP.
	 */
	public ScanResultsData setScanType(final String scanType) {
		this.scanType = scanType;
		return this;
	}

	@JsonProperty("Scan Type")
	public String getScanType() {
		return scanType;
	}
}
