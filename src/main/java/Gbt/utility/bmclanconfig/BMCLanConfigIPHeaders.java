/*
 * Holds four IP header settings as strings, and Jackson reads them through the public getters
 * under the keys TTL, Flags, Precedence and TOS.
 */
package Gbt.utility.bmclanconfig;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class BMCLanConfigIPHeaders extends AbstractJSONPOJO {
    private String TTL;
    private String Flags;
    private String Precedence;
    private String TOS;

    @JsonProperty("TTL")
    public String getTTL() { return TTL; }

    public void setTTL(String TTL) { this.TTL = TTL; }


    @JsonProperty("Flags")
    public String getFlags() { return Flags; }

    public void setFlags(String Flags) { this.Flags = Flags; }



    @JsonProperty("Precedence")
    public String getPrecedence() { return Precedence; }

    public void setPrecedence(String Precedence) { this.Precedence = Precedence; }



    @JsonProperty("TOS")
    public String getTOS() { return TOS; }

    public void setTOS(String TOS) { this.TOS = TOS; }
}
