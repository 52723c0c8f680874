package Gbt.utility.redfish.models.common.registries;

import Gbt.core.redfish.RedfishCommonResource;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Subclasses supply the concrete Messages type through the abstract pair below, which gives
 * Jackson a class to build for that property.
 */
public abstract class MessageRegistryResource extends RedfishCommonResource {
    private String redfishCopyright;
    private String language;
    private String owningEntity;
    private String registryPrefix;
    private String registryVersion;

    @JsonProperty("@Redfish.Copyright")
    public String getRedfishCopyright() {
        return redfishCopyright;
    }

    public void setRedfishCopyright(String redfishCopyright) {
        this.redfishCopyright = redfishCopyright;
    }

    @JsonProperty("Language")
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @JsonProperty("OwningEntity")
    public String getOwningEntity() {
        return owningEntity;
    }

    public void setOwningEntity(String owningEntity) {
        this.owningEntity = owningEntity;
    }

    @JsonProperty("RegistryPrefix")
    public String getRegistryPrefix() {
        return registryPrefix;
    }

    public void setRegistryPrefix(String registryPrefix) {
        this.registryPrefix = registryPrefix;
    }

    @JsonProperty("RegistryVersion")
    public String getRegistryVersion() {
        return registryVersion;
    }

    public void setRegistryVersion(String registryVersion) {
        this.registryVersion = registryVersion;
    }

    /**
     * Jackson carries this annotation over to overriding getters, so every subclass keeps the
     * "Messages" name.
     */
    @JsonProperty("Messages")
    public abstract MessageRegistryResourceContexts getMessages();

    public abstract void setMessages(MessageRegistryResourceContexts messages);
}
