/*
 * Models a virtual media resource read from JSON: connection kind, image location and name,
 * inserted state, supported media types and write protection. Jackson fills these six values
 * through the setters and reads them through the JsonProperty getters. Links, actions and OEM data
 * are not kept: their getters return null and their setters discard the argument. hashCode
 * combines the inherited odata and identity fields with the six values.
 */
package Gbt.utility.redfish.models.common.virtualmedia;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public final class VirtualMediaResource extends RedfishCommonResource {

    private VirtualMediaConnectedVia connectedVia;
    private String image;
    private String imageName;
    /**
     * Boxed, so a payload without an Inserted key leaves null here rather than reading as false.
     */
    private Boolean inserted;
    private List<VirtualMediaTypes> mediaTypes;
    /**
     * Kept as the raw JSON string; it is not parsed into a boolean.
     */
    private String writeProtected;

    @JsonProperty("ConnectedVia")
    public VirtualMediaConnectedVia getConnectedVia() {
        return this.connectedVia;
    }

    @JsonProperty("Image")
    public String getImage() {
        return this.image;
    }

    @JsonProperty("ImageName")
    public String getImageName() {
        return this.imageName;
    }

    @JsonProperty("Inserted")
    public Boolean getInserted() {
        return this.inserted;
    }

    @JsonProperty("MediaTypes")
    public List<VirtualMediaTypes> getMediaTypes() {
        return this.mediaTypes;
    }

    @JsonProperty("WriteProtected")
    public String getWriteProtected() {
        return this.writeProtected;
    }

    /**
     * Always null, and setLinks ignores its argument, so a Links object in the payload is dropped.
     */
    @Override
    public RedfishResourceLinks getLinks() {
        return null;
    }

    @Override
    public RedfishResourceActions getActions() {
        return null;
    }

    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    public void setConnectedVia(VirtualMediaConnectedVia connectedVia) {
        this.connectedVia = connectedVia;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setInserted(Boolean inserted) {
        this.inserted = inserted;
    }

    public void setMediaTypes(List<VirtualMediaTypes> mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    public void setWriteProtected(String writeProtected) {
        this.writeProtected = writeProtected;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {

    }

    @Override
    public void setActions(RedfishResourceActions actions) {

    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }

    /**
     * Hashes fourteen values, the eight inherited odata and identity fields plus this class's six.
     * Links, actions and OEM data take no part, and mediaTypes contributes through List.hashCode,
     * which depends on element order.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.odataContext, this.odataId, this.odataType, this.odataEtag, this.id, this.name,
                this.description, this.status, this.connectedVia, this.image, this.imageName, this.inserted,
                this.mediaTypes, this.writeProtected);
    }
}
