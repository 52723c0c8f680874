/*
 * Models the iSCSI boot settings of a network device function as a Jackson-mapped JSON object. It
 * holds the initiator's addressing, two parallel target blocks (primary and secondary) with name,
 * address, TCP port, LUN, VLAN and DNS, the DHCP switches, and the authentication method with its
 * CHAP credentials. Two nested enums limit the address family and the authentication method. Every
 * property is a stored reference with a getter and a setter and no cross-field logic. The code
 * therefore never enforces that flags and the values they govern agree.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;
import static com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.PUBLIC_ONLY;

/**
 * Only the public getters are auto-detected, and each one carries its JSON key explicitly. Keys
 * with an unusual case, such as "IPAddressType" and "IPMaskDNSViaDHCP", therefore come from the
 * annotations and not from the field names.
 */
@JsonAutoDetect(fieldVisibility = NONE, setterVisibility = NONE, getterVisibility = PUBLIC_ONLY)
public final class NetworkDeviceFunctionISCSIBoot extends AbstractJSONPOJO {

    /**
     * The field shares its name with the nested enum type. Type positions resolve to the enum and
     * expressions resolve to this field.
     */
    private IPAddressType IPAddressType;
    private String initiatorIPAddress;
    private String initiatorName;
    private String initiatorDefaultGateway;
    private String initiatorNetmask;
    /**
     * Stored on its own. Setting it true does not clear or ignore the primary and secondary target
     * fields below.
     */
    private Boolean targetInfoViaDHCP;
    /**
     * The primary fields here and the secondary fields from SecondaryTargetName onward form two
     * parallel sets with identical types. A change to one set usually needs the matching change in
     * the other.
     */
    private String primaryTargetName;
    private String primaryTargetIPAddress;
    /**
     * BigInteger keeps whatever integer the JSON holds, with no port, LUN or VLAN range check. A
     * value of 70000 would be stored as is.
     */
    private BigInteger primaryTargetTCPPort;
    private BigInteger primaryLUN;
    /**
     * The enable flag and PrimaryVLANId are independent. The id is kept even when the flag is
     * false or null.
     */
    private Boolean primaryVLANEnable;
    private BigInteger primaryVLANId;
    private String primaryDNS;
    private String secondaryTargetName;
    private String secondaryTargetIPAddress;
    private BigInteger secondaryTargetTCPPort;
    private BigInteger secondaryLUN;
    private Boolean secondaryVLANEnable;
    private BigInteger secondaryVLANId;
    private String secondaryDNS;
    /**
     * Boxed Boolean, so null stands for "absent from the JSON", as distinct from false. The same
     * applies to every Boolean property in this class.
     */
    private Boolean IPMaskDNSViaDHCP;
    private Boolean routerAdvertisementEnabled;
    /**
     * Nothing links this value to the credential fields that follow. With None selected, any CHAP
     * strings that were set are still kept and returned.
     */
    private AuthenticationMethod authenticationMethod;
    /**
     * Each credential string is stored and returned exactly as given, and its getter makes it part
     * of the serialized output whenever it is non-null.
     */
    private String CHAPUsername;
    private String CHAPSecret;
    private String mutualCHAPUsername;
    private String mutualCHAPSecret;

    @JsonProperty("IPAddressType")
    public IPAddressType getIPAddressType() {
        return this.IPAddressType;
    }

    /**
     * A null argument clears the property. No other field is touched.
     */
    public void setIPAddressType(IPAddressType pIPAddressType) {
        this.IPAddressType = pIPAddressType;
    }

    @JsonProperty("InitiatorIPAddress")
    public String getInitiatorIPAddress() {
        return this.initiatorIPAddress;
    }

    public void setInitiatorIPAddress(String pInitiatorIPAddress) {
        this.initiatorIPAddress = pInitiatorIPAddress;
    }

    @JsonProperty("InitiatorName")
    public String getInitiatorName() {
        return this.initiatorName;
    }

    public void setInitiatorName(String pInitiatorName) {
        this.initiatorName = pInitiatorName;
    }

