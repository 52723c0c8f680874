/*
 * Sends BIOS-related Redfish requests to one host over HTTPS. INFO sends a GET, RESET POSTs a
 * reset-type action, and PASSWORD POSTs a change-password body. SD either sends a GET or POSTs a
 * JSON file with an If-Match or If-None-Match header. A caller fills a BiosApi.Payload with
 * address, credentials and option, then calls build to get the service. checkRawArgs fills and
 * validates the payload from command-line style arguments, while checkPayLoad validates values set
 * on it in code. execute then builds the URI from the option's replaceSystemId, records each
 * deserialized response in responseData, logs it and returns whether it was a non-error reply.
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
import Gbt.utility.redfish.models.common.bios.BiosChangePasswordAction;
import Gbt.utility.redfish.models.common.bios.BiosResetAction;
import Gbt.utility.redfish.models.common.bios.BiosResetTypes;
import Gbt.utility.redfish.options.BiosApiOptions;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Instances can only be made through Payload.build because the constructor is protected; all
 * request state is read from the payload kept by the base class as servicePayload.
 */
public class BiosApi extends RedfishApiService<BiosApi.Payload> {
    
    protected BiosApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Fluent builder for the BIOS-specific inputs on top of the base payload; each setter returns
     * this so calls can be chained. Both constructors start from the same defaults: option
     * UNKNOWN, reset type Unknown and ifnonematch true.
     */
    public static final class Payload extends RedfishApiPayload<Payload, BiosApiOptions> {

        /**
         * System segment placed into the URI; it stays null until set, and execute replaces null
         * with "Self" before building any request.
         */
        private String                 systemId;
        /**
         * Unknown marks "no usable reset type" and is rejected for RESET by both checkRawArgs and
         * checkPayLoad.
         */
        private BiosResetTypes         biosResetType;
        /**
         * Picks between the two SD POST variants in execute: true sends If-None-Match with a fixed
         * value, false looks up an ETag and sends If-Match.
         */
        private boolean                ifnonematch;
        /**
         * PASSWORD body used when the payload is filled in code; checkPayLoad rejects PASSWORD
         * while it is null, and checkRawArgs never sets it because it takes a JSON file path
         * instead.
         */
        private BiosChangePasswordAction changePassowrd;

        /**
         * Same defaults as the four-argument constructor, but without a username and password.
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            this.setServiceOption(BiosApiOptions.UNKNOWN);
            this.setBiosResetType(BiosResetTypes.Unknown);
            this.ifnonematch = true;
        }
        
        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(BiosApiOptions.UNKNOWN);
            this.setBiosResetType(BiosResetTypes.Unknown);
            this.ifnonematch = true;
        }

        /**
         * Returns the concrete type so the base payload's fluent setters can hand back a Payload
         * for chaining.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public BiosApi build() {
            return new BiosApi(this);
        }

        public String getSystemId() {
            return systemId;
        }
        
        public Payload setSystemId(String systemId) {
            this.systemId = systemId;
            return getThis();
        }
        
        public BiosChangePasswordAction getChangePassowrd() {
            return changePassowrd;
        }

        public Payload setChangePassowrd(BiosChangePasswordAction changePassowrd) {
            this.changePassowrd = changePassowrd;
            return getThis();
        }
        
        public BiosResetTypes getBiosResetType() {
            return biosResetType;
        }

        public Payload setBiosResetType(BiosResetTypes biosResetType) {
            this.biosResetType = biosResetType;
            return getThis();
        }
        
        public boolean getIfnonematch() {
            return ifnonematch;
        }

        public Payload setIfnonematch(boolean ifnonematch) {
            this.ifnonematch = ifnonematch;
            return getThis();
        }
    }

    /**
     * The name comes from the BIOS entry of RedfishApiMenu rather than from this class.
     */
    @Override
    public String getServiceName() {
        return RedfishApiMenu.BIOS.getApiName();
    }

    /**
     * Parses command-line style arguments. The first picks the option, and the meaning of the rest
     * depends on the option and the argument count. Values found are stored on the payload; a
     * wrong count or value returns false, nearly always after logging the option's error message.
     * For example, RESET with two arguments means option and reset type, while three means option,
     * system id and reset type.
     */
    @Override
    protected boolean checkRawArgs() {
        // If inputArgs length is zero, warn syntax error
        if (this.servicePayload.getRestRawArgs().length == 0) {
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId,
                    "[" + this.servicePayload.getIpAddress() + "] " + "The input arguments not enough.");
            return false;
        }
        
