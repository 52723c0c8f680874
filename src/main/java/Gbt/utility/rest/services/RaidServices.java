/*
 * Runs RAID operations against a BMC's REST endpoints for one host at a time, chosen by the option
 * name in RESTServicesOptions. readJsonFiles loads a JSON request body into the shared uploadData
 * field for the options that need one, so it must run before execute for createvirtualdevice,
 * deletevirtualdevice and getlogs. execute builds a request for the option with the inherited
 * port, session cookies and client, and sends it synchronously. It then records either the typed
 * response model or a NullJSONData outcome through acceptJsonResults. Each branch also writes
 * debug, info or error lines to a per-host log and returns whether the call succeeded.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.raid.AMIRestRaidBBUinfo;
import Gbt.utility.rest.models.raid.AMIRestRaidControllerInfo;
import Gbt.utility.rest.models.raid.AMIRestRaidEventLogs;
import Gbt.utility.rest.models.raid.AMIRestRaidLogEventTypeAndId;
import Gbt.utility.rest.models.raid.AMIRestRaidLogicalDeviceInfo;
import Gbt.utility.rest.models.raid.AMIRestRaidPhysicalDeviceInfo;
import Gbt.utility.rest.models.raid.AMIRestRaidStorageSummary;
import Gbt.utility.rest.requests.RaidBBUInfoRequest;
import Gbt.utility.rest.requests.RaidCreateRequest;
import Gbt.utility.rest.requests.RaidDeleteRequest;
import Gbt.utility.rest.requests.RaidEventLogsRequest;
import Gbt.utility.rest.requests.RaidLogicalDeviceInfoRequest;
import Gbt.utility.rest.requests.RaidPhysicalDeviceInfoRequest;
import Gbt.utility.rest.requests.RaidRequest;
import Gbt.utility.rest.requests.RaidStorageSummaryRequest;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The restful raid related services of AMI BMC restful end points.
 */
public final class RaidServices extends RESTServices {

	/**
	 * Returned by getServiceName and used as the last part of every log name built in execute.
	 */
	public static final String SERVICE_NAME = "raid";
	/**
	 * Holds the parsed request body between readJsonFiles and execute; its runtime type is
	 * whatever the option's request payload type deserializes to. It keeps its last value when a
	 * later option reads no file.
	 */
	private Object uploadData;

	/**
	 * Constructor of raid service with message logger.
	 * 
	 * @param loggerWriter Message logger.
	 */
	public RaidServices(AbstractLoggerWriter loggerWriter) {
		super(loggerWriter);
	}

	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {

		// This service takes no JSON object input, so this step reports success without doing
		// anything.
		return true;
	}

	@Override
	public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {

		// Only the three options that send or parse a body read a file; every other option needs
		// no input and falls to the default success.
		switch (restServicesOptions.getOptionName()) {

		case "createvirtualdevice":

			try {

				// Only the first file is read. An empty list makes get(0) throw, and the catch
				// below turns that into a false return, the same as a parse failure.
				uploadData = JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get(0),
						restServicesOptions.getRequestPayloadType());

				return true;
			}

			catch (Exception e) {

				// A failed read leaves uploadData as it was and reports failure to the caller.
				return false;
			}

		case "deletevirtualdevice":

			try {

				uploadData = JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get(0),
						restServicesOptions.getRequestPayloadType());

				return true;
			}

			catch (Exception e) {

				return false;
			}
			
		case "getlogs":

			try {

				// For getlogs the payload type must produce an AMIRestRaidLogEventTypeAndId,
				// because execute casts uploadData to that class to get the controller id and
				// event type.
				uploadData = JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get(0),
						restServicesOptions.getRequestPayloadType());

