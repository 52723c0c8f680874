/*
 * Holds a decoded Get chassis status reply as a JSON object: each reply byte is split into flags
 * by one parse method, and the getters expose those flags under fixed JSON names.
 * ChassisPowerIpmiOptions creates a fresh instance for each reply and calls parseCurrentPowerState
 * first. It then sets the last power event, calls parseMiscChassisState and, when a fourth byte
 * exists, calls parseFrontPanelButtonCapabilities. The flags start false and the parse methods
 * only ever set them true, so each reply needs a new instance, and a flag whose bit is clear stays
 * false.
 */
package Gbt.utility.Chassis;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

public final class ChassisResponseData extends AbstractJSONPOJO {
	
	/**
	 * Flags default to false rather than null, so the JSON shows false for bits that are clear and
	 * for bytes that were absent.
	 */
	private Boolean powerOn = false;
	private Boolean powerOverload = false;
	private Boolean powerInterlock = false;

	private Boolean powerFault = false;
	private Boolean powerControlFault = false;

	/**
	 * Stays null until parseCurrentPowerState runs.
	 */
	private PowerRestorePolicy powerRestorePolicy;

	/**
	 * Set from the second reply byte through ChassisLastPowerEvent.parse, which keeps only the
	 * lowest set bit among bits 0 to 4.
	 */
	private ChassisLastPowerEvent lastPowerEvent;

	private Boolean chassisIntrusionActive = false;
	private Boolean frontPanelLockoutActive = false;

	private Boolean driveFault = false;
	private Boolean coolingFault = false;

	private Boolean chassisIdentifyCommandSupported = false;
	
	/**
	 * Stays null unless the miscellaneous state byte reports identify support.
	 */
	private ChassisIdentifyState chassisIdentifyState;
	
	/**
	 * The front panel fields are filled only from the optional fourth reply byte, so with a 3-byte
	 * reply they all stay false.
	 */
	private Boolean standbyButtonDisabledAllowed = false;
	private Boolean diagnosticInterruptButtonDisabledAllowed = false;
	private Boolean resetButtonDisabledAllowed = false;
	private Boolean powerOffButtonDisableAllowed = false;
	private Boolean standbyButtonDisabled = false;
	private Boolean diagnosticInterruptButtonDisabled = false;
	private Boolean resetButtonDisabled = false;
	private Boolean powerOffButtonDisabled = false;

	/**
	 * The JSON names are capitalised, for example PowerOn, and so differ from the Java property
	 * names.
	 */
	@JsonProperty("PowerOn")
	public Boolean getPowerOn() {
		return powerOn;
	}

	public void setPowerOn(Boolean powerOn) {
		this.powerOn = powerOn;
	}

	@JsonProperty("PowerOverload")
	public Boolean getPowerOverload() {
		return powerOverload;
	}

	public void setPowerOverload(Boolean powerOverload) {
		this.powerOverload = powerOverload;
	}

	@JsonProperty("PowerInterlock")
	public Boolean getPowerInterlock() {
		return powerInterlock;
	}

	public void setPowerInterlock(Boolean powerInterlock) {
		this.powerInterlock = powerInterlock;
	}

	@JsonProperty("PowerFault")
	public Boolean getPowerFault() {
		return powerFault;
	}

	public void setPowerFault(Boolean powerFault) {
		this.powerFault = powerFault;
	}

	@JsonProperty("PowerControlFault")
	public Boolean getPowerControlFault() {
		return powerControlFault;
	}

	public void setPowerControlFault(Boolean powerControlFault) {
		this.powerControlFault = powerControlFault;
	}

	@JsonProperty("PowerRestorePolicy")
	public PowerRestorePolicy getPowerRestorePolicy() {
		return powerRestorePolicy;
	}

	public void setPowerRestorePolicy(PowerRestorePolicy powerRestorePolicy) {
		this.powerRestorePolicy = powerRestorePolicy;
	}

	@JsonProperty("LastPowerEvent")
	public ChassisLastPowerEvent getLastPowerEvent() {
		return lastPowerEvent;
	}