        ((BiosApi.Payload)servicePayload).setServiceOption(BiosApiOptions.parse(this.servicePayload.getRestRawArgs()[0]));

        switch(this.servicePayload.getServiceOption()) {
        case INFO:
            // INFO accepts any argument count; only exactly two arguments set the system id, so
            // one or three or more arguments still return true with the id left unset.
            if (this.servicePayload.getRestRawArgs().length == 2)
                this.servicePayload.setSystemId(this.servicePayload.getRestRawArgs()[1]);
            return true;
        case RESET:
            BiosResetAction biosResetAction = new BiosResetAction();
            // Two arguments carry only the reset type; three put the system id first. With two,
            // the id stays null and execute later falls back to "Self".
            switch(this.servicePayload.getRestRawArgs().length) {
            case 2:
                this.servicePayload.setBiosResetType(BiosResetTypes.parse(this.servicePayload.getRestRawArgs()[1]));
                biosResetAction.setResetType(servicePayload.getBiosResetType());
                // A reset type that parses to Unknown is rejected here, before the action object
                // is validated.
                if(biosResetAction.getResetType() == BiosResetTypes.Unknown) {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                            ,this.serviceLogsId, 
                            this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // RESET is validated as the action object built above, not as an uploaded file.
                return uploadDataValidation(RedfishResourceTypes.Ignore, biosResetAction);
            case 3:
                this.servicePayload.setSystemId(this.servicePayload.getRestRawArgs()[1]);
                this.servicePayload.setBiosResetType(BiosResetTypes.parse(this.servicePayload.getRestRawArgs()[2]));
                biosResetAction.setResetType(servicePayload.getBiosResetType());
                if(biosResetAction.getResetType() == BiosResetTypes.Unknown) {
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                            ,this.serviceLogsId, 
                            this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                return uploadDataValidation(RedfishResourceTypes.Ignore, biosResetAction);
            default:
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                        ,this.serviceLogsId, 
                        this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        case PASSWORD:
            // From raw arguments the password body only ever comes from a JSON file path, which is
            // the last argument in both accepted counts; changePassowrd is not used on this path.
            switch (this.servicePayload.getRestRawArgs().length) {
            case 2:
                ((BiosApi.Payload)this.servicePayload)
                    .setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(this.servicePayload.getRestRawArgs()[1]));
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            case 3:
                this.servicePayload.setSystemId(this.servicePayload.getRestRawArgs()[1]);
                ((BiosApi.Payload)this.servicePayload)
                    .setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(this.servicePayload.getRestRawArgs()[2]));
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            default:
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                        ,this.serviceLogsId, 
                        this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        // Fewer than two arguments returns false without writing a log entry, unlike the other
        // rejections in this method.
        case SD:
            if (this.servicePayload.getRestRawArgs().length < 2)
                return false;
            // A String switch compares with equals, so only the exact lowercase sub-commands get
            // and post are accepted.
            switch (this.servicePayload.getRestRawArgs()[1]) {
            case "get":
                // get stores no upload file, which leads checkPayLoad and execute to treat SD as a
                // GET. Only exactly three arguments set the system id; other counts still return
                // true with the id unset.
                if (this.servicePayload.getRestRawArgs().length == 3)
                    this.servicePayload.setSystemId(this.servicePayload.getRestRawArgs()[2]);
                return true;
            case "post":
                // post needs a file: three arguments give only the path, four put the system id
                // before it.
                switch (this.servicePayload.getRestRawArgs().length) {
                case 3:
                    ((BiosApi.Payload)this.servicePayload)
                        .setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(this.servicePayload.getRestRawArgs()[2]));
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                case 4:
                    this.servicePayload.setSystemId(this.servicePayload.getRestRawArgs()[2]);
                    ((BiosApi.Payload)this.servicePayload)
                        .setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(this.servicePayload.getRestRawArgs()[3]));
                    return uploadFileValidation(RedfishResourceTypes.Ignore);
                default:
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                            ,this.serviceLogsId, 
                            this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            default:
                for(String para: this.servicePayload.getRestRawArgs()) {
                    if(para.equalsIgnoreCase("if-none-match"))
                    this.servicePayload.setIfnonematch(true);
                }
                // Any other sub-command is rejected with the option's error message.
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                        ,this.serviceLogsId, 
                        this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }
        // Reached only when the option is none of INFO, RESET, PASSWORD or SD, since every case
        // above returns.
        this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                ,this.serviceLogsId, 
                this.servicePayload.getServiceOption().getPayLoadErrorMessages());
        return false;
    }

