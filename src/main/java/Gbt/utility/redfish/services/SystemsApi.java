/*
 * Reads and changes a Redfish computer system on a BMC. A Payload gathers the address,
 * credentials, option, system id and the typed body sources. checkRawArgs parses command-line
 * arguments and validates an upload file. checkPayLoad prefers an upload file and otherwise builds
 * the shared requestBody from the LED, boot or reset fields, and that body is what execute later
 * sends. execute sends one request per option through send, which stores and logs each response;
 * IDENTIFY and BOOT first fetch an ETag for If-Match.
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
import Gbt.core.rest.RESTRequestImpl;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.models.common.identifier.IndicatorLED;
import Gbt.utility.redfish.models.common.systems.SystemsResourceBoot;
import Gbt.utility.redfish.models.common.systems.SystemsResourceResetAction;
import Gbt.utility.redfish.options.SystemsApiOptions;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Redfish computer system service (/redfish/v1/Systems). INFO reads a system, IDENTIFY patches its
 * indicator LED, BOOT patches the boot override settings into the system's settings object
 * (/redfish/v1/Systems/&lt;id&gt;/SD) and RESET posts #ComputerSystem.Reset. A missing system id
 * becomes "Self" in execute.
 */
public final class SystemsApi extends RedfishApiService<SystemsApi.Payload> {

    /**
     * Reached through Payload.build(); being protected on a final class, it is otherwise open only
     * to this package.
     */
    protected SystemsApi(final Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Builder for SystemsApi. Raw arguments are: option [system id] [JSON file]; in code, the LED,
     * boot and reset fields give the request body of IDENTIFY, BOOT and RESET (an upload file wins).
     */
    public static final class Payload extends RedfishApiPayload<Payload, SystemsApiOptions> {

        private String systemId;
        private IndicatorLED indicatorLED;
        private SystemsResourceBoot boot;
        private SystemsResourceResetAction resetAction;

        /**
         * Both constructors start with option UNKNOWN and LED Unknown, so an IDENTIFY payload
         * built in code with neither a LED state nor a file is refused by checkPayLoad.
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            this.setServiceOption(SystemsApiOptions.UNKNOWN);
            this.setIndicatorLED(IndicatorLED.Unknown);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(SystemsApiOptions.UNKNOWN);
            this.setIndicatorLED(IndicatorLED.Unknown);
        }

        /**
         * Returns the concrete builder so the inherited fluent setters keep returning Payload.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public SystemsApi build() {
            return new SystemsApi(this);
        }

        public String getSystemId() {
            return systemId;
        }

        public Payload setSystemId(String systemId) {
            this.systemId = systemId;
            return getThis();
        }

        public IndicatorLED getIndicatorLED() {
            return indicatorLED;
        }

        /** The LED state IDENTIFY sets; Unknown (the default) means none. */
        public Payload setIndicatorLED(IndicatorLED indicatorLED) {
            this.indicatorLED = indicatorLED;
            return getThis();
        }

        public SystemsResourceBoot getBoot() {
            return boot;
        }

        /** The boot override settings BOOT sends, as the "Boot" object of the body. */
        public Payload setBoot(SystemsResourceBoot boot) {
            this.boot = boot;
            return getThis();
        }

        public SystemsResourceResetAction getResetAction() {
            return resetAction;
        }

        /** The reset action RESET sends; its ResetType is the reset to perform. */
        public Payload setResetAction(SystemsResourceResetAction resetAction) {
            this.resetAction = resetAction;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.SYSTEMS.getApiName();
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
        // The parsed option is stored in the payload, where execute later switches on it.
        servicePayload.setServiceOption(SystemsApiOptions.parse(args[0]));

        switch (servicePayload.getServiceOption()) {
            case INFO:
                // An optional system id; other counts are accepted and leave the id to "Self".
                if (args.length == 2) {
                    // e.g. {"info", "1"} reads system 1, while {"info"} and {"info", "1", "x"}
                    // leave the id null.
                    servicePayload.setSystemId(args[1]);
                }
                return true;

            case IDENTIFY:
            case BOOT:
            case RESET:
                // option file, or option id file.
                if (args.length == 3) {
                    servicePayload.setSystemId(args[1]);
                } else if (args.length != 2) {
                    break;
                }
                // In both accepted forms, the last argument is the JSON file.
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(args[args.length - 1]));
                // IDENTIFY's file is checked against ComputerSystem, since its body is a partial
                // system; BOOT and RESET files are passed with Ignore as the resource type.
                return uploadFileValidation(servicePayload.getServiceOption() == SystemsApiOptions.IDENTIFY
                        ? RedfishResourceTypes.ComputerSystem : RedfishResourceTypes.Ignore);

            default:
                break;
        }
        // Reached for a bad argument count and for any option outside these branches; the text is
        // the option's own.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case INFO:
                return true;

            case IDENTIFY:
                // A file takes precedence and is validated with ComputerSystem; the LED field is
                // then not read.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.ComputerSystem);
                }
                // Null and Unknown both count as no LED state and fall to the error log. Any other
                // state gives a body such as {"IndicatorLED": <its value text>}.
                if (servicePayload.getIndicatorLED() != null && servicePayload.getIndicatorLED() != IndicatorLED.Unknown) {
                    // A partial computer system holding only the LED state.
                    requestBody = JsonNodeFactory.instance.objectNode()
                            .put("IndicatorLED", servicePayload.getIndicatorLED().getValue());
                    return true;
                }
                break;

            case BOOT:
                if (servicePayload.getUploadJsonFile() != null) {
                    // Unlike the boot field below, nothing here wraps the file's content under
                    // "Boot".
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                }
                if (servicePayload.getBoot() != null) {
                    // Validation comes first because the next line wraps the requestBody it
                    // leaves, giving {"Boot": {...}}. A failed validation returns false before any
                    // wrap.
                    if (!uploadDataValidation(RedfishResourceTypes.Ignore, servicePayload.getBoot())) {
                        return false;
                    }
                    requestBody = JsonNodeFactory.instance.objectNode().set("Boot", requestBody);
                    return true;
                }
                break;

            case RESET:
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                }
                if (servicePayload.getResetAction() != null) {
                    // The reset action is not wrapped: its fields, such as ResetType, form the
                    // POST body directly.
                    return uploadDataValidation(RedfishResourceTypes.Ignore, servicePayload.getResetAction());
                }
                break;

