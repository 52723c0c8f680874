/*
 * Holds session data exchanged as JSON: a status value, privilege and extended privilege values, a
 * session id, remote and server addresses, an HTTPS flag, a CSRF token, a channel, and password
 * and two-factor status values. It also keeps a map of JAX-RS cookies that is excluded from JSON
 * and lives only in memory. Jackson maps only the annotated public getters to keys, and unknown
 * keys are ignored when reading.
 */
package Gbt.utility.rest.models;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Cookie;

@JsonAutoDetect(fieldVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, getterVisibility=Visibility.PUBLIC_ONLY)
@JsonIgnoreProperties(ignoreUnknown=true)
public class AMIRestSessionData extends AbstractJSONPOJO {
  private BigInteger ok;
  private BigInteger privilege;
  private BigInteger extendedpriv;
  private BigInteger racsession_id;
  private String     remote_addr;
  private String     server_name;
  private String     server_addr;
  /**
   * A Boolean wrapper rather than a primitive, so it stays null when the key is absent, which
   * differs from false.
   */
  private Boolean    HTTPSEnabled;
  private String     CSRFToken;
  private String     channel;
  private BigInteger passwordStatus;
  private BigInteger TFAEnabled;
  private BigInteger TFAStatus;
  
  /**
   * Starts as an empty HashMap, so callers can add cookies without a null check until setCookies
   * replaces it, possibly with null.
   */
  private Map<String,Cookie> cookies = new HashMap<>();
  
  @JsonProperty("ok")
  public BigInteger getOk() {
    return ok;
  }

  public void setOk(BigInteger ok) {
    this.ok = ok;
  }
  
  @JsonProperty("privilege")
  public BigInteger getPrivilege() {
    return privilege;
  }

  public void setPrivilege(BigInteger privilege) {
    this.privilege = privilege;
  }
  
  @JsonProperty("extendedpriv")
  public BigInteger getExtendedpriv() {
    return extendedpriv;
  }

  public void setExtendedpriv(BigInteger extendedpriv) {
    this.extendedpriv = extendedpriv;
  }
  
  @JsonProperty("racsession_id")
  public BigInteger getRacsession_id() {
    return racsession_id;
  }

  public void setRacsession_id(BigInteger racsession_id) {
    this.racsession_id = racsession_id;
  }
  
  @JsonProperty("remote_addr")
  public String getRemote_addr() {
    return remote_addr;
  }

  public void setRemote_addr(String remote_addr) {
    this.remote_addr = remote_addr;
  }
  
  @JsonProperty("server_name")
  public String getServer_name() {
    return server_name;
  }

  public void setServer_name(String server_name) {
    this.server_name = server_name;
  }

  @JsonProperty("server_addr")
  public String getServer_addr() {
    return server_addr;
  }

  public void setServer_addr(String server_addr) {
    this.server_addr = server_addr;
  }

  @JsonProperty("HTTPSEnabled")
  public Boolean isHTTPSEnabled() {
    return HTTPSEnabled;
  }

  public void setHTTPSEnabled(Boolean hTTPSEnabled) {
    HTTPSEnabled = hTTPSEnabled;
  }

  @JsonProperty("CSRFToken")
  public String getCSRFToken() {
    return CSRFToken;
  }

  public void setCSRFToken(String cSRFToken) {
    CSRFToken = cSRFToken;
  }

  @JsonProperty("channel")
  public String getChannel() {
    return channel;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }
  
  @JsonProperty("passwordStatus")
  public BigInteger getPasswordStatus() {
    return passwordStatus;
  }

  public void setPasswordStatus(BigInteger passwordStatus) {
    this.passwordStatus = passwordStatus;
  }
  @JsonProperty("TFAEnabled")
  public BigInteger getTFAEnabled() {
    return TFAEnabled;
  }

  /**
   * Returns this so calls can be chained, unlike the void setters in the rest of the class.
   */
  public AMIRestSessionData setTFAEnabled(BigInteger tFAEnabled) {
    TFAEnabled = tFAEnabled;
    return this;
  }
  @JsonProperty("TFAStatus")
  public BigInteger getTFAStatus() {
    return TFAStatus;
  }

  public AMIRestSessionData setTFAStatus(BigInteger tFAStatus) {
    TFAStatus = tFAStatus;
    return this;
  }
  @JsonIgnore
  public Map<String, Cookie> getCookies() {
    return cookies;
  }

  public void setCookies(Map<String, Cookie> cookies) {
    this.cookies = cookies;
  }
  
  
}
