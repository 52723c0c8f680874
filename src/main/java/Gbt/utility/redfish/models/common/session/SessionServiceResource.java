/*
 * Holds a session service as read from JSON: whether the service is enabled, the session timeout,
 * and the reference to the sessions collection. Links, actions and OEM data are not modeled, so
 * their getters return null and their setters drop the input.
 */
package Gbt.utility.redfish.models.common.session;

import Gbt.core.redfish.RedfishBasicUnitImpl;
import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.Objects;

public final class SessionServiceResource extends RedfishCommonResource {
  private Boolean serviceEnabled;
	/**
	 * Stored as BigInteger, so any integral timeout value in the JSON fits without overflow.
	 */
	private BigInteger sessionTimeout;
	/**
	 * Kept as a basic unit rather than a SessionCollection, so the individual session members are
	 * not read here.
	 */
	private RedfishBasicUnitImpl sessions;

	@JsonProperty("ServiceEnabled")	
	public Boolean getServiceEnabled() {
		return this.serviceEnabled;
	}	

	@JsonProperty("SessionTimeout")	
	public BigInteger getSessionTimeout() {
		return this.sessionTimeout;
	}	
		
	@JsonProperty("Sessions")	
	public RedfishBasicUnitImpl getSessions() {
		return this.sessions;
	}	

	public void setServiceEnabled(Boolean serviceEnabled) {
		this.serviceEnabled = serviceEnabled;
	}

	public void setSessionTimeout(BigInteger sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public void setSessions(RedfishBasicUnitImpl sessions) {
		this.sessions = sessions;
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

	@Override
	public void setLinks(RedfishResourceLinks links) {} // N/A. Stub to override base.

	@Override
	public void setActions(RedfishResourceActions actions) {} // N/A. Stub to override base.

	@Override
	public void setResourceOem(RedfishResourceOem oem) {} // N/A. Stub to override base.

	/**
	 * Only the inherited common fields are hashed, so two services that differ solely in
	 * ServiceEnabled, SessionTimeout or Sessions get the same hash code.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(
		    this.odataContext,
		    this.odataId,
		    this.odataType,
		    this.odataEtag,
		    this.id,
		    this.name,
		    this.description,
		    this.status);
	  }
}
