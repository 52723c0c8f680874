/*
 * Reads or writes BMC network settings at one URI, chosen by option name: "get" sends a GET and
 * "put" sends a PUT whose body was loaded earlier. readJsonFiles with option "put" must run before
 * execute with "put", since it fills restIPv6, the body of that request. Both paths pass the JSON
 * reply to acceptJsonResults as AMIRestIPv6 and log the pretty-printed results; failures and
 * unknown options append an error NullJSONData to jsonResults and return false.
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
import Gbt.utility.rest.models.AMIRestIPv6;
import Gbt.utility.rest.options.IPv6ServiceOptions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.Response;

public final class IPv6Services extends RESTServices {
   public static final String SERVICE_NAME = "ipv6";
   private static final String IPV6_RESOURCE_URI = "/api/settings/network";
   /**
    * Body for "put"; null until a "put" file parses, and unchanged when a parse fails.
    */
   private AMIRestIPv6 restIPv6;

   public IPv6Services(AbstractLoggerWriter loggerWriter) {
      super(loggerWriter);
   }

   @Override
   public String getServiceName() {
      return SERVICE_NAME;
   }

   @Override
   public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {
      // Only "put" loads a file; every other option succeeds without reading anything.
      switch (restServicesOptions.getOptionName()) {
      case "put":
         try {
            // The payload type comes from IPv6ServiceOptions.SET_IPv6, not from the options passed
            // in, so the file is always parsed as that type. An empty list or a file that fails to
            // parse or cast is caught and gives false.
            restIPv6 = (AMIRestIPv6) JacksonCommonUtil.getUtil().readJSONFile(
                  dataFiles.get(0),
                  IPv6ServiceOptions.SET_IPv6.getRequestPayloadType());
            return true;
         } catch (Exception e) {
            return false;
         }
      default:
         return true;
      }

   }

   @Override
   public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
      return true;
   }

   @Override
   public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
      return true;
   }

   @Override
   public boolean execute(String ipAddress, RESTServicesOptions option) {
      String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();

      // Shared by both branches, and each branch assigns them before use.
      RESTRequest request;
      Response response;
      JsonNode resultNode;
      switch (option.getOptionName()) {
      case "get":
         request = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET)
               .setHostname(ipAddress).setPort(bmcPort).setServiceURI(IPV6_RESOURCE_URI)
               .setCookies(sessionData).setContentType("application/json").build();

         try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            resultNode = clientReceiver.deserializeAsJsonNode(response);
            // The GET reply is accepted as AMIRestIPv6, the same model the "put" path sends and
            // reads back.
            acceptJsonResults(resultNode, AMIRestIPv6.class, ipAddress, logName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                  "[" + ipAddress + "] Get IPv6 config success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
                  getJsonResultsPrettyPrintString());
            return true;
         } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                  "[" + ipAddress + "] Get IPv6 config fail.");
            restExceptionMessages(re, ipAddress, logName);
            // The error marker gives the results an entry for this failed call.
            jsonResults.add(new NullJSONData().setError(true).setMessages("Get IPv6 config fail."));
            return false;
         }
      case "put":
         // Uses PUT on the same URI that "get" reads, with restIPv6 as body; the reply is handled
         // exactly like a read.
         request = RESTRequest.create().setHttpMethods(RESTHttpMethods.PUT)
               .setHostname(ipAddress).setPort(bmcPort).setServiceURI(IPV6_RESOURCE_URI)
               .setCookies(sessionData).setRawJsonData(restIPv6)
               .setContentType("application/json").build();

         try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            resultNode = clientReceiver.deserializeAsJsonNode(response);
            acceptJsonResults(resultNode, AMIRestIPv6.class, ipAddress, logName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                  "[" + ipAddress + "] Set IPv6 config success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
                  getJsonResultsPrettyPrintString());
            return true;
         } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                  "[" + ipAddress + "] Set IPv6 config fail.");
            restExceptionMessages(re, ipAddress, logName);
            jsonResults.add(new NullJSONData().setError(true).setMessages("Set IPv6 config fail."));
            return false;
         }
      default:
         // Options other than "get" and "put" send no request and record an error result.
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "["
               + ipAddress + "] Unknown option of " + getServiceName() + " service.");
         jsonResults.add(new NullJSONData().setError(true).setMessages("Unknown option of " + getServiceName() + " service."));
         return false;
      }
   }

}