				return true;
			}

			catch (Exception e) {

				return false;
			}

		// The remaining options read no file, so uploadData is left untouched.
		default:

			return true;
		}
	}

	@Override
	public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {

		return true;
	}

	@Override
	public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {

		// The log name joins host, log directory and service name, e.g. host hostA with directory
		// run1 gives hostA_run1_raid. The same name is passed to syncInvoke and used for every log
		// line of this call.
		String logName = ipAddress + '_' + logDirPath + '_' + getServiceName();

		switch (restServicesOptions.getOptionName()) {

		case "getraidinfo":

			// Construct RESTRequest with builder pattern.

			RESTRequest request = new RaidRequest.Builder().setHttpMethods(RESTHttpMethods.GET)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			// Each read branch follows one pattern: send the request, convert the body to a
			// JsonNode, map it onto the option's model class, then log the pretty-printed result.
			// The typed result is produced only on this success path.
			try {

				// Send REST request and get REST response.

				Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

				// The JsonNode is handed to acceptJsonResults together with
				// AMIRestRaidControllerInfo, which sets the shape the raid card info is read into.
				JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

				// Accept converted JsonNode from REST response.

				acceptJsonResults(resultNode, AMIRestRaidControllerInfo.class, ipAddress, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Get raid card info success.");

				// INFO receives the full pretty-printed results, while the DEBUG line above only
				// records that the call succeeded.
				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
						getJsonResultsPrettyPrintString());

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get raid card info fail.");

				restExceptionMessages(re, ipAddress, logName);

				// On failure, a NullJSONData flagged as an error is recorded in place of the
				// result, so callers still get an outcome for this host.
				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Get raid card info fail."));

				return false;
			}
			
		case "createvirtualdevice":

			// The POST body is the object loaded by readJsonFiles for this option. If no file was
			// read this time, uploadData still holds whatever an earlier read left.
			RESTRequest createVDrequest = new RaidCreateRequest.Builder().setHttpMethods(RESTHttpMethods.POST)
					.setHostname(ipAddress).setPort(bmcPort)
					.setRawJsonData(uploadData).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				clientReceiver.syncInvoke(client, createVDrequest, logDirPath, logName);

				// The response body is not parsed for create. Success is recorded as a
				// NullJSONData with error false and a fixed message.
				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Create Vitual Drive success.");

				acceptJsonResults(new NullJSONData().setError(false)
						.setMessages("Create Vitual Drive success."));

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Create Vitual Drive fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Create Vitual Drive fail."));

				return false;
			}
			
		case "deletevirtualdevice":

			// Delete also sends uploadData as its body, over an HTTP DELETE, so it likewise
			// depends on readJsonFiles having loaded the deletevirtualdevice payload.
			RESTRequest deleteVdRequest = new RaidDeleteRequest.Builder().setHttpMethods(RESTHttpMethods.DELETE)
					.setHostname(ipAddress).setPort(bmcPort)
					.setRawJsonData(uploadData).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				clientReceiver.syncInvoke(client, deleteVdRequest, logDirPath, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Delete Vitual Drive success.");

				acceptJsonResults(new NullJSONData().setError(false)
						.setMessages("Delete Vitual Drive success."));

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Delete Vitual Drive fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Delete Vitual Drive fail."));

				return false;
			}
			
		case "getstoragesummary":

			// The storage summary, physical device, logical device and BBU info branches follow
			// the same GET path as getraidinfo. They differ only in request class, model class and
			// log messages.
			RESTRequest storageSummaryReq = new RaidStorageSummaryRequest.Builder().setHttpMethods(RESTHttpMethods.GET)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				Response response = clientReceiver.syncInvoke(client, storageSummaryReq, logDirPath, logName);

				JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

				// Accept converted JsonNode from REST response.

				acceptJsonResults(resultNode, AMIRestRaidStorageSummary.class, ipAddress, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Get Raid Storage Summary success.");

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
						getJsonResultsPrettyPrintString());

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get Raid Storage Summary fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Get Raid Storage Summary fail."));

				return false;
			}
			
		case "getphysicaldeviceinfo":

			RESTRequest physicalDeviceInfoReq = new RaidPhysicalDeviceInfoRequest.Builder().setHttpMethods(RESTHttpMethods.GET)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				Response response = clientReceiver.syncInvoke(client, physicalDeviceInfoReq, logDirPath, logName);

				JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

				// Accept converted JsonNode from REST response.

				acceptJsonResults(resultNode, AMIRestRaidPhysicalDeviceInfo.class, ipAddress, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Get Raid Physical Device info success.");

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
						getJsonResultsPrettyPrintString());

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get Raid Physical Device info fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Get Raid Physical Device info fail."));

				return false;
			}
			
		case "getlogicaldeviceinfo":

			RESTRequest logicalDeviceInfoReq = new RaidLogicalDeviceInfoRequest.Builder().setHttpMethods(RESTHttpMethods.GET)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				Response response = clientReceiver.syncInvoke(client, logicalDeviceInfoReq, logDirPath, logName);

				JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

				// Accept converted JsonNode from REST response.

				acceptJsonResults(resultNode, AMIRestRaidLogicalDeviceInfo.class, ipAddress, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Get Raid Logical Device info success.");

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
						getJsonResultsPrettyPrintString());

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get Raid Logsical Device info fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Get Raid Logsical Device info fail."));

				return false;
			}
			
		case "getbbuinfo":

			RESTRequest bbuInfoReq = new RaidBBUInfoRequest.Builder().setHttpMethods(RESTHttpMethods.GET)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				Response response = clientReceiver.syncInvoke(client, bbuInfoReq, logDirPath, logName);

				JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

				// Accept converted JsonNode from REST response.

				acceptJsonResults(resultNode, AMIRestRaidBBUinfo.class, ipAddress, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Get Raid BBU info success.");

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
						getJsonResultsPrettyPrintString());

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get Raid BBU info fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Get Raid BBU info fail."));

				return false;
			}
			
		case "getlogs":

			// The cast requires readJsonFiles to have loaded a getlogs payload of this type. Its
			// controller id and event type go to the request builder as ints.
			AMIRestRaidLogEventTypeAndId logEventTypeAndId = (AMIRestRaidLogEventTypeAndId) uploadData;

			// Both values are unwrapped with intValue, so each one must be present in the loaded
			// payload.
			RESTRequest getLogsReq = new RaidEventLogsRequest.Builder().setHttpMethods(RESTHttpMethods.GET)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).setCtrlID(logEventTypeAndId.getCtrlId().intValue())
					.setEvtType(logEventTypeAndId.getEvtType().intValue()).build();

			try {

				// Send REST request and get REST response.

				Response response = clientReceiver.syncInvoke(client, getLogsReq, logDirPath, logName);

				JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

				// Accept converted JsonNode from REST response.

				acceptJsonResults(resultNode, AMIRestRaidEventLogs.class, ipAddress, logName);

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Get Raid event logs success.");

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
						getJsonResultsPrettyPrintString());

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Get Raid event logs fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Get Raid event logs fail."));

				return false;
			}
			
		case "deletelogs":

			// Clearing logs reuses the event-log request class with DELETE. It sets no controller
			// id or event type and sends no body, so it does not depend on uploadData.
			RESTRequest deleteLogsReq = new RaidEventLogsRequest.Builder().setHttpMethods(RESTHttpMethods.DELETE)
					.setHostname(ipAddress).setPort(bmcPort).setCookies(sessionData)
					.setContentType(MediaType.APPLICATION_JSON).build();

			try {

				// Send REST request and get REST response.

				clientReceiver.syncInvoke(client, deleteLogsReq, logDirPath, logName);

				// No response body is parsed here, so success is recorded with a fixed message.
				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
						"[" + ipAddress + "] Delete Raid event logs success");

				acceptJsonResults(new NullJSONData().setError(false)
						.setMessages("Delete Raid event logs success."));

				return true;
			}

			catch (RESTException re) {

				loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
						"[" + ipAddress + "] Delete Raid event logs fail.");

				restExceptionMessages(re, ipAddress, logName);

				acceptJsonResults(new NullJSONData().setError(true)
						.setMessages("Delete Raid event logs fail."));

				return false;
			}

		default:

			// An option name not matched above is logged as an error, recorded as an error result,
			// and makes execute return false.
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
					"[" + ipAddress + "] Unknown option of " + getServiceName() + " service.");

			acceptJsonResults(new NullJSONData().setError(true)
					.setMessages("Unknown option of " + getServiceName() + " service."));

			return false;
		}
	}
}
