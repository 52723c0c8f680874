/*
 * Builds the URI for the RAID raid_controller_info resource, and its builder carries only the
 * settings inherited from RESTRequest.Builder.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

public class RaidRequest extends RESTRequest {
	
	public static final String RESOURCE_URI = "/api/settings/raid_management/raid_controller_info";

	protected RaidRequest(Builder builder) {
		super(builder);
	}

	@Override
	public String getRestURI() {
		// Joins the protocol header, the hostname and the fixed path, with no port segment.
		return protocolHeader.toString() + hostname+ RESOURCE_URI;
	}

	/**
	 *	Builds instances of type {@link RaidRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder>{

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public RaidRequest build() {
			return new RaidRequest(this);
		}
		
	}



}
