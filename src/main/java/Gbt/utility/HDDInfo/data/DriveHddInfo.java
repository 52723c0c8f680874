/*
 * A mutable JSON bean: the code that fills it sets each field through a setter, and the getters
 * publish the values under names such as "SerialNo" and "DriveSize". Every setter takes an object
 * type, so any field can be left null or reset to null. Nothing is trimmed or validated here.
 */
package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * One SATA drive of the hard disk information: type, port, identity texts, ATA capability and
 * security words and size.
 */
public final class DriveHddInfo extends AbstractJSONPOJO {

    private String driveType;
    private BigDecimal portNumber;
    private String serialNo;
    private String firmwareVer;
    private String driveName;
    /**
     * SerialAtaCapabilities and SecurityStatus are each stored as one whole number. This class
     * decodes none of their bits, so readers must interpret the individual flags themselves.
     */
    private BigDecimal serialAtaCapabilities;
    private BigDecimal securityStatus;
    /**
     * DriveSize is a BigInteger, so a size larger than a long can hold still fits. This class
     * applies no unit to it.
     */
    private BigInteger driveSize;

    @JsonProperty("DriveType")
    public String getDriveType() {
        return this.driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    @JsonProperty("PortNumber")
    public BigDecimal getPortNumber() {
        return this.portNumber;
    }

    public void setPortNumber(BigDecimal portNumber) {
        this.portNumber = portNumber;
    }

    @JsonProperty("SerialNo")
    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @JsonProperty("FirmwareVer")
    public String getFirmwareVer() {
        return this.firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    @JsonProperty("DriveName")
    public String getDriveName() {
        return this.driveName;
    }

    public void setDriveName(String driveName) {
        this.driveName = driveName;
    }

    @JsonProperty("SerialAtaCapabilities")
    public BigDecimal getSerialAtaCapabilities() {
        return this.serialAtaCapabilities;
    }

    public void setSerialAtaCapabilities(BigDecimal serialAtaCapabilities) {
        this.serialAtaCapabilities = serialAtaCapabilities;
    }

    @JsonProperty("SecurityStatus")
    public BigDecimal getSecurityStatus() {
        return this.securityStatus;
    }

    public void setSecurityStatus(BigDecimal securityStatus) {
        this.securityStatus = securityStatus;
    }

    @JsonProperty("DriveSize")
    public BigInteger getDriveSize() {
        return this.driveSize;
    }

    public void setDriveSize(BigInteger driveSize) {
        this.driveSize = driveSize;
    }
}
