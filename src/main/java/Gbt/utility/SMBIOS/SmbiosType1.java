/*
 * Parses the system information record into a UUID, a wake-up type and six strings, and exposes
 * them as JSON properties. parser() reads the bytes strictly in order: it skips a 4-byte header,
 * then reads a 16-byte UUID, then a wake-up byte, then six strings. dealUuid reorders the UUID
 * bytes so that ByteBuffer can build the two longs that java.util.UUID needs. The getters only
 * return what parser() stored, so they stay null until it has run.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * System Information
 * The structure identifies attributes of the overall system or
 * device into which the processor subsystem is installed.
 */
public final class SmbiosType1 extends SmbiosTypeBase {

    private UUID uuid;
    private String manufacturer;
    private String productName;
    private String version;
    private String serialNumber;
    private String SKUNumber;
    private String family;
    private WakeUpType wakeupType;

    public SmbiosType1(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // Byte0-3: Header Handle
        skipBYTES(4);

        // Byte4-19: UUID
        ByteBuffer uuidBuffer = dealUuid(nextBYTES(16));

        // ByteBuffer reads big-endian by default. The first getLong therefore yields the most
        // significant 64 bits, so high must be read before low.
        long high = uuidBuffer.getLong();
        long low = uuidBuffer.getLong();

        uuid = new UUID(high, low);

        // System Wake-up Type
        wakeupType = WakeUpType.parseByByte(nextBYTE());

        manufacturer = nextString();
        productName = nextString();
        version = nextString();
        serialNumber = nextString();
        SKUNumber = nextString();
        family = nextString();
    }

    @JsonProperty("Uuid")
    public UUID getUuid() {
        return uuid;
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    @JsonProperty("ProductName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("Version")
    public String getVersion() {
        return version;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    @JsonProperty("SKUNumber")
    public String getSKUNumber() {
        return SKUNumber;
    }

    @JsonProperty("Family")
    public String getFamily() {
        return family;
    }

    @JsonProperty("WakeupType")
    public WakeUpType getWakeupType() {
        return wakeupType;
    }

    /**
     * Returns a 16-byte buffer rewound to position 0. The first four bytes are reversed and the
     * next two pairs are each swapped, while bytes 8 to 15 keep their order. For example, raw 00
     * 11 22 33 44 55 66 77 88 99 … becomes 33 22 11 00 55 44 77 66 88 99 ….
     */
    private ByteBuffer dealUuid(byte[] raw) {

        ByteBuffer uuid = ByteBuffer.allocate(raw.length);

        uuid.put(raw[3]);
        uuid.put(raw[2]);
        uuid.put(raw[1]);
        uuid.put(raw[0]);

        uuid.put(raw[5]);
        uuid.put(raw[4]);

        uuid.put(raw[7]);
        uuid.put(raw[6]);

        // Bytes 8 to 15 are copied unchanged, because only the first three groups are reordered.
        uuid.put(raw[8]);
        uuid.put(raw[9]);

        uuid.put(raw[10]);
        uuid.put(raw[11]);
        uuid.put(raw[12]);
        uuid.put(raw[13]);
        uuid.put(raw[14]);
        uuid.put(raw[15]);

        // The puts left the position at 16. Without the rewind, the first getLong in parser()
        // would throw BufferUnderflowException.
        uuid.position(0);



        return uuid;
    }
}
