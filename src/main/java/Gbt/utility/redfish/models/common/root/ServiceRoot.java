/*
 * Models the Redfish service root, the entry document whose properties point at top-level services
 * and collections such as systems, chassis, managers and sessions. Each of those references is a
 * RedfishBasicUnitImpl. Links and OEM data are narrowed to ServiceRootLinks and ServiceRootOem,
 * both when Jackson builds them and when setters store them, while actions are not kept. hashCode
 * covers the inherited common fields plus every field held here.
 */
package Gbt.utility.redfish.models.common.root;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Objects;

/**
 * Properties that this class lacks are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ServiceRoot extends RedfishCommonResource {
    /**
     * Each of these holds only the reference object to a resource, not the resource's content.
     */
    private RedfishBasicUnitImpl accountService;
    private RedfishBasicUnitImpl chassis;
    private RedfishBasicUnitImpl eventService;
    private RedfishBasicUnitImpl jsonSchemas;
    private ServiceRootLinks links;
    private RedfishBasicUnitImpl managers;
    /**
     * Declared with the base type, but it only ever holds a ServiceRootOem or null, because
     * setResourceOem casts on entry.
     */
    private RedfishResourceOem oem;
    private String redfishVersion;
    private RedfishBasicUnitImpl registries;
    private RedfishBasicUnitImpl sessionService;
    private RedfishBasicUnitImpl systems;
    private RedfishBasicUnitImpl tasks;

    @JsonProperty("AccountService")
    public RedfishBasicUnitImpl getAccountService() {
        return accountService;
    }

  	@JsonProperty("Chassis")
    public RedfishBasicUnitImpl getChassis() {
        return chassis;
    }

    @JsonProperty("EventService")
    public RedfishBasicUnitImpl getEventService() {
        return eventService;
    }

    @JsonProperty("JsonSchemas")
    public RedfishBasicUnitImpl getJsonSchemas() {
        return jsonSchemas;
    }

    @JsonProperty("Managers")
    public RedfishBasicUnitImpl getManagers() {
        return managers;
    }

    @JsonProperty("RedfishVersion")
    public String getRedfishVersion() {
        return redfishVersion;
    }

    @JsonProperty("Registries")
    public RedfishBasicUnitImpl getRegistries() {
        return registries;
    }

    @JsonProperty("SessionService")
    public RedfishBasicUnitImpl getSessionService() {
        return sessionService;
    }

    @JsonProperty("Systems")
    public RedfishBasicUnitImpl getSystems() {
        return systems;
    }

    @JsonProperty("Tasks")
    public RedfishBasicUnitImpl getTasks() {
        return tasks;
    }

    @Override
    @JsonDeserialize(as = ServiceRootLinks.class)
    public ServiceRootLinks getLinks() {
        return links;
    }

	@Override
	public RedfishResourceActions getActions() {
		return null;
	}

    /**
     * Jackson builds the OEM object as ServiceRootOem, so its Ami and Dell sections are
     * recognised.
     */
    @JsonDeserialize(as = ServiceRootOem.class)
	@Override
	public RedfishResourceOem getResourceOem() {
		return oem;
	}

	public void setAccountService(RedfishBasicUnitImpl accountService) {
		this.accountService = accountService;
	}

	public void setChassis(RedfishBasicUnitImpl chassis) {
		this.chassis = chassis;
	}

	public void setEventService(RedfishBasicUnitImpl eventService) {
		this.eventService = eventService;
	}

	public void setJsonSchemas(RedfishBasicUnitImpl jsonSchemas) {
		this.jsonSchemas = jsonSchemas;
	}

	public void setManagers(RedfishBasicUnitImpl managers) {
		this.managers = managers;
	}

	public void setRedfishVersion(String redfishVersion) {
		this.redfishVersion = redfishVersion;
	}

	public void setRegistries(RedfishBasicUnitImpl registries) {
		this.registries = registries;
	}

	public void setSessionService(RedfishBasicUnitImpl sessionService) {
		this.sessionService = sessionService;
	}

	public void setSystems(RedfishBasicUnitImpl systems) {
		this.systems = systems;
	}

	public void setTasks(RedfishBasicUnitImpl tasks) {
		this.tasks = tasks;
	}

	@Override
	public void setLinks(RedfishResourceLinks links) {
		// links must not be null, since castConcreteJSON is called on it; the result is stored as
		// a ServiceRootLinks.
		this.links = links.castConcreteJSON(ServiceRootLinks.class);		
	}

	@Override
	public void setActions(RedfishResourceActions actions) {
		
	}

	@Override
	public void setResourceOem(RedfishResourceOem oem) {
		// Any OEM object that is not a ServiceRootOem throws ClassCastException here; null is
		// stored as is.
		this.oem = (ServiceRootOem) oem;		
	}
	
	/**
	 * Actions are left out because none are stored. links and oem add their own hash values, so
	 * for links only the Sessions reference counts.
	 */
	@Override
    public int hashCode() {
        return Objects.hash(odataContext,
        		odataId,
        		odataType,
        		odataEtag,
                id,
                name,
                description,
                status,
                accountService,
                chassis,
                eventService,
                jsonSchemas,
                links,
                managers,
                oem,
                redfishVersion,
                registries,
                sessionService,
                systems,
                tasks);
    }
	
}
