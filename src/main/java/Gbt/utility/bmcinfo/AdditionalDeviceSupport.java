package Gbt.utility.bmcinfo;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * One bit of the "Additional Device Support" byte of the IPMI Get Device ID response; the code is
 * the bit's mask, from 0x01 (sensor device) up to 0x80 (chassis device).
 */
public enum AdditionalDeviceSupport {
    SensorDevice((byte) 0x01, "Sensor Device"),
    SDRRepositoryDevice((byte) 0x02, "SDR Repository Device"),
    SELDevice((byte) 0x04, "SEL Device"),
    FRUInventoryDevice((byte) 0x08, "FRU Inventory Device"),
    IPMBEventReceiver((byte) 0x10, "IPMB Event Receiver"),
    IPMBEventGenerator((byte) 0x20, "IPMB Event Generator"),
    Bridge((byte) 0x40, "Bridge"),
    ChassisDevice((byte) 0x80, "Chassis Device");

    private final byte code;
    private final String item;

    AdditionalDeviceSupport(final byte code, final String item) {
        this.code = code;
        this.item = item;
    }

    public byte getCode() {
        return this.code;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.item;
    }

    /**
     * Maps a single-bit mask to its device; a clear bit (0) or any other value gives null.
     */
    public static final AdditionalDeviceSupport parserByCode(final byte code) {
        for (AdditionalDeviceSupport support : values()) {
            if (support.code == code) {
                return support;
            }
        }
        return null;
    }
}
