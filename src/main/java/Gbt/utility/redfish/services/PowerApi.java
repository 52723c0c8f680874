/*
 * Runs Redfish power operations on one host from a list of raw arguments. checkRawArgs reads the
 * first argument into a PowerApiOptions value, plus an optional chassis id and, for LIMIT, a JSON
 * file path. checkPayLoad checks the option and the upload file again. execute opens an HTTPS
 * client, falls back to chassis "Self" and sends either a GET (INFO) or an ETag-guarded PATCH
 * (LIMIT) to the option's main URI with "<id>" replaced by the chassis id. Each response is
 * appended to responseData and logged, and the call succeeds only when the response is not a
 * Redfish error.
 */
package Gbt.utility.redfish.services;

import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.redfish.RedfishApiPayload;
import Gbt.core.redfish.RedfishApiService;
import Gbt.core.redfish.RedfishResourceTypes;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.PowerApiOptions;
import lombok.Getter;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * 
 * The power service implementation
 * Based on RedfishApiService abstract class
 * 
 */
public final class PowerApi extends
		RedfishApiService<PowerApi.Payload> {	
	
	/**
	 * Protected, so callers get instances through Payload.build rather than constructing the
	 * service directly.
	 */
	protected PowerApi(final Payload servicePayload) {
		super(servicePayload);		
	}
	
	/**
	 * 
	 * The payload object for building power service
	 *
	 */
	public static final class Payload extends 
		RedfishApiPayload<Payload, PowerApiOptions> {
		
		public Payload(final String ipAddress,
				final AbstractLoggerWriter loggerWriter) {			
			// The option starts as UNKNOWN until checkRawArgs parses a real one; left as UNKNOWN,
			// both checks and execute take their default branch and fail.
			super(ipAddress, loggerWriter);
			this.setServiceOption(PowerApiOptions.UNKNOWN);
		}
		
		public Payload(final String ipAddress,
				final String username, final String password,
				final AbstractLoggerWriter loggerWriter) {
			// Same as the address-only constructor but also stores the credentials that execute
			// later passes to createHttpsClient.
			super(ipAddress, username, password, loggerWriter);	
			this.setServiceOption(PowerApiOptions.UNKNOWN);
		}

		/**
		 * Is payload user input chassis identifier (optional field)
		 */
		private @Getter String chassisId;

		/**
		 * 
		 * The user specify the chassis for get or update
		 * @param chassisId
		 * @return Payload
		 */
		public Payload setChassisId(final String chassisId) {
			// A null chassis id is allowed here; execute replaces null with "Self" before building
			// the URI.
			this.chassisId = chassisId;
			return getThis();
		}		
		
		/**
		 * Returning this typed as Payload lets the fluent setters keep the subclass type, so calls
		 * such as setChassisId can be chained.
		 */
		@Override
		protected Payload getThis() {
			return this;
		}		
		
		/**
		 * 
		 * Build the current payload to power service
		 * 
		 */
		@Override
		public PowerApi build() {
			// Hands this payload to a new PowerApi; the option, chassis id and upload file set on
			// it are what the checks and execute read.
			return new PowerApi(this);
		}
	}	

	@Override
	public String getServiceName() {
		return RedfishApiMenu.POWER.getApiName();
	}	

	@Override
	protected boolean checkRawArgs() {	
		
		// Checked before reading element 0, so an empty argument array is logged and rejected
		// instead of throwing ArrayIndexOutOfBoundsException.
		if (this.servicePayload.getRestRawArgs().length == 0) {			
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, "["
							+ servicePayload.getIpAddress()
							+ "] The input arguments not enough.");	
			return false;
		}			
		
		// Overwrites any option given to the builder; whatever the first argument parses to drives
		// every switch below.
		this.servicePayload.setServiceOption(
				PowerApiOptions.parse(this.servicePayload.getRestRawArgs()[0]));
		
		switch (this.servicePayload.getServiceOption()) {
		case INFO:
			// parse data if has target platform
			if (this.servicePayload.getRestRawArgs().length == 2) {
				this.servicePayload.setChassisId(
						this.servicePayload.getRestRawArgs()[1]);
			}
			return true;		
		case LIMIT:
			switch (this.servicePayload.getRestRawArgs().length) {
			// Two arguments mean the second is the JSON file path, with no chassis id; the result
			// is whatever uploadFileValidation reports for the Power resource type.
			case 2:
				((Payload) this.servicePayload).setUploadJsonFile(
						GbtCommonConverters.stringToJavaIoFile(
								this.servicePayload.getRestRawArgs()[1]));
				// check is json
				return uploadFileValidation(
						RedfishResourceTypes.Power);
			// Example: arguments [limit-option, "1", "p.json"] give chassis "1" and upload file
			// p.json, then the file is validated.
			case 3:
				// the chassis id comes before the json file path
				this.servicePayload.setChassisId(
						this.servicePayload.getRestRawArgs()[1]);
				((Payload) this.servicePayload).setUploadJsonFile(
						GbtCommonConverters.stringToJavaIoFile(
								this.servicePayload.getRestRawArgs()[2]));
				// check is json
				return uploadFileValidation(
						RedfishResourceTypes.Power);
			// One argument, or more than three, is a malformed LIMIT call; the option's own error
			// text is logged.
			default:
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, 
						serviceLogsId, this.servicePayload.getServiceOption()
								.getPayLoadErrorMessages());	
				return false;
			}
		// Reached for UNKNOWN or any option this service does not handle.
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
		
		// INFO needs no more input; LIMIT passes only when an upload file is set and validates
		// against the Power type again.
		switch (this.servicePayload.getServiceOption()) {
		case INFO:
			return true;
		case LIMIT:
			if (((Payload) this.servicePayload).getUploadJsonFile() != null
					&& uploadFileValidation(
							RedfishResourceTypes.Power)) {
				return true;
			}
			return false;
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
		
		// Declared outside the try so each branch below can close it in its finally block.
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
			// Returns before any request is sent, so no client exists that would need closing.
			return false;
		}
		
		// Writes the default back into the payload, so later readers of getChassisId also see
		// "Self".
		if (servicePayload.getChassisId() == null) {
			// if user not input chassis id
			servicePayload.setChassisId("Self");
		}	
		
		switch (this.servicePayload.getServiceOption()) {
		// GET on the main URI; for example chassis "1" replaces "<id>" in the option's URI
		// template.
		case INFO:
			try {
				// prepare the rest request
				RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
						.setProtocolHeader(servicePayload.getProtocolHeader())
						.setPort(servicePayload.getPort())
						.setHttpMethods(RESTHttpMethods.GET)
						.setContentType("application/json")
						.setServiceURI(
								servicePayload.getServiceOption().getMainUri()
								.replace("<id>", servicePayload.getChassisId()))
						.build();						
				// get response data			
				Response response = restReceiver.syncInvoke(client,
						request, logDirPath, serviceLogsId);
				RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
				// append the response to global payload
				responseData.add(desResp);					
				// show error message if has
				loggerWriter.appendPath(logDirPath)
				.writeLogs(desResp.isRedfishErrorResponse()? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());		
				// An error response is still added to responseData above, but it is logged at
				// ERROR level and reported as a failure.
				return !desResp.isRedfishErrorResponse();
				
			} catch (RESTException re) {				
				loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, 
						serviceLogsId, re.getMessage());
				
				// Logs the unexpected body as a separate entry when the exception carries one.
				if (null != re.getUnexpectedBody()) {
					loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, 
							serviceLogsId, re.getUnexpectedBody());
				}				
				return false;
				
			} finally {
				// Runs after the return value in the try or catch is computed, so the client is
				// closed on both success and failure.
				if (client != null) {
					client.close();
				}
			}		
			
		case LIMIT:
			try {
				// to get the etag
				String etag = getETag(servicePayload.getProtocolHeader(), 
						client, 
						servicePayload.getServiceOption().getMainUri()
						.replace("<id>", servicePayload.getChassisId()));
				// prepare the rest request
				RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
						.setProtocolHeader(servicePayload.getProtocolHeader())
						.setPort(servicePayload.getPort())
						.setHttpMethods(RESTHttpMethods.PATCH)
						.setContentType("application/json")
						.setRawJsonData(requestBody)
						.setHeaders("If-Match", etag)
						.setServiceURI(
								servicePayload.getServiceOption().getMainUri()
								.replace("<id>", servicePayload.getChassisId()))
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
				if (client != null) {
					client.close();
				}
			}	
		default:
			loggerWriter.appendPath(logDirPath)
			.writeLogs(GbtLogLevel.ERROR, 
					serviceLogsId, servicePayload.getServiceOption()
							.getPayLoadErrorMessages());				
			// Closed here because this branch has no finally block of its own.
			if (client != null) {
				client.close();
			}				
			return false;
		}
	}
}
