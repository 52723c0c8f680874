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
import Gbt.utility.rest.models.AMIRestPEF;
import Gbt.utility.rest.options.PEFServiceOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for the platform event filter entries: "get" lists them, "put" updates and "delete"
 * clears the entry that readJsonFiles loaded from the first JSON file. The entry's id selects it
 * in the URI, and the entry is also sent as the body.
 */
public final class PEFServices extends RESTServices {

    public static final String SERVICE_NAME = "pef";
    private static final String PEF_FILTERS_URI = "/api/settings/pef/event_filters";

    /**
     * Holds the entry read for "put" or "delete"; its id must be set for those options.
     */
    private AMIRestPEF uploadData;

    public PEFServices(AbstractLoggerWriter loggerWriter) {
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

    @Override
    public boolean readJsonFiles(List<File> jsonFiles, RESTServicesOptions restServicesOptions) {
        // "put" and "delete" read the first file as the option's payload type. An empty list or a
        // read failure returns false; other options ignore the files.
        switch (restServicesOptions.getOptionName()) {
            case PEFServiceOptions.PUT_ITEM:
            case PEFServiceOptions.DELETE_ITEM:
                try {
                    this.uploadData = (AMIRestPEF) JacksonCommonUtil.getUtil()
                            .readJSONFile(jsonFiles.get(0), restServicesOptions.getRequestPayloadType());
                } catch (Exception e) {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
        return true;
    }

    @Override
    public boolean execute(String node, RESTServicesOptions restServicesOptions) {
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        if (!(restServicesOptions instanceof PEFServiceOptions)) {
            return unknownOption(node, logFileName);
        }
        switch ((PEFServiceOptions) restServicesOptions) {
            case GET:
                return send(node, logFileName, RESTHttpMethods.GET, null, null, true, "Get PEF data");
            case PUT:
                // uploadData and its id must be non-null, as readJsonFiles loads them for "put".
                return send(node, logFileName, RESTHttpMethods.PUT, uploadData.getId().toString(), uploadData,
                        true, "Set PEF data");
            case DELETE:
                // The reply body is not read; success means the call did not fail.
                return send(node, logFileName, RESTHttpMethods.DELETE, uploadData.getId().toString(), uploadData,
                        false, "Delete PEF data");
            default:
                return unknownOption(node, logFileName);
        }
    }

    /**
     * Sends one request with the session cookies. With readResult the reply is recorded as
     * AMIRestPEF results; a failure is logged and recorded as an error entry.
     */
    private boolean send(String node, String logFileName, RESTHttpMethods method, String serviceId, Object body,
                         boolean readResult, String action) {
        RESTRequest restRequest = RESTRequest.create().setHttpMethods(method).setHostname(node).setPort(bmcPort)
                .setServiceURI(PEF_FILTERS_URI).setServiceId(serviceId).setRawJsonData(body)
                .setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON).build();
        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            if (readResult) {
                JsonNode result = clientReceiver.deserializeAsJsonNode(response);
                acceptJsonResults(result, AMIRestPEF.class, node, logFileName);
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName,
                        getJsonResultsPrettyPrintString());
            }
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                    "[" + node + "] " + action + " success.");
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] " + action + " fail.");
            restExceptionMessages(re, node, logFileName);
            jsonResults.add(new NullJSONData().setError(true).setMessages(action + " fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private boolean unknownOption(String node, String logFileName) {
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                "[" + node + "] Unknown option of " + getServiceName() + " service.");
        jsonResults.add(new NullJSONData().setError(true)
                .setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }
}
