package Gbt.utility.redfish.models.common.bios;

import Gbt.core.redfish.RedfishAction;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Contains references to the actions supported by the resource.
 */
public final class BiosResourceActions implements RedfishResourceActions {

    /**
     * Action that changes the BIOS passwords for this computer system.
     */
    private BiosChangePasswordAction biosChangePasswordAction;

    /**
     * Action that resets the BIOS.
     */
    private BiosResetAction biosResetAction;

    /*
     * Returns a request action based on the name of the action.
     */
    @Override
    public RedfishAction getAction(final String actionName) {
        // Lookup keys are short, case-sensitive names unrelated to the JSON keys. Unknown names
        // return null, a known name returns null if that action was absent from the JSON, and a
        // null actionName throws NullPointerException.
        switch (actionName) {
            case "psword":
                return biosChangePasswordAction;

            case "reset":
                return biosResetAction;

            default:
                return null;
        }
    }

    /*
     * OEM actions.  Always null.
     */
    @Override
    public RedfishResourceOem getOemActions() {
        // Always null; setOemActions discards its input.
        return null;
    }

    @Override
    public void setOemActions(final RedfishResourceOem redfishResourceOem) {}

    /**
     * The JSON key includes the leading '#'. getAction finds this under "psword", and the reset
     * action under "reset".
     */
    @JsonProperty("#Bios.ChangePassword")
    public BiosChangePasswordAction getBiosChangePasswordAction() {
        return biosChangePasswordAction;
    }

    public void setBiosChangePasswordAction(final BiosChangePasswordAction biosChangePasswordAction) {
        this.biosChangePasswordAction = biosChangePasswordAction;
    }

    @JsonProperty("#Bios.ResetBios")
    public BiosResetAction getBiosResetAction() {
        return biosResetAction;
    }

    public void setBiosResetAction(final BiosResetAction biosResetAction) {
        this.biosResetAction = biosResetAction;
    }
}
