/*
 * Holds the parsed GET_RD_PKG_CONFIG reply for one CPU address: the manufacturer ID, the complete
 * code and Tjmax.
 */
package Gbt.utility.MSR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class NodeRdCfgData extends AbstractJSONPOJO {

    private byte[] manufacturerID;
    private Byte completeCode;
    /**
     * Zero whenever the complete code is not 0x40; MSRCommand reads zero as no CPU present and
     * skips that address.
     */
    private Byte tjmax;

    @JsonProperty("ManufacturerID")
    public byte[] getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(byte[] manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    @JsonProperty("CompleteCode")
    public Byte getCompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(Byte completeCode) {
        this.completeCode = completeCode;
    }

    @JsonProperty("Tjmax")
    public Byte getTjmax() {
        return tjmax;
    }

    public void setTjmax(Byte tjmax) {
        this.tjmax = tjmax;
    }
}
