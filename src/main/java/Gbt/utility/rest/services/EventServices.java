/*
 * Sends one GET for the event log to the given node, using the inherited port and session cookies,
 * and adds the reply to the service results before logging them. A RESTException instead logs the
 * failure, records an error entry and returns false. The response is closed on both paths.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.AMIRestEvent;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Reads the event log with a single GET and collects the entries as AMIRestEvent results. The
 * option is never checked, and no payload files are used.
 */
public final class EventServices extends RESTServices {
  public static final String SERVICE_NAME = "event";
  private static final String EVENT_RESOURCE_URI = "/api/logs/event";

  public EventServices(AbstractLoggerWriter loggerWriter) {
    super(loggerWriter);
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override
  public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
    return true;
  }

  @Override
  public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {
    return true;
  }

  @Override
  public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
    return true;
  }

  /**
   * The options argument is not read; every call performs the same request.
   */
  @Override
  public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {
    String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();

    // No body is set, as this is a read.
    RESTRequest request = RESTRequest.create()
            .setHttpMethods(RESTHttpMethods.GET)
            .setHostname(ipAddress)
            .setPort(bmcPort)
            .setServiceURI(EVENT_RESOURCE_URI)
            .setCookies(sessionData)
            .setContentType(MediaType.APPLICATION_JSON)
            .build();
    // Stays null if syncInvoke throws, so finally only closes a response that was returned.
    Response response = null;
    try {
      response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
      JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);
      // Each array element becomes one AMIRestEvent result.
      acceptJsonResults(resultNode, AMIRestEvent.class, ipAddress, logName);

      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
              "[" + ipAddress + "] Get Event service data :");
      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
              getJsonResultsPrettyPrintString());
      return true;
    } catch (RESTException re) {
      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
              "[" + ipAddress + "] Get Event service fail.");
      restExceptionMessages(re, ipAddress, logName);
      // Unlike the other services here, the error entry is recorded through acceptJsonResults
      // rather than added to jsonResults directly.
      acceptJsonResults(new NullJSONData().setError(true)
              .setMessages("Get Event service fail."));
      return false;
    } finally {
      if (response != null) {
        response.close();
      }
    }
  }
}
