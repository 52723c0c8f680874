package Gbt.utility.SDR;

import org.sentrysoftware.ipmi.core.coding.commands.ResponseData;
import org.sentrysoftware.ipmi.core.coding.payload.CompletionCode;

/**
 * Result of an IPMI Set Sensor Thresholds request, which returns no data: only the completion code
 * the BMC answered with.
 */
public final class SetSensorThresholdResponseData implements ResponseData {

	private final CompletionCode completionCode;

	public SetSensorThresholdResponseData(final CompletionCode completionCode) {
		this.completionCode = completionCode;
	}

	public CompletionCode getCompletionCode() {
		return completionCode;
	}
}
