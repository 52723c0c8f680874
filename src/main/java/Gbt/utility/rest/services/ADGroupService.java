/*
 * Reads and updates an Active Directory group setting over REST at a fixed URI, choosing GET or
 * PUT by the option name in the supplied options. For "put", readJsonFiles must run first and
 * succeed, because it parses the payload into the uploadData field that execute later sends.
 * execute builds a request using the host, port and session cookies held by the RESTServices base
 * class. It then records either the parsed response or an error entry in jsonResults, and returns
 * whether the call succeeded.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.ad.AMIRestADGroup;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * {@code GET} or {@code PUT} active directory group setting.
 */
public final class ADGroupService extends RESTServices {
  
  public static final String SERVICE_NAME = "adgroup";
  private static final String AD_GROUP_RESOURCE_URI = "/api/settings/active-directory-users";
  /**
   * Holds the PUT payload parsed by readJsonFiles; it is set only for the "put" option and is read
   * by execute.
   */
  private AMIRestADGroup uploadData;
  
  public ADGroupService(AbstractLoggerWriter loggerWriter) {
    super(loggerWriter);
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override
  public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
    // Inline JSON data is ignored; this service takes its payload only from files.
    return true;
  }

  @Override
  public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {
    // Only "put" needs a payload; any other option parses nothing and returns true.
    switch (restServicesOptions.getOptionName()) {
    case "put":
      try {
        // Only the first file is read; an empty list, a parse error or a payload type that is not
        // AMIRestADGroup lands in the catch and yields false.
        uploadData = (AMIRestADGroup) JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get(0),
            restServicesOptions.getRequestPayloadType());
      } catch (Exception e) {
        return false;
      }
    // A successful "put" falls through to this empty default and then returns true.
    default:      
    }
    return true;
  }

  @Override
  public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
    return true;
  }

  @Override
  public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {
    String logName;
    logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
    switch (restServicesOptions.getOptionName()) {
      
      case "get":
        
        RESTRequest request = RESTRequest
            .create()
            .setHttpMethods(RESTHttpMethods.GET)
            .setHostname(ipAddress)
            .setPort(bmcPort)
            .setServiceURI(AD_GROUP_RESOURCE_URI)
            .setCookies(sessionData)
            .setContentType(MediaType.APPLICATION_JSON)
            .build();
        
        try {
          Response response =
              clientReceiver.syncInvoke(client, request, logDirPath, logName);
          // The body is read as a generic JSON tree and handed to acceptJsonResults, which is
          // given AMIRestADGroup as the target type.
          JsonNode resultNode =
              (JsonNode) clientReceiver.deserializeAsJsonNode(response);

          acceptJsonResults(resultNode, AMIRestADGroup.class, ipAddress, logName);

          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG,
              logName, "[" + ipAddress + "] Get AD group service data :");
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO,
                  logName, getJsonResultsPrettyPrintString());
          return true;
        } catch (RESTException re) {
          loggerWriter.appendPath(logDirPath)
              .writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress +  "] Get AD group service fail.");
          restExceptionMessages(re, ipAddress, logName);
          
          // An error entry is still added, so callers reading jsonResults see a record of the
          // failure.
          jsonResults.add(new NullJSONData().setError(true).setMessages("Get AD group service fail."));
          return false;
        }

      case "put":

        // This reuses the request variable declared in the "get" case, which stays in scope across
        // the whole switch block.
        request = RESTRequest
            .create()
            .setHttpMethods(RESTHttpMethods.PUT)
            .setHostname(ipAddress)
            .setPort(bmcPort)
            .setServiceURI(AD_GROUP_RESOURCE_URI)
            .setRawJsonData(uploadData)
            .setServiceId(uploadData.getId().intValue())
            .setCookies(sessionData)
            .setContentType(MediaType.APPLICATION_JSON)
            .build();
        
        try {

          Response response =
              clientReceiver.syncInvoke(client, request, logDirPath, logName);
          JsonNode resultNode =
              (JsonNode) clientReceiver.deserializeAsJsonNode(response);

          acceptJsonResults(resultNode, AMIRestADGroup.class, ipAddress, logName);

          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG,
              logName, "[" + ipAddress + "] Set AD group service success.");
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO,
                  logName, getJsonResultsPrettyPrintString());
          return true;
        } catch (RESTException re) {
          loggerWriter.appendPath(logDirPath)
              .writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Set AD group service fail.");
          restExceptionMessages(re, ipAddress, logName);
          
          jsonResults.add(new NullJSONData().setError(true).setMessages("Set AD group service fail."));
          return false;
        }
        
      // Any option other than "get" or "put" is logged and recorded as an error without contacting
      // the host.
      default:
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR,
            logName, "[" + ipAddress + "] Unknown option of " + getServiceName() + " service.");
        jsonResults.add(new NullJSONData().setError(true).setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }

  }
  
}
