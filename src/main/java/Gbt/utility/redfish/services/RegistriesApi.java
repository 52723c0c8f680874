/*
 * Reads Redfish message registries from the target, either listing all registries or fetching one
 * registry's file by its id. The nested Payload holds the target, credentials, chosen option and
 * registry id; checkRawArgs fills it from arguments (LIST, or GET plus an id) and checkPayLoad
 * re-checks the stored fields. execute sends the requests: LIST makes one GET on the option's main
 * URI and logs the member links. GET first reads the entry for the id, takes its "Uri" value, then
 * makes a second GET for the file at that location. Replies go into responseData, and the result
 * is true only when no Redfish error came back.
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
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.RegistriesApiOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * To deal with Redfish Registry Files.
 */
public final class RegistriesApi extends RedfishApiService<RegistriesApi.Payload> {

    /**
     * Payload for {@link RegistriesApi} service.
     */
    public static final class Payload extends
            RedfishApiPayload<Payload, RegistriesApiOptions> {

        /**
         * Assign the registry id of GET operation.
         */
        private String registryId;

        /**
         * Constructor
         *
         * @param ipAddress    The ip address of target
         * @param loggerWriter Log writing service object
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // Starting at UNKNOWN means checkPayLoad and execute both reject a payload whose
            // option was never parsed or set.
            setServiceOption(RegistriesApiOptions.UNKNOWN);
        }

        /**
         * Constructor
         *
         * @param ipAddress    The ip address of target.
         * @param username     The username credential.
         * @param password     The password credential.
         * @param loggerWriter Log writing service object.
         */
        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            // Same starting option as the two-argument constructor; the credentials only go to the
            // base payload.
            setServiceOption(RegistriesApiOptions.UNKNOWN);
        }

        @Override
        protected Payload getThis() {
            // Lets the inherited fluent setters return Payload, so setRegistryId can follow them
            // in one chain.
            return this;
        }

        /**
         * Construct a {@link RegistriesApi} object.
         */
        @Override
        public RegistriesApi build() {
            // Each call creates a new service instance around this same payload object.
            return new RegistriesApi(this);
        }

        /**
         * Get the assign registry id of GET operation.
         *
         * @return The registry id
         */
        public String getRegistryId() {
            return registryId;
        }

