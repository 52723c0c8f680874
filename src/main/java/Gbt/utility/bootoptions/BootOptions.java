/*
 * Defines the selectable boot targets, each pairing a byte code with a display name. parserOptions
 * turns a lowercase keyword into a constant, and toString gives the name that Jackson writes as
 * JSON.
 */
package Gbt.utility.bootoptions;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Boot Operation Boot options, and there option value
 * 
*/
public enum BootOptions {
    None((byte) 0x00, "None"),			//no operation
    PXE((byte) 0x4, "PXE"),				//Boot from PXE
    Disk((byte) 0x8, "HDD disk"),		//Boot from Hard disk
    Safe((byte) 0xC, "Safe mode"),		//Safe mode
    Diag((byte) 0x10, "Diag mode"),		//Diagnostic mode
    CDROM((byte) 0x14, "CD/ROM"),		//Boot from CDROM
    BIOS((byte) 0x18, "BIOS setup menu"),
    VMFloppy((byte) 0x1C, "Virtual floppy"),
    VMCDROM((byte) 0x24, "Virtual CD/ROM"),
    Floppy((byte) 0x3C, "Floppy");		//Boot from floppy
    
    private final byte optionCode;
    private final String optionName;
    BootOptions(byte optionCode, String optionName) {
        this.optionCode = optionCode;
        this.optionName = optionName;
    }
    
    public byte getOptionsCode() { return optionCode; }
    
    /**
     * Because of JsonValue, Jackson serializes a constant as its display name, so Disk becomes
     * "HDD disk", not "Disk".
     */
    @JsonValue
    @Override
    public String toString() { return optionName; }
    
    /**
     * Matching is exact and case-sensitive: "PXE", " pxe" or null all yield None, and no keyword
     * maps to None itself.
     */
    public static final BootOptions parserOptions(String optionName) {
    	if (optionName == null)
    		return None;
    	
    	switch (optionName) {
        case "pxe": return PXE;
        case "disk": return Disk;
        case "safe": return Safe;
        case "diag": return Diag;
        case "cdrom": return CDROM;
        case "bios": return BIOS;
        case "vmfloppy": return VMFloppy;
        case "vmcdrom": return VMCDROM;
        case "floppy": return Floppy;
        default: return None;
        }
    }
}
