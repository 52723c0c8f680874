package Gbt.utility.redfish.models.ami.config;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishMessages;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The model class of AMI PAM extension resource.
 */
@SuppressWarnings("unused")
public final class PamConfigurationResource extends RedfishCommonResource {
    public static final String PAM_ORDER_TAG = "PAMOrder";

    /**
     * A primitive boolean, so a payload without PAMEnabled reads as false, not null.
     */
    private boolean PAMEnabled;
    /**
     * A List keeps the entries in payload order. It stays null when the key is absent.
     */
    private List<PamOrderTypes> PAMOrder;
    private RedfishMessages PAMOrderMessage;

    @JsonProperty("PAMEnabled")
    public boolean isPAMEnabled() {
        return PAMEnabled;
    }

    public void setPAMEnabled(boolean PAMEnabled) {
        this.PAMEnabled = PAMEnabled;
    }

    @JsonProperty("PAMOrder")
    public List<PamOrderTypes> getPAMOrder() {
        return PAMOrder;
    }

    public void setPAMOrder(List<PamOrderTypes> PAMOrder) {
        this.PAMOrder = PAMOrder;
    }

    @JsonProperty("PAMOrder@Message.ExtendedInfo")
    public RedfishMessages getPAMOrderMessage() {
        return PAMOrderMessage;
    }

    public void setPAMOrderMessage(RedfishMessages PAMOrderMessage) {
        this.PAMOrderMessage = PAMOrderMessage;
    }

    /**
     * There is no Links object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceLinks getLinks() {
        // Always null, because setLinks discards its argument, so callers of the base type must
        // handle null.
        return null;
    }

    /**
     * There is no Links object for this resource.
     *
     * @param links is ignored
     */
    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    /**
     * There is no Actions object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceActions getActions() {
        // Actions in a payload are discarded by setActions, so this stays null.
        return null;
    }

    /**
     * There is no Actions object for this resource.
     *
     * @param actions is ignored
     */
    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    /**
     * There is no Oem object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        // An Oem block in a payload is dropped, because setResourceOem keeps nothing.
        return null;
    }

    /**
     * There is no Oem object for this resource.
     *
     * @param resourceOem is ignored
     */
    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
