/*
 * Holds the memory summary of a system: total memory as a BigInteger, so large values keep full
 * precision, and the mirroring setting. The inherited links, actions and OEM hooks carry nothing
 * here: each getter returns null and each setter drops its argument.
 */
package Gbt.utility.redfish.models.common.systems;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

public final class SystemsResourceMemorySummary extends RedfishCommonResource {
    /**
     * Read from "TotalSystemMemoryGiB"; null when the key is absent.
     */
    private BigInteger totalSystemMemoryGiB;
    private MemoryMirroring memoryMirroring;

    @JsonProperty("TotalSystemMemoryGiB")
    public BigInteger getTotalSystemMemoryGiB() {
        return totalSystemMemoryGiB;
    }

    public void setTotalSystemMemoryGiB(BigInteger totalSystemMemoryGiB) {
        this.totalSystemMemoryGiB = totalSystemMemoryGiB;
    }

    @JsonProperty("MemoryMirroring")
    public MemoryMirroring getMemoryMirroring() {
        return memoryMirroring;
    }

    public void setMemoryMirroring(MemoryMirroring memoryMirroring) {
        this.memoryMirroring = memoryMirroring;
    }

    /**
     * No links are stored for this summary, so callers get null here.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
