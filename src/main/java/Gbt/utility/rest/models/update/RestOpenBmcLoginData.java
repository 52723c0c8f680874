/*
 * Wraps a JSON object whose data key holds an array of strings, read and written through the
 * annotated getter and a chainable setter.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An OpenBMC Login Response.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@SuppressWarnings("unused")
public class RestOpenBmcLoginData extends AbstractJSONPOJO {
    
    String[] data;

    @JsonProperty("data")
    public String[] getData() {
        return data;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getData.
     */
    public RestOpenBmcLoginData setData(String[] data) {
        this.data = data;
        
        return this;
    }
}
