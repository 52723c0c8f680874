/*
 * Reads, updates or deletes LDAP group settings on a node through one REST endpoint. readJsonFiles
 * parses the first given file into uploadData when the option name is "put" or "delete". execute
 * then picks a request by LDAPGroupServiceOptions constant. GET fetches the settings and records
 * them. SET sends uploadData with PUT and keeps the server's reply. DELETE sends uploadData with
 * DELETE. SET and DELETE therefore depend on readJsonFiles having filled uploadData beforehand.
 * Each failure logs an error, appends an error entry to jsonResults and returns false.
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
import Gbt.utility.rest.models.ldap.AMIRestLDAPGroup;
import Gbt.utility.rest.options.LDAPGroupServiceOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class LDAPGroupService extends RESTServices {

    /**
     * Returned by getServiceName and used as the last part of every log file name this service
     * writes.
     */
    public static final String SERVICE_NAME = "ldapgroup";
    private static final String LDAP_GROUP_SETTINGS_URI = "/api/settings/ldap-users";

    /**
     * Shared between calls: readJsonFiles sets it, and SET and DELETE read its id and send it as
     * the body. A successful SET replaces it with the server's reply.
     */
    private AMIRestLDAPGroup uploadData;

    public LDAPGroupService(AbstractLoggerWriter loggerWriter) {
        super(loggerWriter);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
        // Ignores its input; this service gets its payload from files only.
        return true;
    }

    @Override
    public boolean readJsonFiles(List<File> jsonFiles, RESTServicesOptions restServicesOptions) {
        File dataFile;
        // Option names other than "put" and "delete" match no case, so nothing is read and true is
        // returned. A failed parse or cast does not assign, so uploadData keeps any earlier value.
        // An empty list makes get(0) throw, which is caught and turned into false.
        switch (restServicesOptions.getOptionName()) {
            case "put":
                try {
                    dataFile = jsonFiles.get(0);
                    this.uploadData = (AMIRestLDAPGroup) JacksonCommonUtil.getUtil()
                            .readJSONFile(dataFile, restServicesOptions.getRequestPayloadType());
                    // Leaving the switch here keeps "put" from falling into the "delete" case.
                    break;
                } catch (Exception e) {
                    return false;
                }
            case "delete":
                try {
                    dataFile = jsonFiles.get(0);
                    this.uploadData = (AMIRestLDAPGroup) JacksonCommonUtil.getUtil()
                            .readJSONFile(dataFile, restServicesOptions.getRequestPayloadType());
                    break;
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
        // Per-node log name, e.g. node "host1" and logDirPath "logs" give "host1_logs_ldapgroup".
        String lofFileName = node + "_" + logDirPath + "_" + getServiceName();

        // The switch below casts to the enum, so any other option type is rejected first with an
        // unknown-option error instead of a ClassCastException.
        if (!(restServicesOptions instanceof LDAPGroupServiceOptions)) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, lofFileName, "[" + node + "] Unknown option of " + getServiceName() + " service.");
            jsonResults.add(new NullJSONData().setError(true)
                    .setMessages("Unknown option of " + getServiceName() + " service."));
            return false;
        }

        RESTRequest restRequest = null;
        Response debugResponse = null;
        JsonNode result;

        switch ((LDAPGroupServiceOptions) restServicesOptions) {
            //<editor-fold defaultstate="collapsed" desc="Get LDAP Users">
            case GET_LDAP_GROUP:
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET).setHostname(node)
                        .setPort(bmcPort).setServiceURI(LDAP_GROUP_SETTINGS_URI).setCookies(sessionData)
                        .setContentType(MediaType.APPLICATION_JSON).build();
                try {
                    // The response is held in debugResponse so the finally block can close it on
                    // both success and RESTException.
                    debugResponse = clientReceiver.syncInvoke(client, restRequest, logDirPath, lofFileName);
                    result = clientReceiver.deserializeAsJsonNode(debugResponse);
                    // Hands the raw JSON tree to acceptJsonResults with the AMIRestLDAPGroup
                    // model. The INFO log that follows prints jsonResults through
                    // getJsonResultsPrettyPrintString.
                    acceptJsonResults(result, AMIRestLDAPGroup.class, node, lofFileName);

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, lofFileName, "[" + node + "] Get LDAP group data success.");
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, lofFileName, getJsonResultsPrettyPrintString());
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, lofFileName, "[" + node + "] Get LDAP group data fail.");
                    restExceptionMessages(re, node, lofFileName);
                    jsonResults.add(new NullJSONData().setError(true)
                            .setMessages("Get LDAP group data fail."));
                    return false;
                } finally {
                    if (debugResponse != null) {
                        debugResponse.close();
                    }
                }
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="Set LDAP Users">
            case SET_LDAP_GROUP:
                // The group id from uploadData becomes the service id of the request. This line is
                // outside the try, so a null uploadData or a null id throws NullPointerException
                // instead of returning false.
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.PUT).setHostname(node).setPort(bmcPort)
                        .setServiceURI(LDAP_GROUP_SETTINGS_URI).setServiceId(uploadData.getId().intValue())
                        .setCookies(sessionData).setRawJsonData(uploadData)
                        .setContentType(MediaType.APPLICATION_JSON).build();
                try {

                    debugResponse = clientReceiver.syncInvoke(client, restRequest, logDirPath, lofFileName);
                    // The server's reply replaces uploadData, and that reply, not the sent data,
                    // is what lands in jsonResults and the log.
                    uploadData = clientReceiver.deserialize(debugResponse, new GenericType<AMIRestLDAPGroup>(){});
                    this.jsonResults.add(uploadData);

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, lofFileName, "[" + node + "] Set LDAP group data success.");
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, lofFileName, uploadData.toString());
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, lofFileName, "[" + node + "] Set LDAP group data fail.");
                    restExceptionMessages(re, node, lofFileName);
                    jsonResults.add(new NullJSONData().setError(true)
                            .setMessages("Set LDAP group data fail."));
                    return false;
                } finally {
                    if (debugResponse != null) {
                        debugResponse.close();
                    }
                }
                break;
            //</editor-fold>
            //<editor-fold defaultstate="collapsed" desc="Delete LDAP Users">
            case DELETE_LDAP_GROUP:
                // Builds the same kind of request as SET, with DELETE instead of PUT, and carries
                // uploadData as the body as well as its id.
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.DELETE).setHostname(node).setPort(bmcPort)
                        .setServiceURI(LDAP_GROUP_SETTINGS_URI).setServiceId(uploadData.getId().intValue())
                        .setCookies(sessionData).setRawJsonData(uploadData)
                        .setContentType(MediaType.APPLICATION_JSON).build();
                try {
                    // The reply body is not parsed, so a successful delete adds nothing to
                    // jsonResults and only writes a DEBUG log.
                    debugResponse = clientReceiver.syncInvoke(client, restRequest, logDirPath, lofFileName);

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, lofFileName, "[" + node + "] Delete LDAP group data success.");
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, lofFileName, "[" + node + "] Delete LDAP group data fail.");
                    restExceptionMessages(re, node, lofFileName);
                    jsonResults.add(new NullJSONData().setError(true)
                            .setMessages("Set LDAP group data fail."));
                    return false;
                } finally {
                    if (debugResponse != null) {
                        debugResponse.close();
                    }
                }
                break;
            //</editor-fold>
            default:
                // Any enum constant without its own case is reported the same way as a non-enum
                // option.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, lofFileName, "[" + node + "] Unknown option of " + getServiceName() + " service.");
                jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Unknown option of " + getServiceName() + " service."));
                return false;

        }
        return true;
    }
}
