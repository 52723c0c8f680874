package Gbt.core.redfish;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.RESTClientReceiver;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTRequestImpl;
import Gbt.utility.bmcinfo.BMCVendor;
import Gbt.utility.redfish.RestFullResponseData;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.core.report.LogLevel;
import com.github.fge.jsonschema.core.report.ProcessingMessage;
import com.github.fge.jsonschema.core.report.ProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;
import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The parent type for Redfish Apis for specific URIs.<br>
 * 
 * @param <T> The RedfishApiPayload type
 */
public abstract class RedfishApiService <T extends RedfishApiPayload<T, ? extends RedfishApiOptions>> {
	
	/** The RedfishApiPayload container. */
	protected final T servicePayload;
	/** The root directory name of the working path, defaults to "redfish". */
	protected String logDirPath;
	/** The log grouping identifier for determinate asynchronous message printing in the log file. */
	protected String serviceLogsId;
	/** The AbstractLoggerWriter instance. */
	protected final AbstractLoggerWriter loggerWriter;
	/** The RESTClientReceiver instance. */
	protected final RESTClientReceiver restReceiver;
	/** The GbtIPMICommandReceiver instance. */
	protected final GbtIPMICommandReceiver ipmiReceiver;
	/** The client side POST/PUT/PATCH data. */
	protected JsonNode requestBody;
	/** The redfish service responses. */
	protected List<AbstractJSONPOJO> responseData;
	
	/**
	 * Instantiates a new redfish api service.
	 *
	 * @param servicePayload the RedfishApiPayload container
	 */
	protected RedfishApiService (final T servicePayload) {
		this.servicePayload = servicePayload;
		this.logDirPath = "redfish";
		// getServiceName() runs during construction, before subclass fields are set, so it must
		// not depend on them. Example: address "host", dir "redfish" and name "Power" give
		// "host_redfish_Power".
		this.serviceLogsId = this.servicePayload.ipAddress + "_" + this.logDirPath + "_" + this.getServiceName();
		this.loggerWriter = this.servicePayload.loggerWriter;
		this.restReceiver = RESTClientReceiver.getInstance();
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		this.responseData = new ArrayList<AbstractJSONPOJO>();
	}
	
	/**
	 * Gets the redfish service name.
	 *
	 * @return the service name
	 */
	public abstract String getServiceName ();
	
	/**
	 * Check raw args.
	 *
	 * @return true, if successful
	 */
	protected abstract boolean checkRawArgs ();
	
	/**
	 * Check pay load.
	 *
	 * @return true, if successful
	 */
	protected abstract boolean checkPayLoad ();
	
	/**
	 * Execute REST service.
	 *
	 * @return true, if successful
	 */
	public abstract boolean execute ();
	
	/**
	 * Sets the log dir path.
	 *
	 * @param logDirPath the new log dir path
	 */
	public void setLogDirPath (final String logDirPath) {
		this.logDirPath = logDirPath;
		// The ID is recomputed so later log lines follow the new directory.
		this.serviceLogsId = this.servicePayload.ipAddress + "_" + this.logDirPath + "_" + this.getServiceName();
	}
	
	/**
	 * Gets the service logs id.
	 *
	 * @return the service logs id
	 */
	public String getServiceLogsId () {
		return this.serviceLogsId;
	}
	
