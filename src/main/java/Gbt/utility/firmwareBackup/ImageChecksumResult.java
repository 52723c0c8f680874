package Gbt.utility.firmwareBackup;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Checksum of one firmware image read from the BMC: the four checksum bytes (big-endian) and the
 * image they belong to, e.g. "BIOS1 image checksum". Both stay null for a short reply.
 */
public class ImageChecksumResult extends AbstractJSONPOJO {

    private byte[] checksum;
    private String owner;

    @JsonProperty("Checksum")
    public byte[] getCheckusm() {
        return checksum;
    }

    public ImageChecksumResult setCheckusm(byte[] checksum) {
        this.checksum = checksum;
        return this;
    }

    @JsonProperty("Owner")
    public String getOwner() {
        return owner;
    }

    public ImageChecksumResult setOwner(String owner) {
        this.owner = owner;
        return this;
    }
}
