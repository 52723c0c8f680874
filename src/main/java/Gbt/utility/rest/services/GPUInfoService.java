/*
 * Fetches GPU inventory from the BMC with a single GET, whatever the option name, and hands the
 * JSON reply to the inherited result handling. The read and upload hooks do nothing and return
 * true, so execute needs no earlier call beyond the inherited session cookies, port and client
 * being ready.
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
import Gbt.utility.rest.models.gpuinfo.AMIGPUInfo;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.Response;

public class GPUInfoService extends RESTServices {
   public static final String SERVICE_NAME = "gpuinfo";
   /**
    * The query string is part of the fixed resource path and is sent exactly as written.
    */
   private static final String GPUINFO_RESOURCE_URI = "/api/system_inventory_gbt/gpu_info?Fomat=true";
   
   public GPUInfoService(AbstractLoggerWriter loggerWriter) {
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
      Response response = null;

      // The request is built before the try, so the catch covers only the invoke, deserialize and
      // accept steps.
      RESTRequest request = RESTRequest.create().setHttpMethods(RESTHttpMethods.GET)
            .setHostname(ipAddress).setPort(bmcPort).setServiceURI(GPUINFO_RESOURCE_URI)
            .setCookies(sessionData).setContentType("application/json").build();

      try {
         response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
         JsonNode resultNode = clientReceiver.deserializeAsJsonNode(response);
         // The reply is kept as a JSON tree and passed with the AMIGPUInfo type, the host and the
         // log name; the INFO line below then writes the pretty-printed results.
         acceptJsonResults(resultNode, AMIGPUInfo.class, ipAddress, logName);
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
               "[" + ipAddress + "] Get GPU info data :");
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
               getJsonResultsPrettyPrintString());

         return true;
      } catch (RESTException re) {
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Get GPU info fail.");
         restExceptionMessages(re, ipAddress, logName);
         // On a REST failure an error marker is appended, so jsonResults still holds an entry for
         // this call.
         jsonResults.add(new NullJSONData().setError(true).setMessages("Get node info fail."));
         return false;
      }
   }
}
