/*
 * Runs Redfish log-service commands (list, get, log, clear and modify) against one host, using the
 * argument and payload handling from the RedfishApiService base. A caller fills a Payload, either
 * through its setters or as raw command-line arguments, and calls build(). The service then
 * validates with checkRawArgs or checkPayLoad and sends one HTTPS request in execute. The
 * Payload's location, service id and log id feed the option's getFullUri for every request. Each
 * deserialized reply is appended to responseData and logged, and execute returns false on
 * transport failures and Redfish error bodies.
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
import Gbt.utility.redfish.models.common.logs.ClearTypes;
import Gbt.utility.redfish.models.common.logs.LogServiceClearLogAction;
import Gbt.utility.redfish.models.common.logs.LogServiceResource;
import Gbt.utility.redfish.options.LogServiceApiOptions;
import Gbt.utility.redfish.options.LogServiceLocation;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * LogService API Implement Class.
 */
public final class LogServiceApi extends RedfishApiService<LogServiceApi.Payload> {
    /**
     * Protected constructor for the LogService API.
     *
     * @param servicePayload The service payload.
     */
    protected LogServiceApi(Payload servicePayload) {
        // Stores the payload in the base class; the servicePayload field used by every method here
        // comes from this call.
        super(servicePayload);
    }

    /**
     * Payload for the LogService API.
     */
    public static final class Payload extends RedfishApiPayload<Payload, LogServiceApiOptions> {
        /**
         * Resource location that roots the URI; it comes from the first raw argument and must not
         * be UNKNOWN when validated.
         */
        private LogServiceLocation serviceType;

        /**
         * Optional id of the log service inside the location; execute replaces null with "Self"
         * before building any URI.
         */
        private String serviceId;

        /**
         * Log id passed to getFullUri; LIST never requires it, while CLEAR, LOG, GET and MODIFY
         * reject a null value in checkPayLoad.
         */
        private String logId;

        /**
         * In-memory LogService body for MODIFY, used by checkPayLoad only when no upload file is
         * set.
         */
        private LogServiceResource logServiceConfig;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            // Both the option and the location start as UNKNOWN, so a payload that never gets them
            // set fails validation instead of carrying nulls into the switches.
            super(ipAddress, loggerWriter);
            setServiceOption(LogServiceApiOptions.UNKNOWN);
            setServiceType(LogServiceLocation.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            setServiceOption(LogServiceApiOptions.UNKNOWN);
            setServiceType(LogServiceLocation.UNKNOWN);
        }

        /**
         * Gives the generic base class the concrete type, so its fluent setters return Payload and
         * chains like setServiceType(...).setLogId(...) keep compiling.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public LogServiceApi build() {
            // Hands this payload to the service; later setter calls still affect the built
            // service, since the same object is passed in.
            return new LogServiceApi(this);
        }

        public LogServiceLocation getServiceType() {
            return serviceType;
        }

        /**
         * Returns this, so calls can be chained like the other fluent setters.
         */
        public Payload setServiceType(LogServiceLocation serviceType) {
            this.serviceType = serviceType;
            return getThis();
        }

        public String getServiceId() {
            return serviceId;
        }

        public Payload setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return getThis();
        }

        public String getLogId() {
            return logId;
        }

        public Payload setLogId(String logId) {
            this.logId = logId;
            return getThis();
        }

        public LogServiceResource getLogServiceConfig() {
            return logServiceConfig;
        }

