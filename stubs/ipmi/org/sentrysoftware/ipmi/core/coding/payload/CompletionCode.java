/*
 * Stands in for the class of the same name in the IPMI library org.sentrysoftware:ipmi 1.2.00 (Maven
 * Central), whose parseInt throws for the command-specific completion codes 80h-BEh: the library then
 * drops the BMC's answer and the request waits until it times out. This one decodes them to
 * CommandSpecifedCode (80h), as the library the utility was first written with did, and the codes of
 * the IPMI 2.0 specification (generic codes, RMCP+ status codes) to the names the callers use.
 * pom.xml compiles it with the utility and leaves the library's copy out of the jar, so this one is loaded.
 */
package org.sentrysoftware.ipmi.core.coding.payload;

/**
 * An IPMI completion code (or RMCP+ session status code).
 */
public enum CompletionCode {
	Ok(0x00, "Command completed normally"),
	InsufficientResources(0x01, "Insufficient resources to create a session"),
	InvalidId(0x02, "Invalid session ID"),
	InvalidPayloadType(0x03, "Invalid payload type"),
	InvalidAuthenticationAlgorithm(0x04, "Invalid authentication algorithm"),
	InvalidIntegrityAlgorithm(0x05, "Invalid integrity algorithm"),
	NoMatchingAuthenticationPayload(0x06, "No matching authentication payload"),
	NoMatchingIntegrityPayload(0x07, "No matching integrity payload"),
	InactiveSessionID(0x08, "Inactive session ID"),
	InvalidRole(0x09, "Invalid role"),
	UnauthorizedRole(0x0a, "Unauthorized role or privilege level requested"),
	InsufficientResourcesForRole(0x0b, "Insufficient resources to create a session at the requested role"),
	InvalidNameLength(0x0c, "Invalid name length"),
	UnauthorizedName(0x0d, "Unauthorized name"),
	UnauthorizedGuid(0x0e, "Unauthorized GUID"),
	InvalidIntegrityCheckValue(0x0f, "Invalid integrity check value"),
	InvalidConfidentialityAlgorithm(0x10, "Invalid confidentiality algorithm"),
	NoMatchingCipherSuite(0x11, "No cipher suite match with proposed security algorithms"),
	IllegalOrUnrecognizedParameter(0x12, "Illegal or unrecognized parameter"),
	CommandSpecifedCode(0x80, "Command-specific completion code"),
	Frudevicebusy(0x81, "FRU device busy"),
	InvalidSessionId(0x87, "Invalid session ID in request"),
	InvalidSessionHandle(0x88, "Invalid session handle in request"),
	NodeBusy(0xc0, "Node busy"),
	InvalidCommand(0xc1, "Invalid command"),
	InvalidLun(0xc2, "Command invalid for given LUN"),
	Timeout(0xc3, "Timeout while processing command"),
	OutOfSpace(0xc4, "Out of space"),
	ReservationCanceled(0xc5, "Reservation canceled or invalid reservation ID"),
	RequestTruncated(0xc6, "Request data truncated"),
	InvalidRequestLength(0xc7, "Request data length invalid"),
	LengthLimitExceeded(0xc8, "Request data field length limit exceeded"),
	ParameterOutOfRange(0xc9, "Parameter out of range"),
	CannotRespond(0xca, "Cannot return number of requested data bytes"),
	DataNotPresent(0xcb, "Requested sensor, data, or record not present"),
	InvalidData(0xcc, "Invalid data field in request"),
	IllegalCommand(0xcd, "Command illegal for specified sensor or record type"),
	ResponseUnavailable(0xce, "Command response could not be provided"),
	DuplicatedRequest(0xcf, "Cannot execute duplicated request"),
	SdrUpdating(0xd0, "SDR repository in update mode"),
	FirmwareUpdating(0xd1, "Device in firmware update mode"),
	InitializationInProgress(0xd2, "BMC initialization or initialization agent in progress"),
	DestinationUnavailable(0xd3, "Destination unavailable"),
	InsufficentPrivilege(0xd4, "Insufficient privilege level"),
	CommandNotSupported(0xd5, "Command not supported in present state"),
	IllegalParameter(0xd6, "Command sub-function disabled or unavailable"),
	UnspecifiedError(0xff, "Unspecified error");

	private final int code;
	private final String message;

	CompletionCode(final int code, final String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The completion code of a response byte; 80h-BEh without a name of their own are
	 * CommandSpecifedCode. Throws IllegalArgumentException for a code the specification does not define.
	 */
	public static CompletionCode parseInt(final int value) {
		for (CompletionCode completionCode : values()) {
			if (completionCode.code == value) {
				return completionCode;
			}
		}
		if (value >= 0x80 && value <= 0xbe) {
			return CommandSpecifedCode;
		}
		throw new IllegalArgumentException("Invalid value: " + value);
	}
}
