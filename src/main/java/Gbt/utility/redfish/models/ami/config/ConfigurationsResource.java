package Gbt.utility.redfish.models.ami.config;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishMessages;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The model class of the Configurations resource.
 */
@SuppressWarnings("unused")
public final class ConfigurationsResource extends RedfishCommonResource {
    private String certificateAuthorityUrl;
    private RedfishMessages CertificateAuthorityUrlMessageExtendedInfo;

    @JsonProperty("CertificateAuthorityUrl")
    public String getCertificateAuthorityUrl() {
        return certificateAuthorityUrl;
    }

    public void setCertificateAuthorityUrl(String certificateAuthorityUrl) {
        this.certificateAuthorityUrl = certificateAuthorityUrl;
    }

    /**
     * The suffix ties these messages to CertificateAuthorityUrl. Both keys must change together if
     * the property is renamed.
     */
    @JsonProperty("CertificateAuthorityUrl@Message.ExtendedInfo")
    public RedfishMessages getCertificateAuthorityUrlMessageExtendedInfo() {
        return CertificateAuthorityUrlMessageExtendedInfo;
    }

    public void setCertificateAuthorityUrlMessageExtendedInfo(RedfishMessages CertificateAuthorityUrlMessageExtendedInfo) {
        this.CertificateAuthorityUrlMessageExtendedInfo = CertificateAuthorityUrlMessageExtendedInfo;
    }

    /**
     * There is no Links object for this resource.
     *
     * @return will always return null
     */
    @Override
    public RedfishResourceLinks getLinks() {
        // Always null, because setLinks discards its argument. Any Links in a payload is dropped,
        // so callers of the base type must handle null.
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
        // An Oem block in a payload is dropped as well, because setResourceOem keeps nothing.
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
