/*
 * Maps a message registry file resource: the registry it describes, the languages offered and one
 * location entry per copy of the file. Values enter through plain setters and leave through
 * @JsonProperty getters. Links, actions and OEM data are not stored. hashCode combines the
 * inherited common fields with these three.
 */
package Gbt.utility.redfish.models.common.registries;

import Gbt.core.redfish.RedfishBasicUnit;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

public final class MessageRegistryFileResource extends RedfishCommonResource {

    /**
     * One location of the registry file, pairing a language with its Uri.
     */
    public static final class FileLocation extends RedfishBasicUnit {
        private String language;
        private String uri;

        @JsonProperty("Language")
        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        @JsonProperty("Uri")
        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }

    /**
     * languages and location are separate lists; nothing here ties their lengths or their order
     * together.
     */
    private List<String> languages;
    private List<FileLocation> location;
    private String registry;

    @JsonProperty(value = "Languages")
    public List<String> getLanguages() {
        return languages;
    }

    @JsonProperty(value = "Location")
    public List<FileLocation> getLocation() {
        return location;
    }

    @JsonProperty("Registry")
    public String getRegistry() {
        return registry;
    }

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

	public void setLanguages(List<String> languages) {
		this.languages = languages;		
	}

	public void setLocation(List<FileLocation> location) {
		this.location = location;
	}

	public void setRegistry(String registry) {
		this.registry = registry;
	}

	/**
	 * Empty override: links, actions and OEM values given to these setters are dropped, matching
	 * the null getters above.
	 */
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
	 * Any of these fields may be null; Objects.hash accepts nulls, so a partly filled resource
	 * still hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(odataContext, odataId, odataType, odataEtag, id, name, description, status, languages,
				location, registry);
	}
	
	
}
