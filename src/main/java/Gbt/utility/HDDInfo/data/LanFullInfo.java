package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * The LAN section of the hardware information dump: its version, the device count and the devices
 * (unset when there are none).
 */
public final class LanFullInfo extends AbstractJSONPOJO {

    private Byte version;
    private BigDecimal numberOfLan;
    private List<LanDeviceInfo> lanDevices;

    @JsonProperty("Version")
    public Byte getVersion() {
        return this.version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @JsonProperty("NumberOfLan")
    public BigDecimal getNumberOfLan() {
        return this.numberOfLan;
    }

    public void setNumberOfLan(BigDecimal numberOfLan) {
        this.numberOfLan = numberOfLan;
    }

    @JsonProperty("LanDevices")
    public List<LanDeviceInfo> getLanDevices() {
        return this.lanDevices;
    }

    public void setLanDevices(List<LanDeviceInfo> lanDevices) {
        this.lanDevices = lanDevices;
    }
}
