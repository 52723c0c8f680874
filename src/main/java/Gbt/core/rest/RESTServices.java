package Gbt.core.rest;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.RESTClientReceiver;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.requests.SessionRequest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.joda.time.DateTime;

/**
 * Each instance owns one client and one session. Results accumulate in jsonResults and
 * jsonNodeList across calls and are never cleared here.
 */
public abstract class RESTServices {

    /**
     * Defaults to 0, which leaves the port out of session request URIs.
     */
    protected int bmcPort;
    protected volatile AbstractLoggerWriter loggerWriter;
    protected volatile RESTClientReceiver clientReceiver = RESTClientReceiver.getInstance();

    protected Client client;
    protected String username;
    protected String password;

    protected AMIRestSessionData sessionData;

    protected int urlID;
    protected String logDirPath;

    protected List<AbstractJSONPOJO> jsonResults;
    protected List<JsonNode> jsonNodeList;

    /**
     * Fixed at construction. isOverTime measures from here, not from openSession.
     */
    private final DateTime startTime;

    public RESTServices(AbstractLoggerWriter loggerWriter) {
        this.loggerWriter = loggerWriter;
        this.logDirPath = "rest";
        this.jsonNodeList = new ArrayList<>();
        this.jsonResults = new ArrayList<>();
        this.startTime = new DateTime();
    }

    /**
     * Set the service different BMC port
     *
     * @param bmcPort BMC port number.
     * @return {@link RESTServices}.
     */
    public RESTServices setBmcPort(int bmcPort) {
        this.bmcPort = bmcPort;
        return this;
    }

