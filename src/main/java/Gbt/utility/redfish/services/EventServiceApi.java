/*
 * Runs one Redfish event service command against a single host. The nested builder payload carries
 * the host, the credentials, the chosen option and, for some options, a subscription id. The
 * service then checks the payload in one of two ways: checkRawArgs works from command-line style
 * arguments and checkPayLoad works from a payload built in code. After that, execute opens an
 * HTTPS client, sends one request whose HTTP method and URI follow the option, and records the
 * deserialized reply. State is shared through servicePayload and through inherited fields such as
 * requestBody, responseData, the logger and the log path. execute reads the option and the
 * subscription id that the checks leave in the payload.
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
import Gbt.utility.redfish.options.EventServiceApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The class is final and its constructor is protected, so code outside this package obtains
 * instances through PayLoad.build.
 */
public final class EventServiceApi extends RedfishApiService<EventServiceApi.PayLoad> {

    protected EventServiceApi(PayLoad servicePayload) {
        super(servicePayload);
    }

    /**
     * This is a self-typed builder. getThis returns the concrete type, so chained setters from
     * RedfishApiPayload keep returning PayLoad, and build passes this same payload object to a new
     * service.
     */
    public static final class PayLoad extends RedfishApiPayload<PayLoad, EventServiceApiOptions> {
        /**
         * Holds the target subscription for GET and DELETE. It stays null until it is set, and
         * checkPayLoad rejects those two options while it is null.
         */
        private String subscriptionId;

        /**
         * Both constructors start with the option UNKNOWN. A payload used without checkRawArgs,
         * and without an explicit option, therefore reaches the fallback error path in both checks
         * and in execute.
         */
        public PayLoad(final String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            setServiceOption(EventServiceApiOptions.UNKNOWN);
        }

        /**
         * Works like the constructor above, but also stores the username and password that execute
         * later passes to createHttpsClient.
         */
        public PayLoad(final String ipAddress, final String username,
                       final String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            setServiceOption(EventServiceApiOptions.UNKNOWN);
        }

        @Override
        protected PayLoad getThis() {
            return this;
        }

        @Override
        public EventServiceApi build() {
            return new EventServiceApi(this);
        }

        public String getSubscriptionId() {
            return subscriptionId;
        }

        /**
         * Returns the builder for chaining and performs no validation. An empty string is stored
         * as given and passes checkPayLoad's null test.
         */
        public PayLoad setSubscriptionId(String subscriptionId) {
            this.subscriptionId = subscriptionId;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.EVENTSERVICE.getApiName();
    }

