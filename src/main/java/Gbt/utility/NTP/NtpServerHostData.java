package Gbt.utility.NTP;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * One NTP server slot of the BMC: its id (1 to 3) and host address. Only the public getters are
 * serialized; setters return this so calls can be chained.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class NtpServerHostData extends AbstractJSONPOJO {

    private BigInteger id;
    private String serverHost;

    @JsonProperty("Id")
    public BigInteger getId() {
        return id;
    }

    public NtpServerHostData setId(BigInteger id) {
        this.id = id;
        return this;
    }

    @JsonProperty("ServerHost")
    public String getServerHost() {
        return serverHost;
    }

    public NtpServerHostData setServerHost(String serverHost) {
        this.serverHost = serverHost;
        return this;
    }
}
