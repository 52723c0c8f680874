/*
 * Jackson model of a part's location: an ordinal value, a location type, an orientation, a
 * reference point and a service label. Each field is mapped by the JsonProperty on its getter, and
 * the matching setter fills it on read. Fields stay null when their key is absent.
 */
package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class PartLocation 
	extends RedfishBasicUnit {
	/**
	 * BigDecimal keeps the JSON number exactly as written, including decimal digits, instead of
	 * rounding it through a double.
	 */
	private BigDecimal locationOrdinalValue;
	private LocationTypes locationType;
	private Orientations orientation;
	private References reference;
	private String serviceLabel;
	
	public @JsonProperty("LocationOrdinalValue") BigDecimal getLocationOrdinalValue() {
		return locationOrdinalValue;
	}

	public void setLocationOrdinalValue(BigDecimal locationOrdinalValue) {
		this.locationOrdinalValue = locationOrdinalValue;
	}

	public @JsonProperty("LocationType") LocationTypes getLocationType() {
		return locationType;
	}

	public void setLocationType(LocationTypes locationType) {
		this.locationType = locationType;
	}

	public @JsonProperty("Orientation") Orientations getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientations orientation) {
		this.orientation = orientation;
	}

	public @JsonProperty("Reference") References getReference() {
		return reference;
	}

	public void setReference(References reference) {
		this.reference = reference;
	}

	/**
	 * Stored as given; no format or length rule is applied.
	 */
	public @JsonProperty("ServiceLabel") String getServiceLabel() {
		return serviceLabel;
	}

	public void setServiceLabel(String serviceLabel) {
		this.serviceLabel = serviceLabel;
	}
	
}
