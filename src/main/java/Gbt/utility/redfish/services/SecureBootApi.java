/*
 * Runs the Redfish secure boot commands: reading its state or action info, turning secure boot on
 * or off, and resetting its keys. The nested Payload builder holds the target host, credentials,
 * chosen option, system id and reset key type. checkRawArgs fills those from command-line style
 * arguments, while checkPayLoad checks values already set through the setters. Both check the
 * request body by passing a SecureBootResource or SecureBootResetKeysAction to
 * uploadDataValidation. execute then sends a GET, an ETag-guarded PATCH or a POST to the option's
 * URI, and it sends the inherited requestBody, so one of the checks is expected to run first.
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
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.models.common.secureboot.ResetKeysTypes;
import Gbt.utility.redfish.models.common.secureboot.SecureBootResetKeysAction;
import Gbt.utility.redfish.models.common.secureboot.SecureBootResource;
import Gbt.utility.redfish.options.SecureBootApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Binds the generic Redfish service base to this class's own Payload type, so servicePayload is
 * typed and its secure boot fields can be reached without casts.
 */
public final class SecureBootApi extends RedfishApiService<SecureBootApi.Payload> {
    /**
     * Protected, so callers outside the package or subclasses normally get an instance from
     * Payload.build rather than calling this directly.
     */
    protected SecureBootApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Builder and holder of the per-call settings; the base payload supplies the address,
     * credentials, port, protocol header, raw arguments and service option.
     */
    public static final class Payload extends RedfishApiPayload<Payload, SecureBootApiOptions> {
        /**
         * Stays null unless an argument or setter provides it; execute replaces null with "Self"
         * before it builds any URI.
         */
        private String systemId;
        /**
         * Defaults to Unknown, which both checks reject for RESETKEY, so a reset key type must be
         * parsed or set explicitly.
         */
        private ResetKeysTypes resetKeysTypes;

        /**
         * Starts with the UNKNOWN option and the Unknown reset type, so a payload that is never
         * configured falls into the error branches of checkPayLoad instead of sending a request.
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            this.setServiceOption(SecureBootApiOptions.UNKNOWN);
            this.setResetKeysTypes(ResetKeysTypes.Unknown);
        }

        /**
         * Same defaults as the other constructor, but with credentials; execute passes them on
         * when it creates the HTTPS client.
         */
        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(SecureBootApiOptions.UNKNOWN);
            this.setResetKeysTypes(ResetKeysTypes.Unknown);
        }

        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public SecureBootApi build() {
            return new SecureBootApi(this);
        }

        public String getSystemId() {
            return systemId;
        }

        /**
         * No check is made here; any string, even an empty one, is later put into the URI by
         * replaceSystemId.
         */
        public Payload setSystemId(String systemId) {
            this.systemId = systemId;
            return this.getThis();
        }

        public ResetKeysTypes getResetKeysTypes() {
            return resetKeysTypes;
        }

