package Gbt.utility.HDDInfo.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Memory summary of the hardware information dump: the maximum memory size and the number of slots.
 */
public final class MemHwInfo extends AbstractJSONPOJO {

    private BigDecimal maxSize;
    private BigDecimal numberOfSlot;

    @JsonProperty("MaxSize")
    public BigDecimal getMaxSize() {
        return this.maxSize;
    }

    public void setMaxSize(BigDecimal maxSize) {
        this.maxSize = maxSize;
    }

    @JsonProperty("NumberOfSlot")
    public BigDecimal getNumberOfSlot() {
        return this.numberOfSlot;
    }

    public void setNumberOfSlot(BigDecimal numberOfSlot) {
        this.numberOfSlot = numberOfSlot;
    }
}
