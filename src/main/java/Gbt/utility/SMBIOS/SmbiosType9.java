/*
 * Decodes one SMBIOS structure of single bytes, two two-byte blocks and one string. parser() reads
 * offsets 4 through 16 from the cursor the base constructor left, then takes the first string of
 * the set. Getters hand raw values to Jackson and return null until parser() has run.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType9 extends SmbiosTypeBase {
    private String socketDesignation;
    private Byte slotType;
    private Byte slotDataBusWidth;
    private Byte currentUsage;
    private Byte slotLength;
    private byte[] slotID;
    private Byte slotCharacteristics1;
    private Byte slotCharacteristics2;
    private byte[] segmentGroupNumber;
    private Byte busNumber;
    private Byte deviceFunctionNumber;
    
    public SmbiosType9(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // Offset 4 is skipped; slotType through slotLength come from offsets 5 to 8.
        skipBYTE();
        slotType = nextBYTE();
        slotDataBusWidth = nextBYTE();
        currentUsage = nextBYTE();
        slotLength = nextBYTE();
        // slotID is at 9 and 10, the two characteristic bytes at 11 and 12, and segmentGroupNumber
        // at 13 and 14.
        slotID = nextBYTES(WORD);
        slotCharacteristics1 = nextBYTE();
        slotCharacteristics2 = nextBYTE();
        segmentGroupNumber = nextBYTES(WORD);
        // The bus byte is at offset 15 and the device/function byte at 16, which ends the
        // formatted reads.
        busNumber = nextBYTE();
        deviceFunctionNumber = nextBYTE();
        // This reads the first string of the set, whatever the skipped byte at offset 4 holds.
        socketDesignation = nextString();
    }

    @JsonProperty("SocketDesignation")
    public String getSocketDesignation() {
        return socketDesignation;
    }

    @JsonProperty("SlotType")
    public Byte getSlotType() {
        return slotType;
    }

    @JsonProperty("SlotDataBusWidth")
    public Byte getSlotDataBusWidth() {
        return slotDataBusWidth;
    }

    @JsonProperty("CurrentUsage")
    public Byte getCurrentUsage() {
        return currentUsage;
    }

    @JsonProperty("SlotLength")
    public Byte getSlotLength() {
        return slotLength;
    }

    @JsonProperty("SlotID")
    public byte[] getSlotID() {
        return slotID;
    }

    @JsonProperty("SlotCharacteristics1")
    public Byte getSlotCharacteristics1() {
        return slotCharacteristics1;
    }

    @JsonProperty("SlotCharacteristics2")
    public Byte getSlotCharacteristics2() {
        return slotCharacteristics2;
    }

    @JsonProperty("SegmentGroupNumber")
    public byte[] getSegmentGroupNumber() {
        return segmentGroupNumber;
    }

    @JsonProperty("BusNumber")
    public Byte getBusNumber() {
        return busNumber;
    }

    @JsonProperty("DeviceFunctionNumber")
    public Byte getDeviceFunctionNumber() {
        return deviceFunctionNumber;
    }
}
