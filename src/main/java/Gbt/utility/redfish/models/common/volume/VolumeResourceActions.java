/*
 * Holds the actions a volume offers. Only the entry under the #Volume.Initialize key is kept; OEM
 * actions are neither stored nor returned.
 */
package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class VolumeResourceActions implements RedfishResourceActions {

    private VolumeInitializeAction volumeInitializeAction;

    @JsonProperty("#Volume.Initialize")
    public VolumeInitializeAction getVolumeInitializeAction() {
        return volumeInitializeAction;
    }

    public void setVolumeInitializeAction(VolumeInitializeAction volumeInitializeAction) {
        this.volumeInitializeAction = volumeInitializeAction;
    }

    /**
     * Returns the Initialize action for any name passed, including null. It returns null when the
     * payload had no #Volume.Initialize entry.
     */
    @Override
    public RedfishAction getAction(String actionName) {
        return volumeInitializeAction;
    }

    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {

    }
}
