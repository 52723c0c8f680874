/*
 * Holds the actions a network adapter offers, here only ResetSettingsToDefault, read from the JSON
 * property #NetworkAdapter.ResetSettingsToDefault and built as ResetSettingsToDefaultAction.
 */
package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public final class NetworkAdapterResourceActions implements RedfishResourceActions {

    private RedfishAction resetSettingsToDefault;

    public NetworkAdapterResourceActions() {
        super();
    }

    /**
     * The property name keeps the leading # that Redfish action keys carry, so it must match the
     * JSON key exactly.
     */
    @JsonDeserialize(as = ResetSettingsToDefaultAction.class)
    @JsonProperty("#NetworkAdapter.ResetSettingsToDefault")
    public RedfishAction getResetSettingsToDefault() {
        return resetSettingsToDefault;
    }

    public void setResetSettingsToDefault(RedfishAction resetSettingsToDefault) {
        this.resetSettingsToDefault = resetSettingsToDefault;
    }

    /**
     * The name is not consulted: any actionName, even null, returns the single held action, which
     * is null when the JSON had none.
     */
    @Override
    public RedfishAction getAction(String actionName) {
        return resetSettingsToDefault;
    }

    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {

    }
}
