/*
 * Lists, reads and patches a server's serial interfaces through a Redfish REST API. A caller fills
 * a Payload builder with the address, credentials and ids, and build() returns the service.
 * checkRawArgs turns command-line style words into those payload fields, and checkPayLoad checks
 * the fields needed by the chosen option. execute opens an HTTPS client, sends one request and
 * stores the decoded reply in responseData. The option held in the payload picks the branch in all
 * three methods, and a null manager id becomes "Self" just before any request is built.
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
import Gbt.core.rest.RESTRequestImpl;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.models.common.serial.SerialInterfaceResource;
import Gbt.utility.redfish.options.SerialInterfacesApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Redfish service for serial interfaces, typed on its own Payload so the inherited servicePayload
 * field exposes the manager id, interface id and config data.
 */
public final class SerialInterfacesApi extends RedfishApiService<SerialInterfacesApi.Payload> {

    /**
     * Protected, so in this code instances come only from Payload.build().
     */
    protected SerialInterfacesApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Fluent builder and argument holder; its self-referencing type parameter lets chained setters
     * keep returning Payload rather than the base type.
     */
    public static final class Payload extends RedfishApiPayload<Payload, SerialInterfacesApiOptions> {

        /**
         * Stays null unless set by a setter or by checkRawArgs; execute then fills in "Self", so a
         * later reuse of the payload sees "Self" and not null.
         */
        private String managerId;
        private String serialInterfaceId;
        /**
         * In-memory alternative to an upload file for MODIFY; checkPayLoad uses it only when no
         * upload file is set.
         */
        private SerialInterfaceResource configData;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // Starting at UNKNOWN sends checkPayLoad and execute to their default error branches
            // until a real option is parsed or set.
            setServiceOption(SerialInterfacesApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            setServiceOption(SerialInterfacesApiOptions.UNKNOWN);
        }

        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public SerialInterfacesApi build() {
            return new SerialInterfacesApi(this);
        }

        public String getManagerId() {
            return managerId;
        }

        public Payload setManagerId(String managerId) {
            this.managerId = managerId;
            return getThis();
        }

        public String getSerialInterfaceId() {
            return serialInterfaceId;
        }

        public Payload setSerialInterfaceId(String serialInterfaceId) {
            this.serialInterfaceId = serialInterfaceId;
            return getThis();
        }

        public SerialInterfaceResource getConfigData() {
            return configData;
        }