        public Payload setResetKeysTypes(ResetKeysTypes resetKeysTypes) {
            this.resetKeysTypes = resetKeysTypes;
            return this.getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.SECUREBOOT.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // An empty array is rejected before index 0 is read, which avoids an
        // ArrayIndexOutOfBoundsException.
        if(servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                    this.serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }
        servicePayload.setServiceOption(SecureBootApiOptions.parse(servicePayload.getRestRawArgs()[0]));
        switch (servicePayload.getServiceOption()) {
            case INFO:
            case ACTIONINFO:
                // A system id is taken only when there are exactly two arguments; with three or
                // more, the extra arguments are ignored and the id stays unset, so "Self" is used.
                if(servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                return true;

            case ENABLE:
                if(servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                // Validates a body with only the enable flag set to true, checked against the
                // SecureBoot resource type.
                return uploadDataValidation(RedfishResourceTypes.SecureBoot, (new SecureBootResource())
                        .setSecureBootEnable(true));

            case DISABLE:
                if(servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                return uploadDataValidation(RedfishResourceTypes.SecureBoot, (new SecureBootResource())
                        .setSecureBootEnable(false));

            case RESETKEY:
                // Created before the length switch so both valid branches can fill in the same
                // action object.
                SecureBootResetKeysAction action = new SecureBootResetKeysAction();
                switch(servicePayload.getRestRawArgs().length) {
                    // Two arguments mean only the key type was given; the system id falls back to
                    // "Self" in execute.
                    case 2:
                        servicePayload.setResetKeysTypes(ResetKeysTypes.parse(servicePayload.getRestRawArgs()[1]));
                        if(servicePayload.getResetKeysTypes() == ResetKeysTypes.Unknown) {
                            loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                                    this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                            return false;
                        } else {
                            action.setResetKeysType(servicePayload.getResetKeysTypes());
                            return uploadDataValidation(RedfishResourceTypes.Ignore, action);
                        }

                    // Three arguments put the system id before the key type, the reverse of the
                    // two-argument case's single slot.
                    case 3:
                        servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setResetKeysTypes(ResetKeysTypes.parse(servicePayload.getRestRawArgs()[2]));
                        if(servicePayload.getResetKeysTypes() == ResetKeysTypes.Unknown) {
                            loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                                    this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                            return false;
                        } else {
                            action.setResetKeysType(servicePayload.getResetKeysTypes());
                            return uploadDataValidation(RedfishResourceTypes.Ignore, action);
                        }

                    // One argument, or more than three, leaves no key type to parse, so the call
                    // is rejected.
                    default:
                        loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                                this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }

            // Covers UNKNOWN and any other option that has no request path here, and logs that
            // option's own payload error message.
            default:
                loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                        this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case INFO:
            case ACTIONINFO:
                return true;

            case ENABLE:
                return uploadDataValidation(RedfishResourceTypes.SecureBoot, (new SecureBootResource())
                        .setSecureBootEnable(true));

            case DISABLE:
                return uploadDataValidation(RedfishResourceTypes.SecureBoot, (new SecureBootResource())
                        .setSecureBootEnable(false));

            case RESETKEY:
                // The reset type still holds the constructor default unless setResetKeysTypes was
                // called with a parsed value.
                if(servicePayload.getResetKeysTypes() == ResetKeysTypes.Unknown) {
                    loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                            this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                } else {
                    SecureBootResetKeysAction action = new SecureBootResetKeysAction();
                    action.setResetKeysType(servicePayload.getResetKeysTypes());
                    // The action body is validated with the Ignore resource type, unlike enable
                    // and disable, which use SecureBoot.
                    return uploadDataValidation(RedfishResourceTypes.Ignore, action);
                }

            default:
                loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                        this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    public boolean execute() {
        Client client = null;

        try {
            // If the client cannot be created, the call stops here and no request is sent, so
            // there is nothing to close.
            client = this.restReceiver.createHttpsClient(servicePayload.getUsername(),
                    servicePayload.getPassword(), servicePayload.isDebug());

        } catch (RESTException re) {
            loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                    this.serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        RESTRequest request;
        RestFullResponseData desResp;
        Response response;

        // Writing the default into the payload means a later call on the same payload also sees
        // "Self".
        if(servicePayload.getSystemId() == null)
            servicePayload.setSystemId("Self");

        switch (servicePayload.getServiceOption()) {
            case INFO:
            case ACTIONINFO:
                try {
                    // The URI comes from the option's template with the system id put in; the GET
                    // sends no body.
                    request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);
                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    // The response is kept in responseData even when it is a Redfish error, so
                    // callers can inspect failures as well as successes.
                    responseData.add(desResp);

                    // The log level follows the outcome: ERROR for a Redfish error response,
                    // otherwise INFO.
                    loggerWriter.appendPath(this.logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                                    GbtLogLevel.ERROR : GbtLogLevel.INFO, this.serviceLogsId,
                            desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch(RESTException re) {
                    // Transport or protocol failures are logged with their message, plus the
                    // unexpected body when the exception carries one.
                    loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                            this.serviceLogsId, re.getMessage());
                    if(null != re.getUnexpectedBody()) loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
                    return false;

                } finally {
                    // Runs after the return value is computed, so the client is closed on success,
                    // on a Redfish error and on an exception alike.
                    client.close();
                }

            case ENABLE:
            case DISABLE:
                try {
                    // Grab current secure boot ETag.
                    String etag = this.getETag(servicePayload.getProtocolHeader(), client, servicePayload
                            .getServiceOption().replaceSystemId(servicePayload.getSystemId()));

                    // Under standard HTTP If-Match rules, a server that honours the header applies
                    // the PATCH only if the resource still matches the fetched ETag.
                    request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .setHeaders("If-Match", etag)
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);
                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(this.logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                                    GbtLogLevel.ERROR : GbtLogLevel.INFO, this.serviceLogsId,
                            desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch(RESTException re) {
                    loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                            this.serviceLogsId, re.getMessage());
                    if(null != re.getUnexpectedBody()) loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
                    return false;

                } finally {
                    client.close();
                }

            case RESETKEY:
                try {
                    // The reset goes out as a POST to the option's URI with no If-Match header,
                    // since no ETag is fetched on this path.
                    request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);
                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(this.logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                                    GbtLogLevel.ERROR : GbtLogLevel.INFO, this.serviceLogsId,
                            desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch(RESTException re) {
                    loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                            this.serviceLogsId, re.getMessage());
                    if(null != re.getUnexpectedBody()) loggerWriter.appendPath(this.logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
                    return false;

                } finally {
                    client.close();
                }

            default:
                // This branch is reached only if execute runs with an option that neither check
                // accepts; the client is closed here because this branch has no finally block.
                loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR,
                        this.serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
        }
    }
}
