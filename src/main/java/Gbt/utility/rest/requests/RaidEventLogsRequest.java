/*
 * Builds the URI for the RAID event log resource, optionally filtered by controller and event
 * type. The builder stores the integer IDs as strings, and the constructor copies them into the
 * request. They are appended as query parameters only when both are present.
 */
package Gbt.utility.rest.requests;

import Gbt.core.rest.RESTRequest;

public class RaidEventLogsRequest extends RESTRequest {
	
	public static final String RESOURCE_URI = "/api/settings/raid_management/raid_event_log";
	
	/**
	 * Each ID stays null unless its builder setter was called, and getRestURI checks both.
	 */
	private String ctrlId;
	private String evtId;

	protected RaidEventLogsRequest(Builder builder) {
		super(builder);
		this.ctrlId = builder.ctrlId;
		this.evtId = builder.evtId;
	}

	@Override
	public String getRestURI() {
		String fullURL = "";
	
		// Both IDs are needed for the query, so if only one is set the plain path is returned. For
		// example, setCtrlID(0) and setEvtType(2) give raid_event_log?EVTTYPE=2&CTRLID=0, with the
		// event type first.
		if(ctrlId != null && evtId != null) {
			fullURL = protocolHeader.toString() + hostname+ RESOURCE_URI 
																	+ "?EVTTYPE=" 	+ evtId 
																	+ "&CTRLID=" 	+ ctrlId;
		}else {
			fullURL = protocolHeader.toString() + hostname+ RESOURCE_URI;
		}
		
		return fullURL;
	}

	/**
	 *	Builds instances of type {@link RaidEventLogsRequest}.
	 */
	public static final class Builder extends RESTRequest.Builder<Builder>{
		
		private String ctrlId;
		private String evtId;

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public RaidEventLogsRequest build() {
			return new RaidEventLogsRequest(this);
		}
		
		/**
		 * Stores the int as a decimal string, so any int, including a negative one, ends up as it
		 * is in the query.
		 */
		public RaidEventLogsRequest.Builder setCtrlID(int ctrlId) {
			this.ctrlId = String.valueOf(ctrlId);
			return  getThis();
		}
		
		public RaidEventLogsRequest.Builder setEvtType(int evtId) {
			this.evtId = String.valueOf(evtId);
			return  getThis();
		}
		
	}

}
