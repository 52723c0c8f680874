/*
 * Runs one of three Redfish chassis operations against a host: read a chassis, patch its indicator
 * LED, or post a reset action. The operation is set up either from raw command-line-style
 * arguments or from typed payload fields. Payload is a fluent builder that holds the chassis id,
 * LED and reset action beside the inherited connection settings, and build() wraps it in a
 * ChassisApi. checkRawArgs reads the option from the first argument and fills the id and upload
 * file from the rest, while checkPayLoad validates either an upload file or the typed fields.
 * execute opens an HTTPS client, defaults a missing id to "Self", sends one request for the chosen
 * option, appends the deserialized reply to responseData, and closes the client before each option
 * branch returns.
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
import Gbt.utility.redfish.models.common.chassis.ChassisResetAction;
import Gbt.utility.redfish.models.common.chassis.ChassisResource;
import Gbt.utility.redfish.models.common.identifier.IndicatorLED;
import Gbt.utility.redfish.options.ChassisApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

public final class ChassisApi extends RedfishApiService<ChassisApi.Payload> {

    /**
     * Instances are made through Payload.build(), which passes the configured payload here.
     */
    protected ChassisApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * The self-typed generic lets inherited setters return Payload, so they chain with the
     * chassis-specific setters below.
     */
    public static final class Payload
            extends RedfishApiPayload<Payload, ChassisApiOptions> {

        /**
         * Left null unless set by a setter or by checkRawArgs; execute then substitutes "Self".
         */
        private String chassisId;
        /**
         * Used by checkPayLoad for IDENTIFY only when no upload file is set; null and
         * IndicatorLED.Unknown both count as not given.
         */
        private IndicatorLED indicatorLED;
        /**
         * Used by checkPayLoad for RESET only when no upload file is set, and passed as-is to
         * uploadDataValidation.
         */
        private ChassisResetAction resetAction;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // The option starts as UNKNOWN, which no case in the switches below matches, so every
            // check and execute fail until a real option is chosen.
            this.setServiceOption(ChassisApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(ChassisApiOptions.UNKNOWN);
        }

        /**
         * Returning this from the base type's hook is what lets every setter return the concrete
         * Payload.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public ChassisApi build() {
            return new ChassisApi(this);
        }

        public String getChassisId() {
            return chassisId;
        }

        public Payload setChassisId(String chassisId) {
            this.chassisId = chassisId;
            return getThis();
        }

        public IndicatorLED getIndicatorLED() {
            return indicatorLED;
        }

        public Payload setIndicatorLED(IndicatorLED indicatorLED) {
            this.indicatorLED = indicatorLED;
            return getThis();
        }

        public ChassisResetAction getResetAction() {
            return resetAction;
        }

        public Payload setResetAction(ChassisResetAction resetAction) {
            this.resetAction = resetAction;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.CHASSIS.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // With no arguments there is no option to read, so the method stops before indexing
        // element 0.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        // The first argument picks the option. A value that matches none of the cases below
        // reaches the default branch, which logs the option's error text and fails.
        servicePayload.setServiceOption(ChassisApiOptions.parse(servicePayload.getRestRawArgs()[0]));

        switch (servicePayload.getServiceOption()) {
            case INFO: {
                // INFO accepts any length. Only exactly two arguments set the id: ["<option>",
                // "1"] selects chassis "1", while ["<option>", "1", "x"] still returns true but
                // leaves the id null, so "Self" is used.
                if (servicePayload.getRestRawArgs().length == 2) {
                    servicePayload.setChassisId(servicePayload.getRestRawArgs()[1]);
                }

                return true;
            }

            case IDENTIFY: {
                // IDENTIFY takes [option, file] or [option, id, file]; the upload file is always
                // the last argument and any other length fails.
                switch (servicePayload.getRestRawArgs().length) {
                    case 2: {
                        servicePayload.setUploadJsonFile(GbtCommonConverters
                                .stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));

                        // The JSON file is validated against the Chassis resource type, the same
                        // type checkPayLoad uses for the typed LED path.
                        return uploadFileValidation(RedfishResourceTypes.Chassis);
                    }
                    case 3: {
                        servicePayload.setChassisId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setUploadJsonFile(GbtCommonConverters
                                .stringToJavaIoFile(servicePayload.getRestRawArgs()[2]));

                        return uploadFileValidation(RedfishResourceTypes.Chassis);
                    }
                    default: {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                    }
                }
            }

            case RESET: {
                switch (servicePayload.getRestRawArgs().length) {
                    case 2: {
                        servicePayload.setUploadJsonFile(GbtCommonConverters
                                .stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));

                        // RESET validates its file with RedfishResourceTypes.Ignore instead of
                        // Chassis, and does the same for the typed reset action in checkPayLoad.
                        return uploadFileValidation(RedfishResourceTypes.Ignore);
                    }
                    case 3: {
                        servicePayload.setChassisId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setUploadJsonFile(GbtCommonConverters
                                .stringToJavaIoFile(servicePayload.getRestRawArgs()[2]));

                        return uploadFileValidation(RedfishResourceTypes.Ignore);
                    }
                    default: {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                    }
                }
            }

            default: {
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }
    }

    @Override
    protected boolean checkPayLoad() {
        // In each modifying option, an upload file takes precedence over the typed fields, so
        // setting both sends the file's content.
        switch (servicePayload.getServiceOption()) {
            case INFO: {
                return true;
            }

            case IDENTIFY: {
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.Chassis);
                } else if (servicePayload.getIndicatorLED() != null
                        && servicePayload.getIndicatorLED() != IndicatorLED.Unknown) {
                    // Only the LED is set on a fresh ChassisResource, so the validated data
                    // carries just that one property.
                    ChassisResource chassisResource = new ChassisResource();
                    chassisResource.setIndicatorLED(servicePayload.getIndicatorLED());
                    return uploadDataValidation(RedfishResourceTypes.Chassis, chassisResource);
                } else {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                    servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            }

            case RESET: {
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                } else if (servicePayload.getResetAction() != null) {
                    return uploadDataValidation(RedfishResourceTypes.Ignore, servicePayload.getResetAction());
                } else {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                    servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            }

            default: {
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }
    }

    @Override
    public boolean execute() {
        Client client;

        try {
            // The debug flag from the payload is passed through to client creation; on failure no
            // request is attempted and nothing is added to responseData.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(),
                        servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // This writes "Self" back into the payload, so the id stays set for any later use of the
        // same payload.
        if (servicePayload.getChassisId() == null) {
            servicePayload.setChassisId("Self");
        }

        switch (servicePayload.getServiceOption()) {
            case INFO: {
                try {
                    // The URI is built from the option's main URI with the chassis id supplied
                    // separately as the service id.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(servicePayload.getChassisId())
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    // The log level follows the reply: a Redfish error body is logged as ERROR,
                    // anything else as INFO, and the reply is recorded in responseData either way.
                    loggerWriter.appendPath(logDirPath).
                            writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                                    serviceLogsId, desResp.toString());

                    // Success means the reply deserialized and is not a Redfish error response; a
                    // RESTException takes the catch path instead.
                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());

                    // The unexpected body is logged only when the exception carries one, after the
                    // exception message.
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }

                    return false;
                } finally {
                    // The client is closed in finally, so it is released whether the request
                    // succeeds, returns an error response or throws.
                    client.close();
                }
            }

            case IDENTIFY: {
                try {
                    // The ETag is read with the same client from mainUri + "/" + id, e.g. mainUri
                    // + "/Self" when no id was given. A RESTException here skips the PATCH and is
                    // handled by the catch below.
                    String etag = getETag(servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().getMainUri() + "/" + servicePayload.getChassisId());
                    // The PATCH body is the inherited requestBody, and the fetched ETag goes into
                    // If-Match.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setHeaders("If-Match", etag)
                            .setServiceId(servicePayload.getChassisId())
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).
                            writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                                    serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());

                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }

                    return false;
                } finally {
                    client.close();
                }
            }

            case RESET: {
                try {
                    // RESET places the id by replacing the "<id>" placeholder in the main URI
                    // rather than through setServiceId. With id "1", every "<id>" becomes "1".
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri().replace("<id>", servicePayload.getChassisId()))
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).
                            writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                                    serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());

                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }

                    return false;
                } finally {
                    client.close();
                }
            }

            // This branch has no try/finally, so the client is closed explicitly before returning.
            default: {
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();

                return false;
            }
        }
    }
}
