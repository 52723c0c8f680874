/*
 * Decodes a fixed 30-byte storage record followed by three strings, then turns the raw fields into
 * numbers or hex text for JSON output. parser() first consumes every fixed-length field into
 * locals, skipping the reserved bytes 5 to 7, and then reads the strings. Formatting through
 * GbtCommonConverters happens only after all reads are done. The port and bus numbers are kept as
 * raw Byte values without conversion.
 */
package Gbt.utility.SMBIOS;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * MTB Storage Information Extension
 */
public final class SmbiosType129 extends SmbiosTypeBase {


    /**
     * Built from the 4 raw bytes at offsets 0 to 3 by ByteArraytoInt.
     */
    private int storageType;

    private Byte portNumber;

    private String serialNumber;

    private String firmwareVersion;

    private String hddName;

    /**
     * Built from the 8 raw bytes at offsets 8 to 15 by ByteArraytoLong.
     */
    private long hddSize;

    private String sataCapabilities;

    private String securityStatus;

    private String controllerVendorID;

    private String segmentGroupNumber;

    private Byte busNumber;

    private String devicefunctionNumber;

    private String slotNumber;

    private String onBoardIndex;



    public SmbiosType129(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {

        // Byte0-3: BX_STRG_TYPE
        byte[] storageTypeRaw = nextBYTES(4);

        // Byte4: PortNumber
        portNumber = nextBYTE();

        // Byte5-7: Reserved
        skipBYTES(3);

        // Byte8-15: hdd_size
        byte[] hddSizeRaw = nextBYTES(8);

        // Byte16-17: sata_capabilities;
        byte[] sataCapabilitiesRaw = nextBYTES(2);

        // Byte18-19: security_status;
        byte[] securityStatusRaw = nextBYTES(2);

        // Byte20-21: controller_vendor_id;
        byte[] controllerVendorIDRaw = nextBYTES(2);

        // Byte22-23: segment_group_number;
        byte[] segmentGroupNumberRaw = nextBYTES(2);

        // Byte24: bus_number;
        busNumber = nextBYTE();

        // Byte25: device/function number;
        byte devicefunctionNumberRaw = nextBYTE();

        // Byte26-27: slot_number;
        byte[] slotNumberRaw = nextBYTES(2);

        // Byte28-29: on_board_index;
        byte[] onboardIndexRaw = nextBYTES(2);

        // Byte30-N: strings
        serialNumber = nextString();
        // The strings must be read in the order serial number, firmware version, drive name.
        // Swapping these calls would put values in the wrong fields.
        firmwareVersion = nextString();
        hddName = nextString();



        // Process bytes to form information that is human-readable.
        storageType = GbtCommonConverters.ByteArraytoInt(storageTypeRaw);
        // The conversions run on locals that were captured earlier, so moving them leaves the byte
        // cursor unchanged.
        hddSize = GbtCommonConverters.ByteArraytoLong(hddSizeRaw);
        // Each 2-byte field from here on is formatted with bytesToHexReverse, except the single
        // device/function byte below.
        sataCapabilities = GbtCommonConverters.bytesToHexReverse(sataCapabilitiesRaw);
        securityStatus = GbtCommonConverters.bytesToHexReverse(securityStatusRaw);
        controllerVendorID = GbtCommonConverters.bytesToHexReverse(controllerVendorIDRaw);
        segmentGroupNumber = GbtCommonConverters.bytesToHexReverse(segmentGroupNumberRaw);
        // This is the only field here formatted with bytesToHex, because it is a single byte
        // rather than an array.
        devicefunctionNumber = GbtCommonConverters.bytesToHex(devicefunctionNumberRaw);
        slotNumber = GbtCommonConverters.bytesToHexReverse(slotNumberRaw);
        onBoardIndex = GbtCommonConverters.bytesToHexReverse(onboardIndexRaw);


    }

    @JsonProperty("StorageType")
    public int getStorageType() {
        return storageType;
    }

    @JsonProperty("PortNumber")
    public Byte getPortNumber() {
        return portNumber;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    @JsonProperty("FirmwareVersion")
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @JsonProperty("HddName")
    public String getHddName() {
        return hddName;
    }

    @JsonProperty("HddSize")
    public long  getHddSize() {
        return hddSize;
    }

    @JsonProperty("SataCapabilities")
    public String getSataCapabilities() {
        return sataCapabilities;
    }

    @JsonProperty("SecurityStatus")
    public String getSecurityStatus() {
        return securityStatus;
    }

    @JsonProperty("ControllerVendorID")
    public String getControllerVendorID() {
        return controllerVendorID;
    }

    @JsonProperty("SegmentGroupNumber")
    public String getSegmentGroupNumber() {
        return segmentGroupNumber;
    }

    @JsonProperty("BusNumber")
    public Byte getBusNumber() {
        return busNumber;
    }

    @JsonProperty("DevicefunctionNumber")
    public String getDevicefunctionNumber() {
        return devicefunctionNumber;
    }

    @JsonProperty("SlotNumber")
    public String getSlotNumber() {
        return slotNumber;
    }

    @JsonProperty("OnBoardIndex")
    public String getOnBoardIndex() {
        return onBoardIndex;
    }


}
