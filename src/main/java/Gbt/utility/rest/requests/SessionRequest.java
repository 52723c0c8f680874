/*
 * Builds the URI for /api/session with an optional port. USERNAME_KEY and PASSWORD_KEY expose the
 * key names username and password for callers, and the builder adds nothing to
 * RESTRequest.Builder.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

/**
 *	Requests a session.
 *  <table>
 * 	<tr><td>URL</td><td>/api/session</td></tr>
 *	</table>
 *  
 */
public final class SessionRequest extends RESTRequest {	
	
	public static final String USERNAME_KEY = "username";	
	public static final String PASSWORD_KEY = "password";
	private static final String RESOURCE_URI = "/api/session";

	protected SessionRequest(Builder builder) {
		super(builder);
	}
	
	@Override
	public String getRestURI() {
		// A port of 0 leaves out the port segment, so port 443 with host h gives the protocol
		// header followed by h:443/api/session.
		return protocolHeader.toString() + hostname
				+( port == 0 ? ""
						: ":" + port) + RESOURCE_URI;
	}

	/**
	 *	Builds instances of type {@link SessionRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder>{

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public SessionRequest build() {
			return new SessionRequest(this);
		}
	}
}
