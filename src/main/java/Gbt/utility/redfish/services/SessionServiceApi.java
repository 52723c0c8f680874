/*
 * Sends Redfish session-service requests to one host: it can read the service, patch its settings,
 * create a session, or read or delete one session picked by its position in the session
 * collection. Payload is a builder that holds the host, the credentials, the chosen option and the
 * data for that option, and build() turns it into the service. checkRawArgs fills the payload from
 * text arguments, and checkPayLoad checks data that was set in code. execute opens an HTTPS client
 * and sends the request or requests for the option. It stores each final parsed response in
 * responseData, closes the client and reports success as a boolean, with the details written to
 * the logs. execute sends requestBody as it stands, so whatever prepares it has to run before
 * execute.
 */
package Gbt.utility.redfish.services;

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
import Gbt.utility.redfish.models.common.session.SessionResource;
import Gbt.utility.redfish.models.common.session.SessionServiceResource;
import Gbt.utility.redfish.options.SessionServiceApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Final, with a protected constructor, so code outside this package gets an instance only through
 * Payload.build().
 */
public final class SessionServiceApi extends
        RedfishApiService<SessionServiceApi.Payload> {

    protected SessionServiceApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Fluent builder: each setter returns getThis(), so a chain of calls keeps the Payload type
     * even through inherited setters.
     */
    public static final class Payload
            extends RedfishApiPayload<Payload, SessionServiceApiOptions> {

        /**
         * One-based position of the target session in the collection's member list; execute reads
         * index sessionNumber - 1, so 1 selects the first member and 3 selects the third.
         */
        private int sessionNumber;
        /**
         * Settings object for MODIFY, used only when no upload file is set.
         */
        private SessionServiceResource sessionServiceConfig;
        /**
         * New-session object for ADD, used only when no upload file is set.
         */
        private SessionResource sessionData;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // UNKNOWN is not one of the cases handled by the switches below, so until a real
            // option is set, checkPayLoad and execute both fall into their default branch, log an
            // error and fail.
            this.setServiceOption(SessionServiceApiOptions.UNKNOWN);
            this.setSessionNumber(1);
        }

        /**
         * Same defaults as the other constructor, and also stores the credentials that execute
         * passes when it creates the HTTPS client.
         */
        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(SessionServiceApiOptions.UNKNOWN);
            this.setSessionNumber(1);
        }

        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public SessionServiceApi build() {
            return new SessionServiceApi(this);
        }

        // Getters and Setters
        public int getSessionNumber() {
            return this.sessionNumber;
        }

        /**
         * Takes any int without a range check; a value below 1 or above the member count is caught
         * only later, when execute indexes the member list.
         */
        public Payload setSessionNumber(int sessionNumber) {
            this.sessionNumber = sessionNumber;
            return getThis();
        }

        public SessionServiceResource getSessionServiceConfig() {
            return this.sessionServiceConfig;
        }

        public Payload setSessionServiceConfig(SessionServiceResource sessionServiceConfig) {
            this.sessionServiceConfig = sessionServiceConfig;
            return getThis();
        }

        public SessionResource getSessionData() {
            return this.sessionData;
        }

        public Payload setSessionData(SessionResource sessionData) {
            this.sessionData = sessionData;
            return getThis();
        }

    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.SESSION.getApiName();
    }

    /**
     * Reads text arguments: the first names the option, and for MODIFY and ADD the second is a
     * JSON file path, while for GET and DELETE it is the session number. For example, a GET with
     * second argument "2" sets sessionNumber to 2.
     */
    @Override
    protected boolean checkRawArgs() {
        // With no arguments there is no option to parse, so the method stops here before reading
        // index 0.
        if (servicePayload.getRestRawArgs().length == 0) {
            this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, 
                            "[" + servicePayload.getIpAddress()  + "] The input arguments not enough.");
            return false;
        }
        // Parse input option
        servicePayload.setServiceOption(SessionServiceApiOptions.parse(servicePayload.getRestRawArgs()[0]));
        switch (servicePayload.getServiceOption()) {
            // INFO does no length check, so any arguments after the first are ignored.
            case INFO:
                return true;
            case MODIFY:
                // MODIFY needs exactly two arguments; one or three or more are rejected with the
                // option's usage message.
                if (servicePayload.getRestRawArgs().length != 2) {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            GbtLogLevel.ERROR, this.serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // Set uploadFile &  generate request body
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // The file is validated as a SessionService resource, because MODIFY patches the
                // service itself.
                return this.uploadFileValidation(RedfishResourceTypes.SessionService);
            case ADD:
                if (servicePayload.getRestRawArgs().length != 2) {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            GbtLogLevel.ERROR, this.serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // Set uploadFile &  generate request body
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // ADD validates the file as a single Session resource, the body it posts to create
                // a session.
                return this.uploadFileValidation(RedfishResourceTypes.Session);
            case GET:
                if (servicePayload.getRestRawArgs().length != 2) {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            GbtLogLevel.ERROR, this.serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }

                // Only the format of the number is checked here; whether that session exists is
                // found out only in execute.
                return setSessionNumberArg(servicePayload.getRestRawArgs()[1]);
            case DELETE:
                if (servicePayload.getRestRawArgs().length != 2) {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            GbtLogLevel.ERROR, this.serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                return setSessionNumberArg(servicePayload.getRestRawArgs()[1]);
            // Any option not matched above, UNKNOWN included, is logged as a usage error.
            default:
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                        GbtLogLevel.ERROR, this.serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Sets the session number from its argument; one that is not a number is logged as a usage
     * error and gives false.
     */
    private boolean setSessionNumberArg(String arg) {
        try {
            // Integer.parseInt accepts a signed decimal such as "-1" or "+2", but rejects " 2",
            // "2.0", an empty string and values past Integer.MAX_VALUE with NumberFormatException.
            // "0" parses fine, yet it later gives index -1 in execute.
            servicePayload.setSessionNumber(Integer.parseInt(arg));
            return true;
        } catch (NumberFormatException nfe) {
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                    GbtLogLevel.ERROR, this.serviceLogsId,
                    servicePayload.getServiceOption().getPayLoadErrorMessages());
            return false;
        }
    }

    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case INFO:
                return true;
            case MODIFY:
                if (servicePayload.getUploadJsonFile() != null) {
                    return this.uploadFileValidation(RedfishResourceTypes.SessionService);
                }
                else if (servicePayload.getSessionServiceConfig() != null) {
                    // The object is validated as a SessionService resource, the same type as the
                    // MODIFY file path.
                    return this.uploadDataValidation(RedfishResourceTypes.SessionService, servicePayload.getSessionServiceConfig());
                }
                else {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            GbtLogLevel.ERROR, this.serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            case ADD:
                if (servicePayload.getUploadJsonFile() != null) {
                    return this.uploadFileValidation(RedfishResourceTypes.Session);
                }
                else if (servicePayload.getSessionData() != null) {
                    // The object is validated as a Session resource, matching the ADD file path.
                    return this.uploadDataValidation(RedfishResourceTypes.Session, servicePayload.getSessionData());
                }
                else {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            GbtLogLevel.ERROR, this.serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            case GET:
                return true;
            case DELETE:
                return true;
            // An option with no handler fails here, just as in checkRawArgs.
            default:
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                        GbtLogLevel.ERROR, this.serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    public boolean execute() {        
        Client client = null;
        try {
            // If the client cannot be created, execute fails without sending a request and adds
            // nothing to responseData.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), 
                    servicePayload.getPassword(), servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, 
                    serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        switch (servicePayload.getServiceOption()) {
            case INFO:
                // Initial request
                try {
                    // INFO is a single GET on the option's main URI.
                    RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json")
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    // The response is stored even when it is a Redfish error, so callers can
                    // inspect the error body as well as the boolean.
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, 
                            serviceLogsId, desResp.toString());

                    // Success means only that the body was not recognised as a Redfish error
                    // response.
                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    this.loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    // The unexpected body is logged only when the exception carries one, so a
                    // failure with no body writes a single log line.
                    if (re.getUnexpectedBody() != null) {
                        this.loggerWriter.appendPath(this.logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case MODIFY:
                try {
                    // The ETag is read on the same client before the PATCH and sent as If-Match,
                    // so under HTTP rules the server may refuse the change if the resource changed
                    // after it was read.
                    String etag = this.getETag(servicePayload.getProtocolHeader(), 
                            client, servicePayload.getServiceOption().getMainUri());
                    RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setHeaders("If-Match", etag)
                            .setRawJsonData(this.requestBody)
                            .setContentType("application/json")
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, 
                            serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        this.loggerWriter.appendPath(this.logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case ADD:
                try {
                    // ADD posts the session body to the option's main URI, without an ETag.
                    RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setRawJsonData(this.requestBody)
                            .setContentType("application/json")
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, 
                            serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        this.loggerWriter.appendPath(this.logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case GET:
                // Declared inside the switch block, so the DELETE case below uses this same
                // variable; each case assigns it before reading it.
                String targetOdataID;
                try {
                    RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json")
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    // If listing the collection fails, that error response is stored and execute
                    // returns false. If the listing succeeds, only the second, per-session
                    // response is stored.
                    if (desResp.isRedfishErrorResponse()) {
                        this.responseData.add(desResp);
                        this.loggerWriter.appendPath(this.logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }
                    // Picks the member by position: with sessionNumber 2 the index is 1, the
                    // second URI in the order the server listed the members. A number outside the
                    // list is handled by the IndexOutOfBoundsException catch below.
                    targetOdataID = desResp.getMembersOdataId().get(servicePayload.getSessionNumber() - 1);
                    // Resend request
                    request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(targetOdataID)
                            .setContentType("application/json")
                            .build();

                    response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, 
                            serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        this.loggerWriter.appendPath(this.logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } catch (IndexOutOfBoundsException ibe) {
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId, 
                            "[" + servicePayload.getIpAddress() + "] Given session ID is not exist.");
                    return false;
                } finally {
                    client.close();
                }
            case DELETE:
                try {
                    // DELETE first lists the collection with GET to turn the session number into a
                    // member URI, the same way GET does.
                    RESTRequest request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json")
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    if (desResp.isRedfishErrorResponse()) {
                        this.responseData.add(desResp);
                        this.loggerWriter.appendPath(this.logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }
                    // Same one-based lookup as GET: a number past the member count, or below 1,
                    // gives an index outside the list.
                    targetOdataID = desResp.getMembersOdataId().get(servicePayload.getSessionNumber() - 1);
                    // Resend request
                    request = RESTRequest.create().setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.DELETE)
                            .setServiceURI(targetOdataID)
                            .setContentType("application/json")
                            .build();

                    response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Only the DELETE response is kept in responseData; the listing response is
                    // dropped once a member URI has been taken from it.
                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, 
                            serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        this.loggerWriter.appendPath(this.logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } catch (IndexOutOfBoundsException ibe) {
                    this.loggerWriter.appendPath(this.logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId, 
                            "[" + servicePayload.getIpAddress() + "] Given session ID is not exist.");
                    return false;
                } finally {
                    client.close();
                }
            // This branch has no try/finally, so the client has to be closed by hand before
            // returning.
            default:
                // Close Client
                this.loggerWriter.appendPath(this.logDirPath)
                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
        }
    }

}
