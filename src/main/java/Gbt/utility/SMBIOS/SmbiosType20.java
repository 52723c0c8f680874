/*
 * Decodes the formatted area of one SMBIOS structure made of two 32-bit addresses, two 16-bit
 * handles, three single bytes and two 64-bit addresses. parser() reads each field from the cursor
 * that the base constructor left after the header. It renders every field as a hex string through
 * getByteString, then derives a range size from the address pair. Each getter returns null until
 * parser() has run, and Jackson exports the results under the annotated names.
 */
package Gbt.utility.SMBIOS;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType20 extends SmbiosTypeBase {
    private String startingAddress;
    private String endingAddress;
    private String memoryDeviceHandle;
    private String memoryArrayMappedAddressHandle;
    private String partitionRowPosition;
    private String interleavePosition;
    private String interleavedDataDepth;
    private String extendedStartingAddress;
    private String extendedEndingAddress;
    private String rangeSize;
    
    /**
     * Only the four address arrays are kept as fields, because parseRangeSize converts them after
     * the reads; the handle and single-byte raws stay local to parser().
     */
    private byte[] startingAddressRaw;
    private byte[] endingAddressRaw;
    private byte[] extendedStartingAddressRaw;
    private byte[] extendedEndingAddressRaw;

    public SmbiosType20(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // Reads start at offset 4, just past the header. This layout spans offsets 4 through 34
        // (35 bytes) and reads nothing from the string set.
        startingAddressRaw = nextBYTES(DWORD);
        endingAddressRaw = nextBYTES(DWORD);
        byte[] memoryDeviceHandleRaw = nextBYTES(WORD);
        byte[] memoryArrayMappedAddressHandleRaw = nextBYTES(WORD);
        byte partitionRowPositionRaw = nextBYTE();
        byte interleavePositionRaw = nextBYTE();
        byte interleavedDataDepthRaw = nextBYTE();
        extendedStartingAddressRaw = nextBYTES(QWORD);
        extendedEndingAddressRaw = nextBYTES(QWORD);
        
        // Hex text keeps the stored byte order, so a handle stored as 22 00 renders as "2200h" and
        // a DWORD stored as 00 00 10 00 renders as "0000 1000h".
        startingAddress = getByteString(startingAddressRaw);
        endingAddress = getByteString(endingAddressRaw);
        memoryDeviceHandle = getByteString(memoryDeviceHandleRaw);
        memoryArrayMappedAddressHandle = getByteString(memoryArrayMappedAddressHandleRaw);
        partitionRowPosition = getByteString(new byte[]{partitionRowPositionRaw});
        interleavePosition = getByteString(new byte[]{interleavePositionRaw});
        interleavedDataDepth = getByteString(new byte[]{interleavedDataDepthRaw});
        extendedStartingAddress = getByteString(extendedStartingAddressRaw);
        extendedEndingAddress = getByteString(extendedEndingAddressRaw);
        // This call must stay last, since it needs all four raw address arrays filled.
        rangeSize = parseRangeSize();
    }

    // Falls back to the extended addresses when both 32-bit addresses are 0xFFFFFFFF
    private String parseRangeSize() {
        long start = GbtCommonConverters.ByteArraytoLong(startingAddressRaw);
        long end = GbtCommonConverters.ByteArraytoLong(endingAddressRaw);
        // Integer division truncates toward zero. If start converts to 0 and end to 2097151, the
        // result is 2097152 / 1024 / 1024 = 2. A span under 1048576 yields "0".
        long result = (end - start + 1) / 1024 / 1024;
        // Both converted values must match for the fallback; if only one equals 0xFFFFFFFF, the
        // 32-bit result stands. The extended pair is divided by 1024 one more time than the 32-bit
        // pair.
        if (start == 0xffffffffl && end == 0xffffffffl) {
            start = GbtCommonConverters.ByteArraytoLong(extendedStartingAddressRaw);
            end = GbtCommonConverters.ByteArraytoLong(extendedEndingAddressRaw);
            result = (end - start + 1) / 1024 / 1024 / 1024;
        }
        return Long.toString(result);
    }

    @JsonProperty("StartingAddress")
    public String getStartingAddress() {
        return startingAddress;
    }

    @JsonProperty("EndingAddress")
    public String getEndingAddress() {
        return endingAddress;
    }

    @JsonProperty("MemoryDeviceHandle")
    public String getMemoryDeviceHandle() {
        return memoryDeviceHandle;
    }

    @JsonProperty("MemoryArrayMappedAddressHandle")
    public String getMemoryArrayMappedAddressHandle() {
        return memoryArrayMappedAddressHandle;
    }

    @JsonProperty("PartitionRowPosition")
    public String getPartitionRowPosition() {
        return partitionRowPosition;
    }

    @JsonProperty("InterleavePosition")
    public String getInterleavePosition() {
        return interleavePosition;
    }

    @JsonProperty("InterleavedDataDepth")
    public String getInterleavedDataDepth() {
        return interleavedDataDepth;
    }
    
    @JsonProperty("ExtendedStartingAddress")
    public String getExtendedStartingAddress() {
        return extendedStartingAddress;
    }

    @JsonProperty("ExtendedEndingAddress")
    public String getExtendedEndingAddress() {
        return extendedEndingAddress;
    }

    @JsonProperty("RangeSize")
    public String getRangeSize() {
        return rangeSize;
    }
}
