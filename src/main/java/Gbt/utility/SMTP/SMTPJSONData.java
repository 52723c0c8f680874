/*
 * Carries decoded SMTP settings as a JSON object. parserResponseData fills only the fields for the
 * option it decoded, so the rest stay null. Jackson detects neither fields nor setters, only
 * public getters, and writes each one under the key named in its @JsonProperty.
 */
package Gbt.utility.SMTP;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SMTPJSONData extends AbstractJSONPOJO {
    
    private String              senderInfo;
    /**
     * Nothing in SMTPIPMIOptions sets this list; it is written out only if a caller supplies it.
     */
    private List<SMTPEmailJSONData> emails;
    private BigInteger          serverPort;
    private String              serverIP;
    private Boolean             serverEnable;
    private String              serverUsername;
    /**
     * Holds the password decoded from the authority reply, and getServerPassword includes it in
     * the JSON output as "Server Password".
     */
    private String              serverPassword;
    private String              TLSMode;
    private String              SASLMode;

    public void setSenderInfo(final String senderInfo){
        this.senderInfo         = senderInfo;
    }
    
    @JsonProperty(value = "SenderInfo")    
    public String getSenderInfo() {
        return this.senderInfo;
    }

    public void setEmails(final List<SMTPEmailJSONData> emails) {
        this.emails             = emails;
    }

    @JsonProperty(value = "SMTP Emails")    
    public List<SMTPEmailJSONData> getEmails() {
        return this.emails;
    }

    public void setServerPort(final BigInteger serverPort) {
        this.serverPort         = serverPort;
    }

    @JsonProperty(value = "Server Port")
    public BigInteger getServerPort() {
        return this.serverPort;
    }

    public void setServerIP(final String serverIP) {
        this.serverIP           = serverIP;
    }

    @JsonProperty(value = "Server IP")
    public String getServerIP() {
        return this.serverIP;
    }

    public void setServerEnable(final Boolean serverEnable) {
        this.serverEnable       = serverEnable;
    }

    @JsonProperty(value = "Server Enable")
    public Boolean isServerEnable() {
        return this.serverEnable;
    }

    public void setServerUsername(final String serverUsername) {
        this.serverUsername     = serverUsername;
    }

    @JsonProperty(value = "Server Username")
    public String getServerUsername() {
        return this.serverUsername;
    }

    public void setServerPassword(final String serverPassword) {
        this.serverPassword     = serverPassword;
    }

    @JsonProperty(value = "Server Password")
    public String getServerPassword() {
        return this.serverPassword;
    }

    public void setTLSMode(final String TLSMode) {
        this.TLSMode            = TLSMode;
    }

    @JsonProperty(value = "TLS Mode")
    public String getTLSMode() {
        return this.TLSMode;
    }

    public void setSASLMode(final String SASLMode) {
        this.SASLMode           = SASLMode;
    }

    @JsonProperty(value = "SASL Mode")
    public String getSASLMode() {
        return this.SASLMode;
    }
}
