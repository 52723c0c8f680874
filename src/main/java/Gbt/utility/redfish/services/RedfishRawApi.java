/*
 * Sends one user-chosen Redfish request (GET, POST, PATCH or DELETE) to a relative URI and records
 * the reply. The nested PayLoad holds the target, credentials, chosen option and resource URI, and
 * its build method creates the service around it. checkRawArgs fills that payload from positional
 * arguments (option word, URI, then an optional JSON body file), and checkPayLoad re-checks the
 * same fields however they were set. execute opens an HTTPS client, adds an If-Match header for
 * PATCH and attaches a body for POST, PATCH and DELETE. It then sends the request, appends the
 * reply to responseData and returns true only when the reply is not a Redfish error.
 */
package Gbt.utility.redfish.services;

import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.redfish.RedfishApiPayload;
import Gbt.core.redfish.RedfishApiService;
import Gbt.core.redfish.RedfishResourceTypes;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.RedfishRawOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * To deal with general GET/POST/PATCH/DELETE Redfish request.
 *
 */
public final class RedfishRawApi extends RedfishApiService<RedfishRawApi.PayLoad> {

    /**
     * Payload for {@link RedfishRawApi} service
     */
    public static final class PayLoad extends
            RedfishApiPayload<PayLoad, RedfishRawOptions> {

        /**
         * Redfish resource URI(Relative Path).
         * <br>
         * PATCH request to redfish resource URI, it need to auto-inject
         * <code>@odata.etag</code> to http header field If-Match.
         */
        private String resourceURI;

        /**
         * Constructor
         *
         * @param ipAddress    The ip address of target
         * @param loggerWriter Log writing service object
         */
        public PayLoad(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // The option starts as Unsupport, so a payload whose option is never set lands in the
            // rejecting default branch of checkPayLoad and in the Unsupport branch of execute.
            setServiceOption(RedfishRawOptions.Unsupport);
        }

        /**
         * Constructor
         *
         * @param ipAddress    The ip address of target.
         * @param username     The username credential.
         * @param password     The password credential.
         * @param loggerWriter Log writing service object.
         */
        public PayLoad(String ipAddress, String username, String password,
                       AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            // Same starting option as the two-argument constructor; the credentials are only
            // passed on to the base payload.
            setServiceOption(RedfishRawOptions.Unsupport);
        }

        @Override
        protected PayLoad getThis() {
            // Returning the concrete type lets the inherited fluent setters chain straight into
            // PayLoad-only setters such as setResourceURI.
            return this;
        }

        /**
         * Construct a {@link RedfishRawApi} object.
         */
        @Override
        public RedfishRawApi build() {
            // Each call creates a new service instance around this same payload object.
            return new RedfishRawApi(this);
        }

        /**
         * Insert assign a resource URI.
         * <br>
         * ex: /redfish/v1/:Systems
         *
         * @param resourceURI The resource URI(Relative Path).
         * @return This object.
         */
        public PayLoad setResourceURI(final String resourceURI) {
            // No format check happens here; a null URI is only caught later by checkPayLoad.
            this.resourceURI = resourceURI;
            return getThis();
        }

        /**
         * Get resource URI(Relative Path).
         *
         * @return The String object of resource URI.
         */
        public String getResourceURI() {
            return resourceURI;
        }
    }

    /**
     * Constructor
     *
     * @param servicePayload The raw {@link PayLoad} service object.
     */
    protected RedfishRawApi(PayLoad servicePayload) {
        super(servicePayload);
    }

    /**
     * Return service name to request handler.
     *
     * @return The service name of String type.
     */
    @Override
    public String getServiceName() {
        return RedfishApiMenu.RAW.getApiName();
    }

