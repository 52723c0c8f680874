/*
 * Reads fan or temperature readings from a Redfish thermal resource for one system. Payload
 * carries the host, credentials, the option and an optional system id, and build turns it into a
 * ThermalApi. checkRawArgs takes the option from argument 0 and an optional system id from
 * argument 1, checkPayLoad only rejects unknown options, and execute defaults the id to "Self",
 * sends a GET to the option's URI with that id filled in, and logs the Fans or Temperatures array.
 * The client opened in execute is closed on every branch.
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
import Gbt.utility.redfish.options.ThermalApiOptions;

import com.fasterxml.jackson.databind.JsonNode;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Instances come only from Payload.build, since the constructor is protected.
 */
public final class ThermalApi extends RedfishApiService<ThermalApi.Payload> {


    protected ThermalApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Fluent builder for a thermal request; setters return the payload for chaining.
     */
    public static final class Payload extends RedfishApiPayload<Payload, ThermalApiOptions> {

        /**
         * System whose thermal data is read; null until set, then execute replaces null with
         * "Self".
         */
        private String systemId;

        /**
         * Starts at UNKNOWN, which every switch sends to default, so an option must be set before
         * a run can succeed.
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            setServiceOption(ThermalApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            setServiceOption(ThermalApiOptions.UNKNOWN);
        }


        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public ThermalApi build() {
            return new ThermalApi(this);
        }

        public String getSystemId() {
            return systemId;
        }

        public Payload setSystemId(String systemId) {
            this.systemId = systemId;
            return getThis();
        }

    }

    /**
     * Name taken from the shared API menu entry for thermal.
     */
    @Override
    public String getServiceName() {
        return RedfishApiMenu.THERMAL.getApiName();
    }

    /**
     * For ["fan"] the id stays null; for ["temp", "1"] it becomes "1". Any other count leaves it
     * unset, and both options still return true.
     */
    @Override
    protected boolean checkRawArgs() {
        // Guards the index-0 read; an empty array would otherwise throw.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        // Set thermal service options
        servicePayload.setServiceOption(ThermalApiOptions.parse(servicePayload.getRestRawArgs()[0]));

        switch (servicePayload.getServiceOption()) {
            case FAN: {
                // If without system id, default system id is self
                if (servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);

                return true;
            }
            case TEMP: {
                // If without system id, default system id is self
                if (servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);

                return true;
            }
            // UNKNOWN and any other option fail here with the option's own error text.
            default: {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }

    }

    /**
     * Neither option needs more input, since the system id has a default; only the option itself
     * is checked.
     */
    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case FAN: {
                return true;
            }
            case TEMP: {
                return true;
            }
            default: {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }

    }

    /**
     * Returns true when the thermal resource was read and the wanted node is missing neither as a
     * field nor as an error; see the per-node cases below.
     */
    @Override
    public boolean execute() {

        Client client = null;

        try {
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(), servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // Set default system id without define
        if (servicePayload.getSystemId() == null)
            servicePayload.setSystemId("Self");

        // The system id was defaulted just above, so replaceSystemId always gets a non-null id
        // here.
        switch (servicePayload.getServiceOption()) {
            // GET the thermal URI for the system, then pick the Fans node out of the reply body.
            case FAN: {

                try {
                    // Create request builder
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId())).build();

                    // Blocking call; transport failures surface as RESTException and go to the
                    // catch below.
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Receive response
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);

                    // A Redfish error reply is stored and logged before returning false.
                    if (desResp.isRedfishErrorResponse()) {
                        responseData.add(desResp);
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }

                    // Jackson's get returns null when the field is absent, which the next check
                    // relies on.
                    JsonNode fans = desResp.getResponseBody().get("Fans");

                    // Missing field: returns false and records nothing in responseData.
                    if (fans == null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, "[" + servicePayload.getIpAddress() + "] No fans node in thermal.");
                        return false;
                    } else if (!fans.isArray()) {
                        // Present but not an array: logged at INFO and treated as success, with no
                        // reply added.
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, "[" + servicePayload.getIpAddress() + "] No fan sensors.");
                        return true;
                    }

                    // Only a reply with a real Fans array is recorded, and only that array is
                    // logged, pretty-printed.
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(fans));

                    return true;
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());

                    return false;
                } finally {
                    // Runs on every exit from the try, including the early returns above.
                    client.close();
                }


            }
            // Same steps as FAN, reading the Temperatures node instead.
            case TEMP: {

                try {
                    // Create request builder
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId())).build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Receive response
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);

                    if (desResp.isRedfishErrorResponse()) {
                        responseData.add(desResp);
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }

                    // Null when the reply has no Temperatures field.
                    JsonNode temperatures = desResp.getResponseBody().get("Temperatures");

                    // As for fans, a missing field fails and a non-array field counts as success
                    // with nothing recorded.
                    if (temperatures == null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, "[" + servicePayload.getIpAddress() + "] No temperatures node in thermal.");
                        return false;
                    } else if (!temperatures.isArray()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, "[" + servicePayload.getIpAddress() + "] No temperatures sensors.");
                        return true;
                    }

                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(temperatures));


                    return true;
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());

                    return false;
                } finally {
                    client.close();
                }

            }
            // Unknown options send no request, but the client opened above is closed here.
            default: {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
            }
        }
    }
}
