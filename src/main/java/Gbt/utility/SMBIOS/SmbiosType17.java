package Gbt.utility.SMBIOS;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Memory Device
 */
public final class SmbiosType17 extends SmbiosTypeBase {

    /**
     * The leading space gives "1600 MHz" rather than "1600MHz".
     */
    private static final String SPEED_UNIT  = " MHz";

    private String deviceLocator;
    private String bankLocator;
    private String manufacturer;
    private String serialNumber;
    private String assetTag;
    private String partNumber;
    private String size;
    private String speed;

    /**
     * Kept as fields because parseSizeString reads them. It must run only after both have been
     * assigned.
     */
    private byte[] sizeRaw;
    private byte[] extendedSizeRaw;

    public SmbiosType17(byte[] rawData) {

        super(rawData);
    }

    /**
     * Most fixed fields are read and dropped. Those reads stay so the cursor reaches Speed at byte
     * 17, Extended Size at byte 24 and the strings at byte 28.
     */
    @Override
    public void parser() {

        // Byte0-1: physical memory array handle
        nextBYTES(2);

        // Byte2-3: memory error information handle
        nextBYTES(2);

        // Byte4-5: total width
        nextBYTES(2);

        // Byte6-7: data width
        nextBYTES(2);

        // Byte8-9: size
        sizeRaw = nextBYTES(2);

        // Byte10: Form Factor
        nextBYTE();

        // Byte11: Device Set
        nextBYTE();

        // Byte12-13: Reserved
        skipBYTES(2);

        // Byte14: Attributes
        nextBYTE();

        // Byte15-16: not used
        nextBYTES(2);

        // Byte17-18: Speed
        byte[] speedRaw = nextBYTES(2);
        speed = parseSpeedString(speedRaw);

        // Byte19-22: Reserved
        skipBYTES(4);

        // Byte23: Extended Speed
        nextBYTE();

        // Byte24-27: Extended Size
        extendedSizeRaw = nextBYTES(4);

        // Byte28-N: locator strings
        deviceLocator = nextString();
        bankLocator = nextString();
        manufacturer = nextString();
        serialNumber = nextString();
        assetTag = nextString();
        partNumber = nextString();

        // processed data
        size = parseSizeString();
    }

    @JsonProperty("DeviceLocator")
    public String getDeviceLocator() {
        return deviceLocator;
    }

    @JsonProperty("BankLocator")
    public String getBankLocator() {
        return bankLocator;
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    @JsonProperty("AssetTag")
    public String getAssetTag() {
        return assetTag;
    }

    @JsonProperty("PartNumber")
    public String getPartNumber() {
        return partNumber;
    }

    @JsonProperty("Size")
    public String getSize() {
        return size;
    }

    @JsonProperty("Speed")
    public String getSpeed() {
        return speed;
    }

    /**
     * Memory devices that are 32GB or larger must be described using the Extended Size.<br>
     * This field contains the size of memory device.
     *<p>
     * If the size of the memory device is smaller than 32GB, then this field has the following format:<br>
     *     - 0x0000               : no device installed<br>
     *     - 0x0001-0x7FFE        : size is in MB; <br>
     *     - 0x7FFF               : size is in MB; see the Extended Size field<br>
     * If bit 15 (value 0x8000) is set, the remaining bits represent the device size in KB<br>
     * If bit 15 is clear, the remaining bits represent the device size in MB<br>
     *<p>
     * Memory devices that are 32GB or larger must be described using the Extended Size.
     *<p>
     * @return size of memory device in String
     */
    private String parseSizeString() {

        String result = "";
        long size = GbtCommonConverters.ByteArraytoLong(sizeRaw);
        long extSize = GbtCommonConverters.ByteArraytoLong(extendedSizeRaw);

        // 0xFFFF gives "Unknown". 0x7FFF takes extSize as MB, so 65536 gives "64 GB". Otherwise
        // integer division drops the remainder: 2048 gives "2 GB", 1536 gives "1 GB", 512 gives
        // "512 MB" and 0 gives "0 MB".
        if (size == 0xFFFF) {
            result = "Unknown";
        } else if (size == 0x7FFF) {
            result = (extSize / 1024) + " GB";
        } else {
            if ((size & 0x8000) == 0x8000) {
                size &= 0x7FFF;
                if (size >= 1024) {
                    result = (size / 1024) + " MB";
                } else {
                    result = size + " KB";
                }
            } else {
                if (size >= 1024) {
                    result = (size / 1024) + " GB";
                } else {
                    result = size + " MB";
                }
            }
        }

        return result;
    }

    /**
     * The speed of memory device in MHz (0x0000 = Unknown)
     * @param speedRaw read the speed of memory device
     * @return   speed of memory device in String
     */
    private String parseSpeedString(byte[] speedRaw) {
        // Combines two little-endian bytes: {0x40, 0x06} is 0x0640 = 1600, returned as "1600 MHz".
        // A zero speed gives "0 MHz", not "Unknown". speedRaw needs at least two bytes.
        int speedInt = (speedRaw[1] & 0xFF) << 8;
        speedInt += speedRaw[0] & 0xFF;
        return  speedInt + SPEED_UNIT;
    }
}
