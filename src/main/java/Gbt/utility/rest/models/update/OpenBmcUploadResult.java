package Gbt.utility.rest.models.update;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An OpenBMC REST reply to an image upload or an activation query.
 * <pre>{
 *   "data": "&lt;image id or activation state&gt;",
 *   "message": "200 OK",
 *   "status": "ok"
 * }
 * </pre>
 * Other keys are ignored.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenBmcUploadResult extends AbstractJSONPOJO {

    /**
     * The uploaded image's id after an upload, the activation state after an activation query.
     */
    private String data;
    private String message;
    private String status;

    @JsonProperty("data")
    public String getData() {
        return data;
    }

    public OpenBmcUploadResult setData(final String data) {
        this.data = data;
        return this;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    public OpenBmcUploadResult setMessage(final String message) {
        this.message = message;
        return this;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    public OpenBmcUploadResult setStatus(final String status) {
        this.status = status;
        return this;
    }
}
