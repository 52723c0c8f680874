/*
 * Lists the Ethernet interface members under a manager id, or fetches one interface by its own id,
 * through Redfish GET requests. PayLoad is a fluent builder that carries the manager and Ethernet
 * ids beside the inherited connection settings, and build() wraps it in an EthernetApi.
 * checkRawArgs reads the option from the first argument and maps the rest onto the ids, while
 * checkPayLoad only requires an Ethernet id for GET. execute opens an HTTPS client, defaults a
 * missing manager id to "Self", substitutes it into the option's URI, and records the reply in
 * responseData. LIST logs only the pretty-printed member ids, while GET logs the whole reply.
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
import Gbt.utility.redfish.options.EthernetApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Instances are created through PayLoad.build(); the constructor only hands the payload to the
 * base service.
 */
public final class EthernetApi extends RedfishApiService<EthernetApi.PayLoad> {

    protected EthernetApi(PayLoad servicePayload) {
        super(servicePayload);
    }

    /**
     * The self-typed generic lets inherited setters return PayLoad so calls chain with the setters
     * below.
     */
    public static final class PayLoad extends RedfishApiPayload<PayLoad, EthernetApiOptions> {

        /**
         * Null until set; execute replaces null with "Self" before putting it into the URI's
         * "<id>" placeholder.
         */
        private String managerId;
        /**
         * Required only for GET, where it is sent as the service id after the manager part of the
         * URI.
         */
        private String ethernetId;

        public PayLoad(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // The option starts as UNKNOWN, which falls to the default branch of every switch
            // below until a real option is chosen.
            this.setServiceOption(EthernetApiOptions.UNKNOWN);
        }

        public PayLoad(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(EthernetApiOptions.UNKNOWN);
        }

        @Override
        protected PayLoad getThis() {
            return this;
        }

        @Override
        public EthernetApi build() {
            return new EthernetApi(this);
        }

        public String getManagerId() {
            return managerId;
        }

        public PayLoad setManagerId(String managerId) {
            this.managerId = managerId;
            return getThis();
        }

        public String getEthernetId() {
            return ethernetId;
        }

        public PayLoad setEthernetId(String ethernetId) {
            this.ethernetId = ethernetId;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.ETHERNET.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // The empty-argument check comes first so element 0 is never read from an empty array.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        // The first argument selects the option; anything that matches neither LIST nor GET fails
        // in the default branch.
        servicePayload.setServiceOption(EthernetApiOptions.parse(servicePayload.getRestRawArgs()[0]));

        switch (servicePayload.getServiceOption()) {
            case LIST: {
                // LIST accepts any length, but only exactly two arguments set the manager id;
                // ["<option>", "1", "x"] passes and leaves the manager as "Self".
                if (servicePayload.getRestRawArgs().length == 2) {
                    servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                }

                return true;
            }

            case GET: {
                // GET takes [option, ethernetId] or [option, managerId, ethernetId]; the Ethernet
                // id is always last, and any other count fails.
                switch (servicePayload.getRestRawArgs().length) {
                    case 2: {
                        servicePayload.setEthernetId(servicePayload.getRestRawArgs()[1]);
                        return true;
                    }

                    case 3: {
                        servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setEthernetId(servicePayload.getRestRawArgs()[2]);
                        return true;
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
        switch (servicePayload.getServiceOption()) {
            case LIST: {
                return true;
            }

            case GET: {
                // Only the Ethernet id is checked. A missing manager id is allowed because execute
                // supplies "Self".
                if (servicePayload.getEthernetId() == null) {
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                    servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                } else {
                    return true;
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
            // A client creation failure returns false before any request, leaving responseData
            // unchanged.
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath)
                    .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // The default is written back into the payload, so it persists after this call.
        if (servicePayload.getManagerId() == null) {
            servicePayload.setManagerId("Self");
        }

        switch (servicePayload.getServiceOption()) {
            case LIST: {
                try {
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().getMainUri().replace("<id>", servicePayload.getManagerId()))
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // A Redfish error reply is logged in full at ERROR and fails, though it has
                    // already been added to responseData.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath)
                                .writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }

                    // On success a DEBUG header line is followed by an INFO entry that holds only
                    // the pretty-printed member ids, not the full reply.
                    loggerWriter.appendPath(logDirPath)
                            .writeLogs(GbtLogLevel.DEBUG, serviceLogsId,
                                    "[" + servicePayload.getIpAddress() + "] Ethernet interfaces : ");
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO,
                            serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId()));

                    return true;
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

            case GET: {
                try {
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().getMainUri().replace("<id>", servicePayload.getManagerId()))
                            .setServiceId(servicePayload.getEthernetId())
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    loggerWriter.appendPath(logDirPath).
                            writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                                    serviceLogsId, desResp.toString());

                    // The result is true only when the deserialized reply is not a Redfish error
                    // response.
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
                    // The finally block releases the client whether the GET succeeds, returns an
                    // error reply or throws RESTException.
                    client.close();
                }
            }

            default: {
                loggerWriter.appendPath(logDirPath)
                        .writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                // The default branch has no finally, so it closes the client itself before
                // reporting failure.
                client.close();

                return false;
            }
        }
    }
}
