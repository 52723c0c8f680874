/*
 * Collects one CPU's readings, its CPU index and an overall OK flag for JSON output, filled by
 * MSRCommand.execute.
 */
package Gbt.utility.MSR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class NodeMsrFullData extends AbstractJSONPOJO {

    /**
     * setReadings appends rather than replaces, so entries keep the order in which positions were
     * read.
     */
    private List<NodeMsrReadingData> readings = new ArrayList<>();
    private BigDecimal CPU_ID;
    /**
     * Starts TRUE and is only ever cleared, so a CPU with no non-zero reading stays OK.
     */
    private Boolean CPU_OK = Boolean.TRUE;

    @JsonProperty("Readings")
    public List<NodeMsrReadingData> getReadings() {
        return readings;
    }

    public void setReadings(final NodeMsrReadingData reading) {
        this.readings.add(reading);
    }

    @JsonProperty("CPU_ID")
    public BigDecimal getCPU_ID() {
        return CPU_ID;
    }

    public void setCPU_ID(final BigDecimal CPU_ID) {
        this.CPU_ID = CPU_ID;
    }

    @JsonProperty("CPU_OK")
    public Boolean getCPUOK() {
        return CPU_OK;
    }

    public void setCPUOK(Boolean CPUOK) {
        this.CPU_OK = CPUOK;
    }
}
