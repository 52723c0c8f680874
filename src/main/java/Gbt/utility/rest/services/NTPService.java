/*
 * Gets or sets a node's date-time settings through one REST endpoint. Both readJsonFiles and
 * execute branch on the option name string. For "set", readJsonFiles parses the first file into
 * ntpData, and execute later PUTs it, so readJsonFiles must run first. For "get", execute fetches
 * the settings. Both "get" and "set" store the server's reply in ntpData and add it to
 * jsonResults. Unknown names, and any RESTException, log an error, add an error entry and return
 * false.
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
import Gbt.utility.rest.models.AMIRestNTPData;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class NTPService extends RESTServices {

    public static final String SERVICE_NAME = "ntp";
    private static final String NTP_RESOURCE_URI = "/api/settings/date-time";

    /**
     * Shared between the two phases: set from the input file for "set", then overwritten by each
     * server reply.
     */
    private AMIRestNTPData ntpData;

    public NTPService(AbstractLoggerWriter loggerWriter) {
        super(loggerWriter);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
        // Ignores its input; the "set" payload comes only from readJsonFiles.
        return true;
    }

    @Override
    public boolean readJsonFiles(List<File> jsonFiles, RESTServicesOptions restServicesOptions) {
        File jsonFile;
        // Names other than "get" and "set" fall through and return true without reading anything.
        // An empty file list makes get(0) throw, which is caught and gives false. A parse or cast
        // failure leaves ntpData unchanged.
        switch (restServicesOptions.getOptionName()) {
            case "get":
                break;
            case "set":
                try {
                    jsonFile = jsonFiles.get(0);
                    this.ntpData = (AMIRestNTPData) JacksonCommonUtil.getUtil()
                            .readJSONFile(jsonFile, restServicesOptions.getRequestPayloadType());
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
    public boolean execute(String node, RESTServicesOptions servicesOptions) {
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        RESTRequest restRequest = null;
        Response response = null;

        // Matches the same option names as readJsonFiles; here an unmatched name is an error
        // rather than a silent success.
        switch (servicesOptions.getOptionName()) {
            // <editor-fold defaultstate="collapsed" desc="Get NTP Data">
            case "get":
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET).setHostname(node)
                        .setPort(bmcPort).setServiceURI(NTP_RESOURCE_URI).setCookies(sessionData)
                        .setContentType(MediaType.APPLICATION_JSON).build();
                try {
                    response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
                    // The anonymous GenericType subclass keeps the generic type at runtime so the
                    // body can be mapped to AMIRestNTPData.
                    this.ntpData = clientReceiver.deserialize(response, new GenericType<AMIRestNTPData>() {
                    });

                    jsonResults.add(ntpData);
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                            "[" + node + "] Get NTP data success.");
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, ntpData.toString());
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                            "[" + node + "] Get NTP data fail.");
                    restExceptionMessages(re, node, logFileName);
                    jsonResults.add(new NullJSONData().setError(true).setMessages("Get NTP data fail."));
                    return false;
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                break;
            // </editor-fold>
            // <editor-fold defaultstate="collapsed" desc="Set NTP Data">
            case "set":
                // Sends the ntpData parsed by readJsonFiles as the PUT body.
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.PUT).setHostname(node)
                        .setPort(bmcPort).setServiceURI(NTP_RESOURCE_URI).setRawJsonData(ntpData)
                        .setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON).build();
                try {
                    response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
                    // The reply replaces the parsed input, so jsonResults and the INFO log show
                    // what the server returned.
                    ntpData = clientReceiver.deserialize(response, new GenericType<AMIRestNTPData>() {
                    });
                    jsonResults.add(ntpData);

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                            "[" + node + "] Set NTP data success.");
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, ntpData.toString());
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                            "[" + node + "] Set NTP data fail.");
                    restExceptionMessages(re, node, logFileName);
                    jsonResults.add(new NullJSONData().setError(true).setMessages("Set NTP data fail."));
                    return false;
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                break;
            //</editor-fold>
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                        "[" + node + "] Unknown option of " + getServiceName() + " service.");
                jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Unknown option of " + getServiceName() + " service."));
                return false;
        }
        return true;
    }
}
