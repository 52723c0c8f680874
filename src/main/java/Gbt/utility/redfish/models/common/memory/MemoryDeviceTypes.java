/*
 * Lists memory device technologies, from early DRAM kinds through DDR4 and low-power variants,
 * plus ROM and Logical.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum MemoryDeviceTypes implements RedfishAllowValues {
    DDR("DDR"),
    DDR2("DDR2"),
    DDR2_SDRAM("DDR2_SDRAM"),
    DDR2_SDRAM_FB_DIMM("DDR2_SDRAM_FB_DIMM"),
    DDR2_SDRAM_FB_DIMM_PROBE("DDR2_SDRAM_FB_DIMM_PROBE"),
    DDR3("DDR3"),
    DDR3_SDRAM("DDR3_SDRAM"),
    DDR4("DDR4"),
    DDR4E_SDRAM("DDR4E_SDRAM"),
    DDR4_SDRAM("DDR4_SDRAM"),
    DDR_SDRAM("DDR_SDRAM"),
    DDR_SGRAM("DDR_SGRAM"),
    EDO("EDO"),
    FastPageMode("FastPageMode"),
    LPDDR3_SDRAM("LPDDR3_SDRAM"),
    LPDDR4_SDRAM("LPDDR4_SDRAM"),
    Logical("Logical"),
    PipelinedNibble("PipelinedNibble"),
    ROM("ROM"),
    SDRAM("SDRAM");

    private final String value;


    /**
     * Each constant's string equals its name and is handed out by getValue, which the shared
     * allowed-values interface requires.
     */
    MemoryDeviceTypes(final String value) {

        this.value = value;
    }

    @Override
    public String getValue() {

        return value;
    }
}
