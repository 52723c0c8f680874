package Gbt.utility.postcode;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * BIOS post code read from the BMC: its length in bytes and the raw code bytes. Data stays null
 * when the BMC holds no post code. Jackson writes the byte[] as a Base64 string.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class PostCodeData extends AbstractJSONPOJO {

    private BigDecimal length;
    private byte[] data;

    @JsonProperty("Length")
    public BigDecimal getLength() {
        return length;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    @JsonProperty("Data")
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
