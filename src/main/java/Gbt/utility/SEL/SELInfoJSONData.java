/*
 * Holds the decoded SEL summary from Info, or the BMC clock from TimeGet, for JSON output. As in
 * the entry class, only the public getters are serialized under their @JsonProperty labels.
 * SELIPMIOptions fills the fields through the setters. The percent used is the one derived value,
 * and it is computed in its getter from the entry count and free space.
 */
package Gbt.utility.SEL;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SELInfoJSONData extends AbstractJSONPOJO {
    private String bmcIP;
    private String selVersion;
    private BigDecimal entriesCount;
    private BigDecimal freeSpace;
    /**
     * Fallback returned when the entry count or free space is missing; getPercentsUsage overwrites
     * it whenever both are set.
     */
    private String useage;
    /**
     * Timestamps are held as finished text, either a Date's toString form or "Not Available".
     */
    private String additionTimestamp;
    private String eraseTimestamp;
    private Boolean selOverflow;
    private Boolean deleteSELSupport;
    private Boolean partialAddSELSupport;
    private Boolean reserveSupported;
    private Boolean allocInfoSupported;
    private String selCurrentTime;

    public void setBMCIP(String bmcIP) {
        this.bmcIP = bmcIP;
    }

    @JsonProperty("BMC IP")
    public String getBMCIP() {
        return bmcIP;
    }

    public void setSELVersion(String selVersion) {
        this.selVersion = selVersion;
    }

    @JsonProperty("Version")
    public String getSELVersion() {
        return selVersion;
    }

    public void setEntriesCount(BigDecimal entriesCount) {
        this.entriesCount = entriesCount;
    }

    @JsonProperty("Entries")
    public BigDecimal getEntriesCount() {
        return entriesCount;
    }

    public void setFreeSpace(BigDecimal freeSpace) {
        this.freeSpace = freeSpace;
    }

    @JsonProperty("Free Space (bytes)")
    public BigDecimal getFreeSpace() {
        return freeSpace;
    }

    public void setUseage(String useage) {
        this.useage = useage;
    }

    @JsonProperty("Percent Used")
    public String getPercentsUsage() {
        // Assumes 16 bytes per entry and divides used bytes by used plus free bytes, times 100.
        // For example, 100 entries and 14400 free bytes give 160000 / 16000 = "10.0%". If both are
        // zero, the float division gives NaN, which DecimalFormat prints with its NaN symbol. The
        // decimal separator follows the default locale.
        if (null != entriesCount && null != freeSpace) {
            float usage = (float) (entriesCount.intValue() * 100 * 16);
            float total = (float) (freeSpace.intValue() + (entriesCount.intValue() * 16));
            useage = new DecimalFormat("0.0").format(usage / total) + '%';
            return useage;
        } else {
            return useage;
        }
    }

    public void setAdditionTimestamp(String additionTimestamp) {
        this.additionTimestamp = additionTimestamp;
    }

    @JsonProperty("Last Add Time")
    public String getAdditionTimestamp() {
        return additionTimestamp;
    }

    public void setEraseTimestamp(String eraseTimestamp) {
        this.eraseTimestamp = eraseTimestamp;
    }

    @JsonProperty("Last Del Time")
    public String getEraseTimestamp() {
        return eraseTimestamp;
    }

    /**
     * Takes a primitive, so this flag is never null once set, unlike the other flags, which accept
     * null.
     */
    public void setOverflow(boolean overflow) {
        this.selOverflow = overflow;
    }

    @JsonProperty("Overflow")
    public Boolean isOverflow() {
        return this.selOverflow;
    }

    public void setDeleteSELSupport(Boolean deleteSELSupport) {
        this.deleteSELSupport = deleteSELSupport;
    }

    @JsonProperty("Delete SEL Support")
    public Boolean isDeleteSELSupport() {
        return this.deleteSELSupport;
    }

    public void setPartialAddSELSupport(Boolean partialAddSELSupport) {
        this.partialAddSELSupport = partialAddSELSupport;
    }

    @JsonProperty("Partial Add SEL Support")
    public Boolean isPartialAddSELSupport() {
        return this.partialAddSELSupport;
    }

    public void setReserveSupported(Boolean reserveSupported) {
        this.reserveSupported = reserveSupported;
    }

    @JsonProperty("Reserve Supported")
    public Boolean isReserveSupported() {
        return this.reserveSupported;
    }

    public void setAllocInfoSupported(Boolean allocInfoSupported) {
        this.allocInfoSupported = allocInfoSupported;
    }

    @JsonProperty("Alloc Info Supported")
    public Boolean isAllocInfoSupported() {
        return this.allocInfoSupported;
    }

    /**
     * Only the TimeGet branch sets this; the Info branch leaves it null, and TimeGet leaves the
     * summary fields null.
     */
    public void setSELCurrentTime(String time) {
        this.selCurrentTime = time;
    }

    @JsonProperty("SEL current time")
    public String getSELCurrentTime() {
        return this.selCurrentTime;
    }
}
