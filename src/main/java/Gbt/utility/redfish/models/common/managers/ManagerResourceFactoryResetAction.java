/*
 * Describes the manager factory-reset action as read from JSON: the chosen reset type and the
 * reset types the service allows, with Jackson binding through the annotated getters.
 */
package Gbt.utility.redfish.models.common.managers;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

public final class ManagerResourceFactoryResetAction extends RedfishAction {

    private List<RedfishAllowValues> allowableValues;
    private ManagerFactoryResetTypes factoryResetType;


    /**
     * Each JSON list element is built as ManagerFactoryResetTypes while the list keeps the
     * interface type the overridden method needs; with no initializer the list stays null when the
     * key is absent.
     */
    @Override
    @JsonDeserialize(contentAs = ManagerFactoryResetTypes.class)
    @JsonProperty("FactoryResetType@Redfish.AllowableValues")
    public List<RedfishAllowValues> getAllowableValues() {

        return allowableValues;
    }

    @Override
    public void setAllowableValues(final List<RedfishAllowValues> allowableValues) {

        this.allowableValues = allowableValues;
    }

    @JsonProperty("FactoryResetType")
    public ManagerFactoryResetTypes getFactoryResetType() {

        return factoryResetType;
    }

    public void setFactoryResetType(final ManagerFactoryResetTypes factoryResetType) {

        this.factoryResetType = factoryResetType;
    }
}
