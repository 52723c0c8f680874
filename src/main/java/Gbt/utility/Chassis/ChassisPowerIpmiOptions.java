/*
 * Describes the two chassis IPMI requests used by ChassisPowerCommand: each constant carries an
 * option code, a label and a command byte, and both use network function 0. rebuildRequestData
 * builds the request body from the builder, and parserResponseData turns the raw reply into a JSON
 * object.
 */
package Gbt.utility.Chassis;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;

import org.sentrysoftware.ipmi.core.common.TypeConverter;

/**
 * GBT Chassis power ipmi command options & netFN & commandCode & transform data.
 */
public enum ChassisPowerIpmiOptions implements GbtIPMIOptions<ChassisPowerCommand.Builder>{
	STATUS(0x01,"Get chassis status",(byte)0x01),
	CONTROL(0x02,"Set chassis command",(byte)0x02);
	
	private static final String STATUS_ITEM = "Get chassis status";
	private static final String CONTROL_ITEM = "Set chassis command";
	
	private final int optionCode;
	private final String item;
	private final byte cmd;
	
	private ChassisPowerIpmiOptions(final int optionCode, final String item, byte cmd) {
		this.optionCode = optionCode;
		this.item = item;
		this.cmd = cmd;
	}
	
	@Override
	public int getOptionCode() {
		return optionCode;
	}

	@Override
	public String getItem() {
		return item;
	}

	@Override
	public byte getNetFn() {
		// Network function 0 is the IPMI chassis function, which both options share.
		return 0;
	}

	@Override
	public byte getCommandCode() {
		return cmd;
	}

	@Override
	public byte[] rebuildRequestData(ChassisPowerCommand.Builder commandArgs) {
		
		switch(this){
		case STATUS :
			// Get chassis status is sent with an empty body.
			return null;
			
		case CONTROL : 
			// The body is one byte taken from the builder's chassisType; for example, HardReset
			// gives 0x03.
			return new byte[] {TypeConverter.intToByte(commandArgs.chassisType.getCode())};
			
		default: 
			break;
		}
		
		return null;
	}

	@Override
	public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
		
		switch (this) {
		case STATUS:
			
			// A status reply is accepted only with 3 or 4 bytes. Bytes 0 to 2 give the power
			// state, the last power event and the miscellaneous state, and an optional fourth byte
			// gives the front panel button capabilities.
			if(gbtResponseData.getAllResponseData().length <= 4 && 
					gbtResponseData.getAllResponseData().length >= 3) {
				ChassisResponseData statusData = new ChassisResponseData();
				statusData.parseCurrentPowerState(gbtResponseData.getResponseData(0));
				statusData.setLastPowerEvent(ChassisLastPowerEvent.parse(gbtResponseData.getResponseData(1)));
				statusData.parseMiscChassisState(gbtResponseData.getResponseData(2));
				if(gbtResponseData.getAllResponseData().length > 3) {
					statusData.parseFrontPanelButtonCapabilities(gbtResponseData.getResponseData(3));
				}
				return statusData;
			}
			else {
				return new NullJSONData().setError(true).setMessages("Response data length not correct.");
			}

		case CONTROL:
			// The control reply bytes are not read, so success is reported whenever parsing
			// reaches this case.
			return new NullJSONData().setError(false).setMessages(this.getItem()+" success.");
		default:
			break;
		}
		return new NullJSONData().setError(true).setMessages("Unknown parse option of chassis command.");
	}
}
