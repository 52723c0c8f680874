/*
 * Fetches a BMC's audit log with one GET that carries the stored session cookies, and maps the
 * returned JSON into AMIRestAudit results. After a successful fetch, the accumulated results are
 * written to the log as pretty-printed JSON. The data-reading and upload hooks do nothing and
 * report success, so execute depends only on the client and session data prepared elsewhere.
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
import Gbt.utility.rest.models.AMIRestAudit;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class AuditServices extends RESTServices {
  public static final String SERVICE_NAME = "audit";
  private static final String AUDIT_RESOURCE_URI = "/api/logs/audit";

  public AuditServices(AbstractLoggerWriter loggerWriter) {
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

  @Override
  public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {
    String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();

    RESTRequest request = RESTRequest.create()
            .setHttpMethods(RESTHttpMethods.GET)
            .setHostname(ipAddress)
            .setPort(bmcPort)
            .setServiceURI(AUDIT_RESOURCE_URI)
            .setCookies(sessionData)
            .setContentType(MediaType.APPLICATION_JSON)
            .build();
    try {
      Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
      JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);
      // Converts the response body into AMIRestAudit entries held in the service's results, which
      // the pretty-printed log entry below then shows.
      acceptJsonResults(resultNode, AMIRestAudit.class, ipAddress, logName);

      loggerWriter.appendPath(logDirPath).writeLogs(
              GbtLogLevel.DEBUG,
              logName,
              "["
                      + ipAddress
                      + "] Get Audit service data :"
      );
      loggerWriter.appendPath(logDirPath).writeLogs(
              GbtLogLevel.INFO,
              logName,
              getJsonResultsPrettyPrintString()
      );
      return true;
    } catch (RESTException re) {
      loggerWriter.appendPath(logDirPath).writeLogs(
              GbtLogLevel.ERROR,
              logName,
              "[" + ipAddress + "] Get Audit service fail."
      );
      // On a REST failure the exception details are logged and an error entry is added to the
      // results, so consumers of the results see the failure as well as the false return.
      restExceptionMessages(re, ipAddress, logName);
      acceptJsonResults(new NullJSONData().setError(true)
              .setMessages("Get Audit service fail."));
      return false;
    }

  }
}
