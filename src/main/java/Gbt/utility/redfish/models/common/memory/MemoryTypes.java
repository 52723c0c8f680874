/*
 * Lists the memory types as enum constants whose getValue returns the constant's own name, such as
 * "NVDIMM_P".
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

public enum MemoryTypes implements RedfishAllowValues {
    DRAM,
    NVDIMM_F,
    NVDIMM_N,
    NVDIMM_P;

    @Override
    public String getValue() {
        return super.toString();
    }
}
