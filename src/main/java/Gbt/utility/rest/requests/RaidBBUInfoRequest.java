/*
 * Builds the URI for the RAID bbu_info resource under /api/settings/raid_management, and its
 * builder adds no settings beyond RESTRequest.Builder.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

public class RaidBBUInfoRequest extends RESTRequest {
	
	public static final String RESOURCE_URI = "/api/settings/raid_management/bbu_info";

	protected RaidBBUInfoRequest(Builder builder) {
		super(builder);
	}

	@Override
	public String getRestURI() {
		// Joins only the protocol header, hostname and the fixed path; unlike the session and
		// login requests, no port is appended.
		return protocolHeader.toString() + hostname
				+ RESOURCE_URI;
	}

	/**
	 *	Builds instances of type {@link RaidBBUInfoRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder>{

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public RaidBBUInfoRequest build() {
			return new RaidBBUInfoRequest(this);
		}
		
	}



}
