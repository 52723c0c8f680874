package Gbt.utility.SMBIOS;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Memory Array Mapped Address
 * This structure maps device-related memory into the system's
 * address map, and is linked to its associated Memory Device structure.
 */
public final class SmbiosType19 extends SmbiosTypeBase {
    private String startingAddress;
    private String endingAddress;
    private String rangeSize;
    private String memoryArrayHandle;
    private String partitionWidth;
    private String extendedStartingAddress;
    private String extendedEndingAddress;

    public SmbiosType19(byte[] rawData) {
        super(rawData);
    }

    /**
     * Reads 27 fixed bytes in layout order. rangeSize is computed from the raw arrays, while the
     * other fields keep getByteString text.
     */
    @Override
    public void parser() {

        // Byte0-3: Starting Address
        byte[] startingAddressRaw = nextBYTES(4);

        // Byte4-7: Ending Address
        byte[] endingAddressRaw = nextBYTES(4);

        // Byte8-9: Memory Array Handle
        byte[] memoryArrayHandleRaw = nextBYTES(2);

        // Byte10: Partition Width
        byte partitionWidthRaw = nextBYTE();

        // Byte11-18: Extended Starting Address
        byte[] extendedStartingAddressRaw = nextBYTES(8);

        // Byte19-26: Extended Ending Address
        byte[] extendedEndingAddressRaw = nextBYTES(8);

        startingAddress = getByteString(startingAddressRaw);
        endingAddress = getByteString(endingAddressRaw);
        rangeSize = parseRangeSize(startingAddressRaw, endingAddressRaw, extendedStartingAddressRaw,extendedEndingAddressRaw);
        memoryArrayHandle = getByteString(memoryArrayHandleRaw);
        // The single width byte is wrapped in a one-element array so getByteString can take it.
        partitionWidth = getByteString(new byte[]{partitionWidthRaw});
        extendedStartingAddress = getByteString(extendedStartingAddressRaw);
        extendedEndingAddress = getByteString(extendedEndingAddressRaw);
    }

    @JsonProperty("StartingAddress")
    public String getStartingAddress() {
        return startingAddress;
    }

    @JsonProperty("EndingAddress")
    public String getEndingAddress() {
        return endingAddress;
    }

    @JsonProperty("RangeSize")
    public String getRangeSize() {
        return rangeSize;
    }

    @JsonProperty("MemoryArrayHandle")
    public String getMemoryArrayHandle() {
        return memoryArrayHandle;
    }

    @JsonProperty("PartitionWidth")
    public String getPartitionWidth() {
        return partitionWidth;
    }

    @JsonProperty("ExtendedStartingAddress")
    public String getExtendedStartingAddress() {
        return extendedStartingAddress;
    }

    @JsonProperty("ExtendedEndingAddress")
    public String getExtendedEndingAddress() {
        return extendedEndingAddress;
    }

    /**
     * Calculate the memory array size. The unit is GB.
     * @param startingAddressRaw starting address in byte array
     * @param endingAddressRaw   ending address in byte array
     * @param extendedStartingAddressRaw extended starting address in byte array
     * @param extendedEndingAddressRaw   extended ending address in byte array
     * @return memory array size in String
     */
    private String parseRangeSize(byte[] startingAddressRaw, byte[] endingAddressRaw, byte[] extendedStartingAddressRaw, byte[] extendedEndingAddressRaw) {
        // The plain addresses count kilobytes, so dividing the span by 1024 twice gives GB. Start
        // 0 and end 0x00FFFFFF span 16777216 KB, giving "16". Integer division turns a span under
        // 1 GB into "0".
        long start = GbtCommonConverters.ByteArraytoLong(startingAddressRaw);
        long end = GbtCommonConverters.ByteArraytoLong(endingAddressRaw);
        long result = (end - start + 1) / 1024 / 1024;

        // When both plain addresses are 0xFFFFFFFF, the extended ones apply. Those count bytes,
        // hence the third division: start 0 and end 0x3FFFFFFFF give "16".
        if (start == 0xFFFFFFFFL && end == 0xFFFFFFFFL) {
             start = GbtCommonConverters.ByteArraytoLong(extendedStartingAddressRaw);
             end = GbtCommonConverters.ByteArraytoLong(extendedEndingAddressRaw);
             result = (end - start + 1)  / 1024 / 1024 / 1024;
        }

        return Long.toString(result);
    }
}
