/*
 * Holds one serial interface as read from JSON: bit rate, flow control, connector, data bits,
 * parity, pin-out, signal type, stop bits and an enabled flag, each mapped by its JsonProperty
 * name. Links, actions and OEM data are not modeled. Their getters return null and their setters
 * drop the argument. The plain setters return void, so they cannot be chained.
 */
package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public final class SerialInterfaceResource extends RedfishCommonResource {
	/**
	 * Each field stays null when its JSON property is absent or its setter is never called, and
	 * callers must allow for that.
	 */
	private SerialBitRates bitRate;
	private SerialFlowControl flowControl;
	private SerialConnectorTypes connectorType;
	private SerialDataBits dataBits;
	private SerialParity parity;
	private SerialPinOut pinOut;
	private SerialSignalType signalType;
	private SerialStopBits stopBits;
	private Boolean interfaceEnabled;

	@JsonProperty("BitRate")
	public SerialBitRates getBitRate() {
		return this.bitRate;
	}	

	@JsonProperty("FlowControl")	
	public SerialFlowControl getFlowControl() {
		return this.flowControl;
	}	

	@JsonProperty("ConnectorType")	
	public SerialConnectorTypes getConnectorType() {
		return this.connectorType;
	}	

	@JsonProperty("DataBits")	
	public SerialDataBits getDataBits() {
		return this.dataBits;
	}	

	@JsonProperty("Parity")
	public SerialParity getParity() {
		return this.parity;
	}

	@JsonProperty("PinOut")	
	public SerialPinOut getPinOut() {
		return this.pinOut;
	}

	@JsonProperty("SignalType")	
	public SerialSignalType getSignalType() {
		return this.signalType;
	}

	@JsonProperty("StopBits")	
	public SerialStopBits getStopBits() {
		return this.stopBits;
	}

	@JsonProperty("InterfaceEnabled")	
	public Boolean getInterfaceEnabled() {
		return this.interfaceEnabled;
	}

	@Override
	public RedfishResourceLinks getLinks() {
		return null;
	}

	/**
	 * setActions ignores its argument, so any actions passed in are lost and this getter stays
	 * null for the object's whole life.
	 */
	@Override
	public RedfishResourceActions getActions() {
		return null;
	}

	@Override
	public RedfishResourceOem getResourceOem() {
		return null;
	}

	public void setBitRate(SerialBitRates bitRate) {
		this.bitRate = bitRate;
	}

	public void setFlowControl(SerialFlowControl flowControl) {
		this.flowControl = flowControl;
	}

	public void setConnectorType(SerialConnectorTypes connectorType) {
		this.connectorType = connectorType;
	}

	public void setDataBits(SerialDataBits dataBits) {
		this.dataBits = dataBits;
	}

	public void setParity(SerialParity parity) {
		this.parity = parity;
	}

	public void setPinOut(SerialPinOut pinOut) {
		this.pinOut = pinOut;
	}

	public void setSignalType(SerialSignalType signalType) {
		this.signalType = signalType;
	}

	public void setStopBits(SerialStopBits stopBits) {
		this.stopBits = stopBits;
	}

	public void setInterfaceEnabled(Boolean interfaceEnabled) {
		this.interfaceEnabled = interfaceEnabled;
	}

	/**
	 * Links, actions and OEM setters accept any value, including null, and store nothing.
	 */
	@Override
	public void setLinks(RedfishResourceLinks links) {} // N/A. Stub to override base.

	@Override
	public void setActions(RedfishResourceActions actions) {} // N/A. Stub to override base.

	@Override
	public void setResourceOem(RedfishResourceOem resourceOem) {} // N/A. Stub to override base.

	/**
	 * Combines the inherited OData and common fields with all nine serial settings, so two
	 * interfaces that differ only in parity, say None against Even, hash differently. Links,
	 * actions and OEM are left out because this class never stores them.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(
		    this.odataContext,
		    this.odataId,
		    this.odataType,
		    this.odataEtag,
		    this.id,
		    this.name,
		    this.description,
		    this.status,
		    this.bitRate,
		    this.connectorType,
		    this.dataBits,
		    this.flowControl,
		    this.parity,
		    this.pinOut,
		    this.signalType,
		    this.stopBits,
		    this.interfaceEnabled);
	  }
}
