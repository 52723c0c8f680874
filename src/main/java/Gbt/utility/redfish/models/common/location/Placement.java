/*
 * Jackson model of a placement in a rack row, made of rack and row names plus an offset and its
 * unit. JsonProperty on each getter maps a PascalCase key, and its setter fills the field on read.
 */
package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public final class Placement 
	extends RedfishBasicUnit {
	private String rack;
	/**
	 * The offset has meaning only together with rackOffsetUnits; nothing here checks that both are
	 * present.
	 */
	private BigDecimal rackOffset;
	private RackUnits rackOffsetUnits;
	private String row;
	
	public @JsonProperty("Rack") String getRack() {
		return rack;
	}

	public void setRack(String rack) {
		this.rack = rack;
	}

	public @JsonProperty("RackOffset") BigDecimal getRackOffset() {
		return rackOffset;
	}

	public void setRackOffset(BigDecimal rackOffset) {
		this.rackOffset = rackOffset;
	}

	public @JsonProperty("RackOffsetUnits") RackUnits getRackOffsetUnits() {
		return rackOffsetUnits;
	}

	public void setRackOffsetUnits(RackUnits rackOffsetUnits) {
		this.rackOffsetUnits = rackOffsetUnits;
	}

	public @JsonProperty("Row") String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}
	
}