    /**
     * Check raw arguments if follow the raw arguments setting rule or not.
     *
     * @return The result of checking raw arguments setting.
     */
    @SuppressWarnings("Duplicates")
    @Override
    protected boolean checkRawArgs() {
        // Every accepted form needs at least the option word and the URI, so this single check
        // guarantees index 1 exists in every branch below; for example a lone "GET" is rejected
        // here, before the option is even parsed.
        if (servicePayload.getRestRawArgs().length < 2) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR,
                            serviceLogsId,
                            "[" + servicePayload.getIpAddress() +
                                    "] The input arguments not enough.");
            return false;
        }
        ((PayLoad) servicePayload).setServiceOption(
                RedfishRawOptions.parse(servicePayload.getRestRawArgs()[0]));
        // The parsed option replaces the Unsupport default and drives both this validation and the
        // request built in execute. Accepted argument counts are GET exactly 2, POST and PATCH
        // exactly 3, DELETE 2 or 3; anything else logs the option's own error message.
        switch (servicePayload.getServiceOption()) {
            case GET:
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                }
                // For example ["GET", "/redfish/v1/Systems"] passes with the URI stored and no
                // body file.
                servicePayload.setResourceURI(
                        servicePayload.getRestRawArgs()[1]);
                return true;
            case POST:
                if (servicePayload.getRestRawArgs().length != 3) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                }
                // For example ["POST", "/redfish/v1/Systems", "body.json"] stores the URI, turns
                // the third argument into a file, and leaves the final result to
                // uploadFileValidation.
                servicePayload.setResourceURI(
                        servicePayload.getRestRawArgs()[1]);
                ((PayLoad) servicePayload).setUploadJsonFile(
                        GbtCommonConverters.stringToJavaIoFile(
                                servicePayload.getRestRawArgs()[2]));
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            case PATCH:
                if (servicePayload.getRestRawArgs().length != 3) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                }
                // Same argument layout as POST; the If-Match header that PATCH needs is added
                // later in execute, not here.
                servicePayload.setResourceURI(
                        servicePayload.getRestRawArgs()[1]);
                ((PayLoad) servicePayload).setUploadJsonFile(
                        GbtCommonConverters.stringToJavaIoFile(
                                servicePayload.getRestRawArgs()[2]));
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            case DELETE:
                // The DELETE body is optional: two arguments mean no body file, three arguments
                // attach the file after the same validation POST and PATCH use.
                switch (servicePayload.getRestRawArgs().length) {
                    case 2:
                        servicePayload.setResourceURI(
                                servicePayload.getRestRawArgs()[1]);
                        return true;
                    case 3:
                        servicePayload.setResourceURI(
                                servicePayload.getRestRawArgs()[1]);
                        ((PayLoad) servicePayload).setUploadJsonFile(
                                GbtCommonConverters.stringToJavaIoFile(
                                        servicePayload.getRestRawArgs()[2]));
                        return uploadFileValidation(RedfishResourceTypes.Ignore);
                    default:
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR,
                                        serviceLogsId,
                                        servicePayload.getServiceOption()
                                                .getPayLoadErrorMessages());
                        return false;
                }
            // Reached for Unsupport and for any parsed option outside the four HTTP methods.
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
     * Check payload service object if follow the payload setting rule or not.
     *
     * @return The result of checking payload.
     */
    @SuppressWarnings("Duplicates")
    @Override
    protected boolean checkPayLoad() {
        // Works on the stored fields rather than the raw arguments, so it also covers a payload
        // filled through its setters; every method requires a non-null URI.
        switch (servicePayload.getServiceOption()) {
            case GET:
                if (servicePayload.getResourceURI() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                } else return true;
            case POST:
                if (servicePayload.getResourceURI() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                }
                // POST needs a body file, and that file must then also pass uploadFileValidation.
                if (servicePayload.getUploadJsonFile() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                } else
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
            case PATCH:
                if (servicePayload.getResourceURI() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                }
                if (servicePayload.getUploadJsonFile() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                } else
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
            case DELETE:
                if (servicePayload.getResourceURI() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR,
                                    serviceLogsId,
                                    servicePayload.getServiceOption()
                                            .getPayLoadErrorMessages());
                    return false;
                }
                // A missing file is accepted for DELETE, which then sends no body; a file that is
                // present must still pass validation.
                if (servicePayload.getUploadJsonFile() == null) {
                    return true;
                } else
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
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
        RESTRequest.Builder requestBuilder = null;
        Client client = null;
        try {
            // The client carries the payload's credentials and debug flag; if creating it fails,
            // nothing is sent, nothing needs closing, and false is returned.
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
        // The etag is read through the same client and URI before the main request, so PATCH costs
        // one extra round trip; the other methods get the same builder settings without that
        // header.
        if (servicePayload.getServiceOption().getMethod() == RESTHttpMethods.PATCH) {
            //PATCH method need to inject If-Match to Http Header Field.
            String etag = getETag(servicePayload.getProtocolHeader(), client, servicePayload.getResourceURI());
            requestBuilder = RESTRequest.create()
                    .setContentType("application/json")
                    .setHeaders("If-Match", etag)
                    .setHostname(servicePayload.getIpAddress())
                    .setProtocolHeader(servicePayload.getProtocolHeader())
                    .setPort(servicePayload.getPort())
                    .setHttpMethods(servicePayload.getServiceOption().getMethod())
                    .setServiceURI(servicePayload.getResourceURI());
        } else
            requestBuilder = RESTRequest.create()
                    .setContentType("application/json")
                    .setHostname(servicePayload.getIpAddress())
                    .setProtocolHeader(servicePayload.getProtocolHeader())
                    .setPort(servicePayload.getPort())
                    .setHttpMethods(servicePayload.getServiceOption().getMethod())
                    .setServiceURI(servicePayload.getResourceURI());

        // requestBody is an inherited field that this class never assigns; POST and PATCH always
        // attach it, DELETE only when it is non-null, and GET falls to the default branch with no
        // body.
        switch (servicePayload.getServiceOption()) {
            case POST:
                requestBuilder.setRawJsonData(requestBody);
                break;
            case PATCH:
                requestBuilder.setRawJsonData(requestBody);
                break;
            case DELETE:
                if (requestBody != null)
                    requestBuilder.setRawJsonData(requestBody);
                break;
            case Unsupport:
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR,
                                serviceLogsId,
                                servicePayload.getServiceOption()
                                        .getPayLoadErrorMessages());
                // The client is closed by hand here because the try/finally below, which closes it
                // on the other paths, has not been entered yet.
                client.close();
                return false;
            default:
                break;
        }
        try {
            Response response = restReceiver.syncInvoke(client,
                    requestBuilder.build(), "redfish", serviceLogsId);
            // The deserialized reply is appended to responseData before the error check, so
            // callers see it whether or not it is a Redfish error.
            RestFullResponseData desResponse = restReceiver.deserializeAsCommonData(response);
            responseData.add(desResponse);
            // The pretty-printed body is logged at ERROR for a Redfish error reply and at INFO
            // otherwise, and the return value follows the same test.
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(desResponse.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId,
                            JacksonCommonUtil.getUtil()
                                    .getPrettyPrintString(desResponse.getResponseBody()));
            return !desResponse.isRedfishErrorResponse();
        } catch (RESTException re) {
            // A RESTException from sending or deserializing adds nothing to responseData; only its
            // message and any unexpected body are logged.
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            re.getMessage());
            if (re.getUnexpectedBody() != null)
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                re.getUnexpectedBody());
            return false;
        } finally {
            // Runs on every path through the try, whether it returns normally or after an
            // exception, so the client is always closed once.
            client.close();
        }
    }
}
