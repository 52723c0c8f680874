/*
 * Holds the decoded Get SDR Repository Info reply, which SDRIpmiOptions.parserResponseData fills
 * through the void setters. Jackson writes each value under its @JsonProperty name.
 */
package Gbt.utility.SDR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Get repository data model.
 */
public class SdrRepositoryInfoData extends AbstractJSONPOJO {

    /**
     * Byte 0 of the reply, stored signed, so a value above 0x7F reads back as negative; all fields
     * are boxed, so any field never set stays null.
     */
    private Byte sdrVersion;
    /**
     * Reply bytes 1-2, little-endian and unsigned, so the value lies from 0 to 65535.
     */
    private BigDecimal recordCount;
    /**
     * Reply bytes 3-4, combined as high byte times 256 plus low byte.
     */
    private BigDecimal freeSpace;
    /**
     * Both timestamps come from four-byte blocks, bytes 5-8 and 9-12, turned into dates by
     * GbtCommonConverters.ipmiBytesToJavaDate.
     */
    private Date addTimestamp;
    private Date delTimestamp;
    /**
     * Bit 7 of flag byte 13.
     */
    private Boolean sdrOverflow;
    /**
     * Taken from bits 6-5 of byte 13.
     */
    private SdrInfoUpdSupportModel updSupportModel;
    /**
     * These four flags are bits 3, 2, 1 and 0 of byte 13, in field order.
     */
    private Boolean deleteSDRSupport;
    private Boolean partialAddSDRSupport;
    private Boolean reserveSupported;
    private Boolean allocInfoSupported;

    public SdrRepositoryInfoData() {
    }

    @JsonProperty("SdrVersion")
    public Byte getSdrVersion() {
        return sdrVersion;
    }

    public void setSdrVersion(Byte sdrVersion) {
        this.sdrVersion = sdrVersion;
    }

    @JsonProperty("RecordCount")
    public BigDecimal getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(BigDecimal recordCount) {
        this.recordCount = recordCount;
    }

    @JsonProperty("FreeSpace")
    public BigDecimal getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(BigDecimal freeSpace) {
        this.freeSpace = freeSpace;
    }

    @JsonProperty("AddTimestamp")
    public Date getAddTimestamp() {
        return addTimestamp;
    }

    public void setAddTimestamp(Date addTimestamp) {
        this.addTimestamp = addTimestamp;
    }

    @JsonProperty("DelTimestamp")
    public Date getDelTimestamp() {
        return delTimestamp;
    }

    public void setDelTimestamp(Date delTimestamp) {
        this.delTimestamp = delTimestamp;
    }

    @JsonProperty("SdrOverflow")
    public Boolean getSdrOverflow() {
        return sdrOverflow;
    }

    public void setSdrOverflow(Boolean sdrOverflow) {
        this.sdrOverflow = sdrOverflow;
    }

    @JsonProperty("UpdSupportModel")
    public SdrInfoUpdSupportModel getUpdSupportModel() {
        return updSupportModel;
    }

    public void setUpdSupportModel(SdrInfoUpdSupportModel updSupportModel) {
        this.updSupportModel = updSupportModel;
    }

    @JsonProperty("DeleteSDRSupport")
    public Boolean getDeleteSDRSupport() {
        return deleteSDRSupport;
    }

    public void setDeleteSDRSupport(Boolean deleteSDRSupport) {
        this.deleteSDRSupport = deleteSDRSupport;
    }

    @JsonProperty("PartialAddSDRSupport")
    public Boolean getPartialAddSDRSupport() {
        return partialAddSDRSupport;
    }

    public void setPartialAddSDRSupport(Boolean partialAddSDRSupport) {
        this.partialAddSDRSupport = partialAddSDRSupport;
    }

    @JsonProperty("ReserveSupported")
    public Boolean getReserveSupported() {
        return reserveSupported;
    }

    public void setReserveSupported(Boolean reserveSupported) {
        this.reserveSupported = reserveSupported;
    }

    @JsonProperty("AllocInfoSupported")
    public Boolean getAllocInfoSupported() {
        return allocInfoSupported;
    }

    public void setAllocInfoSupported(Boolean allocInfoSupported) {
        this.allocInfoSupported = allocInfoSupported;
    }

}
