/*
 * Builds the URI for the /login resource. USERNAME_KEY and PASSWORD_KEY expose the key names
 * username and password for callers, and the builder adds nothing to RESTRequest.Builder.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

public class OpenBmcLoginRequest extends RESTRequest {
	
	public static final String USERNAME_KEY = "username";	
	public static final String PASSWORD_KEY = "password";
	private static final String RESOURCE_URI = "/login";

	protected OpenBmcLoginRequest(Builder builder) {
		super(builder);
	}
	
	@Override
	public String getRestURI() {
		// A port of 0 leaves out the port segment, so port 8443 with host bmc gives the protocol
		// header followed by bmc:8443/login.
		return protocolHeader.toString() + hostname
				+( port == 0 ? ""
						: ":" + port) + RESOURCE_URI;
	}

	/**
	 *	Builds instances of type {@link OpenBmcLoginRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder>{

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public OpenBmcLoginRequest build() {
			return new OpenBmcLoginRequest(this);
		}
	}
	

}
