/*
 * Decodes a 19-byte memory array record with no strings. parser() reads three single-byte codes
 * and four multi-byte fields in offset order, then converts them. The three codes become enum
 * values through each enum's parse method, and the four byte fields become text through
 * getByteString. Capacities are kept as byte strings, so no unit conversion happens here.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Physical Memory Array
 * SMBIOS type 16 structure describes the attributes of a collection of memory
 * devices that operate together to form a memory address.
 */
public final class SmbiosType16 extends SmbiosTypeBase {

    /**
     * This is set from byte 0 by PhysicalMemoryArrayLocations.parseLocation.
     */
    private PhysicalMemoryArrayLocations location;
    private PhysicalMemoryArrayUses use;
    private PhysicalMemoryArrayErrs memoryErrorCorrection;
    /**
     * This is the 4-byte capacity field from offsets 3 to 6, kept as a byte string rather than a
     * number.
     */
    private String maximumCapacity;
    private String memoryErrorInformationHandle;
    private String numberofMemoryDevices;
    /**
     * This is the 8-byte field from offsets 11 to 18, formatted the same way as maximumCapacity.
     */
    private String extendedMaximumCapacity;

    public SmbiosType16(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {

        // Byte0: Location
        byte locationRaw = nextBYTE();

        // Byte1: Use
        byte useRaw = nextBYTE();

        // Byte2: Memory Error Correction
        byte memoryErrorCorrectionRaw = nextBYTE();

        // Byte3-6: Maximum Capacity
        byte[] maximumCapacityRaw = nextBYTES(4);

        // Byte7-8: Memory Error Information Handle
        byte[] memoryErrorInformationHandleRaw = nextBYTES(2);

        // Byte9-10: Number of Memory Devices
        byte[] numberofMemoryDevicesRaw = nextBYTES(2);

        // Byte11-18: Extended Maximum Capacity
        byte[] extendedMaximumCapacityRaw = nextBYTES(8);

        // process
        location = PhysicalMemoryArrayLocations.parseLocation(locationRaw);
        // The enum parsing runs only after every byte has been read, and it works on locals, so
        // reordering these lines does not shift the byte offsets.
        use = PhysicalMemoryArrayUses.parseUse(useRaw);
        memoryErrorCorrection = PhysicalMemoryArrayErrs.parseErrCorrection(memoryErrorCorrectionRaw);
        // The handle, device count and both capacities all go through getByteString without any
        // numeric interpretation.
        maximumCapacity = getByteString(maximumCapacityRaw);
        memoryErrorInformationHandle = getByteString(memoryErrorInformationHandleRaw);
        numberofMemoryDevices = getByteString(numberofMemoryDevicesRaw);
        extendedMaximumCapacity = getByteString(extendedMaximumCapacityRaw);
    }

    @JsonProperty("Location")
    public PhysicalMemoryArrayLocations getLocation() {
        return location;
    }

    @JsonProperty("Use")
    public PhysicalMemoryArrayUses getUse() {
        return use;
    }

    @JsonProperty("MemoryErrorCorrection")
    public PhysicalMemoryArrayErrs getMemoryErrorCorrection() {
        return memoryErrorCorrection;
    }

    @JsonProperty("MaximumCapacity")
    public String getMaximumCapacity() {
        return maximumCapacity;
    }

    @JsonProperty("MemoryErrorInformationHandle")
    public String getMemoryErrorInformationHandle() {
        return memoryErrorInformationHandle;
    }

    @JsonProperty("NumberofMemoryDevices")
    public String getNumberofMemoryDevices() {
        return numberofMemoryDevices;
    }

    @JsonProperty("ExtendedMaximumCapacity")
    public String getExtendedMaximumCapacity() {
        return extendedMaximumCapacity;
    }
}
