package Gbt.utility.GPUFanPolicy;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Gbt command POJO for {@code gpufan}.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class GPUFanPolicyData extends AbstractJSONPOJO {

    /**
     * Only the public annotated getters are serialized, because field and setter detection are
     * turned off. The JSON keys are therefore PolicyID, BMCIP and Policy, not the field names.
     */
    private int policyID;
    /**
     * Read and written through getBMCIP and setBMCIP. The field name never appears in the JSON.
     */
    private String IP;
    private String policy;

    /**
     * Get policy ID number.
     * 
     * @return Policy ID number.
     */
    @JsonProperty("PolicyID")
    public int getPolicyID() {
        return policyID;
    }

    /**
     * Set policy ID number.
     * 
     * @param policyID Policy Id number.
     */
    public void setPolicyID(int policyID) {
        this.policyID = policyID;
    }

    /**
     * Get BMC IP string.
     * 
     * @return BMC IP string.
     */
    @JsonProperty("BMCIP")
    public String getBMCIP() {
        return IP;
    }

    /**
     * Set BMC IP string.
     * 
     * @param IP BMC IP string.
     */
    public void setBMCIP(String IP) {
        this.IP = IP;
    }

    /**
     * Get the string of GPU Fan policy.
     * 
     * @return The string of GPU Fan policy.
     */
    @JsonProperty("Policy")
    public String getPolicy() {
        return policy;
    }

    /**
     * Set the string of GPU Fan policy.
     * 
     * @param policy The string of GPU Fan policy.
     */
    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
