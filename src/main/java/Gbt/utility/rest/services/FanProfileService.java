/*
 * Runs fan profile operations against a BMC REST endpoint, chosen by option name: "get" reads the
 * profile collection, "post" uploads a profile and "run" posts a mode change. For "post" and
 * "run", readJsonFiles must be called first with the same option, because it parses the first data
 * file into the field that execute later sends as the request body. execute builds each request
 * from the inherited session cookies, host and port, deserializes the reply into model objects and
 * appends them to the shared jsonResults list. On a REST failure or an unknown option it appends
 * an error NullJSONData instead and returns false.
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
import Gbt.utility.rest.models.fanprofile.AMIRestFanProfileArr;
import Gbt.utility.rest.models.fanprofile.AMIRestFanProfileRun;
import Gbt.utility.rest.models.fanprofile.AMIRestFanProfiles;

import java.io.File;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

public final class FanProfileService extends RESTServices {
   public static final String SERVICE_NAME = "fanprofile";
   private static final String FAN_PROFILE_URI = "/api/settings/fanprofile";
   private static final String FAN_PROFILE_COLLECTION_URI = "/api/settings/fanprofile/collection";
   private static final String FAN_RUN_URI = "/api/settings/fanprofile/mode";
   /**
    * Request body for "post", set only by readJsonFiles; it is null until a "post" file parses,
    * and a failed parse leaves the earlier value in place.
    */
   private AMIRestFanProfiles uploadFile;
   /**
    * Request body for "run", filled the same way as uploadFile but only when readJsonFiles gets
    * option "run".
    */
   private AMIRestFanProfileRun uploadRunFile;
   
   public FanProfileService(AbstractLoggerWriter loggerWriter) {
      super(loggerWriter);
   }

   @Override
   public String getServiceName() {
      // Returns the same text as SERVICE_NAME, and execute ends every log name with it.
      return "fanprofile";
   }

   @Override
   public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
      return true;
   }
   
   @Override
   public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {
      // Only "post" and "run" need a payload; any other option, such as "get", reads nothing and
      // reports success.
      switch (restServicesOptions.getOptionName()) {
      case "post":
         try {
            // An empty dataFiles list makes get(0) throw, and so does a parsed object that does
            // not cast to the model; the catch turns either case into false without touching the
            // field.
            uploadFile = (AMIRestFanProfiles) JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get(0),
                  restServicesOptions.getRequestPayloadType());
            return true;
         } catch (Exception e) {
            return false;
         }
      case "run":
         try {
            uploadRunFile = (AMIRestFanProfileRun) JacksonCommonUtil.getUtil().readJSONFile(dataFiles.get(0),
                  restServicesOptions.getRequestPayloadType());
            return true;
         } catch (Exception e) {
            return false;
         }
      default:
         return true;
      }
   }
   @Override
   public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
      return true;
   }
   @Override
   public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) { 
      String logName = ipAddress + "_" + logDirPath + "_" + getServiceName();
      switch(restServicesOptions.getOptionName()) {
      case "get":
         try {
            RESTRequest request = RESTRequest.create()
                  .setCookies(sessionData).setHostname(ipAddress).setPort(bmcPort)
                  .setHttpMethods(RESTHttpMethods.GET)
                  .setServiceURI(FAN_PROFILE_COLLECTION_URI)
                  .setContentType("application/json").build();
            Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            // The anonymous GenericType subclass keeps the List element type at runtime, which
            // List.class alone would lose to erasure, so each element comes back as
            // AMIRestFanProfileArr.
            List<AMIRestFanProfileArr> fanProfilelist = clientReceiver.deserialize(response, 
                  new GenericType<List<AMIRestFanProfileArr>>() {});
            // Adds each profile of the collection as its own result entry rather than one wrapping
            // list.
            jsonResults.addAll(fanProfilelist);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName, "[" + ipAddress + "] Get fan profile success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, fanProfilelist.toString());
            return true;
         } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Get fan profile fail.");
            restExceptionMessages(re, ipAddress, logName);
            // The error marker keeps an entry in jsonResults for the failed call, so readers of
            // the results can see the failure.
            jsonResults.add(new NullJSONData().setError(true).setMessages("Get fan profile fail."));
            return false;
         }
      case "post":
         try {
            RESTRequest request = RESTRequest.create().setCookies(sessionData).setHostname(ipAddress).setPort(bmcPort)
                  .setHttpMethods(RESTHttpMethods.POST).setServiceURI(FAN_PROFILE_URI)
                  .setContentType("application/json").setRawJsonData(uploadFile).build();
            Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            AMIRestFanProfiles fanProfile = clientReceiver.deserialize(response, 
                  new GenericType<AMIRestFanProfiles>() {});
            jsonResults.add(fanProfile);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                  "[" + ipAddress + "] Upload fan profile success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, fanProfile.toString());
            return true;
         } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                  "[" + ipAddress + "] Upload fan profile fail.");
            restExceptionMessages(re, ipAddress, logName);
            jsonResults.add(new NullJSONData().setError(true).setMessages("Upload fan profile fail."));
            return false;
         }
      case "run":
         try {
            RESTRequest request = RESTRequest.create().setCookies(sessionData).setHostname(ipAddress).setPort(bmcPort)
                  .setHttpMethods(RESTHttpMethods.POST).setServiceURI(FAN_RUN_URI)
                  .setContentType("application/json").setRawJsonData(uploadRunFile).build();
            Response response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            AMIRestFanProfileRun fanProfile = clientReceiver.deserialize(response, 
                  new GenericType<AMIRestFanProfileRun>() {});
            jsonResults.add(fanProfile);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                  "[" + ipAddress + "] Run fan profile success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, fanProfile.toString());
            return true;
         } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                  "[" + ipAddress + "] Run fan profile fail.");
            restExceptionMessages(re, ipAddress, logName);
            jsonResults.add(new NullJSONData().setError(true).setMessages("Run fan profile fail."));
            return false;
         }
      default: 
         // Any option other than "get", "post" or "run" lands here, sends no request and records
         // an error result.
         loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName, "[" + ipAddress + "] Unknown option of " + getServiceName() + " service.");
         jsonResults.add(new NullJSONData().setError(true).setMessages("Unknown option of " + getServiceName() + " service."));
         return false;
      }

   }
}
