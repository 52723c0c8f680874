package Gbt.utility.SDR.record;

/**
 * The threshold state of a sensor reading (Get Sensor Reading, byte 3 bits 0-5), or Invalid when
 * the reading has none.
 */
public enum SensorState {
    Ok(0x00),
    BelowLowerNonCritical(0x01),
    BelowLowerCritical(0x02),
    BelowLowerNonRecoverable(0x04),
    AboveUpperNonCritical(0x08),
    AboveUpperCritical(0x10),
    AboveUpperNonRecoverable(0x20),
    Invalid(-1);

    private final int code;

    SensorState(final int code) {
        this.code = code;
    }

    /**
     * A reading past a threshold also sets the bits of the milder thresholds on its side, so the
     * highest bit set is the state: 0x18 is AboveUpperCritical, 0 is Ok.
     */
    public static SensorState parseInt(final int value) {
        SensorState state = Ok;
        for (SensorState candidate : values()) {
            if (candidate.code > 0 && (value & candidate.code) != 0) {
                state = candidate;
            }
        }
        return state;
    }
}
