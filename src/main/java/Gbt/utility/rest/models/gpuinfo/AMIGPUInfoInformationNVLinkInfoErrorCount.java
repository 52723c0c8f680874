package Gbt.utility.rest.models.gpuinfo;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Holds four NVLink error counters for one entry of the NVLinkInfo ErrorCount map. The counts are
 * Strings, so no overflow or negative check happens here. A caller that sums them must parse each
 * one and handle null for an absent key.
 */
@SuppressWarnings("unused")
public class AMIGPUInfoInformationNVLinkInfoErrorCount extends AbstractJSONPOJO {
    private String nvLinkRelayErrorCount;
    private String nvLinkRecoveryErrorCount;
    /**
     * The payload key is NVLinkFlitCRCErrorCount. Only the annotation string binds it, so renaming
     * the getter alone does not change the key.
     */
    private String nvLinkFlitCRCErrorCount;
    private String nvLinkDataErrorCount;

    /**
     * Get NV link relay error count.
     *
     * @return NV link relay error count.
     */
    @JsonProperty("NVLinkRelayErrorCount")
    public String getNvLinkRelayErrorCount() {
        return nvLinkRelayErrorCount;
    }

    /**
     * Set NV link relay error count.
     *
     * @param nvLinkRelayErrorCount NV link relay error count.
     */
    public void setNvLinkRelayErrorCount(String nvLinkRelayErrorCount) {
        this.nvLinkRelayErrorCount = nvLinkRelayErrorCount;
    }

    /**
     * Get NV link recovery error count.
     *
     * @return NV link recovery error count.
     */
    @JsonProperty("NVLinkRecoveryErrorCount")
    public String getNvLinkRecoveryErrorCount() {
        return nvLinkRecoveryErrorCount;
    }

    /**
     * Set NV link recovery error count.
     *
     * @param nvLinkRecoveryErrorCount NV link recovery error count.
     */
    public void setNvLinkRecoveryErrorCount(String nvLinkRecoveryErrorCount) {
        this.nvLinkRecoveryErrorCount = nvLinkRecoveryErrorCount;
    }

    /**
     * Get NV link flit CRC error count.
     *
     * @return NV link flit CRC error count.
     */
    @JsonProperty("NVLinkFlitCRCErrorCount")
    public String getNvLinkFlitCRCErrorCount() {
        return nvLinkFlitCRCErrorCount;
    }

    /**
     * Set NV link flit CRC error count.
     *
     * @param nvLinkFlitCRCErrorCount NV link flit CRC error count.
     */
    public void setNvLinkFlitCRCErrorCount(String nvLinkFlitCRCErrorCount) {
        this.nvLinkFlitCRCErrorCount = nvLinkFlitCRCErrorCount;
    }

    /**
     * Get NV link data error count.
     *
     * @return NV link data error count.
     */
    @JsonProperty("NVLinkDataErrorCount")
    public String getNvLinkDataErrorCount() {
        return nvLinkDataErrorCount;
    }

    /**
     * Set NV link data error count.
     *
     * @param nvLinkDataErrorCount NV link data error count.
     */
    public void setNvLinkDataErrorCount(String nvLinkDataErrorCount) {
        this.nvLinkDataErrorCount = nvLinkDataErrorCount;
    }
}
