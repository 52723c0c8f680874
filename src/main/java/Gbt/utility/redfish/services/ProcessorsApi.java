/*
 * Lists or reads Redfish processors on one host from a list of raw arguments. checkRawArgs turns
 * the first argument into a ProcessorsApiOptions value and takes an optional system id and, for
 * GET, a processor id. checkPayLoad refuses a GET whose processor id is "0". execute opens an
 * HTTPS client, falls back to system "Self" and sends a GET built from the option's URI with the
 * system id substituted. A LIST logs the collection's member links, and a GET logs the full
 * response. Each response is appended to responseData, and a Redfish error response counts as
 * failure.
 */
package Gbt.utility.redfish.services;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.redfish.RedfishApiPayload;
import Gbt.core.redfish.RedfishApiService;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.ProcessorsApiOptions;
import lombok.Getter;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * 
 * Represents the processor service in Redfish API	
 *  
 */
public final class ProcessorsApi extends
		RedfishApiService<ProcessorsApi.Payload> {	
	
	/**
	 * Protected, so instances come only from Payload.build.
	 */
	protected ProcessorsApi(final Payload servicePayload) {
		super(servicePayload);
	}
	
	/**
	 * 
	 * The payload object for building Processors service
	 *
	 */
	public static final class Payload extends RedfishApiPayload<Payload, ProcessorsApiOptions> {
		
		public Payload(final String ipAddress, 
				final AbstractLoggerWriter loggerWriter) {
			super(ipAddress, loggerWriter);	
			// The option starts as UNKNOWN; until checkRawArgs parses a real one, the checks and
			// execute fall to their default branches and fail.
			this.setServiceOption(ProcessorsApiOptions.UNKNOWN);
		}
		
		public Payload(final String ipAddress, final String username, final String password,
				final AbstractLoggerWriter loggerWriter) {			
			// Adds credentials, which execute later passes on to createHttpsClient.
			super(ipAddress, username, password, loggerWriter);	
			this.setServiceOption(ProcessorsApiOptions.UNKNOWN);
		}
		
		/**
		 * Is payload parsed user input system identifier (optional field)
		 */
		private @Getter String systemId;
		
		/**
		 * Is payload parsed user input processor identifier (optional field)
		 */
		private @Getter String processorId;
		
		/**
		 * 
		 * The user specify the system id
		 * @param systemId
		 * @return Payload
		 */
		public Payload setSystemId(final String systemId) {
			// Null is allowed; execute replaces a null system id with "Self".
			this.systemId = systemId;
			return getThis();
		}
		
		/**
		 * 
		 * The user specify the processor id
		 * @param processorId
		 * @return Payload
		 */
		public Payload setProcessorId(final String processorId) {
			// The GET branch of checkPayLoad calls equals on this value, so it must be set before
			// that check runs.
			this.processorId = processorId;
			return getThis();
		}
		
		/**
		 * Returns current object
		 * A key trick to get our builder pattern to work
		 * @return generic object extending this object
		 */
		@Override
		protected Payload getThis() {
			return this;
		}
		
		@Override
		public ProcessorsApi build() {
			// Passes this payload to the new service, which reads its option and ids during the
			// checks and execute.
			return new ProcessorsApi(this);
		}

	}	

	@Override
	public String getServiceName() {
		return RedfishApiMenu.PROCESSORS.getApiName();
	}	

	@Override
	protected boolean checkRawArgs() {		
		
		// Guards the read of element 0 below, so empty input is logged and rejected instead of
		// throwing.
		if (this.servicePayload.getRestRawArgs().length == 0) {			
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, "["
							+ servicePayload.getIpAddress()
							+ "] The input arguments not enough.");	
			return false;
		}	
		
		// Replaces any option the builder set; the parsed value drives every later switch.
		this.servicePayload.setServiceOption(
				ProcessorsApiOptions.parse(this.servicePayload.getRestRawArgs()[0]));
		
		switch (this.servicePayload.getServiceOption()) {
		case LIST:
			// parse data if has target platform
			if (this.servicePayload.getRestRawArgs().length == 2) {
				this.servicePayload.setSystemId(
						this.servicePayload.getRestRawArgs()[1]);
			}
			return true;		
		case GET:
			
			switch (this.servicePayload.getRestRawArgs().length) {
			
			// With two arguments the second is the processor id, and the system id is left for
			// execute to default.
			case 2:
				// get the processor id
				this.servicePayload.setProcessorId(
						this.servicePayload.getRestRawArgs()[1]);					
				return true;					
				
			// With three arguments the order is system id, then processor id; for example
			// [get-option, "2", "CPU1"] gives system "2" and processor "CPU1".
			case 3:
				// get the system id
				this.servicePayload.setSystemId(
						this.servicePayload.getRestRawArgs()[1]);
				// get the processor id
				this.servicePayload.setProcessorId(
						this.servicePayload.getRestRawArgs()[2]);
				return true;
				
			// GET with one argument, or more than three, lacks a usable processor id and is
			// rejected.
			default:
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, 
						serviceLogsId, this.servicePayload.getServiceOption()
								.getPayLoadErrorMessages());				
				return false;
			}			
		default:
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, this.servicePayload.getServiceOption()
							.getPayLoadErrorMessages());	
			return false;			
		}		
	}
	
	@Override
	protected boolean checkPayLoad() {
		
		switch (this.servicePayload.getServiceOption()) {
		case LIST:
			return true;
		case GET:
			// Compares against the literal "0", so the id must be non-null here; a processor id of
			// "0" is rejected with the option's error text.
			if (this.servicePayload.getProcessorId().equals("0")) {
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, 
						serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());	
				return false;
			}
			return true;
		default:		
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, this.servicePayload.getServiceOption()
							.getPayLoadErrorMessages());	
			return false;
		}		
	}

	@Override
	public boolean execute() {
		
		// Declared outside the try so every branch can close it; from here on it is non-null,
		// because a failed creation returns first.
		Client client = null;
		
		try {		
			// create the https client
			client = restReceiver
					.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(), servicePayload.isDebug());
		} catch (RESTException re) {
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, "["
							+ servicePayload.getIpAddress()					
							+ "] Create HTTPS client fail.");	
			return false;
		}
		
		// The default is written back into the payload, so it also shows in later calls to
		// getSystemId.
		if (servicePayload.getSystemId() == null) {	
			servicePayload.setSystemId("Self");
		}
		
		switch (this.servicePayload.getServiceOption()) {
		case LIST:
			try {
				// prepare the rest request
				RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
						.setProtocolHeader(servicePayload.getProtocolHeader())
						.setPort(servicePayload.getPort())
						.setHttpMethods(RESTHttpMethods.GET)
						.setContentType("application/json")
						.setServiceURI(servicePayload.getServiceOption()
								.replaceSystemId(servicePayload.getSystemId()))
						.build();				
				// get response data			
				Response response = restReceiver.syncInvoke(client,
						request, logDirPath, serviceLogsId);
				RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
				// append the response to global payload
				responseData.add(desResp);
				
				// On an error response the full response is logged instead of the member list, and
				// the call fails.
				if (desResp.isRedfishErrorResponse()) {
					// show error message if has
					loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());		
					return false;
				}
				// show the member links of the processor collection
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId()));
				return true;
				
			} catch (RESTException re) {				
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, 
						serviceLogsId, re.getMessage());
				
				if (null != re.getUnexpectedBody()) {
					loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, 
							serviceLogsId, re.getUnexpectedBody());
				}				
				return false;
				
			} finally {
				// No null check is needed, because client was assigned before the switch was
				// reached.
				client.close();
			}		
			
		case GET:
			try {
				// prepare the rest request
				RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
						.setProtocolHeader(servicePayload.getProtocolHeader())
						.setPort(servicePayload.getPort())
						.setHttpMethods(RESTHttpMethods.GET)
						.setContentType("application/json")
						.setServiceURI(servicePayload.getServiceOption()
								.replaceSystemId(servicePayload.getSystemId()))
						.setServiceId(servicePayload.getProcessorId())
						.build();				
				// get response data			
				Response response = restReceiver.syncInvoke(client,
						request, logDirPath, serviceLogsId);
				RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
				// append the response to global payload
				responseData.add(desResp);
				// show the response detail info						
				loggerWriter.appendPath(logDirPath)
	            .writeLogs(desResp.isRedfishErrorResponse()? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());		
	            // A Redfish error body still reaches responseData but makes the call return false.
	            return !desResp.isRedfishErrorResponse();					
				
			} catch (RESTException re) {				
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, 
						serviceLogsId, re.getMessage());
				
				if (null != re.getUnexpectedBody()) {
					loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, 
							serviceLogsId, re.getUnexpectedBody());
				}				
				return false;
				
			} finally {
				client.close();
			}	
		default:
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, this.servicePayload.getServiceOption()
							.getPayLoadErrorMessages());				
			// The default branch has no finally block, so the client is closed explicitly before
			// returning.
			client.close();				
			return false;
		}
	}	
}
