/*
 * Runs the Redfish update service against one BMC. It is built through Payload: from raw
 * arguments, checkRawArgs reads the option and, for UPDATE, the upload file path; from code,
 * checkPayLoad validates an upload file or an update info. execute opens one HTTPS client per run
 * and picks GET or POST by option, always on the option's main URI. send logs each response, keeps
 * it in responseData and turns a Redfish error into null, so execute returns false. The client is
 * closed on every path once it has been created.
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
import Gbt.utility.redfish.models.ami.update.UpdateProgressInfo;
import Gbt.utility.redfish.models.common.updateservice.SimpleUpdateActionInfo;
import Gbt.utility.redfish.options.UpdateServiceApiOptions;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Redfish update service (/redfish/v1/UpdateService). INFO reads the SimpleUpdate action info,
 * UPDATE posts #UpdateService.SimpleUpdate and PROGRESS reads the update service, whose
 * Oem.AMIUpdateService.UpdateInformation tells the progress of a running update.
 */
public final class UpdateServiceApi extends RedfishApiService<UpdateServiceApi.Payload> {

    /**
     * Instances come only from Payload.build, which passes the builder itself in as the service
     * payload.
     */
    protected UpdateServiceApi(final Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Builder for UpdateServiceApi. Raw arguments are: option [JSON file of the SimpleUpdate
     * parameters]; in code, the update info gives the UPDATE body (an upload file wins).
     */
    public static final class Payload extends RedfishApiPayload<Payload, UpdateServiceApiOptions> {

        /**
         * Stays null until setUpdateInfo is called; checkPayLoad looks at it only when no upload
         * file is set.
         */
        private SimpleUpdateActionInfo updateInfo;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // Starting at UNKNOWN sends a payload whose option is never set to the default
            // branches, which log the option's error message and fail.
            this.setServiceOption(UpdateServiceApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(UpdateServiceApiOptions.UNKNOWN);
        }

        /**
         * Returns this builder typed as Payload, so the inherited fluent setters can chain into
         * setUpdateInfo and build.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public UpdateServiceApi build() {
            return new UpdateServiceApi(this);
        }

        public SimpleUpdateActionInfo getUpdateInfo() {
            return updateInfo;
        }

        /** The SimpleUpdate parameters (ImageURI, TransferProtocol, ...) UPDATE posts. */
        public Payload setUpdateInfo(SimpleUpdateActionInfo updateInfo) {
            this.updateInfo = updateInfo;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.UPDATESERVICE.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // Raw arguments are the option followed by its operands, for example "update params.json".
        final String[] args = servicePayload.getRestRawArgs();
        if (args.length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }
        // The option is stored before the switch, so the error message logged below comes from the
        // parsed option.
        servicePayload.setServiceOption(UpdateServiceApiOptions.parse(args[0]));

        switch (servicePayload.getServiceOption()) {
            case INFO:
            case PROGRESS:
                return true;

            case UPDATE:
                // UPDATE needs exactly two arguments: a single "update", or one with extra
                // operands, falls through to the error log below.
                if (args.length == 2) {
                    servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(args[1]));
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                }
                break;

            default:
                break;
        }
        // Reached for UPDATE with the wrong argument count and for every option that has no case
        // above.
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case INFO:
            case PROGRESS:
                return true;

            case UPDATE:
                // The upload file is checked first, so it wins over updateInfo when both are set;
                // with neither set, UPDATE fails.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                }
                if (servicePayload.getUpdateInfo() != null) {
                    return uploadDataValidation(RedfishResourceTypes.Ignore, servicePayload.getUpdateInfo());
                }
                break;

            default:
                break;
        }
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    @Override
    public boolean execute() {
        // Declared outside the try so the finally below can close it; when creation throws, the
        // method returns before that try and nothing is closed.
        final Client client;
        try {
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // INFO, UPDATE and PROGRESS each use their own option's URI, one request per run.
        final String mainUri = servicePayload.getServiceOption().getMainUri();
        try {
            switch (servicePayload.getServiceOption()) {
                case INFO:
                    // True only when the reply is not a Redfish error; the body itself is kept in
                    // responseData by send.
                    return send(client, request(RESTHttpMethods.GET).setServiceURI(mainUri).build()) != null;

                case UPDATE:
                    // POSTs the inherited requestBody as raw JSON.
                    return send(client, request(RESTHttpMethods.POST).setRawJsonData(requestBody)
                            .setServiceURI(mainUri).build()) != null;

                case PROGRESS: {
                    final RestFullResponseData desResp = send(client, request(RESTHttpMethods.GET).setServiceURI(mainUri).build());
                    if (desResp == null) {
                        return false;
                    }
                    // A missing or unreadable progress block is only logged at most, so PROGRESS
                    // still returns true.
                    logProgress(desResp.getResponseBody());
                    return true;
                }

                default:
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
            }
        } catch (RESTException re) {
            // Covers RESTException thrown by send, that is, by syncInvoke or by deserializing the
            // response; the request then counts as failed.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
            if (re.getUnexpectedBody() != null) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
            }
            return false;
        } finally {
            // Runs after every return inside the switch too, so each run's client is released.
            client.close();
        }
    }

    /**
     * Logs target, status and percentage of Oem.AMIUpdateService.UpdateInformation, when the update
     * service gives one.
     */
    private void logProgress(final JsonNode updateService) {
        // A reply without a body logs nothing.
        if (updateService == null) {
            return;
        }
        // path() gives a missing node instead of null at any absent level, so one isMissingNode
        // check covers a missing Oem, AMIUpdateService or UpdateInformation.
        final JsonNode updateInformation = updateService.path("Oem").path("AMIUpdateService").path("UpdateInformation");
        if (updateInformation.isMissingNode()) {
            return;
        }
        try {
            // A mapping failure is only logged as WARN and does not change the result of execute.
            final UpdateProgressInfo progress = JacksonCommonUtil.getUtil().jsonNodeToPojo(updateInformation,
                    UpdateProgressInfo.class);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Target: " + progress.getUpdateTarget()
                            + ", Status: " + progress.getUpdateStatus()
                            + ", Percentage: " + progress.getFlashPercentage());
        } catch (JsonProcessingException jpe) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Cannot read the update information: " + jpe.getOriginalMessage());
        }
    }

    /** A JSON request to the BMC of this payload with the given method. */
    private RESTRequestImpl.Builder request(final RESTHttpMethods method) {
        // Every request gets the payload's host, protocol header and port and a JSON content type;
        // callers add the URI, and a body for POST.
        return RESTRequest.create().setHostname(servicePayload.getIpAddress())
                .setProtocolHeader(servicePayload.getProtocolHeader()).setPort(servicePayload.getPort())
                .setHttpMethods(method).setContentType("application/json");
    }

    /**
     * Sends the request, keeps the response in responseData (error bodies too) and logs it.
     *
     * @return the response, or null when it is a Redfish error
     */
    private RestFullResponseData send(final Client client, final RESTRequest request) throws RESTException {
        // Exceptions propagate to execute's catch, so nothing is added to responseData for such a
        // request.
        final Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
        final RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
        responseData.add(desResp);
        loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                serviceLogsId, desResp.toString());
        // responseData grows by one entry for each reply that deserializes, whether it succeeds or
        // is a Redfish error.
        return desResp.isRedfishErrorResponse() ? null : desResp;
    }
}
