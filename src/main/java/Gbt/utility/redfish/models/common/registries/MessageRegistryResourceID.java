/*
 * Holds one registry message definition as Jackson reads and writes it: the text template, its
 * severity, its argument count and parameter types, and a suggested resolution. Only public
 * getters are auto-detected, each naming its Redfish property, and unknown JSON properties are
 * skipped instead of failing the read.
 */
package Gbt.utility.redfish.models.common.registries;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * One message of a message registry: the value under a message key (such as "ResourceAdded") of
 * the registry's "Messages" object.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class MessageRegistryResourceID extends AbstractJSONPOJO {
    private String description;
    private String message;
    private String severity;
    /**
     * NumberOfArgs and ParamTypes are stored separately, and nothing checks that the list has
     * NumberOfArgs entries.
     */
    private BigDecimal numberOfArgs;
    private List<String> paramTypes;
    private String resolution;

    @JsonProperty("Description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The message text; %1, %2, ... stand for the message arguments. */
    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Severity is a raw String, so any text the registry uses is stored unchanged.
     */
    @JsonProperty("Severity")
    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    @JsonProperty("NumberOfArgs")
    public BigDecimal getNumberOfArgs() {
        return numberOfArgs;
    }

    public void setNumberOfArgs(BigDecimal numberOfArgs) {
        this.numberOfArgs = numberOfArgs;
    }

    @JsonProperty("ParamTypes")
    public List<String> getParamTypes() {
        return paramTypes;
    }

    /**
     * Stores the list passed in, not a copy; the field is null when the message has no ParamTypes.
     */
    public void setParamTypes(List<String> paramTypes) {
        this.paramTypes = paramTypes;
    }

    @JsonProperty("Resolution")
    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
