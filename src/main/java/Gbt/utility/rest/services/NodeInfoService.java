/*
 * Fetches node information from the BMC with one GET to an OEM node-info endpoint, maps the JSON
 * reply into AMIRestNodeInfo results and logs them pretty-printed. The read and upload hooks
 * return true without doing anything, so execute is the only method that does work. It uses the
 * inherited client, sessionData cookies, bmcPort and logDirPath, which must be set before execute
 * runs.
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
import Gbt.utility.rest.models.AMIRestNodeInfo;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.Response;

@SuppressWarnings("unchecked")
public final class NodeInfoService extends RESTServices {

  /**
   * Returned by getServiceName and used as the last part of every log name this service writes.
   */
  public static final String SERVICE_NAME = "nodeinfo";
  
  private static final String NODEINFO_RESOURCE_URI = "/api/oem/node_info";

  public NodeInfoService(final AbstractLoggerWriter loggerWriter) {
    super(loggerWriter);
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override
  public boolean readJsonData(final AbstractJSONPOJO jsonData, final RESTServicesOptions restServicesOptions) {
    return true;
  }

  @Override
  public boolean readJsonFiles(final List<File> dataFiles, final RESTServicesOptions restServicesOptions) {
    return true;
  }

  @Override
  public boolean uploadFiles(final List<File> uploadFiles, final RESTServicesOptions restServicesOptions) {
    return true;
  }

  @Override
  public boolean execute(final String ipAddress, final RESTServicesOptions restServicesOptions) {
    final String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();

    final RESTRequest request = RESTRequest.create()
        .setHttpMethods(RESTHttpMethods.GET)
        .setHostname(ipAddress)
        .setPort(bmcPort)
        .setServiceURI(NODEINFO_RESOURCE_URI)
        .setCookies(sessionData)
        .setContentType("application/json").build();

    try {
      // Synchronous call; a RESTException from here or from deserialization skips the mapping and
      // logging and goes straight to the catch block.
      final Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

      final JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);

      // JsonNode raw Data -> POJO mapping.
      acceptJsonResults(resultNode, AMIRestNodeInfo.class, ipAddress, logName);

      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
          "[" + ipAddress + "] Get node info data :");

      // The pretty-printed results include the node info entry just added by acceptJsonResults.
      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, this.getJsonResultsPrettyPrintString());

      return true;
    } catch (RESTException re) {
      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
          "[" + ipAddress + "] Get node info fail.");
      restExceptionMessages(re, ipAddress, logName);

      // An error entry is appended so jsonResults still records the failure for callers reading
      // results after a false return.
      jsonResults.add(new NullJSONData().setError(true).setMessages("Get node info fail."));

      return false;
    }
  }

}