    /**
     * Parses raw arguments. Element 0 selects the option, and element 1 is the only extra
     * argument, used by the options that need one. For ADD, a two-element array turns element 1
     * into a file and validates it as EventDestination, while a three-element array fails because
     * the length must be exactly 2. INFO and LIST return true without looking at the length, so
     * any trailing extras are ignored.
     */
    @Override
    protected boolean checkRawArgs() {

        // An empty array is rejected before parsing, since reading element 0 would be out of
        // range.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }
        // The parsed option is stored in the payload, so the later switches in checkPayLoad and
        // execute act on this same value.
        servicePayload.setServiceOption(EventServiceApiOptions.parse(servicePayload.getRestRawArgs()[0]));
        switch (servicePayload.getServiceOption()) {
            case INFO:
                return true;

            case LIST:
                return true;

            case MODIFY: {
                // Requires exactly two arguments, the option and the path of the JSON file. One
                // argument fails here, and so do three.
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Upload subscription data is empty.");
                    return false;
                }
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // Each upload option validates its file against its own resource type: MODIFY uses
                // EventService, SUBMIT uses Ignore and ADD uses EventDestination. The boolean
                // returned by uploadFileValidation becomes the result of the check.
                return uploadFileValidation(RedfishResourceTypes.EventService);
            }
            case SUBMIT: {
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Upload subscription data is empty.");
                    return false;
                }
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // SUBMIT runs the same validation as MODIFY and ADD, but passes Ignore as the
                // resource type.
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            }
            case ADD: {
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Upload subscription data is empty.");
                    return false;
                }
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                return uploadFileValidation(RedfishResourceTypes.EventDestination);
            }
            case GET:
                // Element 1 is taken as the subscription id exactly as given, with no format
                // check. execute later passes it to the request through setServiceId.
                if (servicePayload.getRestRawArgs().length == 2) {
                    servicePayload.setSubscriptionId(servicePayload.getRestRawArgs()[1]);
                    return true;
                }
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        "[" + servicePayload.getIpAddress() + "] Subscription ID is empty.");
                return false;

            case DELETE:
                if (servicePayload.getRestRawArgs().length == 2) {
                    servicePayload.setSubscriptionId(servicePayload.getRestRawArgs()[1]);
                    return true;
                }
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        "[" + servicePayload.getIpAddress() + "] Subscription ID is empty.");
                return false;
        }
        // Reached for any option that has no case in the switch, such as UNKNOWN. The option
        // itself supplies the error text that is logged.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    /**
     * Validates a payload that was filled in code rather than parsed from arguments. It tests with
     * null checks where checkRawArgs counts arguments. It also reruns uploadFileValidation with
     * the same resource type per option as checkRawArgs, so both paths apply the same content
     * rules.
     */
    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case INFO:
                return true;

            case LIST:
                return true;

            case MODIFY: {
                // Only the presence of a file is checked at this step; its content is judged by
                // uploadFileValidation on the next line.
                if (servicePayload.getUploadJsonFile() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Upload subscription data is empty.");
                    return false;
                }
                return uploadFileValidation(RedfishResourceTypes.EventService);
            }
            case SUBMIT: {
                if (servicePayload.getUploadJsonFile() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Upload subscription data is empty.");
                    return false;
                }
                // As in checkRawArgs, SUBMIT is validated against Ignore rather than against a
                // concrete event resource type.
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            }
            case ADD: {
                if (servicePayload.getUploadJsonFile() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Upload subscription data is empty.");
                    return false;
                }
                return uploadFileValidation(RedfishResourceTypes.EventDestination);
            }
            case GET:
                // Only null is rejected here, so an empty subscription id passes this check and
                // reaches the request.
                if (servicePayload.getSubscriptionId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Subscription ID is empty.");
                    return false;
                }
                return true;

            case DELETE:
                if (servicePayload.getSubscriptionId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Subscription ID is empty.");
                    return false;
                }
                return true;
        }
        // Uses the same fallback as checkRawArgs for options that have no case, logging the
        // option's own payload error message.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    /**
     * Creates one HTTPS client, sends a single request chosen by the option, and returns true only
     * when the deserialized reply is not a Redfish error. Each case returns from inside its try
     * block, and the matching finally closes the client after a good reply, an error reply or a
     * RESTException. Every reply that deserializes is appended to responseData, error replies
     * included, so callers can still inspect it after a false result.
     */
    @Override
    public boolean execute() {

        Client client = null;

        /* Create HTTPS Client */
        try {
            // The username, password and debug flag come from the payload. If client creation
            // throws, no request is sent, nothing is added to responseData, and false is returned.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(),
                    servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        switch (servicePayload.getServiceOption()) {
            case INFO:
                try {
                    // INFO sends a bodiless GET to the option's main URI. The whole reply is
                    // logged at ERROR level if it is a Redfish error and at INFO level otherwise,
                    // and that same test decides the return value.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // The reply is stored before it is judged, so a failed call still leaves its
                    // reply in responseData.
                    responseData.add(desResp);

                    /* Show Response */
                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    // A RESTException, whether from sending or from deserializing, logs its
                    // message and, when present, the unexpected body it carries. false is then
                    // returned without adding anything to responseData.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }

            case LIST:

                try {
                    // LIST also sends a GET to the main URI. On success, however, it logs only the
                    // members' odata ids, pretty-printed by Jackson, instead of the whole reply.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    /* Show Response */
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    } else {
                        // The heading line is written at DEBUG level, while the member list that
                        // follows it is written at INFO level.
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId,
                                "[" + servicePayload.getIpAddress() + "] Event Destinations : ");
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId()));
                        return true;
                    }

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }

            case MODIFY:

                try {
                    // MODIFY first reads the resource's ETag with the same client and main URI. It
                    // then sends that ETag as If-Match on the PATCH, so under standard HTTP rules
                    // the server can refuse the change if the resource changed after the read. A
                    // RESTException thrown by getETag is handled by the same catch block as the
                    // PATCH.
                    String etag = getETag(servicePayload.getProtocolHeader(),
                            client,
                            servicePayload.getServiceOption().getMainUri());
                    // The PATCH body is the inherited requestBody field, sent as raw JSON. Nothing
                    // in this class assigns it, so it has to hold the intended JSON before execute
                    // runs.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHeaders("If-Match", etag)
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setRawJsonData(requestBody)
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    /* Show Response */
                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }

            case SUBMIT:
                try {
                    // SUBMIT POSTs requestBody to the option's main URI. ADD below builds an
                    // identical request. Within this class, the two differ only in their option,
                    // which supplies the main URI, and in the resource type their checks
                    // validated.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setRawJsonData(requestBody)
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    /* Show Response */
                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }

            case ADD:
                try {
                    // ADD POSTs requestBody to the main URI of the ADD option. It logs and returns
                    // in the same way as INFO.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setRawJsonData(requestBody)
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    /* Show Response */
                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }

            case GET:
                try {
                    // GET and DELETE are the only requests that also pass the subscription id,
                    // through setServiceId, next to the main URI. The id is whatever the checks
                    // left in the payload.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(servicePayload.getSubscriptionId())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    /* Show Response */
                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }

            case DELETE:
                try {
                    // On an error reply, DELETE logs the reply and then a failure line that names
                    // the subscription id. On success, it logs the reply at INFO level and a
                    // success line at DEBUG level.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.DELETE)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(servicePayload.getSubscriptionId())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();

                    /* Send HTTPS request */
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // As with the other options, the DELETE response is added to responseData.
                    final RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // The result of DELETE depends only on whether the deserialized reply is a
                    // Redfish error, the same rule the other cases follow.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                "[" + servicePayload.getIpAddress() + "] Delete event subscription ("
                                        + servicePayload.getSubscriptionId() + ") fail.");
                        return false;
                    } else {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId,
                                "[" + servicePayload.getIpAddress() + "] Delete event subscription ("
                                        + servicePayload.getSubscriptionId() + ") success.");
                        return true;
                    }

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
        }
        // Reached only for options with no case above, such as UNKNOWN. No request is sent for
        // them: the option's payload error message is logged and false is returned.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }
}
