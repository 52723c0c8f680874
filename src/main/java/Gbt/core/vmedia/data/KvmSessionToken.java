/*
 * Holds three strings of a session token as a JSON bean. Jackson serializes it only through the
 * public getters, which publish the values under the keys client_ip, token and session. Unknown
 * keys in incoming JSON are ignored rather than rejected.
 */
package Gbt.core.vmedia.data;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * KvmSessionToken Token Information.
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE
                , setterVisibility = JsonAutoDetect.Visibility.NONE
                , getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class KvmSessionToken extends AbstractJSONPOJO
{
    /**
     * All three strings are stored exactly as set, null included; nothing checks that this one is
     * a well-formed IP address.
     */
    private String clientIpAddress;
    private String kvmToken;
    private String kvmSessionCookie;

    @JsonProperty("client_ip")
    public String getClientIpAddress() {
        return clientIpAddress;
    }
    public void setClientIpAddress(String clientIpAddress) {
        this.clientIpAddress = clientIpAddress;
    }

    @JsonProperty("token")
    public String getKvmToken() {
        return kvmToken;
    }
    public void setKvmToken(String kvmToken) {
        this.kvmToken = kvmToken;
    }

    @JsonProperty("session")
    public String getKvmSessionCookie() {
        return kvmSessionCookie;
    }
    public void setKvmSessionCookie(String kvmSessionCookie) {
        this.kvmSessionCookie = kvmSessionCookie;
    }

}
