package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base Board Information
 * This structure defines attributes of a system baseboard
 * (or module) and provides data items that allow a consumer to
 * determine what, if any, other structures will be related to this
 * baseboard.<br>
 * Since all of the object handles (instance values) in the system
 * must be unique, the baseboard object handles are assigned by the
 * BIOS, and the system board identifies the type of object for which the baseboard is a container.
 */
public final class SmbiosType2 extends SmbiosTypeBase {

    private String manufacturer;
    private String productName;
    private String version;
    private String serialNumber;
    private String assetTag;
    /**
     * Signed Byte, so raw values of 0x80 or more come out negative.
     */
    private Byte featureFlags;
    private String chassisLocation;
    private BaseBoardTypes boardType;


    public SmbiosType2(byte[] rawData) {
        super(rawData);
    }

    /**
     * Strings and a byte interleave: five strings, the feature-flag byte, then chassis location.
     * That byte read must stay between them.
     */
    @Override
    public void parser() {

        // Byte0-3: Header Handle
        skipBYTES(4);

        manufacturer = nextString();
        productName = nextString();
        version = nextString();
        serialNumber = nextString();
        assetTag = nextString();
        featureFlags = nextBYTE();
        chassisLocation = nextString();

        // Two bytes sit between chassis location and board type. Without this skip, board type
        // would be taken from the first of them.
        skipBYTES(2);

        //board type
        boardType = BaseBoardTypes.parse(nextBYTE());
    }

    @JsonProperty("Manufacturer")
    public String getManufacturer() {
        return manufacturer;
    }

    @JsonProperty("ProductName")
    public String getProductName() {
        return productName;
    }

    @JsonProperty("Version")
    public String getVersion() {
        return version;
    }

    @JsonProperty("SerialNumber")
    public String getSerialNumber() {
        return serialNumber;
    }

    @JsonProperty("AssetTag")
    public String getAssetTag() {
        return assetTag;
    }

    @JsonProperty("FeatureFlags")
    public Byte getFeatureFlags() {
        return featureFlags;
    }

    @JsonProperty("ChassisLocation")
    public String getChassisLocation() {
        return chassisLocation;
    }

    @JsonProperty("BoardType")
    public BaseBoardTypes getBoardType() {
        return boardType;
    }
}
