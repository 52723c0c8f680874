/*
 * Lists the supported serial bit rates from 1200 to 230400, each holding its decimal rate as a
 * string.
 */
package Gbt.utility.redfish.models.common.serial;

import Gbt.core.redfish.RedfishAllowValues;

public enum SerialBitRates implements RedfishAllowValues {
	BS1200("1200"),
	BS2400("2400"),
	BS4800("4800"),
	BS9600("9600"),
	BS19200("19200"),
	BS38400("38400"),
	BS57600("57600"),
	BS115200("115200"),
	BS230400("230400");

	private final String value;

	private SerialBitRates(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * Overridden so that BS9600 prints as "9600" rather than as its constant name.
	 */
	@Override
	public String toString() {
		return this.value;
	}
}