    /**
     * Validates values already set on the payload, without raw arguments. Unlike checkRawArgs, it
     * reads changePassowrd for PASSWORD and whatever upload file is already set for SD.
     */
    @Override
    protected boolean checkPayLoad() {
        switch (this.servicePayload.getServiceOption()) {
        case INFO:
            return true;
        case RESET:
            // Unknown is the constructor default, so a RESET payload never given a reset type
            // fails here.
            if (this.servicePayload.getBiosResetType() == BiosResetTypes.Unknown) {
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
            // The action is rebuilt from the payload's reset type, so it is validated even when
            // checkRawArgs already built one.
            BiosResetAction biosResetAction = new BiosResetAction();
            biosResetAction.setResetType(servicePayload.getBiosResetType());
            return uploadDataValidation(RedfishResourceTypes.Ignore, biosResetAction);
        case PASSWORD:
            if (this.servicePayload.getChangePassowrd() == null) {
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
            // Only this path validates against the ChangePassword resource type; the file-based
            // PASSWORD path in checkRawArgs uses Ignore.
            return uploadDataValidation(RedfishResourceTypes.ChangePassword, servicePayload.getChangePassowrd());
            
        case SD:
            // Without an upload file, SD is accepted as a GET read, which needs no body in
            // execute.
            if (this.servicePayload.getUploadJsonFile() != null) {
                return uploadFileValidation(RedfishResourceTypes.Ignore);
            }
            return true;
        default:
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                    , this.serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
            return false;
        }
    }

    /**
     * Opens one HTTPS client per call and sends one request chosen by the option; SD with If-Match
     * first makes up to two getETag lookups. Returns true only when a response arrives and is not
     * a Redfish error. A RESTException is logged together with any unexpected body, and false is
     * returned. Every branch that gets a client closes it, through finally blocks or directly in
     * the default branch.
     */
    @Override
    public boolean execute() {
        Client client = null;
        try {
            // A failure here returns before any request is built and before the system id is
            // defaulted.
            client = this.restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(),
                    servicePayload.isDebug());
        } catch (RESTException re) {
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                    ,this.serviceLogsId, "[" + this.servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }
        // The default is written back into the payload, so it still holds "Self" after the call;
        // both validators may therefore leave the id null.
        if(servicePayload.getSystemId() == null)
            servicePayload.setSystemId("Self");
        RestFullResponseData desResp;
        switch (this.servicePayload.getServiceOption()) {
        case INFO:
            try {
                // A plain GET on the option's URI with the system id filled in; no body is
                // attached.
                RESTRequest request = RESTRequest.create()
                        .setHostname(this.servicePayload.getIpAddress())
                        .setProtocolHeader(this.servicePayload.getProtocolHeader())
                        .setPort(this.servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.GET)
                        .setContentType("application/json")
                        .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                        .build();

                Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);

                // The response goes into responseData even when it is a Redfish error, so callers
                // can inspect it. The log level uses the same error test as the return value.
                desResp = this.restReceiver.deserializeAsCommonData(response);
                responseData.add(desResp);
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, this.serviceLogsId, desResp.toString());
                return !desResp.isRedfishErrorResponse();
            } catch (RESTException re) {
                // On a RESTException nothing is added to responseData; the finally block still
                // closes the client.
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getMessage());
                if (re.getUnexpectedBody() != null)
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
            } finally {
                if (client != null)
                    client.close();
            }
            return false;
        case RESET:
            try {
                // POSTs the base class's requestBody as it stands; the RESET branches of both
                // validators end in uploadDataValidation with the action built there.
                RESTRequest request = RESTRequest.create()
                        .setHostname(this.servicePayload.getIpAddress())
                        .setProtocolHeader(this.servicePayload.getProtocolHeader())
                        .setPort(this.servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.POST)
                        .setContentType("application/json")
                        .setRawJsonData(this.requestBody)
                        .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                        .build();

                Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);

