/*
 * Reads the Redfish service root of one host and logs the resource links it exposes. The nested
 * Paylaod builder holds host and credentials, with the option fixed to SHOW by both constructors,
 * so no raw arguments are parsed and both check methods accept every payload. execute sends one
 * HTTPS GET to the option's main URI, records the deserialized response and prints the map of
 * links found in it.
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
import Gbt.utility.redfish.options.RootServiceApiOptions;

import java.util.Map;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

public final class RootServiceApi extends RedfishApiService<RootServiceApi.Paylaod> {

    protected RootServiceApi(Paylaod servicePayload) {
        super(servicePayload);
    }

    public static final class Paylaod extends RedfishApiPayload<Paylaod, RootServiceApiOptions>{

        public Paylaod(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            // SHOW is set here because neither check method parses or sets an option.
            this.setServiceOption(RootServiceApiOptions.SHOW);
        }

        public Paylaod(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            this.setServiceOption(RootServiceApiOptions.SHOW);
        }

        @Override
        protected Paylaod getThis() {
            return this;
        }

        @Override
        public RootServiceApi build() {
            return new RootServiceApi(this);
        }
    }

    @Override
    public String getServiceName() {
        return RedfishApiMenu.ROOT.getApiName();
    }

    @Override
    protected boolean checkRawArgs() {
        // The root call takes no arguments, so any raw argument array, even an empty one, passes.
        return true;
    }

    @Override
    protected boolean checkPayLoad() {
        // No payload fields beyond the constructor defaults are required.
        return true;
    }

    @Override
    public boolean execute() {
        Client client = null;
        try {
            client = restReceiver.createHttpsClient(this.servicePayload.getUsername(),
                    this.servicePayload.getPassword(), this.servicePayload.isDebug());
        } catch (RESTException re) {
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + this.servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            // Without a client no request is made and responseData stays unchanged.
            return false;
        }
        try {
            RESTRequestImpl.Builder builder = (RESTRequestImpl.Builder) RESTRequest.create()
                    .setHostname(this.servicePayload.getIpAddress())
                    .setProtocolHeader(this.servicePayload.getProtocolHeader())
                    .setPort(this.servicePayload.getPort())
                    .setHttpMethods(RESTHttpMethods.GET)
                    .setServiceURI(this.servicePayload.getServiceOption().getMainUri())
                    .setContentType("application/json");

            RESTRequest request = builder.build();
            // Unlike RolesApi, this passes logDirPath rather than a fixed folder name to
            // syncInvoke.
            Response response = this.restReceiver.syncInvoke(client, request, this.logDirPath, serviceLogsId);
            RestFullResponseData desResp = this.restReceiver.deserializeAsCommonData(response);
            // Added before the error check, so an error response is also kept for the caller.
            this.responseData.add(desResp);
            if (desResp.isRedfishErrorResponse()) {
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                return false;
            }
            // The Map of string pairs from the root's links is pretty-printed as JSON at INFO
            // level.
            Map<String, String> resources = desResp.getAllNextOdataId();
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + this.servicePayload.getIpAddress() + "] All Redfish services in root :");
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(resources));
            return true;
        } catch (RESTException re) {
            this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
            // The unexpected body is logged only when the exception carries one.
            if (re.getUnexpectedBody() != null) {
                this.loggerWriter.appendPath(this.logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());
            }
            return false;
        } finally {
            // Closes the client on success, on error responses and on exceptions alike.
            client.close();
        }
    }
}
