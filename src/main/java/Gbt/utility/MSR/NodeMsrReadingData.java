package Gbt.utility.MSR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One MSR_READ reading of a CPU: the register position, whether the BMC answered it, and the
 * manufacturer ID and eight value bytes of the reply (both null when unsupported).
 */
public final class NodeMsrReadingData extends AbstractJSONPOJO {

    private String position;
    private Boolean supported;
    private byte[] manufacturerID;
    private byte[] values;

    @JsonProperty("Position")
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @JsonProperty("Supported")
    public Boolean getSupported() {
        return supported;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    @JsonProperty("ManufacturerID")
    public byte[] getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(byte[] manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    @JsonProperty("Values")
    public byte[] getValues() {
        return values;
    }

    public void setValues(byte[] values) {
        this.values = values;
    }
}
