/*
 * Wraps the Redfish task service so one command can read its settings, change them, list its tasks
 * or fetch one task. Payload holds the target host, credentials, the chosen option and the
 * option's inputs, and build turns it into a TaskServiceApi. checkRawArgs turns the raw argument
 * array into the option and its input, checkPayLoad checks that the option has what it needs, and
 * execute sends the matching HTTPS request. execute opens one client per call and closes it on
 * every branch, adds each decoded reply to responseData and writes it to the service log.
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
import Gbt.utility.redfish.models.common.task.TaskService;
import Gbt.utility.redfish.options.TaskServiceApiOptions;

import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.Response;

/**
 * Instances come only from Payload.build, since the constructor is protected; all request state
 * lives in the payload passed to the base class.
 */
@SuppressWarnings("unused")
public final class TaskServiceApi extends RedfishApiService<TaskServiceApi.Payload> {

    protected TaskServiceApi(Payload servicePayload) {
        super(servicePayload);
    }

    /**
     * Fluent builder for this service: each setter returns the payload so calls can be chained
     * before build.
     */
    public static final class Payload extends RedfishApiPayload<Payload, TaskServiceApiOptions> {

        /**
         * Task to fetch for the GET option; checkRawArgs takes it from the second raw argument.
         */
        private String taskId;

        /**
         * Boxed so that null means no value was given; checkPayLoad then needs an upload file
         * instead.
         */
        private Boolean serviceEnabled;

        /**
         * Starts at UNKNOWN, which every switch below sends to its default branch, so nothing runs
         * until a real option is set.
         */
        public Payload(String ipAddress, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, loggerWriter);
            setServiceOption(TaskServiceApiOptions.UNKNOWN);
        }

        public Payload(String ipAddress, String username, String password, AbstractLoggerWriter loggerWriter) {
            super(ipAddress, username, password, loggerWriter);
            setServiceOption(TaskServiceApiOptions.UNKNOWN);
        }


        /**
         * Lets the base builder return this concrete type from chained setters.
         */
        @Override
        protected Payload getThis() {
            return this;
        }

        @Override
        public TaskServiceApi build() {
            return new TaskServiceApi(this);
        }

        public String getTaskId() {
            return taskId;
        }

        public Payload setTaskId(String taskId) {
            this.taskId = taskId;
            return getThis();
        }

        public Boolean isServiceEnabled() {
            return serviceEnabled;
        }