	public void setLastPowerEvent(ChassisLastPowerEvent lastPowerEvent) {
		this.lastPowerEvent = lastPowerEvent;
	}

	@JsonProperty("ChassisIntrusionActive")
	public Boolean getChassisIntrusionActive() {
		return chassisIntrusionActive;
	}

	public void setChassisIntrusionActive(Boolean chassisIntrusionActive) {
		this.chassisIntrusionActive = chassisIntrusionActive;
	}

	@JsonProperty("FrontPanelLockoutActive")
	public Boolean getFrontPanelLockoutActive() {
		return frontPanelLockoutActive;
	}

	public void setFrontPanelLockoutActive(Boolean frontPanelLockoutActive) {
		this.frontPanelLockoutActive = frontPanelLockoutActive;
	}

	@JsonProperty("DriveFault")
	public Boolean getDriveFault() {
		return driveFault;
	}

	public void setDriveFault(Boolean driveFault) {
		this.driveFault = driveFault;
	}

	@JsonProperty("CoolingFault")
	public Boolean getCoolingFault() {
		return coolingFault;
	}

	public void setCoolingFault(Boolean coolingFault) {
		this.coolingFault = coolingFault;
	}

	@JsonProperty("ChassisIdentifyCommandSupported")
	public Boolean getChassisIdentifyCommandSupported() {
		return chassisIdentifyCommandSupported;
	}

	public void setChassisIdentifyCommandSupported(
			Boolean chassisIdentifyCommandSupported) {
		this.chassisIdentifyCommandSupported = chassisIdentifyCommandSupported;
	}

	@JsonProperty("ChassisIdentifyState")
	public ChassisIdentifyState getChassisIdentifyState() {
		return chassisIdentifyState;
	}

	public void setChassisIdentifyState(
			ChassisIdentifyState chassisIdentifyState) {
		this.chassisIdentifyState = chassisIdentifyState;
	}

	@JsonProperty("StandbyButtonDisabledAllowed")
	public Boolean getStandbyButtonDisabledAllowed() {
		return standbyButtonDisabledAllowed;
	}

	public void setStandbyButtonDisabledAllowed(
			Boolean standbyButtonDisabledAllowed) {
		this.standbyButtonDisabledAllowed = standbyButtonDisabledAllowed;
	}

	@JsonProperty("DiagnosticInterruptButtonDisabledAllowed")
	public Boolean getDiagnosticInterruptButtonDisabledAllowed() {
		return diagnosticInterruptButtonDisabledAllowed;
	}

	public void setDiagnosticInterruptButtonDisabledAllowed(
			Boolean diagnosticInterruptButtonDisabledAllowed) {
		this.diagnosticInterruptButtonDisabledAllowed = diagnosticInterruptButtonDisabledAllowed;
	}

	@JsonProperty("ResetButtonDisabledAllowed")
	public Boolean getResetButtonDisabledAllowed() {
		return resetButtonDisabledAllowed;
	}

	public void setResetButtonDisabledAllowed(
			Boolean resetButtonDisabledAllowed) {
		this.resetButtonDisabledAllowed = resetButtonDisabledAllowed;
	}

	@JsonProperty("PowerOffButtonDisableAllowed")
	public Boolean getPowerOffButtonDisableAllowed() {
		return powerOffButtonDisableAllowed;
	}

	public void setPowerOffButtonDisableAllowed(
			Boolean powerOffButtonDisableAllowed) {
		this.powerOffButtonDisableAllowed = powerOffButtonDisableAllowed;
	}

	@JsonProperty("StandbyButtonDisabled")
	public Boolean getStandbyButtonDisabled() {
		return standbyButtonDisabled;
	}

	public void setStandbyButtonDisabled(Boolean standbyButtonDisabled) {
		this.standbyButtonDisabled = standbyButtonDisabled;
	}

	@JsonProperty("DiagnosticInterruptButtonDisabled")
	public Boolean getDiagnosticInterruptButtonDisabled() {
		return diagnosticInterruptButtonDisabled;
	}

	public void setDiagnosticInterruptButtonDisabled(
			Boolean diagnosticInterruptButtonDisabled) {
		this.diagnosticInterruptButtonDisabled = diagnosticInterruptButtonDisabled;
	}

