/*
 * Runs one LDAP settings request per execute call. For "put", readJsonFiles must run first so
 * ldapSettings holds the parsed file, which execute sends as the PUT body. execute builds a GET or
 * PUT for the option and sends it. It then deserializes the reply into ldapSettings, adds that
 * object to the inherited results and logs it. A RESTException or an option of another type logs
 * an error, records an error entry and returns false.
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
import Gbt.utility.rest.models.ldap.AMIRestLdapSettings;
import Gbt.utility.rest.options.LDAPGeneralServiceOptions;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for the general LDAP settings resource: "get" reads the settings, "put" writes the
 * settings that readJsonFiles loaded from the first JSON file.
 */
public final class LDAPGeneralService extends RESTServices {

    /**
     * Returned by getServiceName and used in log file names and the unknown-option message.
     */
    public static final String SERVICE_NAME = "ldapgeneral";
    private static final String LDAP_SETTINGS_URI = "/api/settings/ldap-settings";

    /**
     * Holds the payload read for "put"; after a successful call it holds the node's reply.
     */
    private AMIRestLdapSettings ldapSettings;

    public LDAPGeneralService(AbstractLoggerWriter loggerWriter) {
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
        // Only "put" reads a file: the first one, as the option's payload type. An empty list or a
        // read failure returns false.
        if (restServicesOptions.getOptionName().equals(LDAPGeneralServiceOptions.SET_LDAP_GENERAL_ITEM)) {
            try {
                // A payload type other than AMIRestLdapSettings raises ClassCastException, which
                // the catch below also turns into false.
                this.ldapSettings = (AMIRestLdapSettings) JacksonCommonUtil.getUtil()
                        .readJSONFile(jsonFiles.get(0), restServicesOptions.getRequestPayloadType());
            } catch (Exception e) {
                // On failure ldapSettings keeps its previous value.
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
        // Guards the enum cast below, so another service's options are reported as unknown instead
        // of throwing.
        if (!(restServicesOptions instanceof LDAPGeneralServiceOptions)) {
            return unknownOption(node, logFileName);
        }
        // Each case assigns both finals once; the default returns, so they are definitely assigned
        // after the switch.
        final String action;
        final RESTRequest restRequest;
        switch ((LDAPGeneralServiceOptions) restServicesOptions) {
            case GET_LDAP_GENERAL:
                action = "Get LDAP general settings";
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET).setHostname(node)
                        .setPort(bmcPort).setServiceURI(LDAP_SETTINGS_URI).setCookies(sessionData)
                        .setContentType(MediaType.APPLICATION_JSON).build();
                break;
            case SET_LDAP_GENERAL:
                // Sends the settings readJsonFiles loaded for "put".
                action = "Set LDAP general settings";
                // If readJsonFiles did not load a file, this sends whatever ldapSettings holds,
                // which after an earlier success is the previous reply.
                restRequest = RESTRequest.create().setHttpMethods(RESTHttpMethods.PUT).setHostname(node)
                        .setPort(bmcPort).setServiceURI(LDAP_SETTINGS_URI).setRawJsonData(ldapSettings)
                        .setCookies(sessionData).setContentType(MediaType.APPLICATION_JSON).build();
                break;
            default:
                return unknownOption(node, logFileName);
        }

        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            // The anonymous GenericType subclass keeps the generic type at runtime for the
            // deserializer. Overwriting ldapSettings here means the field holds the reply, not the
            // sent payload, from this point on.
            this.ldapSettings = clientReceiver.deserialize(response, new GenericType<AMIRestLdapSettings>() {
            });
            // The whole reply is added directly as one result object rather than passed through
            // acceptJsonResults.
            jsonResults.add(ldapSettings);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                    "[" + node + "] " + action + " success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName, ldapSettings.toString());
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] " + action + " fail.");
            restExceptionMessages(re, node, logFileName);
            // The message names the action, for example "Set LDAP general settings fail.".
            jsonResults.add(new NullJSONData().setError(true).setMessages(action + " fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Logs the error, records an error entry and returns false, so execute reports failure for a
     * foreign or unlisted option.
     */
    private boolean unknownOption(String node, String logFileName) {
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                "[" + node + "] Unknown option of " + getServiceName() + " service.");
        jsonResults.add(new NullJSONData().setError(true)
                .setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }
}