	/**
	 * Upload file validation.
	 *
	 * @param redfishType the redfish resource type
	 * @return true, if this upload file is valid for this REST service.
	 */
	protected boolean uploadFileValidation (final RedfishResourceTypes redfishType) {
		// Both branches read the same file the same way, so the resource type does not change file
		// handling. On a read failure, requestBody keeps its previous value.
		switch (redfishType) {
		case Ignore:
			try {
				this.requestBody = JacksonCommonUtil.getUtil().readRootNode(this.servicePayload.uploadJsonFile);
				return true;
			} catch (final IOException ioe) {
				this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
						"["+this.servicePayload.ipAddress+"] Cannot upload json data, or file not exist.");
				return false;
			}
		default:
			try {
				this.requestBody = JacksonCommonUtil.getUtil().readRootNode(this.servicePayload.uploadJsonFile);
				return true;
			} catch (final IOException ioe) {
				this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
						"["+this.servicePayload.ipAddress+"] Cannot upload json data, or file not exist.");
				return false;
			}
		}
	}
	
	/**
	 * Upload data validation with json schema.
	 *
	 * @param redfishType the redfish resource type
	 * @param uploadData the upload data
	 * @return true, if this upload data is valid for this REST service.
	 */
	protected boolean uploadDataValidation (final RedfishResourceTypes redfishType, final AbstractJSONPOJO uploadData) {
		ProcessingReport reports;
		JsonSchema schema;
		switch (redfishType) {
		// Ignore skips schema validation and accepts the data as it is.
		case Ignore:
			this.requestBody = JacksonCommonUtil.getUtil().readRootNode(uploadData);
			return true;
		default:
			try {
				schema = RedfishSchemasManager.getManager().getSchema(redfishType);
				this.requestBody = JacksonCommonUtil.getUtil().readRootNode(uploadData);
				// requestBody is set before validation, so it holds the data even when validation
				// fails.
				reports = JacksonCommonUtil.getUtil().validateJson(schema, this.requestBody);
				if (!reports.isSuccess()) {
					this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
						"["+this.servicePayload.ipAddress+"] Upload instance data is invalid.");
					for (final ProcessingMessage report : reports) {
						// Only ERROR-level report messages are logged; warnings and info entries
						// are dropped.
						if (report.getLogLevel().equals(LogLevel.ERROR)) {
							this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, 
									this.serviceLogsId, "["+this.servicePayload.ipAddress+"] "
											+report.getMessage());
						}
					}
					return false;
				}
				this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.INFO, this.serviceLogsId,
					"["+this.servicePayload.ipAddress+"] Upload instance data is valid.");
				return true;
			} catch (final ProcessingException excp) {
				this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
						"["+this.servicePayload.ipAddress+"] Cannot parse the json schema.");
				this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
						"["+this.servicePayload.ipAddress+"] "+excp.getProcessingMessage().getMessage());
				return false;
			}
		}		
	}
	
	/**
	 * Gets the Redfish connection protocol header according to the BMC vendor.
	 *
	 * @return the protocol
	 */
	protected RESTProtocolHeaders getProtocol () {
		// An IPMI session is opened only to learn the BMC vendor. The result is null when the
		// connection fails, so callers must handle a null protocol.
		final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.servicePayload.getIpAddress(), this.servicePayload.getUsername(), this.servicePayload.getPassword(), this.logDirPath, this.serviceLogsId);
		if (handle == null) {
			this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
					"["+this.servicePayload.getIpAddress()+"] IPMI connection fail.");
			this.ipmiReceiver.closeIPMIConnection(handle, this.logDirPath, this.serviceLogsId);
			return null;
		}
		BMCVendor vendor = this.ipmiReceiver.getBmcVendor(handle, this.logDirPath, this.serviceLogsId);
		// The connection is closed before the vendor is checked, on every path that got a handle.
		this.ipmiReceiver.closeIPMIConnection(handle, this.logDirPath, this.serviceLogsId);
		// OpenBMC is reached over plain HTTP; every other vendor over HTTPS.
		if (vendor == BMCVendor.OPENBMC) {
			return RESTProtocolHeaders.HTTP;
		}
		return RESTProtocolHeaders.HTTPS;
	}
	
	/**
	 * Gets the etag message from the BMC.
	 *
	 * @param protocolHeader the protocol header
	 * @param client the REST Client instance
	 * @param resourceUri the resource uri
	 * @return the e tag
	 */
	protected String getETag (final RESTProtocolHeaders protocolHeader, final Client client, final String resourceUri) {
		// The result is null when the GET throws RESTException or the response carries no ETag
		// header.
		String etag = null;
		try {
			Response response;
			RESTRequest request = ((RESTRequestImpl.Builder)RESTRequest.create()
					.setHostname(this.servicePayload.getIpAddress()).setProtocolHeader(protocolHeader)
					.setPort(this.servicePayload.getPort()).setHttpMethods(RESTHttpMethods.GET)
					.setContentType(MediaType.APPLICATION_JSON)).setServiceURI(resourceUri).build();	
			response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);
			etag = response.getHeaderString(HttpHeaders.ETAG);
		} catch (RESTException e) {
			this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
					"["+this.servicePayload.getIpAddress()+"] Cannot get etag.", e);
		}
		return etag;
	}
	
	/**
	 * Request parameters validation.
	 *
	 * @return true, if pass
	 */
	public final boolean requestValidation () {
		// A non-null raw argument array, even an empty one, takes precedence over the payload
		// fields.
		if (this.servicePayload.restRawArgs != null) {
			// Parse the raw args for the redfish api service.
			return this.checkRawArgs();
		} else {
			// Otherwise validate the payload bean.
			return this.checkPayLoad();
		}
	}
	
	/**
	 * Gets the response data.
	 *
	 * @return the response data
	 */
	public final List<AbstractJSONPOJO> getResponseData () {
		return this.responseData;
	}
	
	/**
	 * Checks if is redfish error response.
	 *
	 * @param rootNode the root node
	 * @return true, if is redfish error response
	 */
	public static final boolean isRedfishErrorResponse (final JsonNode rootNode) {
		if (rootNode == null) {
			return false;
		}
		// Any top-level ERROR property marks the body as an error response, whatever its value.
		return (rootNode.get(RedfishCommonProperties.ERROR.toString()) != null);
	}
	
	/**
	 * Checks if is redfish error response.
	 *
	 * @param responseData the response data
	 * @return true, if is redfish error response
	 */
	public static final boolean isRedfishErrorResponse (final RestFullResponseData responseData) {
		// responseData must not be null; only its body may be null.
		return isRedfishErrorResponse(responseData.getResponseBody());
	}
	
	/**
	 * Gets the all members uri paths in the List container.
	 *
	 * @param rootNode the root node
	 * @return the all members uri paths
	 */
	public static final List<String> getAllMembers (final JsonNode rootNode) {
		final List<String> members = new ArrayList<String>();
		if (rootNode == null) {
			return members;
		}
		if (rootNode.get(RedfishCommonProperties.MEMBERS.toString()) == null) {
			return members;
		}
		// A missing or non-array Members property yields an empty list.
		if (!rootNode.get(RedfishCommonProperties.MEMBERS.toString()).isArray()) {
			return members;
		}
		final Iterator<JsonNode> itar = rootNode.get(RedfishCommonProperties.MEMBERS.toString()).elements();
		while (itar.hasNext()) {
			// Each member element is expected to carry the ODATA_ID property; its text value is
			// collected in document order.
			members.add(itar.next().get(RedfishCommonProperties.ODATA_ID.toString()).asText());
		}
		return members;
	}
	
	/**
	 * Gets the all members uri paths in the List container.
	 *
	 * @param responseData the response data
	 * @return the all members uri paths
	 */
	public static final List<String> getAllMembers (final RestFullResponseData responseData) {
		return getAllMembers(responseData.getResponseBody());
	}
	
	/**
	 * Gets all sub resource URIs, searched by the odata id property.
	 *
	 * @param rootNode the root node
	 * @return the all sub resource ids
	 */
	public static final Map<String, String> getAllSubResourceIds (final JsonNode rootNode) {
		final Map<String, String> map = new HashMap<String, String>();
		if (rootNode == null) {
			return map;
		}
		final Iterator<String> rootFieldNames = rootNode.fieldNames();
		while (rootFieldNames.hasNext()) {
			final String rootfieldName = rootFieldNames.next();
			// Results from all top-level fields go into one map, so a later field name that
			// matches an earlier one overwrites it.
			map.putAll(recursiveSearchJsonNode(rootfieldName, rootNode.get(rootfieldName), 
					RedfishCommonProperties.ODATA_ID.toString()));
		}
		return map;
	}
	
	/**
	 * Gets all sub resource URIs, searched by the odata id property.
	 *
	 * @param responseData the response data
	 * @return the all sub resource ids
	 */
	public static final Map<String, String> getAllSubResourceIds (final RestFullResponseData responseData) {
		return getAllSubResourceIds(responseData.getResponseBody());
	}
	
	/**
	 * Gets all sub action targets, searched by the target property.
	 *
	 * @param rootNode the root node
	 * @return the all sub resource targets
	 */
	public static final Map<String, String> getAllActionTargets (final JsonNode rootNode) {
		final Map<String, String> map = new HashMap<String, String>();
		if (rootNode == null) {
			return map;
		}
		final Iterator<String> rootFieldNames = rootNode.fieldNames();
		while (rootFieldNames.hasNext()) {
			final String rootfieldName = rootFieldNames.next();
			map.putAll(recursiveSearchJsonNode(rootfieldName, rootNode.get(rootfieldName), 
					RedfishCommonProperties.TARGET.toString()));
		}
		return map;
	}
	
	/**
	 * Gets all sub action targets, searched by the target property.
	 *
	 * @param responseData the response data
	 * @return the all sub resource targets
	 */
	public static final Map<String, String> getAllActionTargets (final RestFullResponseData responseData) {
		return getAllActionTargets(responseData.getResponseBody());
	}
	
	/**
	 * Recursive search json node by spec search key.
	 *
	 * @param fieldName field name
	 * @param fieldNode the root node
	 * @param searchKey the search key
	 * @return the map<string, string>
	 */
	private static final Map<String, String> recursiveSearchJsonNode (final String fieldName, 
			final JsonNode fieldNode, final String searchKey) {
		final Map<String, String> map = new HashMap<String, String>();
		if (fieldNode == null) {
			return map;
		}
		switch (fieldNode.getNodeType()) {
		case OBJECT:
			// An object holding the search key ends that branch. Its value is stored under the
			// name of the field that holds the object, e.g. {"A":{"B":{key:"/u"}}} gives
			// {"B":"/u"}.
			final JsonNode nextFieldNode = fieldNode.get(searchKey);
			if (nextFieldNode == null) {
				final Iterator<String> nextFieldNames = fieldNode.fieldNames();
				while (nextFieldNames.hasNext()) {
					final String nextFieldName = nextFieldNames.next();
					map.putAll(recursiveSearchJsonNode(nextFieldName, fieldNode.get(nextFieldName), searchKey));
				}
				return map;
			} else {
				switch (nextFieldNode.getNodeType()) {
				// Only string values are recorded. Falling through to default returns the map
				// either way, and a non-string value leaves it empty.
				case STRING:
					map.put(fieldName, nextFieldNode.asText());
				default:
					return map;
				}
			}
		// Arrays and scalar nodes are not searched, so keys inside array elements are never found.
		default:
			return map;
		}
	}
	
}
