/*
 * Manages user accounts and account-service settings on a Redfish target. A caller fills a Payload
 * builder with the address, the credentials, an option and an account ID or a data object, and
 * build() wraps it in this service. checkRawArgs reads options from command-line style arguments,
 * and checkPayLoad checks settings given in code. execute opens one HTTPS client, sends the
 * request for the chosen option, adds the parsed response to responseData, logs it and closes the
 * client. The three PATCH options first read the resource's ETag and send it back in If-Match.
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
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.models.ami.config.PamConfigurationResource;
import Gbt.utility.redfish.models.common.account.AccountResource;
import Gbt.utility.redfish.models.common.account.AccountServiceResource;
import Gbt.utility.redfish.options.AccountServiceApiOptions;

import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Implementation class of Account service api
 */
public final class AccountServiceApi extends RedfishApiService<AccountServiceApi.Payload> {
    /**
     * Is used for define the private constructor which user payload object to initial
     * base class
     * @param payload - The Account service payload object
     */
    protected AccountServiceApi(Payload payload) {
        // Only Payload.build() calls this constructor. The payload goes to the base class, and
        // later methods read their settings through the inherited servicePayload field, casting it
        // to Payload to reach the account fields.
        super(payload);
    }

    /**
     * The detail payload class is used to store the information which user gave
     */
    public static final class Payload extends RedfishApiPayload<Payload, AccountServiceApiOptions> {
        /**
         * The numeric ID that GET, MODIFY and DELETE add to the option's main URI. It starts at 1
         * in both constructors, so a request built without setAccountId or a parsed argument
         * targets account 1.
         */
        private int accountId;
        /**
         * The account body used by ADD and MODIFY when no upload JSON file is set. If both are
         * set, checkPayLoad validates the file and ignores this object.
         */
        private AccountResource accountData;
        /**
         * The account-service settings that CONFIG validates when no upload file is set. No other
         * option reads them.
         */
        private AccountServiceResource serviceConfig;
        /**
         * The PAM settings that PAMCONFIG validates when no upload file is set. No other option
         * reads them.
         */
        private PamConfigurationResource pamConfig;

        /**
         * Declare the constructor without username and password
         * @param ipAddress = The target device IPv4 address
         * @param loggerWriter = The main logger writer
         * @see Payload#Payload(String, String, String, AbstractLoggerWriter)
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            // Nothing is sent to the target yet; this only stores the address and the logger. The
            // base class is handed no username or password here.
            super(ipAddress, loggerWriter);
            // UNKNOWN matches no case in checkRawArgs, checkPayLoad or execute. Each of them
            // reaches its default branch, logs an error and returns false until a real option is
            // set.
            setServiceOption(AccountServiceApiOptions.UNKNOWN);
            // This is the default account ID. The constructor that takes credentials sets the same
            // value.
            accountId = 1;
        }

        /**
         * Declare the constructor with user authentication credentials
         * @param ipAddress = The target device IPv4 address
         * @param username = The Redfish username
         * @param password = The Redfish password
         * @param loggerWriter = The main logger writer
         * @see Payload#Payload(String, AbstractLoggerWriter)
         */
        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            // As in the other constructor, the option starts as UNKNOWN and must be set, by
            // parsing or by the caller, before any check can pass.
            setServiceOption(AccountServiceApiOptions.UNKNOWN);
            accountId = 1;
        }

        /**
         * Override method which is used for incorporate with parent class to return detail subclass
         * Payload object
         * @see RedfishApiPayload#getThis()
         */
        @Override
        protected Payload getThis() {
            // Returning the concrete Payload lets the inherited fluent setters keep returning this
            // subclass, so calls such as setAccountId can follow them in one chain.
            return this;
        }

        /**
         * Override method which is used for incorporate with parent class to return detail subclass
         * Payload object
         * @see RedfishApiPayload#build()
         */
        @Override
        public AccountServiceApi build() {
            // Each call makes a new service around this same payload object. Changes made to the
            // payload later are seen by every service built from it.
            return new AccountServiceApi(this);
        }