	@JsonProperty("ResetButtonDisabled")
	public Boolean getResetButtonDisabled() {
		return resetButtonDisabled;
	}

	public void setResetButtonDisabled(Boolean resetButtonDisabled) {
		this.resetButtonDisabled = resetButtonDisabled;
	}

	@JsonProperty("PowerOffButtonDisabled")
	public Boolean getPowerOffButtonDisabled() {
		return powerOffButtonDisabled;
	}

	public void setPowerOffButtonDisabled(Boolean powerOffButtonDisabled) {
		this.powerOffButtonDisabled = powerOffButtonDisabled;
	}
	
	public void parseCurrentPowerState(final byte currentPowerState){
		// Tests bits 0 to 4 one at a time. The mask leaves either 0 or the tested bit, so the
		// switch matches at most one case on each pass; for example, 0x05 sets PowerOn and
		// PowerInterlock.
		for(int i = 0; i < 5; ++i) {
			byte val = (byte) (currentPowerState & TypeConverter.intToByte(1 << i));
			switch (val) {
			case 0x01:
				setPowerOn(true);
				break;
			case 0x02:
				setPowerOverload(true);
				break;
			case 0x04:
				setPowerInterlock(true);
				break;
			case 0x08:
				setPowerFault(true);
				break;
			case 0x10:
				setPowerControlFault(true);
				break;
				
			default: break;
			}
		}
		// The restore policy is read from bits 6 and 5 of the same byte, independently of the
		// flags above.
		setPowerRestorePolicy(PowerRestorePolicy.parse(currentPowerState));
	}
	
	public void parseMiscChassisState(final byte miscChassisState){
		// Tests bits 0 to 6. Bits 4 and 5 have no case and are ignored, while bit 6 marks identify
		// support; for example, 0x48 sets CoolingFault and ChassisIdentifyCommandSupported.
		for(int i = 0; i < 7; ++i) {
			byte val = (byte) (miscChassisState & TypeConverter.intToByte(1 << i));
			switch (val) {
			case 0x01:
				setChassisIntrusionActive(true);
				break;
			case 0x02:
				setFrontPanelLockoutActive(true);
				break;
			case 0x04:
				setDriveFault(true);
				break;
			case 0x08:
				setCoolingFault(true);
				break;
			case 0x40:
				setChassisIdentifyCommandSupported(true);
				break;
				
			default: break;
			}
		}
		// The whole byte is passed on only when bit 6 was set, so chassisIdentifyState stays null
		// otherwise.
		if(getChassisIdentifyCommandSupported())
			setChassisIdentifyState(ChassisIdentifyState.parseInt(miscChassisState));
	}
	
	public void parseFrontPanelButtonCapabilities(final byte frontPanelButtonCapabilities) {
		// Tests all eight bits: bits 0 to 3 mark a button as disabled, and bits 4 to 7 mark that
		// disabling that button is allowed. For example, 0x11 sets PowerOffButtonDisabled and
		// PowerOffButtonDisableAllowed.
		for(int i = 0; i < 8; ++i) {
			byte val = (byte) (frontPanelButtonCapabilities & TypeConverter.intToByte(1 << i));
			switch (val) {
			case 0x01:
				setPowerOffButtonDisabled(true);
				break;
			case 0x02:
				setResetButtonDisabled(true);
				break;
			case 0x04:
				setDiagnosticInterruptButtonDisabled(true);
				break;
			case 0x08:
				setStandbyButtonDisabled(true);
				break;
			case 0x10:
				setPowerOffButtonDisableAllowed(true);
				break;
			case 0x20:
				setResetButtonDisabledAllowed(true);
				break;
			case 0x40:
				setDiagnosticInterruptButtonDisabledAllowed(true);
				break;
			// The cast is needed because masking bit 7 leaves the byte value -128, which the int
			// literal 0x80 cannot match in a byte switch.
			case (byte)0x80:
				setStandbyButtonDisabledAllowed(true);
				break;
				
			default: break;
			}
		}
	}
}
