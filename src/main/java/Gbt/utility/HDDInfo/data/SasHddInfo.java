/*
 * A mutable JSON bean for one SAS drive, set through setters and published as "DriveType",
 * "DirveSize" and "DriveName".
 */
package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * One SAS drive of the hard disk information: type, size and name.
 */
public final class SasHddInfo extends AbstractJSONPOJO {

    private String driveType;
    /**
     * A BigInteger, so any drive size fits. The JSON key is "DirveSize", and readers of the output
     * must match it exactly.
     */
    private BigInteger dirveSize;
    private String driveName;

    @JsonProperty("DriveType")
    public String getDriveType() {
        return this.driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    @JsonProperty("DirveSize")
    public BigInteger getDirveSize() {
        return this.dirveSize;
    }

    public void setDirveSize(BigInteger dirveSize) {
        this.dirveSize = dirveSize;
    }

    @JsonProperty("DriveName")
    public String getDriveName() {
        return this.driveName;
    }

    public void setDriveName(String driveName) {
        this.driveName = driveName;
    }
}
