/*
 * Holds one target's identity data and turns part of it into a BMC programming argument string.
 * The data is a BMC IP, FRU and project serial numbers, product names and asset tags, and two MAC
 * addresses. Each setter stores one value and returns this, so a caller can fill the object in a
 * single chained expression. Jackson serializes the object only through its public getters, under
 * the @JsonProperty labels. getBMCProgParameter reads only the five FRU fields.
 */
package Gbt.utility.Update.SKU;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Field and setter detection are off, so Jackson never reads the private fields directly and never
 * binds input to the fluent setters. Output keys come from the public getters, and
 * getBMCProgParameter is a public getter too, so it is also picked up.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SKUXmlJSONData extends AbstractJSONPOJO {
    private String bmcIP;
    private String FRU_CSN;
    private String FRU_BSN;
    private String FRU_PSN;
    private String FRU_PN;
    private String FRU_ASSET;
    /**
     * The project fields appear in JSON output only; getBMCProgParameter does not use them.
     */
    private String PRO_CSN;
    private String PRO_BSN;
    private String PRO_PSN;
    private String PRO_PN;
    private String PRO_ASSET;
    /**
     * The two MAC strings are stored and serialized as given, with no format check.
     */
    private String dedicateMAC;
    private String shareMAC;

    public SKUXmlJSONData() {
    }

    public final SKUXmlJSONData setTargetBMCIP(String bmcIP) {
        this.bmcIP = bmcIP;
        return this;
    }

    @JsonProperty("Target BMC IP")
    public final String getTargetBMCIP() {
        return bmcIP;
    }

    public final SKUXmlJSONData setFRUCSN(String fruCSN) {
        this.FRU_CSN = fruCSN;
        return this;
    }

    @JsonProperty("FRU Chassis Serial Number")
    public final String getFRUCSN() {
        return FRU_CSN;
    }

    public final SKUXmlJSONData setFRUBSN(String fruBSN) {
        this.FRU_BSN = fruBSN;
        return this;
    }

    @JsonProperty("FRU Board Serial Number")
    public final String getFRUBSN() {
        return FRU_BSN;
    }

    public final SKUXmlJSONData setFRUPSN(String fruPSN) {
        this.FRU_PSN = fruPSN;
        return this;
    }

    @JsonProperty("FRU Product Serial Number")
    public final String getFRUPSN() {
        return FRU_PSN;
    }

    public final SKUXmlJSONData setFRUPN(String fruPN) {
        this.FRU_PN = fruPN;
        return this;
    }

    @JsonProperty("FRU Product Name")
    public final String getFRUPN() {
        return FRU_PN;
    }

    public final SKUXmlJSONData setFRUASSET(String fruASSET) {
        this.FRU_ASSET = fruASSET;
        return this;
    }

    @JsonProperty("FRU Asset Tag")
    public final String getFRUASSET() {
        return FRU_ASSET;
    }

    public final SKUXmlJSONData setPROCSN(String proCSN) {
        this.PRO_CSN = proCSN;
        return this;
    }

    @JsonProperty("Project Chassis Serial Number")
    public final String getPROCSN() {
        return PRO_CSN;
    }

    public final SKUXmlJSONData setPROBSN(String proBSN) {
        this.PRO_BSN = proBSN;
        return this;
    }

    @JsonProperty("Project Board Serial Number")
    public final String getPROBSN() {
        return PRO_BSN;
    }

    public final SKUXmlJSONData setPROPSN(String proPSN) {
        this.PRO_PSN = proPSN;
        return this;
    }

    @JsonProperty("Project Product Serial Number")
    public final String getPROPSN() {
        return PRO_PSN;
    }

    public final SKUXmlJSONData setPROPN(String proPN) {
        this.PRO_PN = proPN;
        return this;
    }

    @JsonProperty("Project Product Name")
    public final String getPROPN() {
        return PRO_PN;
    }

    public final SKUXmlJSONData setPROASSET(String proASSET) {
        this.PRO_ASSET = proASSET;
        return this;
    }

    @JsonProperty("Product Asset Tag")
    public final String getPROASSET() {
        return PRO_ASSET;
    }

    public final SKUXmlJSONData setDedicatedMAC(String mac) {
        this.dedicateMAC = mac;
        return this;
    }

    @JsonProperty("Dedicated MAC Address")
    public final String getDedicatedMAC() {
        return dedicateMAC;
    }

    public final SKUXmlJSONData setSharedMAC(String mac) {
        this.shareMAC = mac;
        return this;
    }

    @JsonProperty("Shared MAC Address")
    public final String getSharedMAC() {
        return shareMAC;
    }

    /**
     * Appends each FRU value that is neither null nor empty as " KEY=value", always in the order
     * CSN, BSN, PSN, PN, ASSET. Every pair carries a leading space, so the result starts with a
     * space whenever it is non-empty. If all five are unset it returns "". For example, FRU_CSN
     * "A1", FRU_PN "X" and the rest null give " CSN=A1 PN=X".
     */
    public final String getBMCProgParameter() {
        String result = "";

        // The null test must come before equals() to avoid a NullPointerException. An empty string
        // is skipped just like null.
        if ((this.FRU_CSN != null) && !this.FRU_CSN.equals("")) {
            result = result + " CSN=" + this.FRU_CSN;
        }

        if ((this.FRU_BSN != null) && !this.FRU_BSN.equals("")) {
            result = result + " BSN=" + this.FRU_BSN;
        }

        if ((this.FRU_PSN != null) && !this.FRU_PSN.equals("")) {
            result = result + " PSN=" + this.FRU_PSN;
        }

        if ((this.FRU_PN != null) && !this.FRU_PN.equals("")) {
            result = result + " PN=" + this.FRU_PN;
        }

        if ((this.FRU_ASSET != null) && !this.FRU_ASSET.equals("")) {
            result = result + " ASSET=" + this.FRU_ASSET;
        }

        return result;
    }
}
