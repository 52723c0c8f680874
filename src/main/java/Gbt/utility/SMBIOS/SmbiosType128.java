/*
 * Reads two bytes, a major and a minor version, as raw Byte values with no header skipped. The
 * setters let callers overwrite the parsed values afterwards.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType128 extends SmbiosTypeBase {

    private Byte majorVersion;
    private Byte minorVersion;

    public SmbiosType128(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // This is the very first read of the record, so the major byte must come before the minor
        // byte.
        majorVersion = nextBYTE();

        minorVersion = nextBYTE();
    }

    @JsonProperty("MajorVersion")
    public Byte getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(Byte majorVersion) {
        this.majorVersion = majorVersion;
    }
    
    @JsonProperty("MinorVersion")
    public Byte getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(Byte minorVersion) {
        this.minorVersion = minorVersion;
    }
}
