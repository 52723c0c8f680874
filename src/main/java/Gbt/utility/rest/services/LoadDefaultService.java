/*
 * Restores a node's defaults in two requests. It first GETs the preserve configuration, then PUTs
 * that same JSON unchanged to the restore-defaults endpoint. The restore reply is passed to
 * acceptJsonResults as an AMIRestPreserveConfig and logged. The option argument is not read, and
 * the three read and upload methods only return true. If the first request fails, the restore is
 * never sent. Either failure appends an error entry to jsonResults and returns false.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestPreserveConfig;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class LoadDefaultService extends RESTServices {
    public static final String SERVICE_NAME = "loaddefault";
    /**
     * Read in the first step; its reply becomes the body of the restore request.
     */
    private static final String PRESERVE_CONFIG_URI = "/api/maintenance/preserve";
    private static final String LOAD_DEFAULT_RESOURCE_URI = "/api/maintenance/restore_defaults";

    public LoadDefaultService(AbstractLoggerWriter loggerWriter) {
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
        return true;
    }

    @Override
    public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
        return true;
    }

    @Override
    public boolean execute(String node, RESTServicesOptions servicesOptions) {
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        // Built before the try because both steps share the node, port, session cookies and
        // content type; only the method, URI and body change for step two.
        RESTRequest restRequest = RESTRequest.create()
                .setHttpMethods(RESTHttpMethods.GET).setHostname(node).setPort(bmcPort)
                .setServiceURI(PRESERVE_CONFIG_URI).setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON)
                .build();
        Response response = null;
        JsonNode data = null;

        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            // data holds the current preserve settings and is carried unchanged into the PUT
            // below.
            data = clientReceiver.deserializeAsJsonNode(response);
        } catch (RESTException re) {
            re.printStackTrace();
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] Get preserve configurations fail.");
            restExceptionMessages(re, node, logFileName);
            // The stored message speaks of modifying the configuration, while the log line above
            // says getting; the two strings differ.
            jsonResults.add(new NullJSONData().setError(true)
                    .setMessages("Modify preserve configurations fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        // response was already closed by the first finally. Reassigning it lets the second finally
        // close the restore reply.
        restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.PUT).setHostname(node).setPort(bmcPort)
                .setServiceURI(LOAD_DEFAULT_RESOURCE_URI).setCookies(sessionData).setRawJsonData(data)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            // data is overwritten with the restore reply, so the INFO log below prints the reply,
            // not the preserve settings that were sent.
            data = clientReceiver.deserializeAsJsonNode(response);
            acceptJsonResults(data, AMIRestPreserveConfig.class, node, logFileName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName, "[" + node + "] Load default success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, data.toString());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName, "[" + node + "] Load default fail.");
            restExceptionMessages(re, node, logFileName);
            jsonResults.add(new NullJSONData().setError(true).setMessages("Set Load Default request fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return true;
    }
}
