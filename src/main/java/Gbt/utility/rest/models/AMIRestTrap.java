/*
 * Maps one BMC trap destination to and from JSON. Only the seven getters marked @JsonProperty are
 * written, each under the snake_case key its field and accessor names repeat. The id is a
 * BigInteger, so an integral id of any size maps without overflowing.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * One trap (alert) destination of the BMC, serialized only through the annotated public getters.
 * The id selects the destination entry in the service URI. Unknown keys are ignored.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AMIRestTrap extends AbstractJSONPOJO {

    /**
     * Any integral JSON id fits here, with no long or int range limit.
     */
    private BigInteger id;
    /**
     * The underscore names match the JSON keys one to one, which keeps the accessor names
     * lan_channel style as well.
     */
    private String lan_channel;
    private String destination_type;
    private String destination_address;
    private String name;
    private String subject;
    private String message;

    /**
     * The explicit names make these keys the ones written, whatever Jackson's own naming would
     * derive from the getters.
     */
    @JsonProperty("id")
    public BigInteger getId() {
        return id;
    }

    public void setId(final BigInteger id) {
        this.id = id;
    }

    @JsonProperty("lan_channel")
    public String getLan_channel() {
        return lan_channel;
    }

    public void setLan_channel(final String lan_channel) {
        this.lan_channel = lan_channel;
    }

    @JsonProperty("destination_type")
    public String getDestination_type() {
        return destination_type;
    }

    public void setDestination_type(final String destination_type) {
        this.destination_type = destination_type;
    }

    @JsonProperty("destination_address")
    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(final String destination_address) {
        this.destination_address = destination_address;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @JsonProperty("subject")
    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }
}
