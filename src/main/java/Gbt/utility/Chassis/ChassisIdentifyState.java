package Gbt.utility.Chassis;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Chassis identify state, taken from bits [5:4] of the misc chassis state byte of Get chassis
 * status: 0 off, 1 temporary on, 2 indefinite on; 3 is reserved.
 */
public enum ChassisIdentifyState {
	Off("Off"), TemporaryOn("Temporary On"), IndefiniteOn("Indefinite On"), Reserved("Reserved");

	private final String item;

	private ChassisIdentifyState(final String item) {
		this.item = item;
	}

	@JsonValue
	@Override
	public String toString() {
		return item;
	}

	/**
	 * Takes the whole misc chassis state byte; only bits [5:4] are read, e.g. 0x60 gives
	 * IndefiniteOn.
	 */
	public final static ChassisIdentifyState parseInt(final int miscChassisState) {
		switch ((miscChassisState & 0x30) >> 4) {
			case 0x00:
				return Off;
			case 0x01:
				return TemporaryOn;
			case 0x02:
				return IndefiniteOn;
			default:
				return Reserved;
		}
	}
}
