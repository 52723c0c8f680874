/*
 * A mutable JSON bean holding the hard disk section. It has a device count and a first port number
 * for each of the Intel SATA, Intel sSATA and LSI SAS controllers, two overall totals, and two
 * drive lists of DriveHddInfo and SasHddInfo entries. Code outside the class fills it through the
 * setters, and the getters publish the values under names such as "TotalSataDeviceCount" and
 * "DriveHdds". The class keeps no link between the counts and the list sizes: setting DriveHdds
 * does not change TotalSataDeviceCount, so whoever fills it must set both to keep them consistent.
 */
package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * The hard disk section of the hardware information dump: the controller counts and port numbers,
 * and the SATA and SAS drive lists (unset when there are none).
 */
public final class HddFullInfo extends AbstractJSONPOJO {

    private String version;
    /**
     * Each controller has a count paired with the number of its first port, for example
     * IntelSataDevCount with FirstIntelSataPortNo. All of them are BigDecimal and stay null until
     * set.
     */
    private BigDecimal intelSataDevCount;
    private BigDecimal firstIntelSataPortNo;
    private BigDecimal intelSSataDevCount;
    private BigDecimal firstIntelSSataPortNo;
    private BigDecimal lsiSasDevCount;
    private BigDecimal firstLsiSasPortNo;
    /**
     * The totals are stored, not computed from the per-controller counts. They keep whatever value
     * was set, even if it differs from the sum of the counts.
     */
    private BigDecimal totalSataDeviceCount;
    private BigDecimal totalSasDeviceCount;
    /**
     * Both lists stay null until set. Each is stored as passed in, not copied, so later changes
     * the caller makes to the list show up in the JSON output.
     */
    private List<DriveHddInfo> driveHdds;
    private List<SasHddInfo> sasHdds;

    @JsonProperty("Version")
    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @JsonProperty("IntelSataDevCount")
    public BigDecimal getIntelSataDevCount() {
        return this.intelSataDevCount;
    }

    public void setIntelSataDevCount(BigDecimal intelSataDevCount) {
        this.intelSataDevCount = intelSataDevCount;
    }

    @JsonProperty("FirstIntelSataPortNo")
    public BigDecimal getFirstIntelSataPortNo() {
        return this.firstIntelSataPortNo;
    }

    public void setFirstIntelSataPortNo(BigDecimal firstIntelSataPortNo) {
        this.firstIntelSataPortNo = firstIntelSataPortNo;
    }

    @JsonProperty("IntelSSataDevCount")
    public BigDecimal getIntelSSataDevCount() {
        return this.intelSSataDevCount;
    }

    public void setIntelSSataDevCount(BigDecimal intelSSataDevCount) {
        this.intelSSataDevCount = intelSSataDevCount;
    }

    @JsonProperty("FirstIntelSSataPortNo")
    public BigDecimal getFirstIntelSSataPortNo() {
        return this.firstIntelSSataPortNo;
    }

    public void setFirstIntelSSataPortNo(BigDecimal firstIntelSSataPortNo) {
        this.firstIntelSSataPortNo = firstIntelSSataPortNo;
    }

    @JsonProperty("LsiSasDevCount")
    public BigDecimal getLsiSasDevCount() {
        return this.lsiSasDevCount;
    }

    public void setLsiSasDevCount(BigDecimal lsiSasDevCount) {
        this.lsiSasDevCount = lsiSasDevCount;
    }

    @JsonProperty("FirstLsiSasPortNo")
    public BigDecimal getFirstLsiSasPortNo() {
        return this.firstLsiSasPortNo;
    }

    public void setFirstLsiSasPortNo(BigDecimal firstLsiSasPortNo) {
        this.firstLsiSasPortNo = firstLsiSasPortNo;
    }

    @JsonProperty("TotalSataDeviceCount")
    public BigDecimal getTotalSataDeviceCount() {
        return this.totalSataDeviceCount;
    }

    public void setTotalSataDeviceCount(BigDecimal totalSataDeviceCount) {
        this.totalSataDeviceCount = totalSataDeviceCount;
    }

    @JsonProperty("TotalSasDeviceCount")
    public BigDecimal getTotalSasDeviceCount() {
        return this.totalSasDeviceCount;
    }

    public void setTotalSasDeviceCount(BigDecimal totalSasDeviceCount) {
        this.totalSasDeviceCount = totalSasDeviceCount;
    }

    @JsonProperty("DriveHdds")
    public List<DriveHddInfo> getDriveHdds() {
        return this.driveHdds;
    }

    /**
     * Stores the given reference as it is, null included.
     */
    public void setDriveHdds(List<DriveHddInfo> driveHdds) {
        this.driveHdds = driveHdds;
    }

    @JsonProperty("SasHdds")
    public List<SasHddInfo> getSasHdds() {
        return this.sasHdds;
    }

    public void setSasHdds(List<SasHddInfo> sasHdds) {
        this.sasHdds = sasHdds;
    }
}
