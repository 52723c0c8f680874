/*
 * Runs Redfish Manager operations against one host: reading manager info, setting the manager time
 * with a PATCH, and sending reset or factory-reset actions with a POST. The nested Payload builder
 * gathers the address, credentials, chosen option, optional manager id and typed values, and
 * build() wraps it in this service. checkRawArgs fills the payload from positional string
 * arguments, while checkPayLoad works from fields set directly on the payload. execute then opens
 * one HTTPS client, substitutes "Self" when no manager id was given, sends a single request for
 * the chosen option, and appends the deserialized response to responseData.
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
import Gbt.utility.redfish.models.common.managers.ManagerFactoryResetTypes;
import Gbt.utility.redfish.models.common.managers.ManagerResetTypes;
import Gbt.utility.redfish.models.common.managers.ManagerResourceFactoryResetAction;
import Gbt.utility.redfish.models.common.managers.ManagerResourceResetAction;
import Gbt.utility.redfish.models.common.managers.ManagerTimeUploadData;
import Gbt.utility.redfish.options.ManagersApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

import org.joda.time.DateTime;

/**
 * Final service bound to its own Payload type. All per-call input lives in servicePayload; the
 * body that execute sends is the inherited requestBody, which this class never assigns itself.
 */
public final class ManagersApi extends RedfishApiService<ManagersApi.Payload>
{

    /**
     * Reached through Payload.build(), which passes the builder itself as the service payload.
     */
    protected ManagersApi(final Payload servicePayload) {
        super(servicePayload);
    }


    /**
     * Fluent builder: every setter stores its value and returns getThis(), so calls chain, for
     * example new Payload(ip, log).setManagerId("1").setResetType(t).build().
     */
    public static final class Payload extends RedfishApiPayload<Payload, ManagersApiOptions> {

        /**
         * Left null when the caller gives no id; execute then replaces null with "Self" just
         * before building any request.
         */
        private String managerId;

        /**
         * Read only by the TIMESET branch of checkPayLoad, and only when no upload file is set,
         * which takes precedence.
         */
        private DateTime dateTime;
        /**
         * Unknown acts as the "not chosen" sentinel; checkPayLoad rejects RESET when this is still
         * Unknown and no upload file is present.
         */
        private ManagerResetTypes resetType;
        /**
         * Same sentinel rule as resetType, applied to the FRESET branch of checkPayLoad.
         */
        private ManagerFactoryResetTypes factoryResetType;

        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // Both constructors begin from UNKNOWN and Unknown rather than null, so the later
            // checks can compare against these sentinels without a null test.
            this.setServiceOption(ManagersApiOptions.UNKNOWN);
            this.setResetType(ManagerResetTypes.Unknown);
            this.setFactoryResetType(ManagerFactoryResetTypes.Unknown);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(ManagersApiOptions.UNKNOWN);
            this.setResetType(ManagerResetTypes.Unknown);
            this.setFactoryResetType(ManagerFactoryResetTypes.Unknown);
        }

        @Override
        protected Payload getThis() {
            return this;
        }

        /**
         * Each call creates a new service that shares this same Payload instance, so changes made
         * to the builder afterwards are visible to every service built from it.
         */
        @Override
        public ManagersApi build() {
            return new ManagersApi(this);
        }

        public String getManagerId() { return managerId; }

        public Payload setManagerId(String managerId) {
            this.managerId = managerId;
            return this.getThis();
        }

        public DateTime getDateTime() { return dateTime; }

        public Payload setDateTime(DateTime dateTime) {
            this.dateTime = dateTime;
            return this.getThis();
        }

        public ManagerResetTypes getResetType() { return resetType; }

        public Payload setResetType(ManagerResetTypes resetType) {
            this.resetType = resetType;
            return this.getThis();
        }

        public ManagerFactoryResetTypes getFactoryResetType() { return factoryResetType; }