    /**
     * This session open request will save system session contain CSRF and other informations.
     *
     * Build request for loggin check.
     *
     * Send request.
     *
     * Save session data for this service.
     *
     * @param ipAddress Service ipAddress.
     * @param username Service username.
     * @param password Service user password.
     * @param debug Debug flag passed on to the client creation.
     * @return Proceed this session success of fail.
     */
    public boolean openSession(String ipAddress, String username, String password, boolean debug) {
        String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
        this.username = username;
        this.password = password;
        this.client = clientReceiver.createHttpsClient(username, password, logDirPath, logName, debug);

        // A null client means SSL setup failed, so return before any request is sent.
        if (this.client == null) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "SSL context initialize fail.");
            return false;
        }

        RESTRequest request = new SessionRequest.Builder().setHttpMethods(RESTHttpMethods.POST).setHostname(ipAddress)
            .setPort(bmcPort).setContentType("application/x-www-form-urlencoded")
            .setFormData("username", username).setFormData("password", password).build();

        // Starts as null so catch and finally can tell whether syncInvoke returned a response.
        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            sessionData = this.clientReceiver.deserialize(response, new GenericType<AMIRestSessionData>() {});

            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Open session success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName, sessionData.toString());
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                "[" + ipAddress + "] Open session fail.");
            // The detailed cause and body are logged only when syncInvoke returned a response. A
            // failure inside syncInvoke itself leaves only the short message above.
            if (response != null) {
                restExceptionMessages(re, ipAddress, logName);
            }
            // The failure is also recorded as an error entry in jsonResults, so callers reading
            // results can see it.
            jsonResults.add(new NullJSONData().setError(true).setMessages("Open session fail."));
            // The client is closed only on failure. On success it stays open for later requests
            // and for closeSession.
            client.close();
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Current open session step will close current client {@link Client}.
     *
     * @param ipAddress Service ipAddress.
     * @return Proceed this session success of fail.
     */
    public boolean closeSession(String ipAddress) {

        // The "loaddefault" service closes the client without sending the DELETE request, and
        // sessionData is kept.
        if (this.getServiceName().equals("loaddefault")) {
            this.client.close();
            return true;
        }

        String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
        // The DELETE request carries the CSRF header and cookies from sessionData. A null
        // sessionData sends it without them.
        RESTRequest request = new SessionRequest.Builder().setHttpMethods(RESTHttpMethods.DELETE)
            .setHostname(ipAddress).setPort(bmcPort).setContentType("application/x-www-form-urlencoded")
            .setCookies(sessionData).build();

        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            sessionData = this.clientReceiver.deserialize(response, new GenericType<AMIRestSessionData>() {});

            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Close session success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName, sessionData.toString());
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                "[" + ipAddress + "] Close session fail.");
            if (response != null) {
                restExceptionMessages(re, ipAddress, logName);
            }
            jsonResults.add(new NullJSONData().setError(true).setMessages("Close session fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
            // The client is closed and sessionData cleared whether or not the DELETE succeeded, so
            // a new openSession is needed before further calls.
            if (client != null) {
                sessionData = null;
                client.close();
            }
        }
    }

    /**
     * This feature will return is this session over since their initial point to this point to a timeout value.
     *
     * @param timeout Value in minites.
     * @return Compare current session run time and over time point, over time or not.
     */
    public final boolean isOverTime(int timeout) {
        // timeout is in minutes. e.g. start at 10:00 with timeout 30 gives true only after 10:30;
        // exactly 10:30 gives false.
        DateTime timeLimit = this.startTime.plusMinutes(timeout);
        DateTime now = new DateTime();
        return now.compareTo(timeLimit) > 0 ? true : false;
    }

    public void setUrlID(int urlID) {
        this.urlID = urlID;
    }

    public void setLogDirPath(String logDirPath) {
        this.logDirPath = logDirPath;
    }

    public AbstractLoggerWriter getLoggerWriter() {
        return loggerWriter;
    }

    /**
     *
     * @return This method should define service name when implement this.
     */
    public abstract String getServiceName();

    /**
     *
     * @param jsonData {@link AbstractJSONPOJO}.
     * @param options {@link RESTServicesOptions}.
     * @return Is read Json data success.
     */
    public abstract boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions options);

    /**
     *
     * @param files The files to read.
     * @param options {@link RESTServicesOptions}.
     * @return Is read Json data from file success.
     */
    public abstract boolean readJsonFiles(List<File> files, RESTServicesOptions options);

    /**
     *
     * @param files The files to upload.
     * @param options {@link RESTServicesOptions}.
     * @return Is upload files success.
     */
    public abstract boolean uploadFiles(List<File> files, RESTServicesOptions options);

    /**
     * This method will implement this method for this service in testcase for casting.
     * 
     * @param target The execution target.
     * @param servicesOptions {@link RESTServicesOptions}.
     * @return Is service execute success.
     */
    public abstract boolean execute(String target, RESTServicesOptions servicesOptions);

    /**
     * Will return parser response data as json root format.
     *
     * @return Is there any processed json result list.
     */
    public final List<AbstractJSONPOJO> getJsonResults() {
        return jsonResults;
    }

    /**
     * Will return parser response data as json root format.
     *
     * @return Is there any processed json output node list.
     */
    public final List<JsonNode> getJsonNodeList() {
        return jsonNodeList;
    }

    /**
     * This method will get root parser json pretty print string.
     *
     * @return Return pretty print string.
     */
    protected String getJsonResultsPrettyPrintString() {
        return JacksonCommonUtil.getUtil().getPrettyPrintString(this.jsonNodeList);
    }

    /**
     * This method will get json lists pretty print string.
     *
     * @return Return pretty print string.
     */
    protected String getJsonListsPrettyPrintString() {
        return JacksonCommonUtil.getUtil().getPrettyPrintString(this.jsonResults);
    }

    /**
     * This method will help catching RESTException and where is exception from and log it.
     *
     * @param excp An exception.
     * @param ipAddress Service ip address.
     * @param logName Log name.
     */
    protected void restExceptionMessages(Exception excp, String ipAddress, String logName) {
        // The cause chain is logged first, then the response body or the message.
        getRootCauseException(excp, ipAddress, logName);
        if (excp instanceof RESTException) {
            RESTException re = (RESTException) excp;
            // Prefers the body when one was set. The status code shown is 0 when no response is
            // attached.
            if (re.getUnexpectedBody() != null) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, '[' + ipAddress + "] ("
                    + re.getStatusCode() + ") Error Response Body : " + re.getUnexpectedBody());
            } else {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    '[' + ipAddress + "] Errot Message : " + re.getMessage());
            }
        }
    }

    /**
     * This method will help on response node to use as class type that previous call set.
     *
     * @param resultNode The response data as root node.
     * @param clazz {@link AbstractJSONPOJO} instance.
     * @param ipAddress Service IpAddress.
     * @param logName Log name.
     * @param <T> {@link AbstractJSONPOJO} inherit instance.
     */
    protected <T extends AbstractJSONPOJO> void acceptJsonResults(JsonNode resultNode, Class<T> clazz,
        String ipAddress, String logName) {
        // Array elements are added one by one. An element that fails conversion is logged and left
        // out of jsonResults but stays in jsonNodeList, so the two lists can differ in length.
        if (resultNode.isArray()) {
            Iterator<JsonNode> it = resultNode.elements();
            while (it.hasNext()) {
                JsonNode nowNode = it.next();
                this.jsonNodeList.add(nowNode);
                try {
                    this.jsonResults.add(JacksonCommonUtil.getUtil().jsonNodeToPojo(nowNode, clazz));
                } catch (JsonProcessingException e) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                        '[' + ipAddress + "] Errot Message : " + e.getMessage());
                }
            }
        } else {
            this.jsonNodeList.add(resultNode);
            try {
                this.jsonResults.add(JacksonCommonUtil.getUtil().jsonNodeToPojo(resultNode, clazz));
            } catch (JsonProcessingException e) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    '[' + ipAddress + "] Errot Message : " + e.getMessage());
            }
        }
    }

    /**
     * Adds to both lists together, so they stay aligned for an already-built POJO.
     */
    protected void acceptJsonResults(AbstractJSONPOJO jsonpojo) {
        this.jsonNodeList.add(jsonpojo.parseJsonNode());
        this.jsonResults.add(jsonpojo);
    }

    /**
     * Walks the cause chain recursively and logs each cause from the direct cause down to the
     * root. The top exception's own message is not logged here.
     */
    private void getRootCauseException(Throwable exp, String ipAddress, String logName) {
        if (exp.getCause() != null) {
            Throwable nextExp = ExceptionUtils.getCause(exp);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                '[' + ipAddress + "] " + nextExp.getMessage());
            getRootCauseException(nextExp, ipAddress, logName);
        }
    }

}
