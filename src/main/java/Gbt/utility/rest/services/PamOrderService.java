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
import Gbt.utility.rest.models.pamorder.AmiRestPamOrderData;
import Gbt.utility.rest.options.PamOrderServiceOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for the PAM order, the order in which the BMC tries its authentication modules: "get"
 * lists the modules with their positions, "set" sends the list that readJsonFiles loaded from the
 * first JSON file.
 */
public final class PamOrderService extends RESTServices {

    public static final String SERVICE_NAME = "pamorder";
    private static final String PAM_ORDER_URI = "/api/settings/pam-order";

    /**
     * Holds the module list read for "set".
     */
    private List<AmiRestPamOrderData> uploadData;

    public PamOrderService(AbstractLoggerWriter loggerWriter) {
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
        // Only "set" reads a file: the first one, as a JSON array of the option's payload type. An
        // empty list or a read failure returns false.
        if (restServicesOptions.getOptionName().equals(PamOrderServiceOptions.SET_ITEM)) {
            try {
                this.uploadData = JacksonCommonUtil.getUtil()
                        .readJSONArrayFile(jsonFiles.get(0), restServicesOptions.getRequestPayloadCollectionType());
            } catch (Exception e) {
                return false;
            }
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
        if (!(restServicesOptions instanceof PamOrderServiceOptions)) {
            return unknownOption(node, logFileName);
        }
        switch ((PamOrderServiceOptions) restServicesOptions) {
            case GET:
                return send(node, logFileName, RESTHttpMethods.GET, null, "Get PAM order");
            case SET:
                // Sends the list readJsonFiles loaded for "set".
                return send(node, logFileName, RESTHttpMethods.PUT, uploadData, "Set PAM order");
            default:
                return unknownOption(node, logFileName);
        }
    }

    /**
     * Sends one request with the session cookies and records the reply as AmiRestPamOrderData
     * results; a failure is logged and recorded as an error entry.
     */
    private boolean send(String node, String logFileName, RESTHttpMethods method, Object body, String action) {
        RESTRequest restRequest = RESTRequest.create().setHttpMethods(method).setHostname(node).setPort(bmcPort)
                .setServiceURI(PAM_ORDER_URI).setRawJsonData(body)
                .setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON).build();
        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            JsonNode result = clientReceiver.deserializeAsJsonNode(response);
            acceptJsonResults(result, AmiRestPamOrderData.class, node, logFileName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName,
                    getJsonResultsPrettyPrintString());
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