        /**
         * Assign a registry id of GET operation.
         *
         * @param registryId The registry id.
         * @return This object.
         */
        public Payload setRegistryId(String registryId) {
            // Only the GET option uses the id, and LIST ignores it; a null id is caught later by
            // checkPayLoad.
            this.registryId = registryId;
            return getThis();
        }
    }

    /**
     * Constructor
     *
     * @param servicePayload The raw {@link Payload} service object.
     */
    protected RegistriesApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Return service name to request handler.
     *
     * @return The service name of String type.
     */
    @Override
    public String getServiceName() {
        return RedfishApiMenu.REGISTRIES.getApiName();
    }

    /**
     * Check raw arguments if follow the raw arguments setting rule or not.
     *
     * @return The result of checking raw arguments setting.
     */
    @SuppressWarnings("Duplicates")
    @Override
    protected boolean checkRawArgs() {
        // Only an empty argument list is rejected here; otherwise the first argument is parsed
        // into the option.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR,
                            serviceLogsId,
                            "[" + servicePayload.getIpAddress() +
                                    "] The input arguments not enough.");
            return false;
        } else {
            ((Payload) servicePayload).setServiceOption(
                    RegistriesApiOptions.parse(servicePayload.getRestRawArgs()[0]));
            // GET needs exactly the option word and an id, so two arguments store the second as
            // the registry id while one or three are rejected; LIST accepts any count and ignores
            // the extra arguments.
            switch (servicePayload.getServiceOption()) {
                case GET:
                    if (servicePayload.getRestRawArgs().length == 2) {
                        servicePayload.setRegistryId(servicePayload.getRestRawArgs()[1]);
                        return true;
                    } else {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR,
                                        serviceLogsId,
                                        servicePayload.getServiceOption()
                                                .getPayLoadErrorMessages());
                        return false;
                    }
                case LIST:
                    return true;
                default:
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
            }
        }
    }

    /**
     * Check payload service object if follow the payload setting rule or not.
     *
     * @return The result of checking payload.
     */
    @SuppressWarnings("Duplicates")
    @Override
    protected boolean checkPayLoad() {
        // Checks the stored fields, so it also covers a payload filled by its setters: GET needs a
        // non-null registry id, LIST needs nothing, and any other option is rejected.
        switch (servicePayload.getServiceOption()) {
            case GET:
                if (servicePayload.getRegistryId() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                } else {
                    return true;
                }
            case LIST:
                return true;
            default:
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR,
                                serviceLogsId,
                                servicePayload.getServiceOption()
                                        .getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Main flow of service request.
     *
     * @return The result of service execution.
     */
    @Override
    public boolean execute() {
        Client client = null;
        try {
            // If creating the client fails, no request is sent, nothing needs closing, and false
            // is returned.
            client = restReceiver.createHttpsClient(
                    servicePayload.getUsername(),
                    servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR,
                            serviceLogsId,
                            "[" + servicePayload.getIpAddress() +
                                    "] Create HTTPS client fail.");
            return false;
        }
        // Each case returns from inside its own try/finally, so the client is closed once and
        // control never falls through from LIST into GET.
        switch (servicePayload.getServiceOption()) {
            case LIST:
                try {
                    // The list request targets the option's main URI with no id appended.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption()
                                    .getMainUri())
                            .setContentType("application/json")
                            .build();
                    Response response = this.restReceiver.syncInvoke(client,
                            request, this.logDirPath, this.serviceLogsId);
                    RestFullResponseData desResponse = this.restReceiver
                            .deserializeAsCommonData(response);
                    // An error reply is still stored in responseData so callers can inspect it,
                    // and it is logged in full before false is returned.
                    if (desResponse.isRedfishErrorResponse()) {
                        responseData.add(desResponse);
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR,
                                        this.serviceLogsId,
                                        desResponse.toString());
                        return false;
                    }
                    responseData.add(desResponse);
                    // Only the list from getMembersOdataId is logged, pretty-printed at INFO after
                    // a DEBUG heading; the full reply is what was stored in responseData.
                    List<String> registries = desResponse
                            .getMembersOdataId();
                    this.loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.DEBUG,
                                    this.serviceLogsId,
                                    "[" + this.servicePayload.getIpAddress() +
                                            "] Registries list:");
                    this.loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.INFO,
                                    this.serviceLogsId,
                                    JacksonCommonUtil.getUtil()
                                            .getPrettyPrintString(registries));
                    return true;
                } catch (RESTException re) {
                    // A RESTException adds nothing to responseData; its message and any unexpected
                    // body are logged.
                    this.loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    this.serviceLogsId,
                                    re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        this.loggerWriter.appendPath(this.logDirPath)
                                .writeLogs(GbtLogLevel.ERROR,
                                        this.serviceLogsId,
                                        re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case GET:
                try {
                    // The first request combines the main URI with the registry id as service id,
                    // which returns the registry's entry rather than the registry file itself.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(servicePayload.getRegistryId())
                            .setContentType("application/json")
                            .build();
                    Response response = restReceiver.syncInvoke(client,
                            request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver
                            .deserializeAsCommonData(response);
                    if (!desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.INFO,
                                        serviceLogsId,
                                        desResp.toString());
                        // findValue searches the whole JSON tree and returns the first "Uri" field
                        // it meets, so the location is found without knowing how deeply it is
                        // nested.
                        JsonNode uri = desResp.getResponseBody()
                                .findValue("Uri");
                        // Without a Uri nothing is added to responseData; the first reply, already
                        // logged above, is the only trace left.
                        if (uri == null) {
                            loggerWriter.appendPath(logDirPath)
                                    .writeLogs(GbtLogLevel.ERROR,
                                            serviceLogsId,
                                            "[" + servicePayload.getIpAddress() +
                                                    "] Uri not found in registry entry.");
                            return false;
                        }
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.INFO,
                                        serviceLogsId,
                                        "Find uri:" + uri.asText());
                        // The second request reuses the same client to fetch the file at that Uri,
                        // and only this second reply is stored in responseData on the success
                        // path.
                        request = RESTRequest.create()
                                .setHostname(servicePayload.getIpAddress())
                                .setProtocolHeader(servicePayload.getProtocolHeader())
                                .setPort(servicePayload.getPort())
                                .setHttpMethods(RESTHttpMethods.GET)
                                .setServiceURI(uri.asText())
                                .setContentType("application/json")
                                .build();
                        response = restReceiver.syncInvoke(client,
                                request, logDirPath, serviceLogsId);
                        desResp = restReceiver
                                .deserializeAsCommonData(response);
                        responseData.add(desResp);
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                                        serviceLogsId,
                                        desResp.toString());
                        return !desResp.isRedfishErrorResponse();
                    } else {
                        // When the entry lookup itself returns a Redfish error, that reply is
                        // stored and logged, and the result is false.
                        responseData.add(desResp);
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                desResp.toString());
                        return !desResp.isRedfishErrorResponse();
                    }
                } catch (RESTException re) {
                    // Whichever of the two requests throws, nothing more is stored in
                    // responseData; the message and any unexpected body are logged.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    // Closes the client after either request path, including when an exception
                    // escaped.
                    client.close();
                }
            default:
                // This branch has no try/finally, so the client is closed directly before the
                // option's error message is logged.
                client.close();
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR,
                                serviceLogsId,
                                servicePayload.getServiceOption()
                                        .getPayLoadErrorMessages());
                return false;
        }
    }
}
