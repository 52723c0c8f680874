/*
 * Decodes one SMBIOS structure into single-byte status fields, a four-byte block and five strings.
 * parser() walks the formatted area from offset 4 with the base cursor, then pulls the strings
 * from the string set that follows it. Getters expose the values to Jackson and return null before
 * parser() runs.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType3 extends SmbiosTypeBase {
    private String manufacturer;
    private String version;
    private String serialNumber;
    private String assetTagNumber;
    private String skuNumber;
    private Byte type;
    /**
     * Jackson writes a boxed Byte as a signed number, so a stored 0x83 appears as -125.
     */
    private Byte bootupState;
    private Byte powerSupplyState;
    private Byte thermalState;
    private Byte securityStatus;
    /**
     * Jackson's default writes a byte[] as Base64 text, not as a number list.
     */
    private byte[] oemDefined;
    private Byte height;
    private Byte numberofPowerCords;
    private Byte containedElementCount;
    private Byte containedElementRecordLength;
    private Byte containedElements;
    
    public SmbiosType3(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // Offset 4 is skipped and type comes from offset 5. Offsets 6 to 8 are skipped, and the
        // four state bytes sit at 9 through 12.
        skipBYTE();
        type = nextBYTE();
        skipBYTES(3);
        bootupState = nextBYTE();
        powerSupplyState = nextBYTE();
        thermalState = nextBYTE();
        securityStatus = nextBYTE();
        // The four-byte block covers offsets 13 to 16, and height through the record length sit at
        // 17 to 20.
        oemDefined = nextBYTES(DWORD);
        height = nextBYTE();
        numberofPowerCords = nextBYTE();
        containedElementCount = nextBYTE();
        containedElementRecordLength = nextBYTE();
        // Exactly one byte is read, at offset 21. The count and record length read just before do
        // not size this read.
        containedElements = nextBYTE();
        // The five strings are assigned in the order they appear in the string set; the skipped
        // header bytes are never consulted to pick them.
        manufacturer = nextString();
        version = nextString();
        serialNumber = nextString();
        assetTagNumber = nextString();
        skuNumber = nextString();
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    @JsonProperty("Version")
    public String getVersion() {
        return version;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    @JsonProperty("AssetTagNumber")
    public String getAssetTagNumber() {
        return assetTagNumber;
    }

    @JsonProperty("SkuNumber")
    public String getSkuNumber() {
        return skuNumber;
    }

    @JsonProperty("Type")
    public Byte getType() {
        return type;
    }

    @JsonProperty("BootupState")
    public Byte getBootupState() {
        return bootupState;
    }

    @JsonProperty("PowerSupplyState")
    public Byte getPowerSupplyState() {
        return powerSupplyState;
    }

    @JsonProperty("ThermalState")
    public Byte getThermalState() {
        return thermalState;
    }

    @JsonProperty("SecurityStatus")
    public Byte getSecurityStatus() {
        return securityStatus;
    }

    @JsonProperty("OemDefined")
    public byte[] getOemDefined() {
        return oemDefined;
    }

    @JsonProperty("Height")
    public Byte getHeight() {
        return height;
    }

    @JsonProperty("NumberofPowerCords")
    public Byte getNumberofPowerCords() {
        return numberofPowerCords;
    }

    @JsonProperty("ContainedElementCount")
    public Byte getContainedElementCount() {
        return containedElementCount;
    }

    @JsonProperty("ContainedElementRecordLength")
    public Byte getContainedElementRecordLength() {
        return containedElementRecordLength;
    }

    @JsonProperty("ContainedElements")
    public Byte getContainedElements() {
        return containedElements;
    }
}
