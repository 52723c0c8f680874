/*
 * Models one virtual-media device entry: five BigInteger values and an image name, read from or
 * written to JSON through annotated public getters and the matching setters. Unknown keys are
 * skipped on input because of ignoreUnknown. Unlike the image class beside it, this class is not
 * final and may be subclassed.
 */
package Gbt.utility.rest.models.vmcli;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * A Virtual Media Media Status and Configuration.
 * <pre>{
 *   "id": 1,
 *   "media_type": 1,
 *   "media_index": 0,
 *   "session_index": 0,
 *   "image_name": "",
 *   "redirection_status": 1
 * }
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class AMIRestVmcliMedia extends AbstractJSONPOJO {
    
    private BigInteger id;
    private BigInteger media_type;
    private BigInteger media_index;
    private BigInteger session_index;
    /**
     * image_name is the only string; the example shows it as an empty string, which is a value
     * distinct from null, the state when the key is missing.
     */
    private String image_name;
    private BigInteger redirection_status;

    @JsonProperty("id")
    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    @JsonProperty("media_type")
    public BigInteger getMedia_type() {
        return media_type;
    }

    public void setMedia_type(BigInteger media_type) {
        this.media_type = media_type;
    }

    @JsonProperty("media_index")
    public BigInteger getMedia_index() {
        return media_index;
    }

    public void setMedia_index(BigInteger media_index) {
        this.media_index = media_index;
    }

    @JsonProperty("session_index")
    public BigInteger getSession_index() {
        return session_index;
    }

    public void setSession_index(BigInteger session_index) {
        this.session_index = session_index;
    }

    @JsonProperty("image_name")
    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    /**
     * BigInteger.intValue keeps only the low 32 bits, so a status of 4294967297 (2^32 + 1) would
     * read as 1; intValueExact throws ArithmeticException instead.
     */
    @JsonProperty("redirection_status")
    public BigInteger getRedirection_status() {
        return redirection_status;
    }

    public void setRedirection_status(BigInteger redirection_status) {
        this.redirection_status = redirection_status;
    }
}
