package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * This class is one of the models the POJO has for the corresponding JSON.
 * 
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY) public class AMIRestCAUpload extends AbstractJSONPOJO {

    //~--- fields ------------------------------------------------------------
    private BigInteger cc;

    //~--- get methods -------------------------------------------------------
    /**
     * Method getCc
     * 
     * @return
     */
    @JsonProperty("cc")
    public BigInteger getCc() {
        // The single value travels under the key "cc". Field and setter detection are both set to
        // NONE, so this getter annotation is what fixes that name.
        return cc;
    }

    //~--- set methods -------------------------------------------------------
    /**
     * Method setCc
     * 
     * @param cc
     */
    public void setCc(final BigInteger cc) {
        this.cc = cc;
    }
}
