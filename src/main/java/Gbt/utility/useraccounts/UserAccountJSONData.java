/*
 * Holds the user-account values a query returns and exposes them to Jackson as JSON. The setters
 * return this so calls can be chained, and only the public getters are serialized, under the names
 * with spaces given in @JsonProperty.
 */
package Gbt.utility.useraccounts;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With fields and setters hidden from auto-detection, each JSON property comes from a public
 * getter, and a value that was never set stays null.
 */
@JsonAutoDetect(
        fieldVisibility = Visibility.NONE,
        setterVisibility = Visibility.NONE,
        getterVisibility = Visibility.PUBLIC_ONLY)
public final class UserAccountJSONData extends AbstractJSONPOJO {

    private String username;
    private BMCAccessPrivJSONData lanAccessPriv;
    private BMCAccessPrivJSONData serialAccessPriv;
    private Boolean SOLStatus;
//"Get User Name"

    public UserAccountJSONData setUsername(String username) {
        this.username = username;
        return this;
    }

    @JsonProperty("Username")
    public String getUsername() {
        return username;
    }
//"GetUserLANAccessPrivilege"

    public UserAccountJSONData setLanAccessAuthentication(BMCAccessPrivJSONData lanAccessPriv) {
        this.lanAccessPriv = lanAccessPriv;
        return this;
    }

    @JsonProperty("Lan Authentication")
    public BMCAccessPrivJSONData getLanAccessAuthentication() {
        return lanAccessPriv;
    }

    public UserAccountJSONData setSerialAccessAuthentication(BMCAccessPrivJSONData serialAccessPriv) {
        this.serialAccessPriv = serialAccessPriv;
        return this;
    }

    @JsonProperty("Serial Authentication")
    public BMCAccessPrivJSONData getSerialAccessAuthentication() {
        return serialAccessPriv;
    }
//"Get User SOL Status"

    public UserAccountJSONData setSOLStatus(Boolean SOLStatus) {
        this.SOLStatus = SOLStatus;
        return this;
    }

    @JsonProperty("SOL Status")
    public Boolean isSOLEnable() {
        return SOLStatus;
    }
}
