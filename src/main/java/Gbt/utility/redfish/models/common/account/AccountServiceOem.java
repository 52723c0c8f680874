package Gbt.utility.redfish.models.common.account;

import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.ami.config.AmiAccountServiceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Gbt.utility.redfish.models.common.account.AccountServiceOem
 * OEM extension object for AccountService resource.
 * <p>
 * This object shall contain the vendor specific OEM extension object.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class AccountServiceOem extends RedfishResourceOem {

    /**
     * ignoreUnknown drops every OEM key other than Ami on read.
     */
    private AmiAccountServiceOem ami;

    @JsonProperty("Ami")
    public AmiAccountServiceOem getAmi() {
        return ami;
    }

    /**
     * The name setBmcVendor does not match getAmi, so Jackson does not pair the two by name. Code
     * sets the value through this method.
     */
    public void setBmcVendor(AmiAccountServiceOem ami) {
        this.ami = ami;
    }
}
