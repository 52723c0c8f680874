/*
 * Holds the arguments of a simple update request as a JSON object with the keys ImageURI,
 * TransferProtocol, User, Password and UpdateComponent. Callers fill it through the setters, and
 * Jackson reads each value through the matching annotated getter. Any value not set stays null.
 */
package Gbt.utility.redfish.models.common.updateservice;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Field and setter auto-detection are off, so serialized names come from the public getters'
 * JsonProperty names rather than the lowercase private field names.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class SimpleUpdateActionInfo extends AbstractJSONPOJO {

    private String imageURI;
    private SimpleUpdateTransferProtocol transferProtocol;
    private String user;
    private String password;
    private SimpleUpdateComponent updateComponent;

    @JsonProperty("ImageURI")
    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }

    @JsonProperty("TransferProtocol")
    public SimpleUpdateTransferProtocol getTransferProtocol() {
        return transferProtocol;
    }

    public void setTransferProtocol(SimpleUpdateTransferProtocol transferProtocol) {
        this.transferProtocol = transferProtocol;
    }

    @JsonProperty("User")
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @JsonProperty("Password")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @JsonProperty("UpdateComponent")
    public SimpleUpdateComponent getUpdateComponent() {
        return updateComponent;
    }

    public void setUpdateComponent(SimpleUpdateComponent updateComponent) {
        this.updateComponent = updateComponent;
    }
}
