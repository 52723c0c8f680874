/*
 * Carries the image type of a firmware upload's OEM parameters. Jackson sees only the public
 * getter, so the value is written under the "ImageType" key, and the setter returns this so calls
 * can be chained.
 */
package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The OemParameters part of a Redfish multipart firmware upload.
 * <pre>{
 *   "ImageType": "SCM_CPLD"
 * }
 * </pre>
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
public class UpdateServiceOemParameters extends AbstractJSONPOJO {

    private String imageType;

    @JsonProperty("ImageType")
    public String getImageType() {
        return imageType;
    }

    public UpdateServiceOemParameters setImageType(final String imageType) {
        this.imageType = imageType;
        return this;
    }
}
