/*
 * Reads and changes Redfish memory resources on the host at the payload's IP address. The nested
 * Payload builder holds the connection data, a system id, a memory id and a target state, and
 * build() wraps it in the service. checkRawArgs turns positional arguments into the option and
 * those fields, and checkPayLoad checks the fields for the chosen option. execute opens an HTTPS
 * client, sends the request or requests, adds each deserialized response to responseData, and
 * returns false on a client, transport or Redfish error. LIST and GET send one GET, while
 * CHANGESTATE first reads the memory resource to find its OEM action target and then POSTs
 * requestBody to it.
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
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.models.common.memory.MemoryAmiBiosStates;
import Gbt.utility.redfish.models.common.memory.MemoryChangeStateOemAction;
import Gbt.utility.redfish.models.common.memory.MemoryOemActions;
import Gbt.utility.redfish.models.common.memory.MemoryResource;
import Gbt.utility.redfish.options.MemoryApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Instances come from Payload.build(), because the constructor is protected and the class is
 * final.
 */
public final class MemoryApi extends RedfishApiService<MemoryApi.Payload>
{
    protected MemoryApi(MemoryApi.Payload servicePayload) { super(servicePayload); }

    /**
     * Fluent builder for one memory call, in which every setter returns this same instance so
     * calls can chain. Both constructors start the option at UNKNOWN, so a payload that was never
     * parsed goes to the error branches.
     */
    public static final class Payload extends RedfishApiPayload<Payload, MemoryApiOptions>
    {
        /**
         * Null means no system id was given, and execute then writes "Self" into it before it
         * builds any URI.
         */
        private String systemId;
        /**
         * GET and CHANGESTATE need this, and checkPayLoad rejects a null or empty value.
         */
        private String memoryId;
        /**
         * Target state for CHANGESTATE, parsed from the last raw argument.
         */
        private MemoryAmiBiosStates state;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter)
        {
            super(ipAddress, loggerWriter);
            this.setServiceOption(MemoryApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter)
        {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(MemoryApiOptions.UNKNOWN);
        }

        /**
         * Returns this builder as Payload, the self type that the base class is parameterized
         * with, so inherited setters also chain.
         */
        @Override
        protected Payload getThis() { return this; }

        @Override
        public MemoryApi build() { return new MemoryApi(this); }

        public String getSystemId() { return systemId; }
        public MemoryApi.Payload setSystemId(String systemId)
        {
            this.systemId = systemId;
            return getThis();
        }

        public String getMemoryId() { return memoryId; }
        public MemoryApi.Payload setMemoryId(String memoryId)
        {
            this.memoryId = memoryId;
            return getThis();
        }

        public MemoryAmiBiosStates getState() { return state; }
        public MemoryApi.Payload setState(MemoryAmiBiosStates state)
        {
            this.state = state;
            return getThis();
        }
    }

    /**
     * The name comes from the MEMORY entry of RedfishApiMenu.
     */
    @Override
    public String getServiceName() { return RedfishApiMenu.MEMORY.getApiName(); }

