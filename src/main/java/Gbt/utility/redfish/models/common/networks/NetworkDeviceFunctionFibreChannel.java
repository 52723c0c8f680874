/*
 * Models the Fibre Channel settings of a network device function as a Jackson-mapped JSON object:
 * the permanent and current WWPN and WWNN strings, where the WWNs come from, the FCoE VLAN ids,
 * and a list of boot targets. The outer class holds scalar properties and refers to two nested
 * types. WWNSource limits the source to two values, and BootTargets is a small object that appears
 * once per list element. Every member is a plain stored reference, with no validation or derived
 * state, so the values read back are exactly what the JSON or a setter supplied.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.PUBLIC_ONLY;

@JsonAutoDetect(fieldVisibility = NONE, setterVisibility = NONE, getterVisibility = PUBLIC_ONLY)
public final class NetworkDeviceFunctionFibreChannel extends AbstractJSONPOJO {

    private String permanentWWPN;
    private String permanentWWNN;
    private String WWPN;
    private String WWNN;
    /**
     * The field has the same name as the nested enum type. Java resolves the name as the type
     * where a type is expected and as this field in expressions such as this.WWNSource.
     */
    private WWNSource WWNSource;
    /**
     * BigInteger accepts any integer from the JSON with no range check, so an out-of-range VLAN id
     * is stored unchanged. The same holds for FCoEActiveVLANId.
     */
    private BigInteger FCoELocalVLANId;
    private Boolean allowFIPVLANDiscovery;
    private BigInteger FCoEActiveVLANId;
    /**
     * Stays null when the key is absent, so callers must tell apart a missing list and an empty
     * one.
     */
    private List<BootTargets> bootTargets;

    @JsonProperty("PermanentWWPN")
    public String getPermanentWWPN() {
        return this.permanentWWPN;
    }

    public void setPermanentWWPN(String pPermanentWWPN) {
        this.permanentWWPN = pPermanentWWPN;
    }

    @JsonProperty("PermanentWWNN")
    public String getPermanentWWNN() {
        return this.permanentWWNN;
    }

    public void setPermanentWWNN(String pPermanentWWNN) {
        this.permanentWWNN = pPermanentWWNN;
    }

    @JsonProperty("WWPN")
    public String getWWPN() {
        return this.WWPN;
    }

    public void setWWPN(String pWWPN) {
        this.WWPN = pWWPN;
    }

    @JsonProperty("WWNN")
    public String getWWNN() {
        return this.WWNN;
    }

    public void setWWNN(String pWWNN) {
        this.WWNN = pWWNN;
    }

    @JsonProperty("WWNSource")
    public WWNSource getWWNSource() {
        return this.WWNSource;
    }

    public void setWWNSource(WWNSource pWWNSource) {
        this.WWNSource = pWWNSource;
    }

    @JsonProperty("FCoELocalVLANId")
    public BigInteger getFCoELocalVLANId() {
        return this.FCoELocalVLANId;
    }

    public void setFCoELocalVLANId(BigInteger pFCoELocalVLANId) {
        this.FCoELocalVLANId = pFCoELocalVLANId;
    }

    @JsonProperty("AllowFIPVLANDiscovery")
    public Boolean getAllowFIPVLANDiscovery() {
        return this.allowFIPVLANDiscovery;
    }

    public void setAllowFIPVLANDiscovery(Boolean pAllowFIPVLANDiscovery) {
        this.allowFIPVLANDiscovery = pAllowFIPVLANDiscovery;
    }

    @JsonProperty("FCoEActiveVLANId")
    public BigInteger getFCoEActiveVLANId() {
        return this.FCoEActiveVLANId;
    }

    public void setFCoEActiveVLANId(BigInteger pFCoEActiveVLANId) {
        this.FCoEActiveVLANId = pFCoEActiveVLANId;
    }

    @JsonProperty("BootTargets")
    public List<BootTargets> getBootTargets() {
        return this.bootTargets;
    }

    /**
     * The caller's list reference is stored as given, so later changes the caller makes to that
     * list show through this object.
     */
    public void setBootTargets(List<BootTargets> pBootTargets) {
        this.bootTargets = pBootTargets;
    }

    /**
     * Both constants' strings equal their names, so getValue(), toString() and name() return the
     * same text, for example "ProvidedByFabric".
     */
    public enum WWNSource implements RedfishAllowValues {
        ConfiguredLocally("ConfiguredLocally"),
        ProvidedByFabric("ProvidedByFabric");

        private final String value;

        WWNSource(String pValue) {
            this.value = pValue;
        }

        @Override
        public String getValue() { return this.value; }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Has the same visibility rules as the outer class. Each JSON array element becomes one
     * instance holding a WWPN, a LUN id string and a priority.
     */
    @JsonAutoDetect(fieldVisibility = NONE, setterVisibility = NONE, getterVisibility = PUBLIC_ONLY)
    public static final class BootTargets extends AbstractJSONPOJO {

        private String WWPN;
        private String LUNID;
        /**
         * Stored as given; no ordering of the list by this priority takes place here.
         */
        private BigInteger bootPriority;

        @JsonProperty("WWPN")
        public String getWWPN() {
            return this.WWPN;
        }

        public void setWWPN(String pWWPN) {
            this.WWPN = pWWPN;
        }

        @JsonProperty("LUNID")
        public String getLUNID() {
            return this.LUNID;
        }

        public void setLUNID(String pLUNID) {
            this.LUNID = pLUNID;
        }

        @JsonProperty("BootPriority")
        public BigInteger getBootPriority() {
            return this.bootPriority;
        }

        public void setBootPriority(BigInteger pBootPriority) {
            this.bootPriority = pBootPriority;
        }

    }

}
