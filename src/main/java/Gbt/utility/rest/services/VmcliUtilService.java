/*
 * Drives remote media settings on a host over HTTPS at bmcPort, sending one request per call of
 * execute. For the option names "set", "mount" and "unmount", readJsonFiles runs first and parses
 * the first data file into a field; execute later sends that field as the body of the PUT or POST
 * it builds. execute picks the URI and HTTP method from the VmcliServiceOptions value and sends
 * the request with the session cookies. It then parses the JSON reply into the model class for
 * that option and adds it to the results; on a REST failure it logs and adds an error entry
 * instead.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.vmcli.AMIRestVmcliImages;
import Gbt.utility.rest.models.vmcli.AMIRestVmcliMedia;
import Gbt.utility.rest.models.vmcli.RestVmcliGeneralConfig;
import Gbt.utility.rest.options.VmcliServiceOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class VmcliUtilService extends RESTServices {

	public static final String SERVICE_NAME = "vmcli";
	
	private static final String GENERAL_SETTINGS_URI = "/api/settings/media/general";
	
	private static final String REMOTE_IMAGES_LIST_URI = "/api/settings/media/remote/images";
	
	private static final String START_MEDIA_URI = "/api/settings/media/remote/start-media";
	
	private static final String STOP_MEDIA_URI = "/api/settings/media/remote/stop-media";
	
	private static final String REMOTE_MEDIA_CONFIG_URI = "/api/settings/media/remote/configurations";
	
	/**
	 * Config body for SET_GENERAL_CONFIG, filled by readJsonFiles under option name "set"; it
	 * stays null until a read succeeds.
	 */
	private RestVmcliGeneralConfig vmcliConfigUploadData;
	
	/**
	 * Image body shared by MOUNT and UNMOUNT; readJsonFiles fills it for both "mount" and
	 * "unmount", so the last successful read is what gets sent.
	 */
	private AMIRestVmcliImages vmcliImgUploadData;
	
	public VmcliUtilService(AbstractLoggerWriter loggerWriter) {

		super(loggerWriter);
	}

	@Override
	public String getServiceName() {

		return SERVICE_NAME;
	}

	@Override
	public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {

		return true;
	}

	/**
	 * Only the first file is read. An empty list makes get(0) throw, and the catch turns that into
	 * false, as it does for any parse error; the field then keeps its earlier value. Option names
	 * other than the three below load nothing and return true.
	 */
	@Override
	public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions servicesOptions) {
		
		switch (servicesOptions.getOptionName()) {
			case "set":
				try {
					vmcliConfigUploadData = JacksonCommonUtil.getUtil().readJSONFile(
									dataFiles.get(0), RestVmcliGeneralConfig.class);
					return true;
				} catch (Exception e) {
					return false;
				}
			case "mount":
				try {
					vmcliImgUploadData = JacksonCommonUtil.getUtil().readJSONFile(
									dataFiles.get(0), AMIRestVmcliImages.class);
					return true;
				} catch (Exception e) {
					return false;
				}
			case "unmount":
				try {
					vmcliImgUploadData = JacksonCommonUtil.getUtil().readJSONFile(
									dataFiles.get(0), AMIRestVmcliImages.class);
					return true;
				} catch (Exception e) {
					return false;
				}
		}
		return true;
	}

	@Override
	public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
		// nothing to upload for this service
		return true;
	}

	/**
	 * Returns true only when the request got a reply that was parsed into the results; every
	 * failure path logs at ERROR and returns false. The log name joins host, log directory and
	 * service name, e.g. ipAddress "hostA" with logDirPath "logs" gives "hostA_logs_vmcli".
	 */
	@Override
	public boolean execute(String ipAddress, RESTServicesOptions servicesOptions) {
		
		final String logName = ipAddress+ "_" + logDirPath + "_" + getServiceName();
		
		// Options from another service cannot be matched by the switch below, so they are rejected
		// with an error result before any request is built.
		if (!(servicesOptions instanceof VmcliServiceOptions)) {
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
					"[" + ipAddress + "] Unknown option of " + SERVICE_NAME + " service.");
			
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Unknown option of " + SERVICE_NAME + " service."));
			
			return false;
		}
		
		VmcliServiceOptions options = (VmcliServiceOptions)servicesOptions;
		RESTRequest request = null;
		Response response = null;
		// log text of the operation and the result message on failure
		String notes;
		String failMessage;
		
		// Each case sets request, notes and failMessage, and the default returns, so the two
		// strings are always assigned before the try below uses them.
		switch (options) {
			case GET_GENERAL_CONFIG:
				request = RESTRequest.create()
								.setProtocolHeader(RESTProtocolHeaders.HTTPS)
								.setHostname(ipAddress)
								.setPort(this.bmcPort)
								.setServiceURI(GENERAL_SETTINGS_URI)
								.setHttpMethods(RESTHttpMethods.GET)
								.setCookies(sessionData)
									.setContentType(MediaType.APPLICATION_JSON)
									.build();
				notes = "Get remote media configurations";
				failMessage = "Get vmcli config fail.";
				break;
			// The PUT sends the config loaded by readJsonFiles as its JSON body.
			case SET_GENERAL_CONFIG:
				request = RESTRequest.create()
								.setProtocolHeader(RESTProtocolHeaders.HTTPS)
								.setHostname(ipAddress)
								.setPort(this.bmcPort)
								.setServiceURI(GENERAL_SETTINGS_URI)
								.setHttpMethods(RESTHttpMethods.PUT)
								.setRawJsonData(vmcliConfigUploadData)
									.setCookies(sessionData)
										.setContentType(MediaType.APPLICATION_JSON)
										.build();
				notes = "Set remote media configurations";
				failMessage = "Set vmcli config fail.";
				break;
			case LIST_IMAGE:
				request = RESTRequest.create()
								.setProtocolHeader(RESTProtocolHeaders.HTTPS)
								.setHostname(ipAddress)
								.setPort(this.bmcPort)
								.setServiceURI(REMOTE_IMAGES_LIST_URI)
								.setHttpMethods(RESTHttpMethods.GET)
								.setCookies(sessionData)
									.setContentType(MediaType.APPLICATION_JSON)
										.build();
				notes = "Get remote accessible image list";
				failMessage = "Get vmcli image list fail.";
				break;
			// MOUNT and UNMOUNT post the same image data and differ only in the start or stop URI.
			case MOUNT:
				request = RESTRequest.create()
								.setProtocolHeader(RESTProtocolHeaders.HTTPS)
								.setHostname(ipAddress)
								.setPort(this.bmcPort)
								.setServiceURI(START_MEDIA_URI)
								.setHttpMethods(RESTHttpMethods.POST)
								.setRawJsonData(vmcliImgUploadData)
									.setCookies(sessionData)
										.setContentType(MediaType.APPLICATION_JSON)
										.build();
				notes = "Mount images";
				failMessage = "Vmcli mount images fail.";
				break;
			case UNMOUNT:
				request = RESTRequest.create()
								.setProtocolHeader(RESTProtocolHeaders.HTTPS)
								.setHostname(ipAddress)
								.setPort(this.bmcPort)
								.setServiceURI(STOP_MEDIA_URI)
								.setHttpMethods(RESTHttpMethods.POST)
								.setRawJsonData(vmcliImgUploadData)
									.setCookies(sessionData)
										.setContentType(MediaType.APPLICATION_JSON)
										.build();
				notes = "Unmount images";
				failMessage = "Vmcli unmount images fail.";
				break;
			case SHOW_MEDIA:
				request = RESTRequest.create()
								.setProtocolHeader(RESTProtocolHeaders.HTTPS)
								.setHostname(ipAddress)
								.setPort(this.bmcPort)
								.setServiceURI(REMOTE_MEDIA_CONFIG_URI)
								.setHttpMethods(RESTHttpMethods.GET)
								.setCookies(sessionData)
									.setContentType(MediaType.APPLICATION_JSON)
									.build();
				notes = "Get all current remote media devices";
				failMessage = "Get vmcli media list fail.";
				break;
			default:
				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
						"[" + ipAddress + "] Unknown option of " + SERVICE_NAME + " service.");
				
				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Unknown option of " + SERVICE_NAME + " service."));
				return false;
		}
		
		try {
			// The reply is read as a generic tree first so one call serves every option; the
			// switch below then maps it to the model class of that option.
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);
			
			switch (options) {
				case GET_GENERAL_CONFIG:
				case SET_GENERAL_CONFIG:
					acceptJsonResults(
							resultNode, RestVmcliGeneralConfig.class, ipAddress, logName);
					break;
				case LIST_IMAGE:
					acceptJsonResults(
							resultNode, AMIRestVmcliImages.class, ipAddress, logName);
					break;
				// Start and stop replies are parsed with the same image-list model as LIST_IMAGE.
				case MOUNT:
				case UNMOUNT:
					acceptJsonResults(
							resultNode, AMIRestVmcliImages.class, ipAddress, logName);
					break;
				case SHOW_MEDIA:
					acceptJsonResults(
							resultNode, AMIRestVmcliMedia.class, ipAddress, logName);
					break;
			}
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
					"[" + ipAddress + "] " + notes + " success.");
			// Logs all results collected so far, not only the one added by this call.
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
					this.getJsonResultsPrettyPrintString());
		} catch (RESTException re) {
			
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, 
					"[" + ipAddress + "] " + notes + " fail.");

			restExceptionMessages(re, ipAddress, logName);
			
			acceptJsonResults(new NullJSONData().setError(true).setMessages(failMessage));
			return false;
		} finally {
			// response stays null when syncInvoke threw, so only a reply that was actually
			// received is closed.
			if (response != null)
				response.close();
		}
		return true;
	}

	/**
	 * Returns the config parsed by readJsonFiles, or null if none was read.
	 */
	public RestVmcliGeneralConfig getVmcliConfigUploadData() {
		return vmcliConfigUploadData;
	}

	public AMIRestVmcliImages getVmcliImgUploadData() {
		return vmcliImgUploadData;
	}

}
