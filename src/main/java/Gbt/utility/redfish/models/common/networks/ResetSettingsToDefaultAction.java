package Gbt.utility.redfish.models.common.networks;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishAllowValues;

import java.util.List;

/**
 * The ResetSettingsToDefault action is used to reset the configuration of the network adapter
 * to be same as factory default.
 */
public final class ResetSettingsToDefaultAction extends RedfishAction {

    /**
     * No allowable values are modeled: the getter always returns null and the setter discards its
     * argument.
     */
    @Override
    public List<RedfishAllowValues> getAllowableValues() {
        return null;
    }

    @Override
    public void setAllowableValues(List<RedfishAllowValues> allowableValues) {
    }
}
