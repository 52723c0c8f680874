/*
 * Reads Redfish JSON schema resources from a BMC. A Payload collects the address, credentials,
 * option and schema id, and build() makes the service. checkRawArgs (for command-line arguments)
 * or checkPayLoad (for code-built payloads) checks the option before execute runs. execute opens
 * an HTTPS client and sends one or two GET requests. It keeps the response a caller should see in
 * responseData, logs it, and closes the client on every path once the client exists.
 */
package Gbt.utility.redfish.services;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.redfish.RedfishApiPayload;
import Gbt.core.redfish.RedfishApiService;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTRequestImpl;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.JsonSchemasApiOptions;

import com.fasterxml.jackson.databind.JsonNode;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Redfish JSON schema files (/redfish/v1/JsonSchemas). LIST reads the collection and logs its
 * members; GET reads the JsonSchemaFile of one schema id and then the schema at the "Uri" of its
 * Location, as RegistriesApi does for registry files.
 */
public final class JsonSchemasApi extends RedfishApiService<JsonSchemasApi.Payload> {

    /**
     * Reached through Payload.build(); being protected on a final class, it is otherwise open only
     * to this package.
     */
    protected JsonSchemasApi(final Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Builder for JsonSchemasApi. Raw arguments are: list, or get followed by a schema id.
     */
    public static final class Payload extends RedfishApiPayload<Payload, JsonSchemasApiOptions> {

        private String schemaId;

        /**
         * Both constructors start the option at UNKNOWN, so a payload whose option is never set
         * falls to the error branch of each switch.
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            this.setServiceOption(JsonSchemasApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(JsonSchemasApiOptions.UNKNOWN);
        }

        /**
         * Returns the concrete builder type so the inherited fluent setters keep returning
         * Payload.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public JsonSchemasApi build() {
            return new JsonSchemasApi(this);
        }

        public String getSchemaId() {
            return schemaId;
        }

        /** The schema id GET reads, e.g. "Chassis.v1_5_0"; LIST ignores it. */
        public Payload setSchemaId(String schemaId) {
            this.schemaId = schemaId;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.JSONSCHEMAS.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        final String[] args = servicePayload.getRestRawArgs();
        // An empty argument list is rejected before args[0] is read.
        if (args.length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }
        // The parsed option is stored in the payload, so execute's switch later sees the same
        // value.
        servicePayload.setServiceOption(JsonSchemasApiOptions.parse(args[0]));

        switch (servicePayload.getServiceOption()) {
            case GET:
                // GET needs exactly the option and a schema id, e.g. {"get", "Chassis.v1_5_0"};
                // one or three arguments fall to the error log below.
                if (args.length == 2) {
                    servicePayload.setSchemaId(args[1]);
                    return true;
                }
                break;

            case LIST:
                // LIST accepts any further arguments and ignores them.
                return true;

            default:
                break;
        }
        // Reached by a GET with the wrong argument count and by any option other than GET or LIST;
        // the text comes from that option.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case GET:
                // Only a null schema id is refused here.
                if (servicePayload.getSchemaId() != null) {
                    return true;
                }
                break;

            case LIST:
                return true;

            default:
                break;
        }
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    @Override
    public boolean execute() {
        final Client client;
        try {
            // The client is created before the try whose finally closes it, so a creation failure
            // returns false with nothing to close.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        try {
            switch (servicePayload.getServiceOption()) {
                case LIST: {
                    final RestFullResponseData desResp = invoke(client,
                            request().setServiceURI(servicePayload.getServiceOption().getMainUri()).build());
                    // The response is added before the error check, so a Redfish error body also
                    // reaches responseData.
                    responseData.add(desResp);
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }
                    // Only the member URIs are logged; the whole collection stays in responseData.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Json schemas list:");
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId,
                            JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId()));
                    return true;
                }

                case GET: {
                    // The first request reads the JsonSchemaFile record at the main URI plus the
                    // schema id.
                    RestFullResponseData desResp = invoke(client, request()
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(servicePayload.getSchemaId()).build());
                    // findValue searches the whole body depth-first and returns the first "Uri"
                    // field at any level, such as Location[0].Uri. An error response or a missing
                    // body skips the search.
                    final JsonNode uri = desResp.isRedfishErrorResponse() || desResp.getResponseBody() == null
                            ? null : desResp.getResponseBody().findValue("Uri");
                    if (uri != null) {
                        // The schema file record is only logged; the schema it points to is kept.
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, "Find uri:" + uri.asText());
                        // The second request replaces desResp, so responseData gets only the
                        // schema, not the record. The text of Uri is used as the service URI as it
                        // stands.
                        desResp = invoke(client, request().setServiceURI(uri.asText()).build());
                    }
                    // An error, or a schema file that names no local "Uri", is kept as it came.
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId, desResp.toString());
                    // False when the last response kept is a Redfish error, whether it came from
                    // the record or from the schema request.
                    return !desResp.isRedfishErrorResponse();
                }

                default:
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
            }
        } catch (RESTException re) {
            // A RESTException from either request leaves responseData without that response; its
            // message and, when present, the unexpected body are logged.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
            if (re.getUnexpectedBody() != null) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
            }
            return false;
        } finally {
            client.close();
        }
    }

    /** A JSON GET request to the BMC of this payload. */
    private RESTRequestImpl.Builder request() {
        // Every request here is a GET with a JSON content type, aimed at the payload's host,
        // protocol and port; callers add the URI.
        return RESTRequest.create().setHostname(servicePayload.getIpAddress())
                .setProtocolHeader(servicePayload.getProtocolHeader()).setPort(servicePayload.getPort())
                .setHttpMethods(RESTHttpMethods.GET).setContentType("application/json");
    }

    private RestFullResponseData invoke(final Client client, final RESTRequest request) throws RESTException {
        // Sends and deserializes without touching responseData, so each caller decides which of
        // its responses to keep.
        final Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
        return restReceiver.deserializeAsCommonData(response);
    }
}
