/*
 * Reads or writes a BMC's preserve configuration over REST. readJsonFiles runs first and, for the
 * set option, parses the first file into the preserveConfig field. execute then builds a GET or a
 * PUT to the same maintenance URI, and the PUT sends that field as its body. Both paths
 * deserialize the reply as an AMIRestPreserveConfig, append it to jsonResults and log it. A
 * RESTException, or an option of another type, instead appends an error entry and returns false.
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
import Gbt.utility.rest.models.AMIRestPreserveConfig;
import Gbt.utility.rest.options.PreserveCfgServiceOptions;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for the preserve configuration, the settings a firmware update or a restore of defaults
 * keeps: "get" reads it, "set" writes the configuration readJsonFiles loaded from the first JSON
 * file.
 */
public final class PreserveCfgService extends RESTServices {

    /**
     * Returned by getServiceName, so it also ends each log file name and appears in the
     * unknown-option message.
     */
    public static final String SERVICE_NAME = "preserve";
    /**
     * GET and PUT share this one URI; the set request differs only in its method and its body.
     */
    private static final String PRESERVE_CONFIG_URI = "/api/maintenance/preserve";

    /**
     * Holds the payload read for "set".
     */
    private AMIRestPreserveConfig preserveConfig;

    public PreserveCfgService(AbstractLoggerWriter loggerWriter) {
        super(loggerWriter);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
        // This service takes no inline JSON data, so there is nothing to check and the call always
        // succeeds.
        return true;
    }

    @Override
    public boolean readJsonFiles(List<File> jsonFiles, RESTServicesOptions restServicesOptions) {
        // Only "set" reads a file: the first one, as the option's payload type. An empty list or a
        // read failure returns false.
        if (restServicesOptions.getOptionName().equals(PreserveCfgServiceOptions.SET_CONFIG_ITEM)) {
            try {
                // A file that the reader cannot parse, or that does not parse to an
                // AMIRestPreserveConfig, throws here, and the catch turns that into false.
                this.preserveConfig = (AMIRestPreserveConfig) JacksonCommonUtil.getUtil()
                        .readJSONFile(jsonFiles.get(0), restServicesOptions.getRequestPayloadType());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
        // Neither option uploads files.
        return true;
    }

    @Override
    public boolean execute(String node, RESTServicesOptions restServicesOptions) {
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        if (!(restServicesOptions instanceof PreserveCfgServiceOptions)) {
            return unknownOption(node, logFileName);
        }
        // Set in each branch and reused in the success and failure log lines.
        final String action;
        final RESTRequest restRequest;
        switch ((PreserveCfgServiceOptions) restServicesOptions) {
            case GET_CONFIG:
                action = "Get preserve configurations";
                // A GET with no body; the session cookies carry the login.
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET).setHostname(node)
                        .setPort(bmcPort).setServiceURI(PRESERVE_CONFIG_URI).setCookies(sessionData)
                        .setContentType(MediaType.APPLICATION_JSON).build();
                break;
            case SET_CONFIG:
                // Sends the configuration readJsonFiles loaded for "set".
                action = "Set preserve configurations";
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.PUT).setHostname(node)
                        .setPort(bmcPort).setServiceURI(PRESERVE_CONFIG_URI).setRawJsonData(preserveConfig)
                        .setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON).build();
                break;
            default:
                return unknownOption(node, logFileName);
        }

        // Starts as null so that finally closes only a response that syncInvoke actually returned.
        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            // Replies to both get and set are read as one configuration object.
            AMIRestPreserveConfig reply = clientReceiver.deserialize(response, new GenericType<AMIRestPreserveConfig>() {
            });
            jsonResults.add(reply);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                    "[" + node + "] " + action + " success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, reply.toString());
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] " + action + " fail.");
            restExceptionMessages(re, node, logFileName);
            // The error entry means each call of execute adds exactly one jsonResults entry,
            // whether it succeeds or fails.
            jsonResults.add(new NullJSONData().setError(true).setMessages(action + " fail."));
            return false;
        } finally {
            // Runs on every path, including when an exception other than RESTException propagates.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Logs at ERROR and records an error entry, so a wrong option shows up both in the log and in
     * the results.
     */
    private boolean unknownOption(String node, String logFileName) {
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                "[" + node + "] Unknown option of " + getServiceName() + " service.");
        jsonResults.add(new NullJSONData().setError(true)
                .setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }
}
