package Gbt.utility.redfish.models.common.memory;

import Gbt.core.redfish.RedfishAllowValues;

/**
 * DIMM module form factors. Each value string is the exact JSON token and matches the constant
 * name. Renaming a constant does not change its wire value.
 */
public enum BaseModuleTypes implements RedfishAllowValues {
    /**
     * Load-reduced DIMM.
     */
    LRDIMM("LRDIMM"),
    /**
     * Mini-RDIMM.
     */
    Mini_RDIMM("Mini_RDIMM"),
    /**
     * Mini-UDIMM.
     */
    Mini_UDIMM("Mini_UDIMM"),
    /**
     * Registered DIMM.
     */
    RDIMM("RDIMM"),
    /**
     * Small outline DIMM.
     */
    SO_DIMM("SO_DIMM"),
    /**
     * 16-bit Small outline DIMM.
     */
    SO_DIMM_16b("SO_DIMM_16b"),
    /**
     * 32-bit Small outline DIMM.
     */
    SO_DIMM_32b("SO_DIMM_32b"),
    /**
     * 72-bit small outline RDIMM.
     */
    SO_RDIMM_72b("SO_RDIMM_72b"),
    /**
     * 72-bit small outline UDIMM.
     */
    SO_UDIMM_72b("SO_UDIMM_72b"),
    /**
     * Unregistered DIMM.
     */
    UDIMM("UDIMM");

    private final String value;


    BaseModuleTypes(final String value) {

        this.value = value;
    }

    @Override
    public String getValue() {

        return value;
    }
}
