/*
 * Reads two raw blocks after the header, six bytes at offsets 4 to 9 and one byte at offset 10,
 * and Jackson exports both as Base64 text.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType32 extends SmbiosTypeBase {
    private byte[] reserved;
    private byte[] bootStatus;

    public SmbiosType32(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        reserved = nextBYTES(6);
        bootStatus = nextBYTES(1);
    }

    @JsonProperty("Reserved")
    public byte[] getReserved() {
        return reserved;
    }

    @JsonProperty("BootStatus")
    public byte[] getBootStatus() {
        return bootStatus;
    }
    
}
