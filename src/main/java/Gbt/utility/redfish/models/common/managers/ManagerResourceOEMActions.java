/*
 * Wraps a manager's OEM factory-reset action, read from JSON under its action key.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in this OEM block are skipped instead of failing deserialization, so only the
 * factory-reset entry is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ManagerResourceOEMActions extends RedfishResourceOem {

    private ManagerResourceFactoryResetAction managerFactoryResetAction;


    @JsonProperty("#Manager.FactoryReset")
    public ManagerResourceFactoryResetAction getManagerFactoryResetAction() {

        return managerFactoryResetAction;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ManagerResourceOEMActions setManagerFactoryResetAction(final ManagerResourceFactoryResetAction managerFactoryResetAction) {

        this.managerFactoryResetAction = managerFactoryResetAction;
        return this;
    }
}
