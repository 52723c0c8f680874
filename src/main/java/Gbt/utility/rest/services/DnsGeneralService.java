/*
 * Runs one DNS request per call to execute against a node's BMC. For "setdns", readJsonFiles must
 * run first: it stores the parsed file in uploadData, which execute then sends as the PUT body;
 * without it the body is null. execute picks the HTTP method, URI and reply type for the option
 * and hands them to send. send sends the request, records the reply or an error entry in the
 * inherited results, logs, and closes the response. Each failure path returns false.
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
import Gbt.utility.rest.models.dns.AMIRestDNSDomain;
import Gbt.utility.rest.models.dns.AMIRestDNSGeneral;
import Gbt.utility.rest.models.dns.AMIRestDNSHostname;
import Gbt.utility.rest.models.dns.AMIRestDNSRoot;
import Gbt.utility.rest.models.dns.AMIRestDNSServer;
import Gbt.utility.rest.options.DNSGeneralOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.math.BigInteger;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Service for the DNS settings. "info" reads and "setdns" writes the whole DNS configuration, the
 * latter from the first JSON file readJsonFiles loaded. "status" reads the DNS service state, which
 * "enable" and "disable" switch. "gethost", "getserver" and "getdomain" read the host name, DNS
 * server and domain settings.
 */
public final class DnsGeneralService extends RESTServices {

    /**
     * Returned by getServiceName, so it ends every log file name and appears in the unknown-option
     * message.
     */
    public static final String SERVICE_NAME = "dns";
    private static final String DNS_URI = "/api/settings/dns";
    /**
     * Sub-resources extend the base URI; for example this one is "/api/settings/dns/general".
     */
    private static final String DNS_GENERAL_URI = DNS_URI + "/general";
    private static final String DNS_HOSTNAME_URI = DNS_URI + "/hostname";
    private static final String DNS_SERVER_URI = DNS_URI + "/server";
    private static final String DNS_DOMAIN_URI = DNS_URI + "/domain";

    /**
     * Holds the configuration read for "setdns".
     */
    private AMIRestDNSRoot uploadData;

    public DnsGeneralService(AbstractLoggerWriter loggerWriter) {
        super(loggerWriter);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Nothing is read from in-memory data; it always reports success.
     */
    @Override
    public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
        return true;
    }

    @Override
    public boolean readJsonFiles(List<File> jsonFiles, RESTServicesOptions restServicesOptions) {
        // Only "setdns" reads a file: the first one, as the option's payload type. An empty list or
        // a read failure returns false.
        if (restServicesOptions.getOptionName().equals(DNSGeneralOptions.SET_ITEM)) {
            try {
                // The cast fails with ClassCastException if the option's payload type is not
                // AMIRestDNSRoot; the catch below turns that into false too.
                this.uploadData = (AMIRestDNSRoot) JacksonCommonUtil.getUtil()
                        .readJSONFile(jsonFiles.get(0), restServicesOptions.getRequestPayloadType());
            } catch (Exception e) {
                // On failure uploadData keeps whatever it held before, which is null if nothing
                // was read yet.
                return false;
            }
        }
        return true;
    }

    /**
     * This service sends no files, so the upload step always succeeds.
     */
    @Override
    public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
        return true;
    }

    @Override
    public boolean execute(String node, RESTServicesOptions restServicesOptions) {
        String logFileName = node + "_" + logDirPath + "_" + getServiceName();
        // Guards the enum cast in the switch, so options of another service are reported as
        // unknown instead of throwing.
        if (!(restServicesOptions instanceof DNSGeneralOptions)) {
            return unknownOption(node, logFileName);
        }
        // Only Enable and Disable use this body; the read options pass null.
        final AMIRestDNSGeneral dnsState = new AMIRestDNSGeneral();
        switch ((DNSGeneralOptions) restServicesOptions) {
            case Enable:
                // Only dns_status is sent; the null members are left out of the body.
                dnsState.setDns_status(BigInteger.ONE);
                return send(node, logFileName, RESTHttpMethods.PUT, DNS_GENERAL_URI, dnsState,
                        AMIRestDNSGeneral.class, "Enable DNS");
            case Disable:
                // Zero turns the DNS service off, the counterpart of the one sent by Enable.
                dnsState.setDns_status(BigInteger.ZERO);
                return send(node, logFileName, RESTHttpMethods.PUT, DNS_GENERAL_URI, dnsState,
                        AMIRestDNSGeneral.class, "Disable DNS");
            case Status:
                return send(node, logFileName, RESTHttpMethods.GET, DNS_GENERAL_URI, null,
                        AMIRestDNSGeneral.class, "Get DNS status");
            case GET_HOST:
                return send(node, logFileName, RESTHttpMethods.GET, DNS_HOSTNAME_URI, null,
                        AMIRestDNSHostname.class, "Get DNS host name");
            case GET_SERVER:
                return send(node, logFileName, RESTHttpMethods.GET, DNS_SERVER_URI, null,
                        AMIRestDNSServer.class, "Get DNS server");
            case GET_DOMAIN:
                return send(node, logFileName, RESTHttpMethods.GET, DNS_DOMAIN_URI, null,
                        AMIRestDNSDomain.class, "Get DNS domain");
            case INFO:
                return send(node, logFileName, RESTHttpMethods.GET, DNS_URI, null,
                        AMIRestDNSRoot.class, "Get DNS information");
            case SET:
                // Sends the configuration readJsonFiles loaded for "setdns".
                return send(node, logFileName, RESTHttpMethods.PUT, DNS_URI, uploadData,
                        AMIRestDNSRoot.class, "Set DNS information");
            // Reached for any enum constant not listed above, which fails the same way as a
            // foreign option.
            default:
                return unknownOption(node, logFileName);
        }
    }

    /**
     * Sends one request with the session cookies and records the reply as resultType entries; a
     * failure is logged and recorded as an error entry.
     */
    private boolean send(String node, String logFileName, RESTHttpMethods method, String uri, Object body,
                         Class<? extends AbstractJSONPOJO> resultType, String action) {
        // The same builder serves every option; only method, URI and body differ, while port and
        // cookies come from the inherited bmcPort and sessionData fields.
        RESTRequest restRequest = RESTRequest.create().setHttpMethods(method).setHostname(node).setPort(bmcPort)
                .setServiceURI(uri).setRawJsonData(body).setCookies(sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();
        // Starts null so the finally block closes a response only if syncInvoke returned one.
        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, restRequest, logDirPath, logFileName);
            JsonNode result = clientReceiver.deserializeAsJsonNode(response);
            // The reply is mapped onto resultType and added to the results, which the next call
            // prints into the log at INFO level.
            acceptJsonResults(result, resultType, node, logFileName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logFileName,
                    getJsonResultsPrettyPrintString());
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logFileName,
                    "[" + node + "] " + action + " success.");
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                    "[" + node + "] " + action + " fail.");
            restExceptionMessages(re, node, logFileName);
            // The entry's message names the action, for example "Get DNS status fail.".
            jsonResults.add(new NullJSONData().setError(true).setMessages(action + " fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Shared by the type check and the switch default: logs the error, records an error entry and
     * returns false so execute reports failure.
     */
    private boolean unknownOption(String node, String logFileName) {
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logFileName,
                "[" + node + "] Unknown option of " + getServiceName() + " service.");
        jsonResults.add(new NullJSONData().setError(true)
                .setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }
}
