/*
 * Holds one parsed CPLD version entry for JSON output; Jackson writes each getter under the name
 * in its annotation, spaces included.
 */
package Gbt.utility.CPLD;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CPLDJsonData extends AbstractJSONPOJO {
    /**
     * All bytes of the entry, each written as "0x" plus two hex digits and separated by single
     * spaces.
     */
    private String userCode;
    private String cpldVerString;
    /**
     * Raw first byte of the entry; cpldVerString holds the same byte as text.
     */
    private Byte cpldVerByte;

    @JsonProperty("CPLD Version")
    public String getCpldVerString() {
        return cpldVerString;
    }

    public void setCpldVerString(String cpldVerString) {
        this.cpldVerString = cpldVerString;
    }

    @JsonProperty("CPLD Version Byte")
    public Byte getCpldVerByte() {
        return cpldVerByte;
    }

    public void setCpldVerByte(Byte cpldVerByte) {
        this.cpldVerByte = cpldVerByte;
    }

    @JsonProperty("User Code")
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
