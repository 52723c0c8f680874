package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * One entry of the BMC audit log, serialized only through the annotated public getters. Unknown
 * keys are ignored, so entries with more members still map.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestAudit extends AbstractJSONPOJO {

    private BigInteger id;
    /**
     * Seconds since the epoch, as the BMC reports it.
     */
    private BigInteger timestamp;
    private String hostname;
    private String message;

    @JsonProperty("id")
    public BigInteger getId() {
        return id;
    }

    public void setId(final BigInteger id) {
        this.id = id;
    }

    @JsonProperty("timestamp")
    public BigInteger getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final BigInteger timestamp) {
        this.timestamp = timestamp;
    }

    @JsonProperty("hostname")
    public String getHostname() {
        return hostname;
    }

    public void setHostname(final String hostname) {
        this.hostname = hostname;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }
}
