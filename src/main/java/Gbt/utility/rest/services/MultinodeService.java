/*
 * Fetches a node's multinode data with one GET and converts the reply into a RestFullResponseData.
 * Any HTTP status other than 200 counts as failure. The option argument is not read, and the read
 * and upload methods only return true. Both a non-200 status and a RESTException log an error,
 * append an error entry to jsonResults and return false.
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
import Gbt.utility.redfish.RestFullResponseData;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class MultinodeService extends RESTServices {
    public static final String SERVICE_NAME = "multinode";
    private static final String URL = "/api/oem/multinode";

    public MultinodeService(AbstractLoggerWriter loggerWriter) {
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
    public boolean execute(String node, RESTServicesOptions restServicesOptions) {
        // Node, logDirPath and service name joined by underscores, e.g. "host1_logs_multinode".
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        RESTRequest restRequest = RESTRequest.create().setHostname(node).setPort(bmcPort)
                .setHttpMethods(RESTHttpMethods.GET).setServiceURI(URL).setContentType(MediaType.APPLICATION_JSON)
                .setCookies(sessionData).build();

        try {
            Response response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            // The whole response is converted, status included, so the status check below does not
            // rely on an exception.
            RestFullResponseData finalData = clientReceiver.deserializeAsCommonData(response);

            // Only exactly 200 passes, e.g. a 204 reply is still logged and reported as failure.
            if (finalData.getHttpStatus() != 200) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                        "[" + node + "] Get multinode data fail.");
                jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Get multinode data fail."));
                return false;
            }

            // The full response object is stored, not a model class, so jsonResults holds the
            // status along with the data.
            jsonResults.add(finalData);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                    "[" + node + "] Get multinode data success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, getJsonResultsPrettyPrintString());

        } catch (RESTException redException) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] Get multinode data fail.");
            restExceptionMessages(redException, node, logFileName);
            jsonResults.add(new NullJSONData().setError(true)
                    .setMessages("Get multinode data fail."));
            return false;
        }

        return true;
    }
}
