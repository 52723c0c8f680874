/*
 * Builds the URI for the RAID create_virtual_drive resource, and its builder carries only the
 * settings inherited from RESTRequest.Builder.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

public class RaidCreateRequest extends RESTRequest {
	
	public static final String RESOURCE_URI = "/api/settings/raid_management/create_virtual_drive";

	protected RaidCreateRequest(Builder builder) {
		super(builder);
	}

	@Override
	public String getRestURI() {
		// The URI is the protocol header, the hostname and the fixed path, with no port segment
		// even when a port is set.
		return protocolHeader.toString() + hostname
				+ RESOURCE_URI;
	}

	/**
	 *	Builds instances of type {@link RaidCreateRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder>{

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public RaidCreateRequest build() {
			return new RaidCreateRequest(this);
		}
		
	}



}
