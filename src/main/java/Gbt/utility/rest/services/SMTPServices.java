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
import Gbt.utility.rest.models.AMIRestSMTP;
import Gbt.utility.rest.options.SMTPServiceOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for the SMTP settings of the LAN channels: "get" lists them, "set" updates the settings
 * that readJsonFiles loaded from the first JSON file. Their id selects the entry in the URI, and
 * the settings are also sent as the body.
 */
public final class SMTPServices extends RESTServices {

    public static final String SERVICE_NAME = "smtp";
    private static final String SMTP_SETTINGS_URI = "/api/settings/smtp";

    /**
     * Holds the settings read for "set"; their id must be set.
     */
    private AMIRestSMTP uploadData;

    public SMTPServices(AbstractLoggerWriter loggerWriter) {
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
        // Only "set" reads a file: the first one, as the option's payload type. An empty list or a
        // read failure returns false.
        if (restServicesOptions.getOptionName().equals(SMTPServiceOptions.SET_SMTP_ITEM)) {
            try {
                this.uploadData = (AMIRestSMTP) JacksonCommonUtil.getUtil()
                        .readJSONFile(jsonFiles.get(0), restServicesOptions.getRequestPayloadType());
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
        if (!(restServicesOptions instanceof SMTPServiceOptions)) {
            return unknownOption(node, logFileName);
        }
        switch ((SMTPServiceOptions) restServicesOptions) {
            case GET_SMTP:
                return send(node, logFileName, RESTHttpMethods.GET, null, null, "Get SMTP settings");
            case SET_SMTP:
                // uploadData and its id must be non-null, as readJsonFiles loads them for "set".
                return send(node, logFileName, RESTHttpMethods.PUT, uploadData.getId().toString(), uploadData,
                        "Set SMTP settings");
            default:
                return unknownOption(node, logFileName);
        }
    }

    /**
     * Sends one request with the session cookies and records the reply as AMIRestSMTP results; a
     * failure is logged and recorded as an error entry.
     */
    private boolean send(String node, String logFileName, RESTHttpMethods method, String serviceId, Object body,
                         String action) {
        RESTRequest restRequest = RESTRequest.create().setHttpMethods(method).setHostname(node).setPort(bmcPort)
                .setServiceURI(SMTP_SETTINGS_URI).setServiceId(serviceId).setRawJsonData(body)
                .setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON).build();
        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            JsonNode result = clientReceiver.deserializeAsJsonNode(response);
            acceptJsonResults(result, AMIRestSMTP.class, node, logFileName);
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
