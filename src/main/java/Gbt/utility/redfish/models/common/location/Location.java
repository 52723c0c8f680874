package Gbt.utility.redfish.models.common.location;

import Gbt.core.redfish.RedfishBasicUnit;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The location of a part (Resource Location): free text with its format, the position inside its
 * parent (PartLocation) and the place in a rack (Placement).
 */
public final class Location extends RedfishBasicUnit {
    private String info;
    private String infoFormat;
    private PartLocation partLocation;
    private Placement placement;

    @JsonProperty("Info")
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @JsonProperty("InfoFormat")
    public String getInfoFormat() {
        return infoFormat;
    }

    public void setInfoFormat(String infoFormat) {
        this.infoFormat = infoFormat;
    }

    @JsonProperty("PartLocation")
    public PartLocation getPartLocation() {
        return partLocation;
    }

    public void setPartLocation(PartLocation partLocation) {
        this.partLocation = partLocation;
    }

    @JsonProperty("Placement")
    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }
}
