/*
 * Reads and updates Active Directory settings over REST at a fixed URI, with the "get" or "put"
 * option deciding the HTTP method. readJsonFiles must run before a "put" execute, since it loads
 * the uploadData payload that the PUT request sends. execute builds the request from the host
 * address and the base class's port and session cookies, then deserializes the response directly
 * into an AMIRestADUserData object. Each execute call adds one entry to jsonResults, either that
 * object or an error marker, and returns true only on success.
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
import Gbt.utility.rest.models.ad.AMIRestADUserData;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * {@code GET} or {@code PUT} active directory setting.
 *
 */

public final class ADUserService extends RESTServices {

  public static final String SERVICE_NAME = "aduser";
  private static final String AD_USER_RESOURCE_URI = "/api/settings/active-directory-settings";
  /**
   * Holds the PUT body parsed from the first data file; it stays unset for other options.
   */
  private AMIRestADUserData uploadData;

  public ADUserService(AbstractLoggerWriter loggerWriter) {
    super(loggerWriter);
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override
  public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
    // A no-op that reports success, because payloads come only from files.
    return true;
  }

  @Override
  public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {

    switch (restServicesOptions.getOptionName()) {
    case "put":
      try {
        // A missing first file, a parse failure or a cast failure is caught and reported as false.
        uploadData = (AMIRestADUserData) JacksonCommonUtil.getUtil()
            .readJSONFile(dataFiles.get(0),
                restServicesOptions.getRequestPayloadType());
      } catch (Exception e) {
        return false;
      }
    // "put" has no break, so after a successful parse it falls through this empty default to
    // return true.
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

        RESTRequest request = RESTRequest.create()
               .setHttpMethods(RESTHttpMethods.GET)
               .setHostname(ipAddress)
               .setPort(bmcPort)
               .setServiceURI(AD_USER_RESOURCE_URI)
               .setCookies(sessionData)
               .setContentType(MediaType.APPLICATION_JSON)
               .build();

        try {

          Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
          // The anonymous GenericType subclass lets the response be bound straight to
          // AMIRestADUserData instead of a JSON tree.
          AMIRestADUserData dataList = clientReceiver.deserialize(response, new GenericType<AMIRestADUserData>() {});
          jsonResults.add(dataList);
          

          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Get AD user service data :");
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, dataList.toString());
          return true;
        } catch (RESTException re) {
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Get AD user service fail.");
          restExceptionMessages(re,ipAddress,logName);

          jsonResults.add(new NullJSONData().setError(true).setMessages("Get AD user service fail."));
          return false;
        }

      case "put":

        // This assigns the request variable declared in the "get" branch, which is visible
        // throughout the switch.
        request = RESTRequest.create()
                .setHttpMethods(RESTHttpMethods.PUT)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(AD_USER_RESOURCE_URI)
                .setRawJsonData(uploadData)
                .setCookies(sessionData)
                .setContentType(MediaType.APPLICATION_JSON)
                .build();

        try {
          Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
          AMIRestADUserData dataList = clientReceiver.deserialize(response, new GenericType<AMIRestADUserData>() {});
          // The server's reply to the PUT is stored as the result, not the payload that was sent.
          jsonResults.add(dataList);

          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Set AD user service success.");
          loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, dataList.toString());
          return true;
        } catch (RESTException re) {
          loggerWriter.appendPath(logDirPath)
                  .writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Set AD user service fail.");
          restExceptionMessages(re, ipAddress, logName);

          jsonResults.add(new NullJSONData().setError(true).setMessages("Set AD user service fail."));
          return false;
        }

      // Unrecognised options are logged and recorded as an error without any network call.
      default:
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unknown option of " + getServiceName() + " service.");
        jsonResults.add(
                new NullJSONData().setError(true).setMessages("Unknown option of " + getServiceName() + " service."));
        return false;
    }
  }
}
