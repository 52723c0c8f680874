/*
 * Decodes one SMBIOS structure of processor fields: single bytes, raw multi-byte blocks and six
 * strings. parser() reads the formatted area from offset 4 through offset 47, skipping six bytes
 * on the way, and then takes the strings from the set that follows. No field is converted to a
 * number; multi-byte values stay byte arrays in stored order. Jackson then writes each boxed Byte
 * as a signed number and each array as Base64, and every getter returns null before parser() runs.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType4 extends SmbiosTypeBase {
    private String socketDesignation;
    private Byte processorType;
    private Byte processorFamily;
    private String processorManufacturer;
    private byte[] processorID;
    private String processorVersion;
    private Byte voltage;
    private byte[] externalClock;
    private byte[] maxSpeed;
    private byte[] currentSpeed;
    private Byte status;
    private Byte processorUpgrade;
    private byte[] L1CacheHandle;
    private byte[] L2CacheHandle;
    private byte[] L3CacheHandle;
    private String serialNumber;
    private String assetTag;
    private String partNumber;
    private Byte coreCount;
    private Byte coreEnabled;
    private Byte threadCount;
    private byte[] processorCharacteristics;
    private byte[] processorFamily2;
    private byte[] coreCount2;
    private byte[] coreEnabled2;
    private byte[] threadCount2;
    
    public SmbiosType4(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // Offset 4 is skipped; processorType comes from offset 5 and processorFamily from 6.
        // Offset 7 is skipped.
        skipBYTE();
        processorType = nextBYTE();
        processorFamily = nextBYTE();
        skipBYTE();
        // The eight bytes at offsets 8 to 15 are copied as they stand.
        processorID = nextBYTES(QWORD);
        // Offset 16 is skipped, so voltage comes from offset 17.
        skipBYTE();
        voltage = nextBYTE();
        // The three WORD fields occupy offsets 18 to 23, followed by status at 24 and
        // processorUpgrade at 25.
        externalClock = nextBYTES(WORD);
        maxSpeed = nextBYTES(WORD);
        currentSpeed = nextBYTES(WORD);
        status = nextBYTE();
        processorUpgrade = nextBYTE();
        // The cache handles fill offsets 26 to 31, two bytes each, in stored byte order.
        L1CacheHandle = nextBYTES(WORD);
        L2CacheHandle = nextBYTES(WORD);
        L3CacheHandle = nextBYTES(WORD);
        // Offsets 32 to 34 are skipped. The three single-byte counts then come from offsets 35, 36
        // and 37.
        skipBYTES(3);
        coreCount = nextBYTE();
        coreEnabled = nextBYTE();
        threadCount = nextBYTE();
        // The five WORD fields span offsets 38 to 47. All of these reads run unconditionally,
        // whatever the header length byte says.
        processorCharacteristics = nextBYTES(WORD);
        processorFamily2 = nextBYTES(WORD);
        coreCount2 = nextBYTES(WORD);
        coreEnabled2 = nextBYTES(WORD);
        threadCount2 = nextBYTES(WORD);
        // The six strings are taken in string-set order. The six skipped bytes (three single skips
        // plus skipBYTES(3)) never choose which string lands in which field.
        socketDesignation = nextString();
        processorManufacturer = nextString();
        processorVersion = nextString();
        serialNumber = nextString();
        assetTag = nextString();
        partNumber = nextString();
    }

    @JsonProperty("SocketDesignation")
    public String getSocketDesignation() {
        return socketDesignation;
    }

    @JsonProperty("ProcessorType")
    public Byte getProcessorType() {
        return processorType;
    }

    @JsonProperty("ProcessorFamily")
    public Byte getProcessorFamily() {
        return processorFamily;
    }

    @JsonProperty("ProcessorManufacturer") 
    public String getProcessorManufacturer() {
        return processorManufacturer;
    }

    @JsonProperty("ProcessorID")
    public byte[] getProcessorID() {
        return processorID;
    }

    @JsonProperty("ProcessorVersion")
    public String getProcessorVersion() {
        return processorVersion;
    }

    @JsonProperty("Voltage")
    public Byte getVoltage() {
        return voltage;
    }

    @JsonProperty("ExternalClock")
    public byte[] getExternalClock() {
        return externalClock;
    }

    @JsonProperty("MaxSpeed")
    public byte[] getMaxSpeed() {
        return maxSpeed;
    }

    @JsonProperty("CurrentSpeed")
    public byte[] getCurrentSpeed() {
        return currentSpeed;
    }

    @JsonProperty("Status")
    public Byte getStatus() {
        return status;
    }

    @JsonProperty("ProcessorUpgrade")
    public Byte getProcessorUpgrade() {
        return processorUpgrade;
    }

    @JsonProperty("L1CacheHandle")
    public byte[] getL1CacheHandle() {
        return L1CacheHandle;
    }

    @JsonProperty("L2CacheHandle")
    public byte[] getL2CacheHandle() {
        return L2CacheHandle;
    }

    @JsonProperty("L3CacheHandle")
    public byte[] getL3CacheHandle() {
        return L3CacheHandle;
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

    @JsonProperty("CoreCount")
    public Byte getCoreCount() {
        return coreCount;
    }

    @JsonProperty("CoreEnabled")
    public Byte getCoreEnabled() {
        return coreEnabled;
    }

    @JsonProperty("ThreadCount")
    public Byte getThreadCount() {
        return threadCount;
    }

    @JsonProperty("ProcessorCharacteristics")
    public byte[] getProcessorCharacteristics() {
        return processorCharacteristics;
    }

    @JsonProperty("ProcessorFamily2")
    public byte[] getProcessorFamily2() {
        return processorFamily2;
    }

    @JsonProperty("CoreCount2")
    public byte[] getCoreCount2() {
        return coreCount2;
    }

    @JsonProperty("CoreEnabled2")
    public byte[] getCoreEnabled2() {
        return coreEnabled2;
    }

    @JsonProperty("ThreadCount2")
    public byte[] getThreadCount2() {
        return threadCount2;
    }
}
