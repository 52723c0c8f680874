/*
 * Describes each power IPMI operation: its option code, lower-case item name, a network function
 * byte shared by all constants, and its own command byte. Each constant also builds its request
 * bytes and turns the reply bytes into a JSON object. A caller picks a constant directly or by
 * name through parse, gets request data from a PowerLimitCommand.Builder, and passes the response
 * to parserResponseData. READ yields a PowerReadingInfo, GET a PowerLimitInfo or a non-error
 * NullJSONData, SET, ACTIVATE and DEACTIVATE a success NullJSONData, and UNKNOWN no request data
 * and an error reply.
 */
package Gbt.utility.power;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;

import java.nio.ByteBuffer;

public enum PowerIpmiOptions implements GbtIPMIOptions<PowerLimitCommand.Builder> {
	
	UNKNOWN(0, PowerIpmiOptions.UNKNOWN_ITEM, (byte)0x00),
	READ(2, PowerIpmiOptions.READ_ITEM, (byte)0x02),
	GET(3, PowerIpmiOptions.GET_ITEM, (byte)0x03),
	SET(4, PowerIpmiOptions.SET_ITEM, (byte)0x04),
	ACTIVATE(5, PowerIpmiOptions.ACTIVATE_ITEM, (byte)0x05),
	DEACTIVATE(6, PowerIpmiOptions.DEACTIVATE_ITEM, (byte)0x05);
	
	/**
	 * parse matches against these same strings, so renaming one changes which input names are
	 * accepted.
	 */
	private static final String UNKNOWN_ITEM = "unknown";
	private static final String READ_ITEM = "read";
	private static final String GET_ITEM = "get";
	private static final String SET_ITEM = "set";
	private static final String ACTIVATE_ITEM = "activate";
	private static final String DEACTIVATE_ITEM = "deactivate";
	
	private final int optionCode;
	private final String item;
	
	private static final byte NET_FN = 0x2C; 
	private final byte commandCode;
	
	PowerIpmiOptions(final int optionCode, final String item, final byte commandCode) {
		this.optionCode = optionCode;
		this.item = item;
		this.commandCode = commandCode;
	}
	

	@Override
	public int getOptionCode() {
		return this.optionCode;
	}

	@Override
	public String getItem() {
		return this.item;
	}

	@Override
	public byte getNetFn() {
		return NET_FN;
	}

	@Override
	public byte getCommandCode() {
		return this.commandCode;
	}

	@Override
	public byte[] rebuildRequestData(final PowerLimitCommand.Builder commandArgs) {
		
		// Only SET reads commandArgs; every other case returns fixed bytes, so a null argument
		// works for them.
		switch (this) {
			case READ:
				return new byte[] {(byte)0xDC, 0x01, 0x00, 0x00};
			case GET:
				return new byte[] {(byte)0xDC, 0x00, 0x00};
			case SET:
				// SET needs commandArgs.powerLimitInfo and its action, limit, correction time and
				// sampling period all non-null, otherwise a NullPointerException is thrown.
				final byte action = commandArgs.powerLimitInfo.getPowerLimitExceptionActions().getCode();
				
				final byte[] limitNum = GbtCommonConverters.encodePowerLimitRequestData(commandArgs.powerLimitInfo.getPowerLimit().intValue());
				
				// ByteBuffer writes most significant byte first, so 1000 (0x000003E8) becomes {00,
				// 00, 03, E8} and is sent as E8, 03, 00, 00.
				final byte[] correctTime = ByteBuffer.allocate(4).putInt(commandArgs.powerLimitInfo.getCorrectionTime().intValue()).array();

				// Only the two low bytes of the sampling period are sent; 5 becomes {00, 00, 00,
				// 05} and goes out as 05, 00.
				final byte[] samplingPeriod = ByteBuffer.allocate(4).putInt(commandArgs.powerLimitInfo.getSamplingPeriod().intValue()).array();
				
				// Multi-byte values are sent least significant byte first.
				return new byte[] {(byte)0xDC, 0x00, 0x00, 0x00, action, limitNum[0], limitNum[1], correctTime[3], 
						correctTime[2], correctTime[1], correctTime[0], 0x00, 0x00, samplingPeriod[3], samplingPeriod[2]};
			case ACTIVATE:
				return new byte[] {(byte)0xDC, 0x01, 0x00, 0x00};
			case DEACTIVATE:
				return new byte[] {(byte)0xDC, 0x00, 0x00, 0x00};
			// UNKNOWN reaches here and gets a null request.
			default:
				
		}
		
		return null;
	}