                desResp = this.restReceiver.deserializeAsCommonData(response);
                responseData.add(desResp);
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, this.serviceLogsId, desResp.toString());
                return !desResp.isRedfishErrorResponse();
            } catch (RESTException re) {
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getMessage());
                if (re.getUnexpectedBody() != null)
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
            } finally {
                if (client != null)
                    client.close();
            }
            return false;
        case PASSWORD:
            try {
                // Same request shape as RESET; only the option's URI and the contents of
                // requestBody differ.
                RESTRequest request = RESTRequest.create()
                        .setHostname(this.servicePayload.getIpAddress())
                        .setProtocolHeader(this.servicePayload.getProtocolHeader())
                        .setPort(this.servicePayload.getPort())
                        .setHttpMethods(RESTHttpMethods.POST)
                        .setContentType("application/json")
                        .setRawJsonData(this.requestBody)
                        .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                        .build();

                Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);

                desResp = this.restReceiver.deserializeAsCommonData(response);
                responseData.add(desResp);
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                        desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                        this.serviceLogsId, desResp.toString());
                return !desResp.isRedfishErrorResponse();
            } catch (RESTException re) {
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getMessage());
                if (re.getUnexpectedBody() != null)
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
            } finally {
                if (client != null)
                    client.close();
            }
            return false;
        case SD:
            try {
                // A null requestBody selects a GET read of the SD URI instead of a POST.
                if(this.requestBody == null) {
                    RESTRequest request = RESTRequest.create()
                            .setHostname(this.servicePayload.getIpAddress())
                            .setProtocolHeader(this.servicePayload.getProtocolHeader())
                            .setPort(this.servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setContentType("application/json")
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);

                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            this.serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                } else if(!this.servicePayload.getIfnonematch()) {
                    String etag = getETag(this.servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()));
                    // When the SD URI yields no ETag, the option is switched to INFO just long
                    // enough to ask the INFO URI. It is then switched back to SD so the POST below
                    // still targets the SD URI.
                    if(etag == null) {
                        ((BiosApi.Payload)servicePayload).setServiceOption(BiosApiOptions.INFO)
                        .getServiceOption().replaceSystemId(servicePayload.getSystemId());
                        etag = getETag(this.servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()));
                        ((BiosApi.Payload)servicePayload).setServiceOption(BiosApiOptions.SD);
                    }
                    // The ETag from whichever lookup succeeded goes into If-Match, which under
                    // HTTP rules lets the server refuse the POST if the resource no longer matches
                    // that tag.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(this.servicePayload.getIpAddress())
                            .setProtocolHeader(this.servicePayload.getProtocolHeader())
                            .setPort(this.servicePayload.getPort())
                            .setHeaders("If-Match", etag)
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setContentType("application/json")
                            .setRawJsonData(this.requestBody)
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);

                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            this.serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                } else {
                    // Default SD POST: sends If-None-Match with a fixed value instead of a fetched
                    // ETag, so no lookup request is made first.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(this.servicePayload.getIpAddress())
                            .setProtocolHeader(this.servicePayload.getProtocolHeader())
                            .setPort(this.servicePayload.getPort())
                            .setHeaders("If-None-Match", "test")
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setContentType("application/json")
                            .setRawJsonData(this.requestBody)
                            .setServiceURI(servicePayload.getServiceOption().replaceSystemId(servicePayload.getSystemId()))
                            .build();

                    Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, this.serviceLogsId);

                    desResp = this.restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(
                            desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO,
                            this.serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                }
            } catch (RESTException re) {
                // Same handling for all three SD requests, including failures thrown by the
                // getETag lookups.
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getMessage());
                if (re.getUnexpectedBody() != null)
                    this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, this.serviceLogsId, re.getUnexpectedBody());
            } finally {
                if (client != null)
                    client.close();
            }
            return false;
        // Options with no request, such as UNKNOWN, close the client here directly because this
        // branch has no finally block.
        default:
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR
                    , this.serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
            if (client != null)
                client.close();
            return false;
        }
    }
}
