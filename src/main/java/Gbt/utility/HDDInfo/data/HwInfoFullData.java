/*
 * A mutable JSON container for the hwinfo result, with one list per section, published as
 * "CpuInfo", "MemInfo", "HddInfo" and "LanInfo". Every list is typed as AbstractJSONPOJO, so beans
 * such as CpuHwInfo, MemHwInfo, HddFullInfo or LanFullInfo can be placed in any section; the types
 * do not keep them apart.
 */
package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The result of hwinfo: the CPU, memory, hard disk and LAN sections, each left unset when the dump
 * has none.
 */
public final class HwInfoFullData extends AbstractJSONPOJO {

    private List<AbstractJSONPOJO> cpuInfo;
    private List<AbstractJSONPOJO> memInfo;
    private List<AbstractJSONPOJO> hddInfo;
    private List<AbstractJSONPOJO> lanInfo;

    @JsonProperty("CpuInfo")
    public List<AbstractJSONPOJO> getCpuInfo() {
        return this.cpuInfo;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setCpuInfo(List<AbstractJSONPOJO> cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    @JsonProperty("MemInfo")
    public List<AbstractJSONPOJO> getMemInfo() {
        return this.memInfo;
    }

    public void setMemInfo(List<AbstractJSONPOJO> memInfo) {
        this.memInfo = memInfo;
    }

    @JsonProperty("HddInfo")
    public List<AbstractJSONPOJO> getHddInfo() {
        return this.hddInfo;
    }

    public void setHddInfo(List<AbstractJSONPOJO> hddInfo) {
        this.hddInfo = hddInfo;
    }

    @JsonProperty("LanInfo")
    public List<AbstractJSONPOJO> getLanInfo() {
        return this.lanInfo;
    }

    public void setLanInfo(List<AbstractJSONPOJO> lanInfo) {
        this.lanInfo = lanInfo;
    }
}