        public Payload setLogServiceConfig(LogServiceResource logServiceConfig) {
            this.logServiceConfig = logServiceConfig;
            return getThis();
        }
    };

    /**
     * Reports the LOGSERVICE menu entry's name as this service's name.
     */
    @Override
    public String getServiceName() {
        return RedfishApiMenu.LOGSERVICE.getApiName();
    }

    /**
     * Parses positional arguments laid out as location, optional service id, option, then
     * option-specific values, and stores them in the payload.
     */
    @Override
    protected boolean checkRawArgs() {
        // Location and option are the minimum, so fewer than two arguments is rejected before any
        // index access.
        if (servicePayload.getRestRawArgs().length < 2) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments is empty.");
            return false;
        }

        // The first argument must name a known location; otherwise nothing else is parsed.
        servicePayload.setServiceType(LogServiceLocation.parse(servicePayload.getRestRawArgs()[0]));
        if (servicePayload.getServiceType() == LogServiceLocation.UNKNOWN) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Unknown main resource target of log service.");
            return false;
        }

        // When the second argument is not an option word, it is taken as the service id and the
        // option moves to the third slot, so at least three arguments are then required.
        if (LogServiceApiOptions.parse(servicePayload.getRestRawArgs()[1]) == LogServiceApiOptions.UNKNOWN) {
            if (servicePayload.getRestRawArgs().length < 3) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
                return false;
            }

            servicePayload.setServiceId(servicePayload.getRestRawArgs()[1]);
            servicePayload.setServiceOption(LogServiceApiOptions.parse(servicePayload.getRestRawArgs()[2]));
        } else {
            servicePayload.setServiceOption(LogServiceApiOptions.parse(servicePayload.getRestRawArgs()[1]));
        }

        // try get rest_raw_args and check raw args is correct
        switch (servicePayload.getServiceOption()) {
            // LIST needs no log id, and extra arguments are ignored.
            case LIST:
                return true;
            case CLEAR: {
                // Clearing always uses the ClearAll type; no argument can pick another clear type.
                LogServiceClearLogAction action = new LogServiceClearLogAction();
                action.setClearType(ClearTypes.ClearAll);
                // The argument count, not whether a service id was found, picks the log-id slot.
                // For example, {location, option, logId} has length 3 and reads index 2, while
                // {location, id, option, logId} has length 4 and reads index 3.
                switch (servicePayload.getRestRawArgs().length) {
                    case 3:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[2]);
                        // The action is validated under the Ignore resource type, not LogService,
                        // so the log-service schema is not applied to the clear body.
                        return uploadDataValidation(RedfishResourceTypes.Ignore, action);
                    case 4:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[3]);
                        return uploadDataValidation(RedfishResourceTypes.Ignore, action);
                    default:
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }
            }
            case LOG:
                // Same slot rule as CLEAR, but there is no request body to validate.
                switch (servicePayload.getRestRawArgs().length) {
                    case 3:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[2]);
                        return true;
                    case 4:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[3]);
                        return true;
                    default:
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }
            case GET:
                switch (servicePayload.getRestRawArgs().length) {
                    case 3:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[2]);
                        return true;
                    case 4:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[3]);
                        return true;
                    default:
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }
            case MODIFY:
                // MODIFY takes a log id followed by a JSON file path. {location, option, logId,
                // file} has length 4 and reads indexes 2 and 3, while a form with a service id has
                // length 5 and reads indexes 3 and 4.
                switch (servicePayload.getRestRawArgs().length) {
                    case 4:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[2]);
                        servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[3]));
                        // The uploaded file is checked against the LogService resource type before
                        // any request is sent.
                        return uploadFileValidation(RedfishResourceTypes.LogService);
                    case 5:
                        servicePayload.setLogId(servicePayload.getRestRawArgs()[3]);
                        servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[4]));
                        return uploadFileValidation(RedfishResourceTypes.LogService);
                    default:
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }
            // Reached for UNKNOWN or any other option, and logs that option's own payload error
            // text.
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Validates a payload filled through setters rather than raw arguments, applying the same
     * per-option requirements on the stored fields.
     */
    @Override
    protected boolean checkPayLoad() {
        // A location still UNKNOWN from the constructor means the caller never set one.
        if (servicePayload.getServiceType() == LogServiceLocation.UNKNOWN) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        switch (servicePayload.getServiceOption()) {
            case LIST:
                return true;
            case CLEAR:
                if (servicePayload.getLogId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
                    return false;
                }
                // Builds the same ClearAll action as the raw-argument path, so both entry points
                // validate an identical clear body.
                LogServiceClearLogAction action = new LogServiceClearLogAction();
                action.setClearType(ClearTypes.ClearAll);
                return uploadDataValidation(RedfishResourceTypes.Ignore, action);
            case LOG:
                if (servicePayload.getLogId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
                    return false;
                }
                return true;
            case GET:
                if (servicePayload.getLogId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
                    return false;
                }
                return true;
            case MODIFY:
                if (servicePayload.getLogId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
                    return false;
                }
                // An upload file wins over an in-memory config when both are set. The config is
                // checked only when there is no file, and a payload with neither is rejected.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.LogService);
                } else if (servicePayload.getLogServiceConfig() != null) {
                    return uploadDataValidation(RedfishResourceTypes.LogService, servicePayload.getLogServiceConfig());
                } else {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
                    return false;
                }
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Opens one HTTPS client, sends a single request chosen by the option, and closes the client
     * on every path that created one.
     */
    @Override
    public boolean execute() {
        Client client = null;
        try {
            // Credentials and the debug flag come from the payload; if the client cannot be built,
            // nothing is sent and false is returned.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(), servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // A missing service id falls back to "Self", and the change is written into the payload,
        // so later reads and the URI use it too.
        if (servicePayload.getServiceId() == null) {
            servicePayload.setServiceId("Self");
        }

        switch (servicePayload.getServiceOption()) {
            case LIST: {
                try {
                    // The URI comes from the option's getFullUri with location, service id and log
                    // id; for LIST the log id may be null.
                    RESTRequest request = RESTRequest.create()
                        .setHostname(servicePayload.getIpAddress())
                        .setProtocolHeader(servicePayload.getProtocolHeader())
                        .setPort(servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.GET)
                        .setContentType("application/json")
                        .setServiceURI(servicePayload.getServiceOption().getFullUri(
                            servicePayload.getServiceType(),
                            servicePayload.getServiceId(),
                            servicePayload.getLogId()
                        ))
                        .build();
                    // Sends the request synchronously; the send and deserialize steps throw
                    // RESTException, which is handled below.
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // Each reply is kept, including Redfish error replies, so callers can inspect
                    // them after a false return.
                    responseData.add(desResp);
                    // A Redfish error body means failure even though the HTTP exchange itself
                    // completed.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(
                            GbtLogLevel.ERROR,
                            serviceLogsId,
                            desResp.toString()
                        );
                        return false;
                    } else {
                        // A DEBUG header line, then the member @odata.id list pretty-printed at
                        // INFO, rather than the whole reply.
                        loggerWriter.appendPath(logDirPath).writeLogs(
                            GbtLogLevel.DEBUG,
                            serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Log service list : "
                        );
                        loggerWriter.appendPath(logDirPath).writeLogs(
                            GbtLogLevel.INFO,
                            serviceLogsId,
                            JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId())
                        );
                    }

                    return true;
                } catch (RESTException re) {
                    // Logs the exception message, then any unexpected response body it carries, so
                    // a non-JSON reply is still visible in the log.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }

                    return false;
                } finally {
                    // Runs on every return from the try and catch blocks, so the client is
                    // released on success, Redfish error and exception alike.
                    client.close();
                }
            }
            case GET: {
                try {
                    RESTRequest request = RESTRequest.create()
                        .setHostname(servicePayload.getIpAddress())
                        .setProtocolHeader(servicePayload.getProtocolHeader())
                        .setPort(servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.GET)
                        .setContentType("application/json")
                        .setServiceURI(servicePayload.getServiceOption().getFullUri(
                            servicePayload.getServiceType(),
                            servicePayload.getServiceId(),
                            servicePayload.getLogId()
                        ))
                        .build();
                    // GET and LOG send the same GET request to their option's URI. The whole reply
                    // is logged, at ERROR or INFO depending on whether it is a Redfish error.
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                        serviceLogsId,
                        desResp.toString()
                    );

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
            }
            case MODIFY: {
                try {
                    // The ETag is fetched for the exact URI the PATCH will target, so the If-Match
                    // header below refers to the same resource.
                    String etag = getETag(
                        servicePayload.getProtocolHeader(),
                        client,
                        servicePayload.getServiceOption().getFullUri(
                            servicePayload.getServiceType(),
                            servicePayload.getServiceId(),
                            servicePayload.getLogId()
                        )
                    );

                    // Sends the inherited requestBody as a PATCH with If-Match set to that ETag.
                    // Under HTTP conditional-request rules, a server may refuse the change if the
                    // resource has changed since the ETag was read.
                    RESTRequest request = RESTRequest.create()
                        .setHostname(servicePayload.getIpAddress())
                        .setProtocolHeader(servicePayload.getProtocolHeader())
                        .setPort(servicePayload.getPort())
                        .setHeaders("If-Match", etag)
                        .setHttpMethods(RESTHttpMethods.PATCH)
                        .setContentType("application/json")
                        .setRawJsonData(requestBody)
                        .setServiceURI(servicePayload.getServiceOption().getFullUri(
                            servicePayload.getServiceType(),
                            servicePayload.getServiceId(),
                            servicePayload.getLogId()
                        ))
                        .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                        serviceLogsId,
                        desResp.toString()
                    );

                    // Success means the reply is not a Redfish error body; the HTTP status is not
                    // checked separately here.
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
            }
            case LOG: {
                try {
                    RESTRequest request = RESTRequest.create()
                        .setHostname(servicePayload.getIpAddress())
                        .setProtocolHeader(servicePayload.getProtocolHeader())
                        .setPort(servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.GET)
                        .setContentType("application/json")
                        .setServiceURI(servicePayload.getServiceOption().getFullUri(
                            servicePayload.getServiceType(),
                            servicePayload.getServiceId(),
                            servicePayload.getLogId()
                        ))
                        .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                        serviceLogsId,
                        desResp.toString()
                    );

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
            }
            case CLEAR: {
                try {
                    // Clearing is a POST of the inherited requestBody to the option's URI for the
                    // given log id.
                    RESTRequest request = RESTRequest.create()
                        .setHostname(servicePayload.getIpAddress())
                        .setProtocolHeader(servicePayload.getProtocolHeader())
                        .setPort(servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.POST)
                        .setContentType("application/json")
                        .setRawJsonData(requestBody)
                        .setServiceURI(servicePayload.getServiceOption().getFullUri(
                            servicePayload.getServiceType(),
                            servicePayload.getServiceId(),
                            servicePayload.getLogId()
                        ))
                        .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                        serviceLogsId,
                        desResp.toString()
                    );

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
            }
            // No try/finally surrounds this branch, so the client is closed explicitly before
            // returning false for an option with no request defined.
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
        }
    }
}
