/*
 * Decodes a 15-byte fixed layout and one firmware string into hex-text identifiers for JSON.
 * parser() reads the device ID, vendor ID, class code, slot and port numbers, skips one pad byte
 * at offset 12, and reads the on-board index at offsets 13 to 14. It reads the string only after
 * those fields and formats them last.
 */
package Gbt.utility.SMBIOS;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * MTB CPLD Information Extension.
 */
public final class SmbiosType130 extends SmbiosTypeBase {

    /**
     * This is the only string in the record, read after the 15 fixed bytes.
     */
    private String fwVersion;

    private String deviceID;

    private String vendorID;

    private String classCode;

    private String slotNumber;

    private String portNumber;

    private String onBoardIndex;

    public SmbiosType130(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {

        // Byte0-1: DeviceID
        byte[] deviceIDRaw = nextBYTES(2);

        // Byte2-3: VendorID
        byte[] vendorIDRaw = nextBYTES(2);

        // Byte4-7: ClassCode
        byte[] classCodeRaw = nextBYTES(4);

        // Byte8-9: SlotNumber
        byte[] slotNumberRaw = nextBYTES(2);

        // Byte10-11: PortNumber
        byte[] portNumberRaw = nextBYTES(2);

        // pad1
        skipBYTE();

        // Byte13-14: OnBoardIndex
        byte[] onBoardIndexRaw = nextBYTES(2);


        // Byte15-N: String
        fwVersion = nextString();

        // formatting
        deviceID = GbtCommonConverters.bytesToHexReverse(deviceIDRaw);
        // Every identifier is formatted with bytesToHexReverse from locals captured during the
        // reads.
        vendorID = GbtCommonConverters.bytesToHexReverse(vendorIDRaw);
        // The class code takes 4 bytes, while the other identifiers take 2.
        classCode = GbtCommonConverters.bytesToHexReverse(classCodeRaw);
        slotNumber = GbtCommonConverters.bytesToHexReverse(slotNumberRaw);
        portNumber = GbtCommonConverters.bytesToHexReverse(portNumberRaw);
        onBoardIndex = GbtCommonConverters.bytesToHexReverse(onBoardIndexRaw);

    }

    @JsonProperty("FwVersion")
    public String getFwVersion() {
        return fwVersion;
    }

    @JsonProperty("DeviceID")
    public String getDeviceID() {
        return deviceID;
    }

    @JsonProperty("VendorID")
    public String getVendorID() {
        return vendorID;
    }

    @JsonProperty("ClassCode")
    public String getClassCode() {
        return classCode;
    }

    @JsonProperty("SlotNumber")
    public String getSlotNumber() {
        return slotNumber;
    }

    @JsonProperty("PortNumber")
    public String getPortNumber() {
        return portNumber;
    }

    @JsonProperty("OnBoardIndex")
    public String getOnBoardIndex() {
        return onBoardIndex;
    }

}
