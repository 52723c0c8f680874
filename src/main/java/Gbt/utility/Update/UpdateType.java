/*
 * Names each updatable firmware target with an optional byte type code, an optional integer HPM
 * code and the display text that Jackson writes for it through toString. Callers turn text into a
 * constant with one of the parse overloads, then test its kind with the is-methods or read its
 * codes. Codes may be null and are not unique, so the constant, not the code, identifies a target.
 */
package Gbt.utility.Update;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UpdateType {
    /**
     * UNKNOWN, BMC, CPLDSCM and CMC all carry type code 0x00, while SCP, FPGA, EROT and VBIOS
     * carry no type code. Only BIOS and SCP have an HPM code.
     */
    UNKNOWN((byte) 0x00, null, "Unknown"), BMC((byte) 0x00, null, "BMC"), BIOS((byte) 0x02, 0x04,
            "BIOS"), CPLDBPB((byte) 0x04, null, "BPB_CPLD"), CPLDMB((byte) 0x05, null,
                    "MB_CPLD"), CPLDSCM((byte) 0x00, null, "MB_SCM"), PSU((byte) 0x06, null,
                            "PSU"), SKU((byte) 0x03, null, "SKU"), CMC((byte) 0x00, null,
                                    "CMC"), SCP(null, 0x08, "SCP"), FPGA(null, null,
                                            "FPGA"), EROT(null, null, "EROT"), VBIOS(null, null,
                                                    "VBIOS");

    private final static byte UPDATE_BMC_CODE = 0x00;
    private final static byte UPDATE_BIOS_CODE = 0x02;
    private final static byte UPDATE_CPLD_BPB_CODE = 0x04;
    private final static byte UPDATE_CPLD_MB_CODE = 0x05;
    private final static byte UPDATE_CPLD_SCM_CODE = 0x00;
    private final static byte UPDATE_PSU_CODE = 0x06;
    private final static byte UPDATE_SKU_CODE = 0x03;
    private final static byte UPDATE_CMC_CODE = 0x00;

    private final static int UPDATE_HPM_BIOS_CODE = 0x04;
    private final static int UPDATE_HPM_SCP_CODE = 0x08;

    private final static String UNKNOWN_ITEM = "Unknown";
    private final static String UPDATE_BMC_ITEM = "BMC";
    private final static String UPDATE_BIOS_ITEM = "BIOS";
    private final static String UPDATE_CPLD_BPB_ITEM = "BPB_CPLD";
    private final static String UPDATE_CPLD_MB_ITEM = "MB_CPLD";
    private final static String UPDATE_CPLD_SCM_ITEM = "MB_SCM";
    private final static String UPDATE_PSU_ITEM = "PSU";
    private final static String UPDATE_SKU_ITEM = "SKU";
    private final static String UPDATE_CMC_ITEM = "CMC";
    private final static String UPDATE_SCP_ITEM = "SCP";
    private final static String UPDATE_FPGA_ITEM = "FPGA";
    private final static String UPDATE_EROT_ITEM = "EROT";
    private final static String UPDATE_VBIOS_ITEM = "VBIOS";

    /**
     * Boxed types allow null for targets without a code; callers that unbox getTypeCode or
     * getHpmCode for those targets get a NullPointerException.
     */
    private final Byte code;
    private final Integer hpmCode;
    private final String item;




    private UpdateType(final Byte code, final Integer hpmCode, final String item) {
        this.code = code;
        this.hpmCode = hpmCode;
        this.item = item;
    }


    /**
     * The display text doubles as the JSON value, so CPLDBPB serializes as BPB_CPLD.
     */
    @Override
    @JsonValue
    public String toString() {
        return item;
    }




    public Byte getTypeCode() {
        return code;
    }


    public Integer getHpmCode() {
        return hpmCode;
    }




    public boolean isBMC() {
        if (this == BMC) {
            return true;
        }
        return false;
    }


    public boolean isBIOS() {
        if (this == BIOS) {
            return true;
        }
        return false;
    }


    /**
     * Only CPLDBPB and CPLDMB answer true; CPLDSCM does not.
     */
    public boolean isCPLD() {
        if (this == CPLDBPB) {
            return true;
        }
        if (this == CPLDMB) {
            return true;
        }
        return false;
    }


    public boolean isPSU() {
        if (this == PSU) {
            return true;
        }
        return false;
    }


    public boolean isSKU() {
        if (this == SKU) {
            return true;
        }
        return false;
    }


    public boolean isCMC() {
        if (this == CMC) {
            return true;
        }
        return false;
    }


    public boolean isFPGA() {
        if (this == FPGA) {
            return true;
        }
        return false;
    }


    /**
     * Matches the display names case-insensitively. MB_SCM and CPLD are not recognized here and,
     * like any unmatched text, give UNKNOWN. A null name throws NullPointerException from
     * toUpperCase.
     */
    public static final UpdateType parse(final String typeName) {
        switch (typeName.toUpperCase()) {
        case "BMC":
            return BMC;
        case "BIOS":
            return BIOS;
        case "BPB_CPLD":
            return CPLDBPB;
        case "MB_CPLD":
            return CPLDMB;
        case "PSU":
            return PSU;
        case "SKU":
            return SKU;
        case "CMC":
            return CMC;
        case "SCP":
            return SCP;
        case "FPGA":
            return FPGA;
        case "EROT":
            return EROT;
        case "VBIOS":
            return VBIOS;
        default:
            return UNKNOWN;
        }
    }


    /**
     * Adds MB_SCM and a CPLD form resolved by the sub-type: ("cpld", "scm") gives CPLDSCM, while
     * CPLD with a null or unmatched sub-type gives UNKNOWN. The sub-type is ignored for every
     * other type name.
     */
    public static final UpdateType parse(final String typeName, final String subTypeName) {
        switch (typeName.toUpperCase()) {
        case "BMC":
            return BMC;
        case "BIOS":
            return BIOS;
        case "BPB_CPLD":
            return CPLDBPB;
        case "MB_CPLD":
            return CPLDMB;
        case "MB_SCM":
            return CPLDSCM;
        case "CPLD":
            // The null check must come before toUpperCase, because only the CPLD branch reads the
            // sub-type and it may be absent.
            if (subTypeName == null) {
                return UNKNOWN;
            }
            switch (subTypeName.toUpperCase()) {
            case "BPB":
                return CPLDBPB;
            case "MB":
                return CPLDMB;
            case "SCM":
                return CPLDSCM;
            default:
                return UNKNOWN;
            }
        case "PSU":
            return PSU;
        case "SKU":
            return SKU;
        case "CMC":
            return CMC;
        case "SCP":
            return SCP;
        case "FPGA":
            return FPGA;
        case "EROT":
            return EROT;
        case "VBIOS":
            return VBIOS;
        default:
            return UNKNOWN;
        }
    }

}
