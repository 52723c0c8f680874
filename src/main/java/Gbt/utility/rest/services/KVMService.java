/*
 * Requests a KVM session token from the BMC with one GET and puts the parsed token and the current
 * session data into jsonResults. The other hooks do nothing and return true, so the only state
 * needed is the inherited session, port and client. Unlike the other requests, the JAX-RS Response
 * is closed in a finally block on every path.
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
import Gbt.core.vmedia.data.KvmSessionToken;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.Response;

public class KVMService extends RESTServices {
   public static final String SERVICE_NAME = "kvm";
   private static final String KVM_TOKEN_URI = "/api/kvm/token";
   
   public KVMService(AbstractLoggerWriter loggerWriter) {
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
      // The option name is ignored; every call makes the same token request.
      RESTRequest request = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET)
            .setHostname(ipAddress).setPort(bmcPort).setServiceURI(KVM_TOKEN_URI)
            .setCookies(sessionData).setContentType("application/json").build();

      // Declared outside the try so the finally block can reach it; it stays null if syncInvoke
      // throws.
      Response response = null;
      try {
         response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
         JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);
         acceptJsonResults(resultNode, KvmSessionToken.class, ipAddress, logName);
         // Appends the session object after the accepted token, so callers get the token and the
         // session data that goes with it together.
         jsonResults.add(sessionData);
         // The results hold the KVM token and session data, so they are not written to the log.
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
               "[" + ipAddress + "] Get kvm token data :");

         return true;
      } catch (RESTException re) {
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Get kvm token fail.");
         restExceptionMessages(re, ipAddress, logName);
         // A failed call records an error marker, and no session data is added.
         jsonResults.add(new NullJSONData().setError(true).setMessages("Get kvm token fail."));
         return false;
      } finally {
         // Closing the Response releases it after success or a RESTException; the null check
         // covers an invoke that failed before any response existed.
         if (response != null) {
            response.close();
         }
      }
   }
}