        public Payload setServiceEnabled(Boolean serviceEnabled) {
            this.serviceEnabled = serviceEnabled;
            return getThis();
        }

    }


    @Override
    public String getServiceName() {
        // Name taken from the shared API menu entry for the task service.
        return RedfishApiMenu.TASKSERVICE.getApiName();
    }

    /**
     * Reads the option from argument 0 and its input from argument 1, for example ["get", "3"]
     * sets option GET and taskId "3"; returns false and logs an error when the count is wrong for
     * the option.
     */
    @Override
    protected boolean checkRawArgs() {
        // Guards the index-0 read below; an empty array would otherwise throw.
        if (servicePayload.getRestRawArgs().length == 0) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] The input arguments not enough.");
            return false;
        }

        // Set task service options
        servicePayload.setServiceOption(TaskServiceApiOptions.parse(servicePayload.getRestRawArgs()[0]));

        // The option parsed from argument 0 decides how many more arguments are needed; anything
        // parse maps to another value ends in default.
        switch (servicePayload.getServiceOption()) {
            case INFO: {
                return true;
            }
            case MODIFY: {
                // Expects a json file argument
                if (servicePayload.getRestRawArgs().length != 2) {
                    // MODIFY needs exactly one more argument, the JSON file path; ["modify"] or
                    // ["modify", "a", "b"] both fail here.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }

                // The path string becomes a file, and the result of validating it against the
                // TaskService resource type is the result of this method.
                servicePayload.setUploadJsonFile(GbtCommonConverters.stringToJavaIoFile(servicePayload.getRestRawArgs()[1]));

                return uploadFileValidation(RedfishResourceTypes.TaskService);
            }
            case LIST: {
                return true;
            }
            case GET: {
                // Expects a task id argument
                if (servicePayload.getRestRawArgs().length != 2) {
                    // GET needs exactly one more argument, the task id.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }

                servicePayload.setTaskId(servicePayload.getRestRawArgs()[1]);

                return true;
            }
            default: {
                // Reached for UNKNOWN and any option not handled above; the option supplies its
                // own error text.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }

    }

    /**
     * Checks that the payload holds the inputs the option needs, whether they came from
     * checkRawArgs or from the setters.
     */
    @Override
    protected boolean checkPayLoad() {
        switch (servicePayload.getServiceOption()) {
            case INFO: {
                return true;
            }
            case MODIFY: {

                // An upload file wins over serviceEnabled; when both are set the boolean is
                // ignored.
                if (servicePayload.getUploadJsonFile() != null) {
                    return uploadFileValidation(RedfishResourceTypes.TaskService);
                } else if (servicePayload.isServiceEnabled() != null) {
                    // Builds a body holding only ServiceEnabled, so only that property is checked
                    // as the update.
                    TaskService taskService = new TaskService();
                    taskService.setServiceEnabled(servicePayload.isServiceEnabled());
                    return uploadDataValidation(RedfishResourceTypes.TaskService, taskService);
                }

                // MODIFY with neither a file nor a serviceEnabled value has nothing to send.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
            case LIST:
                return true;
            case GET: {
                // GET cannot form the task URI without an id.
                if (servicePayload.getTaskId() == null) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                    return false;
                }

                return true;
            }
            default: {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                return false;
            }
        }

    }

    /**
     * Returns true only when the request went through and the reply was not a Redfish error; the
     * branch is picked by the option.
     */
    @Override
    public boolean execute() {

        // Created before the switch so every branch shares it; each branch below closes it,
        // including default.
        Client client = null;

        try {
            client = restReceiver.createHttpsClient(servicePayload.getUsername(), servicePayload.getPassword(), servicePayload.isDebug());
        } catch (RESTException re) {
            // No request is attempted without a client, so no reply is recorded.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Create HTTPS client fail.");
            return false;
        }

        switch (servicePayload.getServiceOption()) {
            case INFO: {


                // Reads the task service resource itself at the option's main URI.
                try {
                    // Create request builder
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json")
                            .build();

                    // Blocking call; a transport failure or unexpected body comes back as
                    // RESTException.
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Receive response
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    // Added before the error check, so callers see the reply even when it is a
                    // Redfish error.
                    responseData.add(desResp);

                    // The level follows the reply: ERROR for a Redfish error body, INFO otherwise.
                    loggerWriter.appendPath(logDirPath).writeLogs((desResp.isRedfishErrorResponse()) ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    // The unexpected body, when present, is logged as a second entry after the
                    // message.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());

                    return false;
                } finally {
                    // Runs after the return value is computed, so the client is closed on success,
                    // on error and on exception.
                    client.close();
                }

            }
            case MODIFY: {

                // Fetches the resource's ETag first and sends it in If-Match, so the PATCH is tied
                // to the version just read; requestBody is not assigned anywhere in this class.
                try {
                    // Get etag
                    String etag = getETag(servicePayload.getProtocolHeader(), client, servicePayload.getServiceOption().getMainUri());

                    // Create request builder
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.PATCH)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setHeaders("If-Match", etag)
                            .setContentType("application/json")
                            .setRawJsonData(requestBody)
                            .build();

                    // Same send, decode and log steps as INFO; the PATCH reply decides the result.
                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Receive response
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs((desResp.isRedfishErrorResponse()) ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();

                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());

                    return false;
                } finally {
                    client.close();
                }

            }
            // Reads the task collection at the main URI and logs only the member links, not the
            // whole body.
            case LIST: {

                try {
                    // Create request builder
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setContentType("application/json")
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Receive response
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);

                    // On a Redfish error the full reply is kept and logged and the member list is
                    // skipped.
                    if (desResp.isRedfishErrorResponse()) {
                        responseData.add(desResp);
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, desResp.toString());
                        return false;
                    }

                    responseData.add(desResp);

                    // The @odata.id links of the collection members, one per task.
                    List<String> tasks = desResp.getMembersOdataId();

                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, serviceLogsId, "[" + servicePayload.getIpAddress() + "] Task List : ");
                    // The heading goes at DEBUG and the list at INFO, so the list shows even when
                    // debug output is off.
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, serviceLogsId, JacksonCommonUtil.getUtil().getPrettyPrintString(tasks));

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
            case GET: {

                // Same main URI as LIST, with the task id added as the service id to address a
                // single task.
                try {
                    // Create request builder
                    RESTRequest request = RESTRequest.create()
                            .setHostname(servicePayload.getIpAddress())
                            .setProtocolHeader(servicePayload.getProtocolHeader())
                            .setPort(servicePayload.getPort())
                            .setHttpMethods(RESTHttpMethods.GET)
                            .setServiceURI(servicePayload.getServiceOption().getMainUri())
                            .setServiceId(servicePayload.getTaskId())
                            .setContentType("application/json")
                            .build();

                    Response response = restReceiver.syncInvoke(client, request, logDirPath, serviceLogsId);
                    // Receive response
                    RestFullResponseData desResp = restReceiver.deserializeAsCommonData(response);
                    responseData.add(desResp);

                    loggerWriter.appendPath(logDirPath).writeLogs((desResp.isRedfishErrorResponse()) ? GbtLogLevel.ERROR : GbtLogLevel.INFO, serviceLogsId, desResp.toString());

                    return !desResp.isRedfishErrorResponse();
                } catch (RESTException re) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getMessage());
                    if (re.getUnexpectedBody() != null)
                        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, re.getUnexpectedBody());

                    return false;
                } finally {
                    client.close();
                }

            }
            default: {
                // Unknown options send nothing, but the already opened client still has to be
                // closed here.
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, serviceLogsId, servicePayload.getServiceOption().getPayLoadErrorMessages());
                client.close();
                return false;
            }
        }
    }
}