    @JsonProperty("InitiatorDefaultGateway")
    public String getInitiatorDefaultGateway() {
        return this.initiatorDefaultGateway;
    }

    public void setInitiatorDefaultGateway(String pInitiatorDefaultGateway) {
        this.initiatorDefaultGateway = pInitiatorDefaultGateway;
    }

    @JsonProperty("InitiatorNetmask")
    public String getInitiatorNetmask() {
        return this.initiatorNetmask;
    }

    public void setInitiatorNetmask(String pInitiatorNetmask) {
        this.initiatorNetmask = pInitiatorNetmask;
    }

    @JsonProperty("TargetInfoViaDHCP")
    public Boolean getTargetInfoViaDHCP() {
        return this.targetInfoViaDHCP;
    }

    public void setTargetInfoViaDHCP(Boolean pTargetInfoViaDHCP) {
        this.targetInfoViaDHCP = pTargetInfoViaDHCP;
    }

    @JsonProperty("PrimaryTargetName")
    public String getPrimaryTargetName() {
        return this.primaryTargetName;
    }

    public void setPrimaryTargetName(String pPrimaryTargetName) {
        this.primaryTargetName = pPrimaryTargetName;
    }

    @JsonProperty("PrimaryTargetIPAddress")
    public String getPrimaryTargetIPAddress() {
        return this.primaryTargetIPAddress;
    }

    public void setPrimaryTargetIPAddress(String pPrimaryTargetIPAddress) {
        this.primaryTargetIPAddress = pPrimaryTargetIPAddress;
    }

    @JsonProperty("PrimaryTargetTCPPort")
    public BigInteger getPrimaryTargetTCPPort() {
        return this.primaryTargetTCPPort;
    }

    public void setPrimaryTargetTCPPort(BigInteger pPrimaryTargetTCPPort) {
        this.primaryTargetTCPPort = pPrimaryTargetTCPPort;
    }

    @JsonProperty("PrimaryLUN")
    public BigInteger getPrimaryLUN() {
        return this.primaryLUN;
    }

    public void setPrimaryLUN(BigInteger pPrimaryLUN) {
        this.primaryLUN = pPrimaryLUN;
    }

    @JsonProperty("PrimaryVLANEnable")
    public Boolean getPrimaryVLANEnable() {
        return this.primaryVLANEnable;
    }

    public void setPrimaryVLANEnable(Boolean pPrimaryVLANEnable) {
        this.primaryVLANEnable = pPrimaryVLANEnable;
    }

    @JsonProperty("PrimaryVLANId")
    public BigInteger getPrimaryVLANId() {
        return this.primaryVLANId;
    }

    public void setPrimaryVLANId(BigInteger pPrimaryVLANId) {
        this.primaryVLANId = pPrimaryVLANId;
    }

    @JsonProperty("PrimaryDNS")
    public String getPrimaryDNS() {
        return this.primaryDNS;
    }

    public void setPrimaryDNS(String pPrimaryDNS) {
        this.primaryDNS = pPrimaryDNS;
    }

    @JsonProperty("SecondaryTargetName")
    public String getSecondaryTargetName() {
        return this.secondaryTargetName;
    }

    public void setSecondaryTargetName(String pSecondaryTargetName) {
        this.secondaryTargetName = pSecondaryTargetName;
    }

    @JsonProperty("SecondaryTargetIPAddress")
    public String getSecondaryTargetIPAddress() {
        return this.secondaryTargetIPAddress;
    }

    public void setSecondaryTargetIPAddress(String pSecondaryTargetIPAddress) {
        this.secondaryTargetIPAddress = pSecondaryTargetIPAddress;
    }

    @JsonProperty("SecondaryTargetTCPPort")
    public BigInteger getSecondaryTargetTCPPort() {
        return this.secondaryTargetTCPPort;
    }

    public void setSecondaryTargetTCPPort(BigInteger pSecondaryTargetTCPPort) {
        this.secondaryTargetTCPPort = pSecondaryTargetTCPPort;
    }

    @JsonProperty("SecondaryLUN")
    public BigInteger getSecondaryLUN() {
        return this.secondaryLUN;
    }