        public Payload setConfigData(SerialInterfaceResource configData) {
            this.configData = configData;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        // The service name comes from the SERIAL menu entry, so it matches the name that entry
        // reports.
        return RedfishApiMenu.SERIAL.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // file serial <action> [args]
        if (servicePayload.getRestRawArgs().length == 0) {
            // With no words at all there is no action to parse, so the method fails before reading
            // index 0.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        // The first word selects the action; any option other than LIST, GET or MODIFY falls to
        // the default branch, which logs that option's error text and returns false.
        servicePayload.setServiceOption(SerialInterfacesApiOptions.parse(servicePayload.getRestRawArgs()[0]));
        switch (servicePayload.getServiceOption()) {
            case LIST:
                // file serial list [managerId]
                if (servicePayload.getRestRawArgs().length == 2) {
                    servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                }
                return true;
            case GET:
                // file serial get [serialInterfaceId]
                // file serial get [managerId] [serialInterfaceId]
                switch (servicePayload.getRestRawArgs().length) {
                    // With only the interface id given, the manager id stays null and execute
                    // later substitutes "Self".
                    case 2: {
                        servicePayload.setSerialInterfaceId(servicePayload.getRestRawArgs()[1]);
                        return true;
                    }
                    case 3: {
                        servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setSerialInterfaceId(servicePayload.getRestRawArgs()[2]);
                        return true;
                    }
                    default: {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                    }
                }
            case MODIFY:
                // file serial modify [serialInterfaceId] [filePath]
                // file serial modify [managerId] [serialInterfaceId] [filePath]
                switch (servicePayload.getRestRawArgs().length) {
                    case 4:
                        servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                        // then as with 3, the interface id and the file are the last two
                    case 3: {
                        // Reading from the end serves both lengths: with 3 words, indices 1 and 2
                        // hold the id and file, and with 4 words, indices 2 and 3 do. For example,
                        // modify 1 Port1 cfg.json gives manager "1", interface "Port1" and file
                        // cfg.json.
                        final int n = servicePayload.getRestRawArgs().length;
                        servicePayload.setSerialInterfaceId(servicePayload.getRestRawArgs()[n - 2]);
                        servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile((servicePayload.getRestRawArgs()[n - 1])));
                        // The result depends on whether the chosen file passes validation as a
                        // SerialInterface resource, so a bad file fails here, at parse time.
                        return uploadFileValidation(RedfishResourceTypes.SerialInterface);
                    }
                    default: {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                    }
                }
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case LIST:
                // LIST needs no fields, because a missing manager id is defaulted in execute.
                return true;
            case GET:
                if (servicePayload.getSerialInterfaceId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                return true;
            case MODIFY:
                if (servicePayload.getSerialInterfaceId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // An upload file wins over configData when both are present; with neither, MODIFY
                // has nothing to send and fails.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.SerialInterface);
                } else if (servicePayload.getConfigData() != null) {
                    return uploadDataValidation(RedfishResourceTypes.SerialInterface, servicePayload.getConfigData());
                } else {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    public boolean execute() {
        Client client = null;
        try {
            // If the client cannot be created, the method returns before any request, so the
            // finally blocks below never see a null client.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(),
                                                    servicePayload.getPassword(),
                                                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        if (servicePayload.getManagerId() == null) {
            // "Self" is written back into the payload, and all three branches use it to build
            // their URIs.
            servicePayload.setManagerId("Self");
        }

        switch (servicePayload.getServiceOption()) {
            case LIST: {
                try {
                    // The main URI of the option carries an "<id>" placeholder, which is replaced
                    // by the manager id, for example "Self" when none was given.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption()
                                    .getMainUri()
                                    .replace("<id>", servicePayload.getManagerId()))
                            .build();

                    // The decoded reply is added to responseData before the error check, so
                    // callers can read Redfish error replies as well as successes.
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // A Redfish error body counts as a failure even though the HTTP call returned
                    // without throwing.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    } else {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId,
                                "[" + servicePayload.getIpAddress() + "] Serial Interfaces : ");
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId,
                                JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId()));
                        return true;
                    }
                } catch (RESTException re) {
                    // Transport or protocol failures are logged with the exception message, plus
                    // any unexpected body the exception carries.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    // Runs on each exit from this branch, including the returns inside try and
                    // catch, so the client is released exactly once.
                    client.close();
                }
            }
            case GET: {
                try {
                    // Same collection URI as LIST; the interface id is passed as the service id to
                    // address a single member.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption()
                                    .getMainUri()
                                    .replace("<id>", servicePayload.getManagerId()))
                            .setServiceId(servicePayload.getSerialInterfaceId())
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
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
                    // The current ETag is read from the member's own URI, built as the main URI
                    // with the manager id plus "/" and the interface id, before the PATCH is sent.
                    String etag = getETag(servicePayload.getProtocolHeader(),
                                          client,
                                          servicePayload.getServiceOption().getMainUri().replace("<id>", servicePayload.getManagerId()) + "/" +  servicePayload.getSerialInterfaceId());

                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption()
                                    .getMainUri()
                                    .replace("<id>", servicePayload.getManagerId()))
                            .setServiceId(servicePayload.getSerialInterfaceId())
                            .setHeaders("If-Match", etag)
                            .setRawJsonData(requestBody)
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    // A failure while reading the ETag is also a RESTException caught here, so no
                    // PATCH is sent in that case.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            }
            default: {
                // Reached for UNKNOWN or any option this service does not handle; it logs that
                // option's error text and returns false.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }
    }
}
