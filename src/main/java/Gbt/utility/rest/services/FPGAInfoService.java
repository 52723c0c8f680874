/*
 * Sends one GET for the FPGA inventory to the given node with the inherited port and session
 * cookies, and adds the reply as AMIFPGAInfo results before logging them. A RESTException logs the
 * failure, records an error entry and returns false. Either way the response is closed in finally.
 * The three data and file hooks do nothing and report success, as this read needs no input.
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
import Gbt.utility.rest.models.fpgainfo.AMIFPGAInfo;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Read-only GET of the FPGA inventory. It takes no payload, and the option argument is ignored.
 */
public class FPGAInfoService extends RESTServices {

    public static final String SERVICE_NAME = "fpgainfo";
    /**
     * The query string is part of this constant and is sent as part of the service URI.
     */
    private static final String FPGAINFO_RESOURCE_URI = "/api/system_inventory_gbt/fpga_info?Fomat=true";

    public FPGAInfoService(AbstractLoggerWriter loggerWriter) {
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
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        // Declared before the request so finally can close it; it stays null if syncInvoke throws.
        Response response = null;

        // No body is set, and the options argument plays no part in building the request.
        RESTRequest restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET).setHostname(node)
                .setPort(bmcPort).setServiceURI(FPGAINFO_RESOURCE_URI).setCookies(sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            JsonNode data = clientReceiver.deserializeAsJsonNode(response);
            acceptJsonResults(data, AMIFPGAInfo.class, node, logFileName);

            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                    "[" + node + "] Get FPGA info data :");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, getJsonResultsPrettyPrintString());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] Get FPGA info fail.");
            restExceptionMessages(re, node, logFileName);
            // Added straight to jsonResults, so the caller sees one error entry with this fixed
            // message.
            jsonResults.add(new NullJSONData().setError(true).setMessages("Get FPGA info fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // Reached only when the try block finished without a RESTException.
        return true;
    }

}
