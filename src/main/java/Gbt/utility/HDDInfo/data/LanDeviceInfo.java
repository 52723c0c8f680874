/*
 * A mutable JSON bean for one network device. It is filled through setters and published under
 * names such as "DeviceId" and "MacAddress". The bus, device and function numbers and the on-board
 * flag are set through primitive setters, so once set they can never go back to null, while the
 * name, ID and MAC text can.
 */
package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * One network device of the LAN information: name, PCI device ID and location, whether it is on
 * board, and its MAC address.
 */
public final class LanDeviceInfo extends AbstractJSONPOJO {

    private String deviceName;
    private BigDecimal deviceId;
    /**
     * Java bytes are signed, so a bus number above 127 reads back as negative: for example, 0x80
     * (128) is stored and published as -128.
     */
    private Byte busNo;
    private Byte devNo;
    private Byte funNo;
    private Boolean onBoardLan;
    private String macAddress;

    @JsonProperty("DeviceName")
    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @JsonProperty("DeviceId")
    public BigDecimal getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(BigDecimal deviceId) {
        this.deviceId = deviceId;
    }

    @JsonProperty("BusNo")
    public Byte getBusNo() {
        return this.busNo;
    }

    public void setBusNo(byte busNo) {
        this.busNo = busNo;
    }

    @JsonProperty("DevNo")
    public Byte getDevNo() {
        return this.devNo;
    }

    public void setDevNo(byte devNo) {
        this.devNo = devNo;
    }

    @JsonProperty("FunNo")
    public Byte getFunNo() {
        return this.funNo;
    }

    public void setFunNo(byte funNo) {
        this.funNo = funNo;
    }

    @JsonProperty("OnBoardLan")
    public Boolean getOnBoardLan() {
        return this.onBoardLan;
    }

    public void setOnBoardLan(boolean onBoardLan) {
        this.onBoardLan = onBoardLan;
    }

    @JsonProperty("MacAddress")
    public String getMacAddress() {
        return this.macAddress;
    }

    /**
     * Stores the MAC text as given, with no check of its format.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
