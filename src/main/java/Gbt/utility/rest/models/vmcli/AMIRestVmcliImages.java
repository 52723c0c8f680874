/*
 * Represents one virtual-media image entry as JSON, with four BigInteger numbers and one string,
 * each bound to its key through the getter's @JsonProperty. ignoreUnknown makes Jackson skip keys
 * this class does not declare, so extra keys in the input do not fail deserialization.
 */
package Gbt.utility.rest.models.vmcli;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * A Virtual Media Boot Image Status and Configuration.
 * <pre>{
 *   "id": 0,
 *   "image_type": 0,
 *   "image_index": 0,
 *   "image_redirection": 0,
 *   "image_name": ""
 * }
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public final class AMIRestVmcliImages extends AbstractJSONPOJO {
    
    /**
     * BigInteger fields hold integers of any size and are null until set, so callers must check
     * for null before calling intValue or longValue.
     */
    private BigInteger id;
    private BigInteger image_type;
    private BigInteger image_index;
    private BigInteger image_redirection;
    private String image_name;

    @JsonProperty("id")
    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    /**
     * Compare these values with equals or compareTo, not ==, because == checks object identity
     * rather than numeric value.
     */
    @JsonProperty("image_type")
    public BigInteger getImage_type() {
        return image_type;
    }

    public void setImage_type(BigInteger image_type) {
        this.image_type = image_type;
    }

    @JsonProperty("image_index")
    public BigInteger getImage_index() {
        return image_index;
    }

    public void setImage_index(BigInteger image_index) {
        this.image_index = image_index;
    }

    @JsonProperty("image_redirection")
    public BigInteger getImage_redirection() {
        return image_redirection;
    }

    public void setImage_redirection(BigInteger image_redirection) {
        this.image_redirection = image_redirection;
    }

    @JsonProperty("image_name")
    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
