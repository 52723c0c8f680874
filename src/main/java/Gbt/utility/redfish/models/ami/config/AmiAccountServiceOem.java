/*
 * Maps the account service Oem object with Jackson, holding only its nested Configuration value.
 */
package Gbt.utility.redfish.models.ami.config;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Oem extension of the Account Service /redfish/v1/AccountService.
 *
 * @see RedfishResourceOem
 */
public class AmiAccountServiceOem extends RedfishResourceOem {
    private RedfishBasicUnitImpl configuration;

    /**
     * The key is set on the getter; the setter shares its bean name, so Jackson binds both to
     * Configuration.
     */
    @JsonProperty("Configuration")
    public RedfishBasicUnitImpl getConfiguration() {
        return configuration;
    }

    public void setConfiguration(RedfishBasicUnitImpl configuration) {
        this.configuration = configuration;
    }
}
