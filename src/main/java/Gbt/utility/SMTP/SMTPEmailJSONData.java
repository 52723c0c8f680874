/*
 * Holds one SMTP email recipient entry for JSON exchange, with an id, an address, an enable flag
 * and a description.
 */
package Gbt.utility.SMTP;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SMTPEmailJSONData extends AbstractJSONPOJO{

    private BigDecimal emailId;
    private String emailAddr;
    private Boolean enable;
    private String description;

    public void setEmailId(BigDecimal emailId) {
        this.emailId = emailId;
    }

    @JsonProperty(value = "EmailId")
    public BigDecimal getEmailId() {
        return emailId;
    }

    /**
     * Stores into emailAddr; the JSON key for this value is "Email".
     */
    public void setEmail(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    @JsonProperty(value = "Email")
    public String getEmail() {
        return emailAddr;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * The value may be null when never set, and is written under "Enable".
     */
    @JsonProperty(value = "Enable")
    public Boolean isEnable() {
        return enable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty(value = "Description")
    public String getDescription() {
        return description;
    }
}
