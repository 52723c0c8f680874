/*
 * Decodes a network device record whose layout is chosen by the inherited length value. A length
 * of 84 selects a full field-by-field read, a length of 64 is only labelled, and any other length
 * gets an "Unknown structure" label. In the 84 case, two flag bytes decide whether a product name
 * string and a firmware string are read inline between the fixed fields. The fields that parser()
 * never assigns stay null in the JSON getters.
 */
package Gbt.utility.SMBIOS;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType131 extends SmbiosTypeBase {

    private String deviceID;

    private String vendorID;

    private String productName;

    private String macAddr;

    private String ipv4Addr;

    private String ipv6Addr;

    private String firmwareVer;

    private Byte linkStatus;

    private String slotNumber;

    private String portNumber;

    private String ipv4Gateway;

    private String ipv4Mask;

    private String ipv6Gateway;

    private String ipv6Mask;

    private Byte linkSpeed;

    private String onBoardIndex;


    public SmbiosType131(byte[] rawData){
        super(rawData);
    }

    @Override
    public void parser() {

        // These are declared before the switch so the 84 case can assign them without braces
        // around its block.
        byte[] deviceIDRaw;
        byte[] vendorIDRaw;
        byte[] macAddrRaw;
        byte[] ipv4AddrRaw;
        byte[] ipv6AddrRaw;
        byte[] slotNumberRaw;
        byte[] portNumberRaw;
        byte[] ipv4GatewayRaw;
        byte[] ipv4MaskRaw;
        byte[] ipv6GatewayRaw;
        byte[] ipv6MaskRaw;
        byte[] onAddrRaw;
        // This byte is reused for both the product-name flag and the firmware-version flag.
        byte flag;

        // The fixed fields read in case 84 total 80 bytes: 2+2+1+6+4+16+1+1+2+2+4+4+16+16+1+2.
        switch (length){

            //Intel ME structure
            case 64:
                // No bytes are read here, so every field except productName stays null.
                productName = "Intel ME structure";
                break;

            //Other ME structure
            //Public structure
            case 84:
                // DeviceID
                deviceIDRaw = nextBYTES(2);
                deviceID = GbtCommonConverters.bytesToHexReverse(deviceIDRaw);

                // VendorID
                vendorIDRaw = nextBYTES(2);
                vendorID = GbtCommonConverters.bytesToHexReverse(vendorIDRaw);

                // ProductNameStringFlag
                flag = nextBYTE();

                // ProductName (String, conditional presence)
                // Conditional presence, only if ProductName String is present.
                if(flag != 0) {
                    // When the flag is 0, no string is consumed and productName stays null, so the
                    // MAC read starts right after the flag byte.
                    productName = nextString();
                }
                // MacAddr
                macAddrRaw = nextBYTES(6);
                // The MAC address uses bytesToMacAddress, while the other multi-byte fields here
                // use bytesToHexReverse.
                macAddr = GbtCommonConverters.bytesToMacAddress(macAddrRaw);

                // Ipv4Addr
                ipv4AddrRaw = nextBYTES(4);
                ipv4Addr = GbtCommonConverters.bytesToHexReverse(ipv4AddrRaw);

                // Ipv6Addr
                ipv6AddrRaw = nextBYTES(16);
                ipv6Addr = GbtCommonConverters.bytesToHexReverse(ipv6AddrRaw);

                // FirmwareVerStringFlag
                flag = nextBYTE();

                // FirmwareVer
                if(flag != 0) {
                    // This is read in the middle of the layout, so the link status byte follows
                    // the string when the flag is nonzero and follows the flag byte otherwise.
                    firmwareVer = nextString();
                }

                // LinkStatus
                linkStatus = nextBYTE();

                // SlotNumber
                slotNumberRaw = nextBYTES(2);
                slotNumber = GbtCommonConverters.bytesToHexReverse(slotNumberRaw);

                // PortNumber
                portNumberRaw = nextBYTES(2);
                portNumber = GbtCommonConverters.bytesToHexReverse(portNumberRaw);

                // Ipv4Gateway
                ipv4GatewayRaw = nextBYTES(4);
                ipv4Gateway = GbtCommonConverters.bytesToHexReverse(ipv4GatewayRaw);

                // Ipv4Mask
                ipv4MaskRaw = nextBYTES(4);
                ipv4Mask = GbtCommonConverters.bytesToHexReverse(ipv4MaskRaw);

                // Ipv6Gateway
                ipv6GatewayRaw = nextBYTES(16);
                ipv6Gateway = GbtCommonConverters.bytesToHexReverse(ipv6GatewayRaw);

                // Ipv6Mask
                ipv6MaskRaw = nextBYTES(16);
                ipv6Mask = GbtCommonConverters.bytesToHexReverse(ipv6MaskRaw);

                // LinkSpeed
                linkSpeed = nextBYTE();

                // OnBoardIndex
                onAddrRaw = nextBYTES(2);
                onBoardIndex = GbtCommonConverters.bytesToHexReverse(onAddrRaw);
                // The link status and link speed are stored as raw Byte values with no formatting.
                break;

            //error structure
            default:
                // Any length other than 64 or 84 reads no bytes and only sets this label.
                productName = "Unknown structure";
                break;
        }
    }

    @JsonProperty("DeviceID")
    public String getDeviceID() {
        return deviceID;
    }

    @JsonProperty("VendorID")
    public String getVendorID() {
        return vendorID;
    }

    @JsonProperty("ProductName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("MacAddr")
    public String getMacAddr() {
        return macAddr;
    }

    @JsonProperty("Ipv4Addr")
    public String getIpv4Addr() {
        return ipv4Addr;
    }

    @JsonProperty("Ipv6Addr")
    public String getIpv6Addr() {
        return ipv6Addr;
    }

    @JsonProperty("FirmwareVer")
    public String getFirmwareVer() {
        return firmwareVer;
    }

    @JsonProperty("LinkStatus")
    public Byte getLinkStatus() {
        return linkStatus;
    }

    @JsonProperty("SlotNumber")
    public String getSlotNumber() {
        return slotNumber;
    }

    @JsonProperty("PortNumber")
    public String getPortNumber() {
        return portNumber;
    }

    @JsonProperty("Ipv4Gateway")
    public String getIpv4Gateway() {
        return ipv4Gateway;
    }

    @JsonProperty("Ipv4Mask")
    public String getIpv4Mask() {
        return ipv4Mask;
    }

    @JsonProperty("Ipv6Gateway")
    public String getIpv6Gateway() {
        return ipv6Gateway;
    }

    @JsonProperty("Ipv6Mask")
    public String getIpv6Mask() {
        return ipv6Mask;
    }

    @JsonProperty("LinkSpeed")
    public Byte getLinkSpeed() {
        return linkSpeed;
    }

    @JsonProperty("OnBoardIndex")
    public String getOnBoardIndex() {
        return onBoardIndex;
    }
}