    public void setSecondaryLUN(BigInteger pSecondaryLUN) {
        this.secondaryLUN = pSecondaryLUN;
    }

    @JsonProperty("SecondaryVLANEnable")
    public Boolean getSecondaryVLANEnable() {
        return this.secondaryVLANEnable;
    }

    public void setSecondaryVLANEnable(Boolean pSecondaryVLANEnable) {
        this.secondaryVLANEnable = pSecondaryVLANEnable;
    }

    @JsonProperty("SecondaryVLANId")
    public BigInteger getSecondaryVLANId() {
        return this.secondaryVLANId;
    }

    public void setSecondaryVLANId(BigInteger pSecondaryVLANId) {
        this.secondaryVLANId = pSecondaryVLANId;
    }

    @JsonProperty("SecondaryDNS")
    public String getSecondaryDNS() {
        return this.secondaryDNS;
    }

    public void setSecondaryDNS(String pSecondaryDNS) {
        this.secondaryDNS = pSecondaryDNS;
    }

    @JsonProperty("IPMaskDNSViaDHCP")
    public Boolean getIPMaskDNSViaDHCP() {
        return this.IPMaskDNSViaDHCP;
    }

    public void setIPMaskDNSViaDHCP(Boolean pIPMaskDNSViaDHCP) {
        this.IPMaskDNSViaDHCP = pIPMaskDNSViaDHCP;
    }

    @JsonProperty("RouterAdvertisementEnabled")
    public Boolean getRouterAdvertisementEnabled() {
        return this.routerAdvertisementEnabled;
    }

    public void setRouterAdvertisementEnabled(Boolean pRouterAdvertisementEnabled) {
        this.routerAdvertisementEnabled = pRouterAdvertisementEnabled;
    }

    @JsonProperty("AuthenticationMethod")
    public AuthenticationMethod getAuthenticationMethod() {
        return this.authenticationMethod;
    }

    public void setAuthenticationMethod(AuthenticationMethod pAuthenticationMethod) {
        this.authenticationMethod = pAuthenticationMethod;
    }

    @JsonProperty("CHAPUsername")
    public String getCHAPUsername() {
        return this.CHAPUsername;
    }

    public void setCHAPUsername(String pCHAPUsername) {
        this.CHAPUsername = pCHAPUsername;
    }

    @JsonProperty("CHAPSecret")
    public String getCHAPSecret() {
        return this.CHAPSecret;
    }

    public void setCHAPSecret(String pCHAPSecret) {
        this.CHAPSecret = pCHAPSecret;
    }

    @JsonProperty("MutualCHAPUsername")
    public String getMutualCHAPUsername() {
        return this.mutualCHAPUsername;
    }

    public void setMutualCHAPUsername(String pMutualCHAPUsername) {
        this.mutualCHAPUsername = pMutualCHAPUsername;
    }

    @JsonProperty("MutualCHAPSecret")
    public String getMutualCHAPSecret() {
        return this.mutualCHAPSecret;
    }

    public void setMutualCHAPSecret(String pMutualCHAPSecret) {
        this.mutualCHAPSecret = pMutualCHAPSecret;
    }

    /**
     * The string values match the constant names, so getValue(), toString() and name() all return
     * "IPv4" or "IPv6".
     */
    public enum IPAddressType implements RedfishAllowValues {
        IPv4("IPv4"),
        IPv6("IPv6");

        private final String value;

        IPAddressType(String pValue) {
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
     * Three allowed values. The constant None is an ordinary enum value, not Java null, and it
     * differs from the property being absent.
     */
    public enum AuthenticationMethod implements RedfishAllowValues {
        None("None"),
        CHAP("CHAP"),
        MutualCHAP("MutualCHAP");

        private final String value;

        AuthenticationMethod(String pValue) {
            this.value = pValue;
        }

        /**
         * Returns the stored string, which equals the constant's name here, for example
         * "MutualCHAP".
         */
        @Override
        public String getValue() { return this.value; }

        @Override
        public String toString() {
            return this.value;
        }
    }

}
