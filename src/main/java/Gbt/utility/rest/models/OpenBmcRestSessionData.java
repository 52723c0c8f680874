package Gbt.utility.rest.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The session an OpenBMC REST login returns.
 * <pre>{
 *   "data": "User 'root' logged in",
 *   "message": "200 OK",
 *   "status": "ok"
 * }
 * </pre>
 * It is an AMIRestSessionData, so the services keep it as their session and send its cookies;
 * OpenBMC gives no CSRF token, which stays null.
 */
@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility = Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenBmcRestSessionData extends AMIRestSessionData {

    private String data;
    private String message;
    private String status;

    @JsonProperty("data")
    public String getData() {
        return data;
    }

    public void setData(final String data) {
        this.data = data;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