            default:
                break;
        }
        // Reached when the option was given no file and no usable field, and for options without a
        // branch.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    @Override
    public boolean execute() {
        // Created before the try, so a creation failure returns false with nothing to close.
        final Client client;
        try {
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // Writing the default back into the payload makes later calls to getSystemId return "Self"
        // as well.
        if (servicePayload.getSystemId() == null) {
            servicePayload.setSystemId("Self");
        }
        final String systemId = servicePayload.getSystemId();
        // For INFO and IDENTIFY, the main URI is a base that the system id is appended to. For
        // BOOT and RESET, it holds an "<id>" placeholder that is replaced.
        final String mainUri = servicePayload.getServiceOption().getMainUri();

        try {
            switch (servicePayload.getServiceOption()) {
                case INFO:
                    // INFO reads the system with a GET; no body is sent.
                    return send(client, request(RESTHttpMethods.GET)
                            .setServiceURI(mainUri).setServiceId(systemId).build());

                case IDENTIFY:
                    // The PATCH applies only while the system still has the ETag just read.
                    return send(client, request(RESTHttpMethods.PATCH).setRawJsonData(requestBody)
                            .setHeaders("If-Match", getETag(servicePayload.getProtocolHeader(), client, mainUri + "/" + systemId))
                            .setServiceURI(mainUri).setServiceId(systemId).build());

                case BOOT: {
                    // e.g. with the settings path /redfish/v1/Systems/<id>/SD and the id Self,
                    // this gives /redfish/v1/Systems/Self/SD. The ETag is read from that same
                    // settings object, not from the system.
                    final String settingsUri = mainUri.replace("<id>", systemId);
                    return send(client, request(RESTHttpMethods.PATCH).setRawJsonData(requestBody)
                            .setHeaders("If-Match", getETag(servicePayload.getProtocolHeader(), client, settingsUri))
                            .setServiceURI(settingsUri).build());
                }

                case RESET:
                    // RESET posts to the action URI with the id filled in; no ETag is read and no
                    // If-Match header is sent.
                    return send(client, request(RESTHttpMethods.POST).setRawJsonData(requestBody)
                            .setServiceURI(mainUri.replace("<id>", systemId)).build());

                default:
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
            }
        } catch (RESTException re) {
            // A RESTException raised inside the switch ends the command with nothing added to
            // responseData for that request; its message and any unexpected body are logged.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
            if (re.getUnexpectedBody() != null) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
            }
            return false;
        } finally {
            client.close();
        }
    }

    /** A JSON request to the BMC of this payload with the given method. */
    private RESTRequestImpl.Builder request(final RESTHttpMethods method) {
        // The method differs per option; host, protocol, port and the JSON content type come from
        // the payload.
        return RESTRequest.create().setHostname(servicePayload.getIpAddress())
                .setProtocolHeader(servicePayload.getProtocolHeader()).setPort(servicePayload.getPort())
                .setHttpMethods(method).setContentType("application/json");
    }

    /**
     * Sends the request, keeps the response in responseData (error bodies too) and logs it.
     *
     * @return true unless the response is a Redfish error
     */
    private boolean send(final Client client, final RESTRequest request) throws RESTException {
        // Unlike JsonSchemasApi, every response sent here is kept, one entry per request.
        final Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
        final RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
        responseData.add(desResp);
        loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                serviceLogsId, desResp.toString());
        return !desResp.isRedfishErrorResponse();
    }
}
