package Gbt.utility.rest.models.common;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body a BMC REST API returns with a failed request, e.g.
 * <pre>{
 *   "code": 1307,
 *   "error": "..."
 * }
 * </pre>
 * Other keys of the error body are ignored.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class RestErrorData extends AbstractJSONPOJO {

    /**
     * The BMC's error code, 0 when the body has none.
     */
    private int code;

    private String errorMsg;

    @JsonProperty("code")
    public int getCode() {
        return code;
    }

    public RestErrorData setCode(final int code) {
        this.code = code;
        return this;
    }

    @JsonProperty("error")
    public String getErrorMsg() {
        return errorMsg;
    }

    public RestErrorData setErrorMsg(final String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