	@Override
	public AbstractJSONPOJO parserResponseData(final GbtIpmiCommandResponseData gbtResponseData) {
		// The same two- and four-byte buffers are refilled for each field in turn.
		final byte[] buffer2 = new byte[2];
		final byte[] buffer4 = new byte[4];

		switch (this) {
			case READ:
				final PowerReadingInfo powerReadingInfo = new PowerReadingInfo();
			
				// Byte 0 is skipped; fields follow at offsets 1, 3, 5 and 7 (two bytes each), 9
				// (timestamp, four bytes) and 13 (sampling period, four bytes). The reply must
				// therefore hold at least 17 bytes, or System.arraycopy throws.
				System.arraycopy(gbtResponseData.getAllResponseData(), 1, buffer2, 0, buffer2.length);
				powerReadingInfo.setCurrentPower(GbtCommonConverters.ipmiBytesToBigDecimal(buffer2));
				
				System.arraycopy(gbtResponseData.getAllResponseData(), 3, buffer2, 0, buffer2.length);
				powerReadingInfo.setMinimumPower(GbtCommonConverters.ipmiBytesToBigDecimal(buffer2));
				
				System.arraycopy(gbtResponseData.getAllResponseData(), 5, buffer2, 0, buffer2.length);
				powerReadingInfo.setMaximumPower(GbtCommonConverters.ipmiBytesToBigDecimal(buffer2));
				
				System.arraycopy(gbtResponseData.getAllResponseData(), 7, buffer2, 0, buffer2.length);
				powerReadingInfo.setAveragePower(GbtCommonConverters.ipmiBytesToBigDecimal(buffer2));
				
				System.arraycopy(gbtResponseData.getAllResponseData(), 9, buffer4, 0, buffer4.length);
				powerReadingInfo.setTimestamp(GbtCommonConverters.ipmiBytesToJavaDate(buffer4));
				
				System.arraycopy(gbtResponseData.getAllResponseData(), 13, buffer4, 0, buffer4.length);
				powerReadingInfo.setSamplingPeriod(GbtCommonConverters.ipmiBytesToBigDecimal(buffer4));
				
				// Bit 6 of the last response byte is the power reading state flag.
				powerReadingInfo.setActivate(((gbtResponseData.getResponseData(gbtResponseData.getAllResponseData().length - 1) & 0x40) != 0));
				
				return powerReadingInfo;
			case GET:
				
				// The last field read ends at index 13, so 14 bytes is the minimum; a 13-byte
				// reply becomes a non-error message instead of an exception.
				if (gbtResponseData.getAllResponseData().length < 14) {
					return new NullJSONData().setMessages("No valid power limit settings.").setError(false);
				}
				
				final PowerLimitInfo powerLimitInfo = new PowerLimitInfo();
				
				// The activate flag comes from the completion code, not from a data byte.
				powerLimitInfo.setActivate((gbtResponseData.getCompletionCode() == CompletionCode.Ok));
				powerLimitInfo.setPowerLimitExceptionActions(PowerLimitExceptionActions.parse(gbtResponseData.getResponseData(3)));
				
				final byte[] powerLimit = new byte[2];
				System.arraycopy(gbtResponseData.getAllResponseData(), 4, powerLimit, 0, powerLimit.length);
				powerLimitInfo.setPowerLimit(GbtCommonConverters.ipmiBytesToBigDecimal(powerLimit));
				
				final byte[] correctionTime = new byte[4];
				System.arraycopy(gbtResponseData.getAllResponseData(), 6, correctionTime, 0, correctionTime.length);
				powerLimitInfo.setCorrectionTime(GbtCommonConverters.ipmiBytesToBigDecimal(correctionTime));

				final byte[] samplingPeriod = new byte[2];
				// Bytes 10 and 11 are skipped; the sampling period is read from indexes 12 and 13.
				System.arraycopy(gbtResponseData.getAllResponseData(), 12, samplingPeriod, 0, samplingPeriod.length);
				powerLimitInfo.setSamplingPeriod(GbtCommonConverters.ipmiBytesToBigDecimal(samplingPeriod));
				
				return powerLimitInfo;
			case SET:
				// The message starts with the item name, e.g. "set power limit success.".
				return new NullJSONData().setMessages(this.getItem() + " power limit success.").setError(false);
			case ACTIVATE:
				return new NullJSONData().setMessages(this.getItem() + " power limit success.").setError(false);
			case DEACTIVATE:	
				return new NullJSONData().setMessages(this.getItem() + " power limit success.").setError(false);
			default:
				break;
		}
		
		// UNKNOWN breaks out of the switch and gets the only error reply.
		return new NullJSONData().setMessages("Unknown options.").setError(true);
	}
	
	public static final PowerIpmiOptions parse(final String item) {
		// Matching ignores case, so "SET" maps to SET; a null item throws NullPointerException.
		// Only get, set, activate and deactivate map to constants; any other string, including
		// read, yields UNKNOWN.
		switch (item.toLowerCase()) {
			case GET_ITEM:
				return GET;
			case SET_ITEM:
				return SET;
			case ACTIVATE_ITEM:
				return ACTIVATE;
			case DEACTIVATE_ITEM:	
				return DEACTIVATE;
			default:
				
		}
		
		return UNKNOWN;
	}
	
}
