/*
 * Holds a session service read from a response that carries OEM data: the enabled flag, the
 * session timeout, the sessions collection with its members, and a typed OEM block leading to the
 * JWT-creation action. Links and actions are not modeled.
 */
package Gbt.utility.redfish.models.common.session;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigInteger;

public final class SessionServiceVertiv extends RedfishCommonResource {
  private Boolean serviceEnabled;
	private BigInteger sessionTimeout;
	/**
	 * Unlike SessionServiceResource, Sessions is read as a full collection, so its members are
	 * available.
	 */
	private SessionCollection sessions;
	private SessionServiceOemVertiv resourceOem;

	@JsonProperty("ServiceEnabled")	
	public Boolean getServiceEnabled() {
		return this.serviceEnabled;
	}	

	public void setServiceEnabled(Boolean serviceEnabled) {
		this.serviceEnabled = serviceEnabled;
	}

	@JsonProperty("SessionTimeout")	
	public BigInteger getSessionTimeout() {
		return this.sessionTimeout;
	}	
		
	public void setSessionTimeout(BigInteger sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	@JsonProperty("Sessions")	
	public SessionCollection getSessions() {
		return this.sessions;
	}	

	public void setSessions(SessionCollection sessions) {
		this.sessions = sessions;
	}

	@Override
	public RedfishResourceLinks getLinks() {
		return null;
	}

	@Override
	public void setLinks(RedfishResourceLinks links) {} // N/A. Stub to override base.

	@Override
	public RedfishResourceActions getActions() {
		return null;
	}

	@Override
	public void setActions(RedfishResourceActions actions) {} // N/A. Stub to override base.

	/**
	 * as= makes Jackson build the vendor OEM type directly for this property.
	 */
	@Override
	@JsonDeserialize(as = SessionServiceOemVertiv.class)
	public SessionServiceOemVertiv getResourceOem() {
		return this.resourceOem;
	}

	@Override
	public void setResourceOem(RedfishResourceOem resourceOem) {
		// Converts the generic OEM object into the vendor type through castConcreteJSON; a null
		// argument throws NullPointerException, because the method is called on it.
		this.resourceOem = resourceOem.castConcreteJSON(SessionServiceOemVertiv.class);
	}	
}