    /**
     * Maps positional arguments onto the payload: index 0 picks the option, and the number of
     * remaining arguments decides which of system id, memory id and state are filled. Returns
     * false and logs when there are no arguments, when the count does not fit the option, or when
     * the option is not LIST, GET or CHANGESTATE.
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

        // Parsing replaces the UNKNOWN default, and the switch below branches on the parsed
        // option.
        servicePayload.setServiceOption(MemoryApiOptions.parse(servicePayload.getRestRawArgs()[0]));

        switch (servicePayload.getServiceOption())
        {
            case LIST:
                // Only a count of exactly two reads a system id. Any other count still returns
                // true and leaves systemId as it was, so execute falls back to "Self" when it is
                // still null.
                if(servicePayload.getRestRawArgs().length == 2)
                    servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                return true;

            case GET:
                switch (servicePayload.getRestRawArgs().length)
                {
                    // Two arguments hold the memory id alone. Three hold system id then memory id,
                    // so [option, "S1", "M3"] gives systemId "S1" and memoryId "M3".
                    case 2:
                        servicePayload.setMemoryId(servicePayload.getRestRawArgs()[1]);
                        return true;

                    case 3:
                        servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setMemoryId(servicePayload.getRestRawArgs()[2]);
                        return true;

                    default:
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                                servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }

            case CHANGESTATE:
                // Carries only the parsed state, so that uploadDataValidation can check it as an
                // upload of resource type Ignore.
                MemoryChangeStateOemAction action = new MemoryChangeStateOemAction();
                switch (servicePayload.getRestRawArgs().length)
                {
                    // Three arguments give memory id and state, with no system id. Four give
                    // system id, memory id and state, in that order.
                    case 3:
                        servicePayload.setMemoryId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setState(MemoryAmiBiosStates.parse(servicePayload.getRestRawArgs()[2]));
                        action.setState(servicePayload.getState());
                        // checkPayLoad repeats this validation on the payload state and returns
                        // its outcome.
                        uploadDataValidation(RedfishResourceTypes.Ignore, action);
                        return true;

                    case 4:
                        servicePayload.setSystemId(servicePayload.getRestRawArgs()[1]);
                        servicePayload.setMemoryId(servicePayload.getRestRawArgs()[2]);
                        servicePayload.setState(MemoryAmiBiosStates.parse(servicePayload.getRestRawArgs()[3]));
                        action.setState(servicePayload.getState());
                        uploadDataValidation(RedfishResourceTypes.Ignore, action);
                        return true;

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
     * Checks the fields whether they came from raw arguments or from builder setters. LIST needs
     * nothing, GET needs a non-empty memory id, and CHANGESTATE needs a non-empty memory id plus a
     * state that passes uploadDataValidation.
     */
    @Override
    protected boolean checkPayLoad()
    {
        switch (servicePayload.getServiceOption())
        {
            case LIST:
                return true;
            case GET:
                // Null is tested first, so equals is never called on a null id.
                if(servicePayload.getMemoryId() == null || servicePayload.getMemoryId().equals(""))
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                return true;

            case CHANGESTATE:
                if(servicePayload.getMemoryId() == null || servicePayload.getMemoryId().equals(""))
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                            servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // A new action is built from the payload state, so a state set through the builder
                // gets the same validation as a parsed one.
                MemoryChangeStateOemAction action = new MemoryChangeStateOemAction();
                action.setState(servicePayload.getState());
                return uploadDataValidation(RedfishResourceTypes.Ignore, action);

            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Runs one call for the current option with a newly created HTTPS client. Each case closes
     * that client in its finally block, and the default branch closes it directly.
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

        // The default is written back into the payload, so LIST, GET and CHANGESTATE all target
        // the "Self" system when no id was given.
        if(servicePayload.getSystemId() == null) servicePayload.setSystemId("Self");
        switch (servicePayload.getServiceOption())
        {
            case LIST:
                try
                {
                    // The option supplies the collection URI with the system id put in. No service
                    // id is set, so this reads the whole collection.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);

                    // The response is stored before the error check, so callers see error
                    // responses as well.
                    this.responseData.add(desResp);

                    if(desResp.isRedfishErrorResponse())
                    {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }
                    // On success only the members' odata ids are logged, pretty printed, not the
                    // whole response.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId,
                            JacksonCommonUtil.getUtil().getPrettyPrintString(desResp.getMembersOdataId()));
                    return true;
                }
                catch (RESTException re)
                {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    // A RESTException may carry an unexpected body, which is logged as a second
                    // entry when present.
                    if(re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                }
                finally { client.close(); }

            case GET:
                try
                {

                    // Uses the same system-based URI as LIST plus the memory id as service id, so
                    // it reads a single memory resource.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .setServiceId(servicePayload.getMemoryId())
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);

                    // The log level follows the Redfish error flag, and the method returns the
                    // negation of that flag.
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

            case CHANGESTATE:
                try
                {
                    // This first request is a GET that reads the memory resource only to learn
                    // where its change-state action lives.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .setServiceId(servicePayload.getMemoryId())
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Unlike the other calls, this one is deserialized into the typed
                    // MemoryResource, because the action target sits inside Actions and then its
                    // Oem part.
                    MemoryResource memory = restReceiver.deserialize(response, MemoryResource.class);

                    // The Oem part of Actions is cast to MemoryOemActions to reach the
                    // change-state action and its target URI, and the chain expects each level to
                    // be present.
                    String target = memory.getActions().getOemActions().castConcreteJSON(MemoryOemActions.class).getChangeStateOemAction().getTarget();

                    // Post the request body to the memory's OEM change-state action target
                    request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .setServiceURI(target)
                            .build();

                    // The POST reuses the same client, which is closed once, in the finally block.
                    response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // Only the POST response is stored, and the GET that found the target is not
                    // added to responseData.
                    this.responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                }
                catch (RESTException re)
                {
                    // Unlike the other branches, this one also passes the exception itself to the
                    // logger.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage(), re);
                    if(re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                }
                finally { client.close(); }

            // Reached for UNKNOWN or any option without its own branch. The client is already open
            // at this point, so it is closed here before returning.
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
        }
    }
}
