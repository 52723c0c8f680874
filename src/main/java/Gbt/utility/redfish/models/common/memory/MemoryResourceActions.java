/*
 * Holds the memory actions parsed from a resource's Actions object and finds one by its tag. Each
 * of the four tag constants is both the JSON key Jackson fills a field from and a case label in
 * getAction, so one constant keeps both in step. OEM actions are parsed into a MemoryOemActions
 * and are not reachable through getAction.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

public final class MemoryResourceActions extends AbstractJSONPOJO implements RedfishResourceActions {
    /**
     * The leading '#' is part of both the JSON key and the lookup string, which the switch matches
     * exactly.
     */
    public static final String DISABLE_PASSPHRASE_ACTION_TAG = "#Memory.DisablePassphrase";
    public static final String SECURE_ERASE_UNIT_ACTION_TAG = "#Memory.SecureEraseUnit";
    public static final String SET_PASSPHRASE_ACTION_TAG = "#Memory.SetPassphrase";
    public static final String UNLOCK_UNIT_ACTION_TAG = "#Memory.UnlockUnit";
    /**
     * Each action field stays null when its key is missing from the Actions object.
     */
    private MemoryDisablePassphraseAction disablePassphrase;
    private MemorySecureEraseUnitAction secureEraseUnitAction;
    private MemorySetPassphraseAction setPassphraseAction;
    private MemoryUnlockUnitAction unlockUnitAction;
    private RedfishResourceOem oemActions;

    @Override
    public RedfishAction getAction(String actionName) {
        // A switch on a null String throws NullPointerException, so a null name is answered with
        // null first.
        if (actionName == null) return null;

        switch (actionName) {
            case DISABLE_PASSPHRASE_ACTION_TAG:
                return disablePassphrase;
            case SECURE_ERASE_UNIT_ACTION_TAG:
                return secureEraseUnitAction;
            case SET_PASSPHRASE_ACTION_TAG:
                return setPassphraseAction;
            case UNLOCK_UNIT_ACTION_TAG:
                return unlockUnitAction;
            // Unknown tags and known tags whose action was not sent both return null, so the
            // result alone cannot tell them apart.
            default:
                return null;
        }
    }

    /**
     * The hint makes Jackson build a MemoryOemActions for this RedfishResourceOem-typed property.
     */
    @Override
    @JsonDeserialize(as = MemoryOemActions.class)
    public RedfishResourceOem getOemActions() {
        return oemActions;
    }

    @Override
    public void setOemActions(RedfishResourceOem oemActions) {
        this.oemActions = oemActions;
    }

    @JsonProperty(DISABLE_PASSPHRASE_ACTION_TAG)
    public MemoryDisablePassphraseAction getDisablePassphrase() {
        return disablePassphrase;
    }

    public void setDisablePassphrase(MemoryDisablePassphraseAction disablePassphrase) {
        this.disablePassphrase = disablePassphrase;
    }

    @JsonProperty(SECURE_ERASE_UNIT_ACTION_TAG)
    public MemorySecureEraseUnitAction getSecureEraseUnitAction() {
        return secureEraseUnitAction;
    }

    public void setSecureEraseUnitAction(MemorySecureEraseUnitAction secureEraseUnitAction) {
        this.secureEraseUnitAction = secureEraseUnitAction;
    }

    @JsonProperty(SET_PASSPHRASE_ACTION_TAG)
    public MemorySetPassphraseAction getSetPassphraseAction() {
        return setPassphraseAction;
    }

    public void setSetPassphraseAction(MemorySetPassphraseAction setPassphraseAction) {
        this.setPassphraseAction = setPassphraseAction;
    }

    @JsonProperty(UNLOCK_UNIT_ACTION_TAG)
    public MemoryUnlockUnitAction getUnlockUnitAction() {
        return unlockUnitAction;
    }

    public void setUnlockUnitAction(MemoryUnlockUnitAction unlockUnitAction) {
        this.unlockUnitAction = unlockUnitAction;
    }
}
