/*
 * Logs into an OpenBMC over HTTPS and then enumerates its software inventory. openSession must run
 * first: it builds the HTTPS client, posts the username and password, and stores the returned
 * session data, which execute then sends as cookies on a GET of the software enumerate path.
 * execute reports success or failure on standard output and returns a boolean; it does not parse
 * or store the response body. The read and upload hooks return true and do nothing.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.rest.models.OpenBmcRestSessionData;
import Gbt.utility.rest.models.update.RestOpenBmcLoginData;
import Gbt.utility.rest.requests.OpenBmcLoginRequest;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

@SuppressWarnings("unchecked")
public class OpenBmcFirmwareEnumerateService extends RESTServices {

  public static final String SERVICE_NAME = "openbmcfirmwareenumerate";
  
  private static final String FW_INFO_URI = "/xyz/openbmc_project/software/enumerate";

  public OpenBmcFirmwareEnumerateService(final AbstractLoggerWriter loggerWriter) {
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
    final String logName = ipAddress + "_" + getServiceName();

    // Declared outside the try so the finally block can close it.
    Response response = null;
    // The protocol is set to HTTPS explicitly, matching the HTTPS client that openSession creates.
    final RESTRequest request = RESTRequest.create()
        .setProtocolHeader(RESTProtocolHeaders.HTTPS)
        .setHttpMethods(RESTHttpMethods.GET)
        .setServiceURI(FW_INFO_URI)
        .setHostname(ipAddress)
        .setPort(bmcPort)
        .setCookies(sessionData)
        .setContentType("application/json").build();
    try {
      response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

      System.out.println("Get fw info success.");
      // On success execute blocks for two seconds; an interrupt during that wait makes it return
      // false.
      Thread.sleep(2000);
    } catch (RESTException re) {
      System.out.println("Get fw info fail!.");

      restExceptionMessages(re, ipAddress, logName);

      return false;
    } catch (InterruptedException ie) {
      System.out.println("Get fw info success.");

      return false;
    } finally {
      // Runs on every path, including the early returns in the catch blocks, so the response is
      // closed whenever one was received.
      if (response != null) response.close();
    }
    
    return true;
  }
  
  @Override
  public boolean openSession(final String ipAddress, final String username, final String password, final boolean debug) {
    final String logName = ipAddress + "_" + getServiceName();

    this.username = username;
    this.password = password;

    // A null client means the HTTPS client could not be built, and the method stops before any
    // login request is sent.
    client = clientReceiver.createHttpsClient(username, password, logDirPath, logName, 20000, 300000, debug);
    if (client == null) {
      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "SSL context initialize fail.");
      return false;
    }

    // The login body carries the credentials as a two-element array, username first and password
    // second.
    final RESTRequest request = new OpenBmcLoginRequest.Builder()
        .setHttpMethods(RESTHttpMethods.POST)
        .setHostname(ipAddress)
        .setPort(bmcPort)
        .setContentType("application/json")
        .setRawJsonData(new RestOpenBmcLoginData().setData(new String[] { username, password })).build();

    Response response = null;
    try {
      response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

      // Use generic type.
      sessionData = clientReceiver.deserialize(response, new GenericType<OpenBmcRestSessionData>() {
      });

      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
          "[" + ipAddress + "] Login success.");

      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName, sessionData.toString());

      return true;
    } catch (RESTException re) {
      loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
          "[" + ipAddress + "] Login fail.");
      // Exception details are logged only when a response was received; if syncInvoke itself
      // failed, response is still null and they are skipped.
      if (response != null) restExceptionMessages(re, ipAddress, logName);

      jsonResults.add(new NullJSONData().setError(true).setMessages("Login fail."));

      // Closes the client built above on login failure, so openSession must succeed again before
      // execute is used.
      client.close();
      return false;
    } finally {
      if (response != null) response.close();
    }
  }
}
