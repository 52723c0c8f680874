/*
 * Reads and patches the network protocol resource of a Redfish manager. Payload holds the
 * connection data and an optional manager id, and checkRawArgs fills the option, manager id and
 * upload file from positional arguments before checkPayLoad checks them. execute sends requests
 * under /redfish/v1/Managers through a newly created HTTPS client, using the manager id followed
 * by the option's main URI as the service id. GET reads that resource, while MODIFY first fetches
 * its ETag and then PATCHes requestBody with an If-Match header. Each response is added to
 * responseData, and false is returned on a client, transport or Redfish error.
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
import Gbt.utility.redfish.options.NetworkProtocolApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Instances come from Payload.build(), because the constructor is protected and the class is
 * final.
 */
public final class NetworkProtocolApi extends RedfishApiService<NetworkProtocolApi.Payload>
{
    protected NetworkProtocolApi(Payload servicePayload) { super(servicePayload); }

    /**
     * Fluent builder whose constructors start the option at UNKNOWN, so a payload that was never
     * parsed goes to the error branches.
     */
    public static final class Payload extends RedfishApiPayload<Payload, NetworkProtocolApiOptions>
    {
        /**
         * Null means no manager id was given, and execute then writes "Self" into it.
         */
        private String managerId;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter)
        {
            super(ipAddress, loggerWriter);
            this.setServiceOption(NetworkProtocolApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter)
        {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(NetworkProtocolApiOptions.UNKNOWN);
        }

        /**
         * Returns this builder as its concrete Payload type, the self type of the generic base, so
         * inherited setters chain.
         */
        @Override
        protected NetworkProtocolApi.Payload getThis() { return this; }

        @Override
        public NetworkProtocolApi build() { return new NetworkProtocolApi(this); }

        public String getManagerId() { return managerId; }
        public NetworkProtocolApi.Payload setManagerId(String managerId)
        {
            this.managerId = managerId;
            return getThis();
        }

    }

    /**
     * The name comes from the NETWORKPROTOCOL entry of RedfishApiMenu.
     */
    @Override
    public String getServiceName() { return RedfishApiMenu.NETWORKPROTOCOL.getApiName(); }

    /**
     * Index 0 picks the option. GET takes an optional manager id, and MODIFY takes an upload JSON
     * file path, optionally preceded by a manager id.
     */
    @Override
    protected boolean checkRawArgs()
    {
        // Guard before reading index 0, since an empty array would make that read throw
        // ArrayIndexOutOfBoundsException.
        if(servicePayload.getRestRawArgs().length == 0)
        {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] The input arguments not enough."
            );
            return false;
        }
        servicePayload.setServiceOption(NetworkProtocolApiOptions.parse(servicePayload.getRestRawArgs()[0]));
        switch (servicePayload.getServiceOption())
        {
            case GET:
                // Only exactly two arguments read a manager id. Other counts still succeed and
                // leave the id as it was.
                if(servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                return true;

            case MODIFY:
                switch (servicePayload.getRestRawArgs().length)
                {
                    case 2:
                        // With two arguments the path becomes a File and is validated as a
                        // ManagerNetworkProtocol upload, and that result becomes the return value.
                        servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                        return uploadFileValidation(RedfishResourceTypes.ManagerNetworkProtocol);

                    case 3:
                        // Three arguments give manager id then file path, so [option, "M1",
                        // "np.json"] gives managerId "M1" and the file np.json.
                        servicePayload.setManagerId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[2]));
                        return uploadFileValidation(RedfishResourceTypes.ManagerNetworkProtocol);

                    default:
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

    /**
     * GET always passes. MODIFY needs a non-null upload file and runs the upload validation again,
     * so a file set through the builder is checked the same way as one from raw arguments.
     */
    @Override
    protected boolean checkPayLoad()
    {
        switch (servicePayload.getServiceOption())
        {
            case GET:
                return true;

            case MODIFY:
                if(servicePayload.getUploadJsonFile() == null)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                return uploadFileValidation(RedfishResourceTypes.ManagerNetworkProtocol);

            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Each case closes the newly created client in its finally block, and a failure to create the
     * client returns false before any request is sent.
     */
    @Override
    public boolean execute()
    {
        Client client;
        try{ client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(), servicePayload.isDebug()); }
        catch (RESTException re)
        {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // The default is written back to the payload, so the GET URI, the ETag path and the PATCH
        // all use "Self" when no id was given.
        if(servicePayload.getManagerId() == null) servicePayload.setManagerId("Self");
        switch (servicePayload.getServiceOption())
        {
            case GET:
                try
                {
                    // For manager "Self" the service id is "Self" followed by the option's main
                    // URI, placed under /redfish/v1/Managers.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI("/redfish/v1/Managers")
                            .setServiceId(servicePayload.getManagerId() + servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json")
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                }
                catch (RESTException re)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if(re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                }
                finally { client.close(); }

            case MODIFY:
                try
                {
                    // The ETag path is written out in full with a slash before the manager id, and
                    // the PATCH builds the same location from URI and service id. Sending this
                    // ETag in If-Match makes it an HTTP conditional request, which the server
                    // applies only if the resource still has that version.
                    String etag = getETag(servicePayload.getProtocolHeader(), client,
                            "/redfish/v1/Managers/" + servicePayload.getManagerId() + servicePayload.getServiceOption().getMainUri());
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI("/redfish/v1/Managers")
                            .setServiceId(servicePayload.getManagerId() + servicePayload.getServiceOption().getMainUri())
                            .setHeaders("If-Match", etag)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // The PATCH response is stored whether or not it reports a Redfish error, and
                    // the return value is false when it does.
                    this.responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                }
                catch (RESTException re)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if(re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                }
                finally { client.close(); }

            // Reached for UNKNOWN or any other option, and returns false without sending a
            // request.
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }
}