        /**
         * The setter method of the target account ID
         * @param accountId - The target account ID
         * @return The remote payload setter
         */
        public Payload setAccountId(int accountId) {
            // This setter does no range check, so zero or negative IDs are stored as given and go
            // straight into the request URI.
            this.accountId = accountId;
            return getThis();
        }

        /**
         * The setter method of the New account payload
         * @param accountData - The New account payload
         * @return The remote payload setter
         */
        public Payload setAccountData(AccountResource accountData) {
            // Only ADD and MODIFY read this value, and only when checkPayLoad finds no upload
            // file.
            this.accountData = accountData;
            return getThis();
        }

        /**
         * The Setter method of the Account Service config payload
         * @param serviceConfig - The Account Service config payload
         * @return The remote payload setter
         */
        public Payload setServiceConfig(AccountServiceResource serviceConfig) {
            this.serviceConfig = serviceConfig;
            return getThis();
        }

        /**
         * The setter method of the PAM config payload
         * @param pamConfig - The PAM config payload
         * @return The remote payload setter
         */
        public Payload setPamConfig(PamConfigurationResource pamConfig) {
            this.pamConfig = pamConfig;
            return getThis();
        }
    }

    @Override
    public String getServiceName() {
        // The name comes from the shared menu enum and is not built here.
        return RedfishApiMenu.ACCOUNTSERVICE.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // This test must come before the [0] index below. Without it an empty argument array would
        // throw ArrayIndexOutOfBoundsException instead of logging a usage error.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        ((Payload) servicePayload).setServiceOption(AccountServiceApiOptions.parse(servicePayload.getRestRawArgs()[0]));

        // At this point the option has been parsed from the first argument. Each case then checks
        // how many arguments there are and stores them in the payload. For example, an argument
        // list of MODIFY, 3 and a file path passes the count of three, sets account ID 3, points
        // the upload file at the path and checks it as a ManagerAccount.
        switch (servicePayload.getServiceOption()) {
            case GET:
                // GET expects exactly two arguments, the option and the account ID. An ID that is
                // not a number is logged as a usage error and the method returns false.
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // Whether the ID text parses decides the whole result of the GET check.
                return setAccountIdArg(servicePayload.getRestRawArgs()[1]);
            case LIST:
                // LIST, INFO and PAMINFO never look past the first argument, so any extra
                // arguments are ignored rather than rejected.
                return true;
            case ADD:
                // ADD takes no account ID. The target assigns the new account under the collection
                // URI, so only the file path is expected.
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                ((Payload)servicePayload).setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // This validates the file that was just stored in the payload against the
                // ManagerAccount resource type, and its result becomes the check's result.
                return uploadFileValidation(RedfishResourceTypes.ManagerAccount);
            case MODIFY:
                if (servicePayload.getRestRawArgs().length != 3) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // The ID is parsed before the file is stored. If the ID is bad, the method returns
                // with the upload file still unset.
                if (!setAccountIdArg(servicePayload.getRestRawArgs()[1])) {
                    return false;
                }
                ((Payload)servicePayload).setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[2]));
                return uploadFileValidation(RedfishResourceTypes.ManagerAccount);
            case DELETE:
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                // DELETE needs only the ID. Its count check matches GET's, and no body is read.
                return setAccountIdArg(servicePayload.getRestRawArgs()[1]);
            case INFO:
                return true;
            case CONFIG:
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                ((Payload)servicePayload).setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // CONFIG sends one body to the account-service resource itself, so it is validated
                // as AccountService and not as ManagerAccount.
                return uploadFileValidation(RedfishResourceTypes.AccountService);
            case PAMINFO:
                return true;
            case PAMCONFIG:
                if (servicePayload.getRestRawArgs().length != 2) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                ((Payload)servicePayload).setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));
                // PAM settings are validated against the AccountServiceConfigurations type, which
                // is separate from the one CONFIG uses.
                return uploadFileValidation(RedfishResourceTypes.AccountServiceConfigurations);
            default:
                // This branch handles UNKNOWN and any other option that has no case here.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    /**
     * Integer.parseInt accepts an optional leading sign, so "-5" gives ID -5 and "+7" gives 7.
     * Text such as "1.0", an empty string or a number outside the int range throws
     * NumberFormatException. That case logs the option's usage message and returns false, leaving
     * the previous ID (1 by default) in place.
     */
    private boolean setAccountIdArg(String arg) {
        try {
            // servicePayload is used here without a cast to Payload, unlike the other methods.
            servicePayload.setAccountId(Integer.parseInt(arg));
            return true;
        } catch (NumberFormatException nfe) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
            return false;
        }
    }

    @Override
    protected boolean checkPayLoad() {
        // This check is for payloads filled in code rather than from arguments. Options that send
        // no body pass at once. GET and DELETE rely on whatever accountId holds, which may be the
        // default 1.
        switch (servicePayload.getServiceOption()) {
            case GET:
            case LIST:
                return true;
            case ADD:
                // The upload file is checked first, so a set file always wins over an accountData
                // object on the same payload.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.ManagerAccount);
                } else if (((Payload)servicePayload).accountData != null) {
                    return uploadDataValidation(RedfishResourceTypes.ManagerAccount, ((Payload)servicePayload).accountData);
                } else {
                    // ADD with neither a file nor account data fails here, before any request is
                    // made.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            case MODIFY:
                // MODIFY follows the same file-then-object order as ADD and checks against the
                // same ManagerAccount type.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.ManagerAccount);
                } else if (((Payload) servicePayload).accountData != null) {
                    return uploadDataValidation(RedfishResourceTypes.ManagerAccount, ((Payload) servicePayload).accountData);
                } else {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            // DELETE needs no body, so it passes without checking the account ID.
            case DELETE:
                return true;
            case INFO:
                return true;
            case CONFIG:
                if (servicePayload.getUploadJsonFile() != null) {
                    // CONFIG prefers the upload file and only falls back to serviceConfig when no
                    // file is set.
                    return uploadFileValidation(RedfishResourceTypes.AccountService);
                } else if (((Payload) servicePayload).serviceConfig != null) {
                    return uploadDataValidation(RedfishResourceTypes.AccountService, ((Payload) servicePayload).serviceConfig);
                } else {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            case PAMINFO:
                return true;
            case PAMCONFIG:
                if (servicePayload.getUploadJsonFile() != null) {
                    // PAMCONFIG prefers the upload file and only falls back to pamConfig when no
                    // file is set.
                    return uploadFileValidation(RedfishResourceTypes.AccountServiceConfigurations);
                } else if (((Payload) servicePayload).pamConfig != null) {
                    return uploadDataValidation(RedfishResourceTypes.AccountServiceConfigurations, ((Payload) servicePayload).pamConfig);
                } else {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            default:
                // An UNKNOWN option lands here, just as it does in checkRawArgs.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    public boolean execute() {
        // One client serves the whole call. Each case closes it in its own finally block, and the
        // default branch closes it directly.
        Client client = null;
        try {
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(), servicePayload.isDebug());
        } catch (RESTException re) {
            // If the client cannot be made, the method returns before the switch, so nothing is
            // sent and nothing is added to responseData.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        // Every case returns from inside its try block, so control never falls into the next case.
        // Each finally block runs after the return value has been worked out.
        switch (servicePayload.getServiceOption()) {
            case GET:
                try {
                    // setServiceId adds the account ID to the main URI, so the GET reads a single
                    // account resource.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(((Payload) servicePayload).accountId)
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    // The response is stored before its status is checked. Callers can therefore
                    // see Redfish error bodies in responseData as well as successful ones.
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    // A Redfish error response is logged at ERROR level and makes the result
                    // false. Any other response is logged at INFO level and makes it true.
                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    // A RESTException adds nothing to responseData. Its message is logged, and the
                    // unexpected body is logged too when there is one.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    // The client is closed on success, on an error response and after an
                    // exception.
                    client.close();
                }
            case LIST:
                try {
                    // No service ID is set, so the GET reads the collection at the main URI rather
                    // than one account.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // An error response is stored and logged in full. The member list is not read
                    // in that case.
                    if (desResp.isRedfishErrorResponse()) {
                        responseData.add(desResp);

                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    } else {
                        responseData.add(desResp);

                        // Only the members' OData IDs are printed. The heading goes out at DEBUG
                        // level and the pretty-printed list at INFO level, so the list still
                        // appears when DEBUG output is filtered out.
                        List<String> accounts = desResp.getMembersOdataId();
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Account List:");
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(accounts));
                        return true;
                    }
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case ADD:
                try {
                    // ADD sends a POST to the collection URI with the inherited requestBody and no
                    // account ID. The target decides which ID the new account gets.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.POST)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setRawJsonData(requestBody)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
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
            case MODIFY:
                try {
                    // The ETag is read from the single account's path, made by joining the main
                    // URI, a slash and the ID. For ID 3 that is the main URI followed by /3. This
                    // read uses the same client and sits inside this try, so any RESTException it
                    // throws is handled by the catch below.
                    String etag = getETag(servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().getMainUri() + "/" + ((Payload) servicePayload).accountId);

                    // Under HTTP If-Match rules, the target may refuse this PATCH if the account
                    // has changed since the ETag was read.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(((Payload) servicePayload).accountId)
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setHeaders(HttpHeaders.IF_MATCH, etag)
                            .setRawJsonData(requestBody)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // On failure the full response and a line naming the account ID are both
                    // logged at ERROR level. The success line is written at DEBUG level.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Modify account (" + ((Payload) servicePayload).accountId + ") fail.");
                        return false;
                    } else {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Modify account (" + ((Payload) servicePayload).accountId + ") success.");
                        return true;
                    }
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case DELETE:
                try {
                    // The DELETE goes to the main URI plus the account ID and sends no body. Its
                    // content type is still set to JSON.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.DELETE)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(((Payload) servicePayload).accountId)
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    // As in the other cases, the delete response is logged and added to
                    // responseData.
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // The result follows the Redfish error flag, as in the other cases.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Delete account (" + ((Payload) servicePayload).accountId + ") fail.");
                        return false;
                    } else {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Delete account (" + ((Payload) servicePayload).accountId + ") success.");
                        return true;
                    }
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case INFO:
                try {
                    // INFO reads the option's main URI without an ID. The result depends only on
                    // the Redfish error flag.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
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
            case CONFIG:
                try {
                    // Unlike MODIFY, the ETag is read from the main URI itself, because CONFIG
                    // patches the service resource and not one account.
                    String etag = getETag(servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().getMainUri());

                    // The PATCH targets the same URI the ETag came from, and that ETag is sent as
                    // If-Match with the inherited requestBody.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setHeaders(HttpHeaders.IF_MATCH, etag)
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setRawJsonData(requestBody)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // Failure and success are logged with fixed service-config messages. No
                    // account ID is involved in this option.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Modify account service config fail.");
                        return false;
                    } else {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Modify account service config success.");
                        return true;
                    }
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            case PAMINFO:
                try {
                    // PAMINFO is a plain GET of its main URI and works like INFO.
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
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
            case PAMCONFIG:
                try {
                    // The PAM settings also get their ETag from the main URI first, so the
                    // If-Match header below refers to this same resource.
                    String etag = getETag(servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().getMainUri());

                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHeaders(HttpHeaders.IF_MATCH, etag)
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType(MediaType.APPLICATION_JSON)
                            .setRawJsonData(requestBody)
                            .build();
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);

                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    // The PAM result is logged with its own fixed messages, at ERROR level for
                    // failure and DEBUG level for success.
                    if (desResp.isRedfishErrorResponse()) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Modify account service PAM config fail.");
                        return false;
                    } else {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Modify account service PAM config success.");
                        return true;
                    }
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    client.close();
                }
            default:
                // This branch has no try block or finally, so the client made above must be closed
                // here directly before returning false.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
        }
    }
}