        public Payload setFactoryResetType(ManagerFactoryResetTypes factoryResetType) {
            this.factoryResetType = factoryResetType;
            return this.getThis();
        }

    }


    /**
     * Name comes from the MANAGERS entry of RedfishApiMenu, not from the option chosen.
     */
    @Override
    public String getServiceName() {
        return RedfishApiMenu.MANAGERS.getApiName();
    }


    /**
     * Expects args[0] to name the option and the remaining positions to hold the id and file. For
     * example, args {opt, "1", "body.json"} where opt parses to RESET set managerId to "1" and the
     * upload file to body.json, then return the file validation result.
     */
    @Override
    protected boolean checkRawArgs()
    {
        // Guards the args[0] read below; an empty array is logged with the host address and
        // rejected.
        if (this.servicePayload.getRestRawArgs().length == 0) {
            this.loggerWriter.appendPath(logDirPath).writeLogs(
                    GbtLogLevel.ERROR, serviceLogsId, "[" + this.servicePayload.getIpAddress()
                            + "] The input arguments not enough.");
            return false;
        }

        // Any parsed option outside the four handled cases reaches the default branch, where it is
        // logged and rejected.
        this.servicePayload.setServiceOption(ManagersApiOptions.parse(this.servicePayload.getRestRawArgs()[0]));

        switch (this.servicePayload.getServiceOption())
        {
            case INFO:
                // With one argument the id stays null and execute later uses "Self"; with two the
                // second becomes the id; with three or more the extras are ignored and true is
                // still returned.
                if (this.servicePayload.getRestRawArgs().length == 2)
                    this.servicePayload.setManagerId(this.servicePayload.getRestRawArgs()[1]);
                return true;

            case TIMESET:
                // Two arguments mean file only, so the id defaults later; three mean id then file;
                // any other count is rejected with the option's own error message.
                switch (this.servicePayload.getRestRawArgs().length)
                {
                    case 2:
                        this.servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(
                                this.servicePayload.getRestRawArgs()[1]));
                        // Validated with the Ignore resource type here, while checkPayLoad
                        // validates the same TIMESET file against the Manager type.
                        return this.uploadFileValidation(RedfishResourceTypes.Ignore);

                    case 3:
                        this.servicePayload.setManagerId(this.servicePayload.getRestRawArgs()[1]);
                        this.servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(
                                this.servicePayload.getRestRawArgs()[2]));
                        return this.uploadFileValidation(RedfishResourceTypes.Ignore);

                    default:
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }

            // Same argument layout as TIMESET: file alone, or id followed by file.
            case RESET:
                switch (this.servicePayload.getRestRawArgs().length)
                {
                    case 2:
                        this.servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(
                                this.servicePayload.getRestRawArgs()[1]));
                        return this.uploadFileValidation(RedfishResourceTypes.Ignore);

                    case 3:
                        this.servicePayload.setManagerId(this.servicePayload.getRestRawArgs()[1]);
                        this.servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(
                                this.servicePayload.getRestRawArgs()[2]));
                        return this.uploadFileValidation(RedfishResourceTypes.Ignore);

                    default:
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }

            // Same argument layout again; only the option label differs from RESET.
            case FRESET:
                switch (this.servicePayload.getRestRawArgs().length)
                {
                    case 2:
                        this.servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(
                                this.servicePayload.getRestRawArgs()[1]));
                        return this.uploadFileValidation(RedfishResourceTypes.Ignore);

                    case 3:
                        this.servicePayload.setManagerId(this.servicePayload.getRestRawArgs()[1]);
                        this.servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(
                                this.servicePayload.getRestRawArgs()[2]));
                        return this.uploadFileValidation(RedfishResourceTypes.Ignore);

                    default:
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                        return false;
                }

            default:
                this.loggerWriter.appendPath(logDirPath).writeLogs(
                        GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Used when the payload was filled through setters rather than raw arguments. In every branch
     * except INFO, a set upload file wins over the typed field, and each branch rejects the
     * payload when neither is present.
     */
    @Override
    protected boolean checkPayLoad()
    {
        switch (this.servicePayload.getServiceOption())
        {
            case INFO:
                return true;

            case TIMESET:
                // The file is checked first, so a dateTime set alongside a file is ignored.
                if (this.servicePayload.getUploadJsonFile() != null)
                    return this.uploadFileValidation(RedfishResourceTypes.Manager);
                if (this.servicePayload.getDateTime() != null) {
                    // Turns the DateTime into a ManagerTimeUploadData body and validates it as a
                    // Manager resource.
                    final ManagerTimeUploadData updDate = new ManagerTimeUploadData().parseDateTime(
                            this.servicePayload.getDateTime());
                    return this.uploadDataValidation(RedfishResourceTypes.Manager, updDate);
                }
                this.loggerWriter.appendPath(logDirPath).writeLogs(
                        GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;

            case RESET:
                if (this.servicePayload.getUploadJsonFile() != null)
                    return this.uploadFileValidation(RedfishResourceTypes.Ignore);
                // Only a reset type other than the Unknown sentinel produces an action body; the
                // payload constructors leave it at Unknown.
                if (this.servicePayload.getResetType() != ManagerResetTypes.Unknown) {
                    final ManagerResourceResetAction action = new ManagerResourceResetAction();
                    action.setResetType(this.servicePayload.getResetType());
                    return this.uploadDataValidation(RedfishResourceTypes.Ignore, action);
                }
                this.loggerWriter.appendPath(logDirPath).writeLogs(
                        GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;

            case FRESET:
                if (this.servicePayload.getUploadJsonFile() != null)
                    return this.uploadFileValidation(RedfishResourceTypes.Ignore);
                // Mirrors the RESET branch, building a factory-reset action from the chosen type.
                if (this.servicePayload.getFactoryResetType() != ManagerFactoryResetTypes.Unknown) {
                    final ManagerResourceFactoryResetAction action = new ManagerResourceFactoryResetAction();
                    action.setFactoryResetType(this.servicePayload.getFactoryResetType());
                    return this.uploadDataValidation(RedfishResourceTypes.Ignore, action);
                }
                this.loggerWriter.appendPath(logDirPath).writeLogs(
                        GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;

            default:
                this.loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Sends exactly one request per call. The client is closed on every path that returns after it
     * is created, through the finally blocks or the explicit close in the default branch.
     */
    @Override
    public boolean execute()
    {
        final Client client;
        try {
            // Failure to build the client is logged and ends the call before any request is made.
            client = this.restReceiver.createHttpsClient(this.servicePayload.getUsername(), this.servicePayload.getPassword(),
                    this.servicePayload.isDebug());
        } catch (RESTException re) {
            this.loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                    "[" + this.servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // Without an explicit id, address the manager the service itself runs on
        if (this.servicePayload.getManagerId() == null) this.servicePayload.setManagerId("Self");

        // Each handled case returns from inside its try, so no case falls through to the next.
        switch (this.servicePayload.getServiceOption()) {
            case INFO:

                try {
                    // INFO issues a GET with no body; the manager id goes in as the service id
                    // rather than being spliced into the URI string.
                    final RESTRequest request = RESTRequest.create().setHostname(this.servicePayload.getIpAddress()).
                            setProtocolHeader(this.servicePayload.getProtocolHeader()).setPort(this.servicePayload.getPort()).
                            setHttpMethods(RESTHttpMethods.GET).setContentType("application/json").
                            setServiceURI(this.servicePayload.getServiceOption().getMainUri()).
                            setServiceId(this.servicePayload.getManagerId()).build();
                    // A RESTException from the call or from deserialization skips the rest of this
                    // block and is handled by the catch below.
                    final Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    final RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    // A Redfish error response is still stored in responseData, but it is logged
                    // at ERROR level and makes the method return false.
                    this.loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                                    GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                   return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    this.loggerWriter.appendPath(logDirPath).writeLogs(
                            GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    // Some failures carry a raw response body, which is logged as a second entry
                    // when present.
                    if (re.getUnexpectedBody() != null)
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                } finally {
                    // Runs after the return value is computed, so the client is closed whether the
                    // request succeeded, failed or threw.
                    client.close();
                }

            case TIMESET:

                    try {
                        // Reads the current ETag first using the same client, which is still open.
                        // The path is mainUri + "/" + id, so with no id given this ends in
                        // "/Self", the same resource the PATCH targets.
                        final String etag = this.getETag(this.servicePayload.getProtocolHeader(), client,
                                this.servicePayload.getServiceOption().getMainUri() + "/" + this.servicePayload.getManagerId());

                        // The ETag goes in an If-Match header, so by standard HTTP conditional
                        // semantics the server applies the PATCH only if the resource still
                        // matches that tag.
                        final RESTRequest request = RESTRequest.create().setHostname(this.servicePayload.getIpAddress()).
                                setProtocolHeader(this.servicePayload.getProtocolHeader()).setPort(this.servicePayload.getPort()).
                                setHttpMethods(RESTHttpMethods.PATCH).setContentType("application/json").
                                setRawJsonData(this.requestBody).setHeaders("If-Match", etag).
                                setServiceURI(this.servicePayload.getServiceOption().getMainUri()).
                                setServiceId(this.servicePayload.getManagerId()).build();
                        final Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                        final RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                        this.responseData.add(desResp);
                        this.loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                                GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        // A Redfish error from the PATCH is reported the same way as for INFO:
                        // stored, logged at ERROR, and returned as false.
                        return !desResp.isRedfishErrorResponse();

                    } catch (RESTException re) {
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                        if (re.getUnexpectedBody() != null)
                            this.loggerWriter.appendPath(logDirPath).writeLogs(
                                    GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                        return false;
                    } finally {
                        client.close();
                    }

            case RESET:
                try {
                    // RESET builds its URI by replacing every "<id>" in the main URI with the
                    // manager id, for example giving a path containing "Self" when no id was
                    // given, instead of using setServiceId as INFO and TIMESET do.
                    final RESTRequest request = RESTRequest.create().setHostname(this.servicePayload.getIpAddress()).
                            setProtocolHeader(this.servicePayload.getProtocolHeader()).setPort(this.servicePayload.getPort()).
                            setHttpMethods(RESTHttpMethods.POST).setContentType("application/json").
                            setRawJsonData(this.requestBody).setServiceURI(this.servicePayload.getServiceOption().getMainUri().
                            replace("<id>", this.servicePayload.getManagerId())).build();
                    // Posts the action body held in requestBody to the resolved URI.
                    final Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    final RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                            GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    this.loggerWriter.appendPath(logDirPath).writeLogs(
                            GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                } finally {
                    client.close();
                }

            case FRESET:
                try {
                    // Same POST shape as RESET; only the option's main URI and the action body
                    // differ.
                    final RESTRequest request = RESTRequest.create().setHostname(this.servicePayload.getIpAddress()).
                            setProtocolHeader(this.servicePayload.getProtocolHeader()).setPort(this.servicePayload.getPort()).
                            setHttpMethods(RESTHttpMethods.POST).setContentType("application/json").
                            setRawJsonData(this.requestBody).setServiceURI(this.servicePayload.getServiceOption().getMainUri().
                            replace("<id>", this.servicePayload.getManagerId())).build();
                    final Response response = this.restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    final RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
                    this.responseData.add(desResp);
                    this.loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ?
                            GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    this.loggerWriter.appendPath(logDirPath).writeLogs(
                            GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        this.loggerWriter.appendPath(logDirPath).writeLogs(
                                GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    return false;
                } finally {
                    client.close();
                }

            // No try block surrounds this branch, so the client must be closed here explicitly
            // before returning false.
            default:
                this.loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId,
                        this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
        }
    }


}
