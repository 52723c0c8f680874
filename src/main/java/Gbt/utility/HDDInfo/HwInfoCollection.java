package Gbt.utility.HDDInfo;

import Gbt.utility.HDDInfo.parsers.HwInfoParser;
import Gbt.utility.HDDInfo.parsers.ParserCPUInfo;
import Gbt.utility.HDDInfo.parsers.ParserHDDInfo;
import Gbt.utility.HDDInfo.parsers.ParserLANInfo;
import Gbt.utility.HDDInfo.parsers.ParserMEMInfo;

import java.io.File;

/**
 * The enumeration of all hardware info collection.
 */
public enum HwInfoCollection {

    /**
     * Each constant carries the header text for its section. UNKNOWN has no parser.
     */
    UNKNOWN(HwInfoCollection.UNKNOWN_HEADER_ITEM),
    CPU_INFO(HwInfoCollection.CPU_HEADER_ITEM),
    MEM_INFO(HwInfoCollection.MEM_HEADER_ITEM),
    HDD_INFO(HwInfoCollection.HDD_HEADER_ITEM),
    LAN_INFO(HwInfoCollection.LAN_HEADER_ITEM);

    /**
     * The constants above refer to these fields by their qualified names. As compile-time constant
     * strings they are inlined, so each constructor receives the text rather than null.
     */
    private static final String UNKNOWN_HEADER_ITEM = "Unknown";
    private static final String CPU_HEADER_ITEM = "_CPU_";
    private static final String MEM_HEADER_ITEM = "_MEM_";
    private static final String HDD_HEADER_ITEM = "_HD_";
    private static final String LAN_HEADER_ITEM = "_LAN_";

    /**
     * The header of this collection.
     */
    private final String header;

    /**
     * Constructor of {@code HwInfoCollection}.
     * 
     * @param header The header information of this collection.
     */
    private HwInfoCollection(final String header) {
        this.header = header;
    }

    /**
     * Get the header information of this HW info.
     * 
     * @return The header information of this HW info.
     */
    public String getHeader() {
        return this.header;
    }

    /**
     * Get the parser of binary file.
     * 
     * @param binFile The binary file.
     * @return The parser of binary file.
     */
    public final HwInfoParser createParser(File binFile) {
        // Each call returns a new parser. UNKNOWN falls to the default case and gets null.
        switch (this) {
            case CPU_INFO:
                return new ParserCPUInfo(binFile);
            case MEM_INFO:
                return new ParserMEMInfo(binFile);
            case HDD_INFO:
                return new ParserHDDInfo(binFile);
            case LAN_INFO:
                return new ParserLANInfo(binFile);
            default:
                return null;
        }
    }

}
