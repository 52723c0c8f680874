/*
 * Holds the one action a storage resource exposes, read from the "#Storage.SetEncryptionKey" key,
 * and returns it to generic action lookups.
 */
package Gbt.utility.redfish.models.common.storage;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class StorageResourceActions implements RedfishResourceActions {

    private SetEncryptionKeyAction setEncryptionKeyAction;

    @JsonProperty("#Storage.SetEncryptionKey")
    public SetEncryptionKeyAction getSetEncryptionKeyAction() {
        return setEncryptionKeyAction;
    }

    public void setSetEncryptionKeyAction(SetEncryptionKeyAction setEncryptionKeyAction) {
        this.setEncryptionKeyAction = setEncryptionKeyAction;
    }


    /**
     * Ignores actionName and always returns the SetEncryptionKey action, or null if that key was
     * absent from the JSON.
     */
    @Override
    public RedfishAction getAction(String actionName) {
        return this.setEncryptionKeyAction;
    }


    /**
     * No OEM actions are kept: this returns null and the setter discards its input.
     */
    @Override
    public RedfishResourceOem getOemActions() {
        return null;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {

    }
}
