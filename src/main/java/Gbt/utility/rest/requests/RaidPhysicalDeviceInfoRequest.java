/*
 * Builds the URI for the RAID physical_device_info resource, and its builder carries only the
 * settings inherited from RESTRequest.Builder.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

public class RaidPhysicalDeviceInfoRequest extends RESTRequest {
	public static final String RESOURCE_URI = "/api/settings/raid_management/physical_device_info";

	protected RaidPhysicalDeviceInfoRequest(Builder builder) {
		super(builder);
	}

	@Override
	public String getRestURI() {
		// Joins the protocol header, the hostname and the fixed path; the port is not part of this
		// URI.
		return protocolHeader.toString() + hostname + RESOURCE_URI;
	}

	/**
	 * Builds instances of type {@link RaidPhysicalDeviceInfoRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder> {

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public RaidPhysicalDeviceInfoRequest build() {
			return new RaidPhysicalDeviceInfoRequest(this);
		}

	}

}
