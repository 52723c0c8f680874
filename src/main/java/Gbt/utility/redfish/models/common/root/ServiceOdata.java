/*
 * Models the OData service document: a list of entries under the key "value", each giving a kind,
 * name and url. Links, actions and OEM data are not stored; those getters return null and those
 * setters discard their input.
 */
package Gbt.utility.redfish.models.common.root;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class ServiceOdata extends RedfishCommonResource {
    private List<Odata> values;
    
    /**
     * The key is lowercase, unlike the capitalised Redfish keys used by the other models.
     */
    @JsonProperty("value")
    public List<Odata> getValues() {
        return values;
    }

    
    public void setValues(List<Odata> values) {
		this.values = values;
	}


	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE)
    public static final class Odata extends AbstractJSONPOJO {
        @JsonProperty("kind")
        private String kind;

        @JsonProperty("name")
        private String name;

        @JsonProperty("url")
        private String url;

		public String getKind() {
			return kind;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
   
        
    }


	@Override
	public RedfishResourceLinks getLinks() {
		return null;
	}


	@Override
	public void setLinks(RedfishResourceLinks links) {
	}


	@Override
	public RedfishResourceActions getActions() {
		return null;
	}


	@Override
	public void setActions(RedfishResourceActions actions) {
	}


	@Override
	public RedfishResourceOem getResourceOem() {
		return null;
	}


	@Override
	public void setResourceOem(RedfishResourceOem oem) {
		
	}
}
