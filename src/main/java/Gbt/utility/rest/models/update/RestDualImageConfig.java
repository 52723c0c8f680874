/*
 * Holds the single image_update value for a JSON exchange, serialized only through its public
 * getter, since field and setter auto-detection are switched off.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Redfish Dual Image Configuration.
 * <pre>"image_update": "None"
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@SuppressWarnings("unused")
public final class RestDualImageConfig extends AbstractJSONPOJO {
    
    private String imageUpdate;

    @JsonProperty("image_update")
    public String getImageUpdate() {
        return imageUpdate;
    }

    /**
     * Returns this so calls can chain; a null argument is stored as is.
     */
    public RestDualImageConfig setImageUpdate(String imageUpdate) {
        this.imageUpdate = imageUpdate;
        
        return this;
    }
}
