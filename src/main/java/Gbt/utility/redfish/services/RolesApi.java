/*
 * Queries Redfish roles on one host, either listing the role collection or fetching a single role
 * by id. The nested PayLoad builder carries the host, credentials, chosen RolesApiOptions value
 * and role id, and build() wraps it in the service. checkRawArgs turns the raw argument array into
 * the option and role id, checkPayLoad validates that same payload state, and execute reads it to
 * send one HTTPS GET. In both request branches the deserialized response is appended to
 * responseData whether or not it is a Redfish error, and the boolean results report success to the
 * caller.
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
import Gbt.core.rest.RESTRequestImpl;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.factories.RedfishApiMenu;
import Gbt.utility.redfish.options.RolesApiOptions;

import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

public final class RolesApi extends RedfishApiService<RolesApi.PayLoad> {

    protected RolesApi(PayLoad servicePayload) {
        super(servicePayload);
    }

    public static final class PayLoad extends RedfishApiPayload<PayLoad, RolesApiOptions> {
        /**
         * Role id added to the roles URI as the service id for GET; it stays null until setRoleId
         * is called, and checkPayLoad rejects a null id for GET.
         */
        private String roleId;

        public PayLoad(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // Starts as UNKNOWN, so a payload whose option is never set falls to the default
            // branch in checkRawArgs, checkPayLoad and execute, and fails there.
            this.setServiceOption(RolesApiOptions.UNKNOWN);
        }

        public PayLoad(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            // Same UNKNOWN default as the shorter constructor.
            this.setServiceOption(RolesApiOptions.UNKNOWN);
        }

        @Override
        protected PayLoad getThis() {
            return this;
        }

        @Override
        public RolesApi build() {
            // Each call makes a new RolesApi over this payload.
            return new RolesApi(this);
        }

        public PayLoad setRoleId(String roleId) {
            this.roleId = roleId;
            // Returns the payload so setters can be chained.
            return getThis();
        }

        public String getRoleId() {
            return roleId;
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.ROLES.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // An empty array has no option to parse, so it is rejected before index 0 is read.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }
        // The first argument picks the option, and storing it on the payload is what lets
        // checkPayLoad and execute switch on it later.
        this.servicePayload.setServiceOption(RolesApiOptions.parse(this.servicePayload.getRestRawArgs()[0]));

        switch (this.servicePayload.getServiceOption()) {
            case GET:
                // GET needs exactly the option plus one id: an array of length 2 stores element 1
                // as roleId, while length 1 or 3 logs the option's error text and fails.
                if (this.servicePayload.getRestRawArgs().length == 2) {
                    this.servicePayload.setRoleId(this.servicePayload.getRestRawArgs()[1]);
                    return true;
                } else {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
            case LIST:
                // LIST takes no id, and any extra arguments are ignored.
                return true;
            default:
                // Any other parsed option, including UNKNOWN, is refused with that option's own
                // error text.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    protected boolean checkPayLoad() {
        if (!(this.servicePayload.getServiceOption() instanceof RolesApiOptions)) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + this.servicePayload.getIpAddress() + "] Invalid service API option of " + getServiceName() + ".");
            return false;
        }
        switch (this.servicePayload.getServiceOption()) {
            case GET:
                // A GET payload filled through setters rather than raw arguments still needs a
                // role id.
                if (this.servicePayload.getRoleId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }
                return true;
            case LIST:
                return true;
            default:
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
        }
    }

    @Override
    public boolean execute() {
        Client client = null;
        String folderPath = "redfish";
        try {
            // Credentials and the debug flag come from the payload; if creation fails, nothing is
            // sent and no response is recorded.
            client = restReceiver.createHttpsClient(this.servicePayload.getUsername(), this.servicePayload.getPassword(), this.servicePayload.isDebug());
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }
        switch (this.servicePayload.getServiceOption()) {
            case GET:
                try {
                    // Adds roleId as the service id on top of the option's main URI, with GET and
                    // a JSON content type.
                    RESTRequestImpl.Builder builder = (RESTRequestImpl.Builder) RESTRequest.create()
                            .setHostname(this.servicePayload.getIpAddress())
                            .setProtocolHeader(this.servicePayload.getProtocolHeader())
                            .setPort(this.servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(this.servicePayload.getServiceOption().getMainUri())
                            .setServiceId(this.servicePayload.getRoleId())
                            .setContentType("application/json");
                    RESTRequest request = builder.build();
                    Response response = this.restReceiver.syncInvoke(client, request, folderPath, this.serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // The response is kept even when it is a Redfish error, so callers can inspect
                    // the failure body.
                    this.responseData.add(desResp);
                    // The log level follows the error flag: error responses log at ERROR, others
                    // at INFO.
                    loggerWriter.appendPath(logDirPath).writeLogs(desResp.isRedfishErrorResponse() ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());
                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    // A REST failure may carry an unexpected body; it is logged only when present.
                    if (re.getUnexpectedBody() != null) {
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
                    }
                    return false;
                } finally {
                    // The finally block closes the client on every exit from the GET branch,
                    // including returns and exceptions.
                    client.close();
                }
            case LIST:
                try {
                    // Same request as GET but without a service id, so it reads the whole
                    // collection at the main URI.
                    RESTRequestImpl.Builder builder = (RESTRequestImpl.Builder) RESTRequest.create()
                            .setHostname(this.servicePayload.getIpAddress())
                            .setProtocolHeader(this.servicePayload.getProtocolHeader())
                            .setPort(this.servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(this.servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json");
                    RESTRequest request = builder.build();
                    Response response = this.restReceiver.syncInvoke(client, request, folderPath, this.serviceLogsId);
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    if (desResp.isRedfishErrorResponse()) {
                        // Error responses are recorded too before the branch fails.
                        this.responseData.add(desResp);
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    } else {
                        this.responseData.add(desResp);
                        // Only the member odata id links are pulled out for the log; the full
                        // response stays in responseData.
                        List<String> roles = desResp.getMembersOdataId();
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + this.servicePayload.getIpAddress() + "] Roles:");
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(roles));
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
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, this.servicePayload.getServiceOption().getPayLoadErrorMessages());
                // The default branch has no finally, so the client is closed here by hand before
                // failing.
                client.close();
                return false;
        }
    }
}
