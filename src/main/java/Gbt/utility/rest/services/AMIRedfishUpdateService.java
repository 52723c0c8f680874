/*
 * Drives a firmware update of an SCM CPLD through a BMC's Redfish update service over HTTPS.
 * readJsonData must first accept a CPLD firmware description, which supplies the image path and
 * update type used later, and openSession then builds the HTTPS client that every request here
 * shares. execute uploads the image as a multipart POST and, only if that succeeds, polls the
 * progress resource until the BMC reports completion or failure, or the retry budget runs out.
 * Outcomes are reported through the boolean returns and log entries written under a per-host log
 * name.
 */
package Gbt.utility.rest.services;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.JacksonCommonUtil;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.AbstractLoggerWriter;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.rest.RESTException;
import Gbt.core.rest.RESTHttpMethods;
import Gbt.core.rest.RESTProtocolHeaders;
import Gbt.core.rest.RESTRequest;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.Update.fwInfo.CPLDUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.redfish.RestFullResponseData;
import Gbt.utility.redfish.models.ami.update.UpdateProgressInfo;
import Gbt.utility.redfish.options.UpdateServiceApiOptions;
import Gbt.utility.rest.models.common.RestCustomJsonFormData;
import Gbt.utility.rest.models.update.UpdateServiceOemParameters;
import Gbt.utility.rest.models.update.UpdateServiceParameters;
import Gbt.utility.rest.options.UpdateServiceOptions;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class AMIRedfishUpdateService extends RESTServices {
  public static final String SERVICE_NAME = "amiredfishupdate";
  /**
   * Number of unproductive polls allowed in getUpdateStatus; the counter is reset whenever the BMC
   * reports an in-progress status, so this bounds consecutive failed polls rather than total
   * polls.
   */
  private static final int MAX_RETRY_COUNT = 30;
  private static final int DEFAULT_READ_TIMEOUT = 300000;
  private static final int DEFAULT_CONNECTION_TIMEOUT = 20000;
  private static final String FW_UPLOAD_URI = "/redfish/v1/UpdateService/upload";
  private static final String FW_STATUS_URI = "/redfish/v1/UpdateService";
  /**
   * Target URI and image type are placed in the UpdateParameters and OemParameters form parts of
   * the upload, so every upload addresses this single firmware inventory entry.
   */
  private static final String SCM_TARGET_URI = "/redfish/v1/UpdateService/FirmwareInventory/SCM_CPLD1";
  private static final String SCM_IMAGE_TYPE = "SCM_CPLD";

  /**
   * Names of the three multipart form parts sent by uploadFwFile.
   */
  private static final String UPDATE_FILE_KEY = "UpdateFile";
  private static final String UPDATE_PARA_KEY = "UpdateParameters";
  private static final String OEM_PARA_KEY = "OemParameters";

  /**
   * Set only by the three-argument constructor; otherwise both stay at -1.
   */
  private int connectionTimeout = -1;
  private int readTimeout = -1;
  /**
   * Assigned by readJsonData; openSession and uploadFwFile both dereference it, so readJsonData
   * must succeed before either of them is called.
   */
  private CommonUpdateFWInfo updateFWInfo;

  public AMIRedfishUpdateService(AbstractLoggerWriter loggerWriter) {
    super(loggerWriter);
  }

  public AMIRedfishUpdateService(
          AbstractLoggerWriter loggerWriter,
          int connectionTimeout,
          int readTimeout
  ) {
    super(loggerWriter);
    this.connectionTimeout = connectionTimeout;
    this.readTimeout = readTimeout;
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

  @Override
  public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
    if (!(restServicesOptions instanceof UpdateServiceOptions))
      return false;
    UpdateServiceOptions options = (UpdateServiceOptions) restServicesOptions;

    switch (options) {
      case CPLDSCM:
        if (!(jsonData instanceof CPLDUpdateFWInfo)) return false;
        updateFWInfo = jsonData.castConcreteJSON(CPLDUpdateFWInfo.class);
        break;
      default:
        return false;
    }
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
    String logName = ipAddress + "_" + getServiceName() + "_" + restServicesOptions.getOptionName();
    Response response = null;
    int retry = 0;

    if (!uploadFwFile(ipAddress, logName)) return false;
    if (!getUpdateStatus(ipAddress, logName)) return false;

    loggerWriter.appendPath(logDirPath).writeLogs(
            GbtLogLevel.INFO,
            logName,
            "[" + ipAddress + "] Update complete."
    );
    return true;
  }


  /**
   * Builds a multipart POST with three parts: the image file, update parameters naming the target,
   * and OEM parameters naming the image type, each JSON part tagged application/json. The request
   * is sent asynchronously and the future is checked every 4 s, with each wait logged. A status of
   * 200, 201 or 202 counts as success and is followed by a 3 s pause before returning true; any
   * other status returns false.
   */
  private boolean uploadFwFile(String ipAddress, String logName) {
    RestCustomJsonFormData paraData;
    RestCustomJsonFormData oemData;
    UpdateServiceParameters para;
    UpdateServiceOemParameters oemPara;
    RESTRequest request;

    paraData = new RestCustomJsonFormData();
    para = new UpdateServiceParameters();
    para.addTargets(SCM_TARGET_URI);
    paraData.setContent(para);
    paraData.setMediaType(MediaType.APPLICATION_JSON_TYPE);

    oemData = new RestCustomJsonFormData();
    oemPara = new UpdateServiceOemParameters();
    oemPara.setImageType(SCM_IMAGE_TYPE);
    oemData.setContent(oemPara);
    oemData.setMediaType(MediaType.APPLICATION_JSON_TYPE);

    request = RESTRequest.create()
            .setProtocolHeader(RESTProtocolHeaders.HTTPS)
            .setHostname(ipAddress)
            .setPort(bmcPort)
            .setServiceURI(FW_UPLOAD_URI)
            .setHttpMethods(RESTHttpMethods.POST)
            .setFormData(UPDATE_FILE_KEY, new File(updateFWInfo.getImagePath()))
            .setFormData(UPDATE_PARA_KEY, paraData)
            .setFormData(OEM_PARA_KEY, oemData)
            .setContentType(MediaType.MULTIPART_FORM_DATA)
            .build();

    Response response = null;
    Future<Response> responseFuture = clientReceiver.asyncInvoke(client, request, logDirPath, logName);
    // Busy-waits in 4 s steps until the asynchronous request finishes or is cancelled; an
    // interrupt during the sleep aborts the upload.
    while (!responseFuture.isDone() && !responseFuture.isCancelled()) {
      try {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.DEBUG,
                logName,
                "[" + ipAddress + "] Wait for uploading FW image......"
        );
        Thread.sleep(4000);
      } catch (InterruptedException ie) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.WARN,
                logName,
                "[" + ipAddress + "] Interrupt upload image firmware."
        );
        // Only this failure path records an error entry in jsonResults; the other upload failures
        // are only logged.
        jsonResults.add(new NullJSONData().setError(true)
                .setMessages("Interrupt upload image firmware."));
        return false;
      } finally {
        if (response != null)
          response.close();
      }
    }

    try {
      // The loop has already seen the future finish, so get returns at once, throwing
      // CancellationException if it was cancelled or ExecutionException wrapping the request's own
      // failure.
      response = responseFuture.get();
      if (response.getStatus() == Response.Status.OK.getStatusCode()
              || response.getStatus() == Response.Status.CREATED.getStatusCode()
              || response.getStatus() == Response.Status.ACCEPTED.getStatusCode()) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.DEBUG,
                logName,
                "[" + ipAddress + "] Upload firmware success. (" + response.getStatus() + ")"
        );
        // Delays the first progress poll by 3 s after an accepted upload.
        Thread.sleep(3000);
      } else {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.ERROR,
                logName,
                "[" + ipAddress + "] Upload firmware fail : "
                        + response.getStatusInfo().getReasonPhrase() + "(" + response.getStatus() + ")"
        );
        return false;
      }
    } catch (CancellationException | InterruptedException ie) {
      loggerWriter.appendPath(logDirPath).writeLogs(
              GbtLogLevel.WARN,
              logName,
              "[" + ipAddress + "] Upload firmware interrupted, " + ie.getMessage()
      );
      return false;
    } catch (ExecutionException ee) {
      ee.printStackTrace();
      loggerWriter.appendPath(logDirPath).writeLogs(
              GbtLogLevel.ERROR,
              logName,
              "[" + ipAddress + "] Upload firmware fail, " + ee.getMessage()
      );
      return false;
    } finally {
      // Closes the response on every exit from the try, including the false return for a
      // non-success status.
      if (response != null)
        response.close();
    }
    return true;
  }

  // Polls the AMI update progress until it completes, fails or the retries run out.
  private boolean getUpdateStatus(String ipAddress, String logName) {
    int retry = 0;
    RESTRequest up_request;
    Response up_response = null;
    RestFullResponseData up_desResp = null;
    // Ends either by a break on success, with retry below the limit, or by reaching
    // MAX_RETRY_COUNT; a poll reporting in-progress resets retry, so a long flash that keeps
    // reporting progress never exhausts the budget.
    while (retry < MAX_RETRY_COUNT) {
      try {
        up_request = RESTRequest.create()
                .setHostname(ipAddress)
                .setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setPort(bmcPort)
                .setHttpMethods(RESTHttpMethods.GET)
                .setServiceURI(UpdateServiceApiOptions.PROGRESS.getMainUri())
                .setContentType(MediaType.APPLICATION_JSON)
                .build();
        // Each poll that gets a response waits 3 s before its body is examined. A RESTException
        // also waits 3 s and counts as a retry.
        up_response = clientReceiver.syncInvoke(client, up_request, logDirPath, logName);
        up_desResp = clientReceiver.deserializeAsCommonData(up_response);
        Thread.sleep(3000);
      } catch (RESTException re) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.ERROR,
                logName,
                "[" + ipAddress + "] " + re.getMessage()
        );
        retry++;
        try {
          Thread.sleep(3000);
        } catch (InterruptedException sleepIe) {
          return false;
        }
        continue;
      } catch (InterruptedException ie) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.ERROR,
                logName,
                "[" + ipAddress + "] " + ie.getMessage()
        );
        return false;
      } finally {
        // Runs after deserialization has consumed the body, and also when an exception is thrown.
        if (up_response != null)
          up_response.close();
      }
      // A Redfish error body costs one retry with no wait beyond the 3 s already taken in the
      // request step.
      if (up_desResp.isRedfishErrorResponse()) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.ERROR,
                logName,
                "[" + ipAddress + "] " + up_desResp.toString()
        );
        retry++;
        continue;
      }

      try {
        // path returns a missing node rather than null for absent keys, so the chain cannot throw;
        // the missing or null case is checked on the next line.
        JsonNode updateInfoNode = up_desResp.getResponseBody()
                .path("Oem")
                .path("AMIUpdateService")
                .path("UpdateInformation");
        if (updateInfoNode.isMissingNode() || updateInfoNode.isNull()) {
          loggerWriter.appendPath(logDirPath).writeLogs(
                  GbtLogLevel.ERROR,
                  logName,
                  "[" + ipAddress + "] Update information not found in progress response."
          );
          retry++;
          continue;
        }
        // A mapping failure here throws JsonProcessingException, which is caught below and costs
        // one retry.
        UpdateProgressInfo updateProgressInfo = JacksonCommonUtil.getUtil().jsonNodeToPojo(
                updateInfoNode,
                UpdateProgressInfo.class
        );

        // When either field is null, the status alone decides: containing "fail" returns false,
        // containing "complete" ends successfully, any other non-empty text counts as progress and
        // resets retry, and null or empty waits a further 1 s and costs one retry.
        if (updateProgressInfo.getFlashPercentage() == null || updateProgressInfo.getUpdateStatus() == null) {
          if (updateProgressInfo.getUpdateStatus() != null && !updateProgressInfo.getUpdateStatus().equals("")) {
            if (updateProgressInfo.getUpdateStatus().toLowerCase().contains("fail")) {
              loggerWriter.appendPath(logDirPath).writeLogs(
                      GbtLogLevel.INFO,
                      logName,
                      "["
                              + ipAddress
                              + "] Target: "
                              + updateProgressInfo.getUpdateTarget()
                              + ", Status: "
                              + updateProgressInfo.getUpdateStatus()
                              + ", Percentage: "
                              + updateProgressInfo.getFlashPercentage()
              );
              return false;
            } else if (updateProgressInfo.getUpdateStatus().toLowerCase().contains("complete")) {
              loggerWriter.appendPath(logDirPath).writeLogs(
                      GbtLogLevel.INFO,
                      logName,
                      "["
                              + ipAddress
                              + "] Target : "
                              + updateProgressInfo.getUpdateTarget()
                              + ", Status: "
                              + updateProgressInfo.getUpdateStatus()
                              + ", Percentage: "
                              + updateProgressInfo.getFlashPercentage()
              );
              break;
            } else {
              loggerWriter.appendPath(logDirPath).writeLogs(
                      GbtLogLevel.INFO,
                      logName,
                      "["
                              + ipAddress
                              + "] Target : "
                              + updateProgressInfo.getUpdateTarget()
                              + ", Status: "
                              + updateProgressInfo.getUpdateStatus()
                              + ", Percentage: "
                              + updateProgressInfo.getFlashPercentage()
              );
              retry = 0;
            }
          } else {
            loggerWriter.appendPath(logDirPath).writeLogs(
                    GbtLogLevel.INFO,
                    logName,
                    "[" + ipAddress + "] Wait for update progress refresh complete."
            );
            Thread.sleep(1000);
            retry++;
          }
        } else {
          // With both fields present, a percentage containing "100%" or a status containing
          // "complete" ends polling successfully.
          if (updateProgressInfo.getFlashPercentage().contains("100%")
                  || updateProgressInfo.getUpdateStatus().toLowerCase().contains("complete")) {
            loggerWriter.appendPath(logDirPath).writeLogs(
                    GbtLogLevel.INFO,
                    logName,
                    "["
                            + ipAddress
                            + "] Target: "
                            + updateProgressInfo.getUpdateTarget()
                            + ", Status: "
                            + updateProgressInfo.getUpdateStatus()
                            + ", Percentage: "
                            + updateProgressInfo.getFlashPercentage()
            );
            break;
          } else {
            // Example: status "Flashing" with percentage "45%" matches neither test and has no
            // "fail", so it falls to the in-progress branch and resets retry; "Flashing" with a
            // percentage that says "Completed" ends successfully here.
            if (updateProgressInfo.getUpdateStatus().toLowerCase().contains("flash")
                    && updateProgressInfo.getFlashPercentage().toLowerCase().contains("complete")) {
              loggerWriter.appendPath(logDirPath).writeLogs(
                      GbtLogLevel.INFO,
                      logName,
                      "["
                              + ipAddress
                              + "] Target: "
                              + updateProgressInfo.getUpdateTarget()
                              + ", Status: "
                              + updateProgressInfo.getUpdateStatus()
                              + ", Percentage: "
                              + updateProgressInfo.getFlashPercentage()
              );
              break;
            } else if (updateProgressInfo.getUpdateStatus().toLowerCase().contains("fail")) {
              loggerWriter.appendPath(logDirPath).writeLogs(
                      GbtLogLevel.ERROR,
                      logName,
                      "["
                              + ipAddress
                              + "] Target: "
                              + updateProgressInfo.getUpdateTarget()
                              + ", "
                              + updateProgressInfo.getUpdateStatus()
                              + " "
                              + updateProgressInfo.getFlashPercentage()
              );
              return false;
            } else {
              loggerWriter.appendPath(logDirPath).writeLogs(
                      GbtLogLevel.INFO,
                      logName,
                      "["
                              + ipAddress
                              + "] Target: "
                              + updateProgressInfo.getUpdateTarget()
                              + ", Status: "
                              + updateProgressInfo.getUpdateStatus()
                              + ", Percentage: "
                              + updateProgressInfo.getFlashPercentage()
              );
              retry = 0;
            }
          }
        }
      } catch (JsonProcessingException je) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.ERROR,
                logName,
                "[" + ipAddress + "] " + je.getMessage()
        );
        retry++;
      } catch (InterruptedException ie) {
        loggerWriter.appendPath(logDirPath).writeLogs(
                GbtLogLevel.ERROR,
                logName,
                "[" + ipAddress + "] " + ie.getMessage()
        );
        return false;
      }
    }
    // Reaching the limit means the loop exited without a break, so polling never saw a completed
    // status.
    if (retry == MAX_RETRY_COUNT) {
      return false;
    }
    return true;
  }

  @Override
  public boolean openSession(String ipAddress, String username, String password, boolean debug) {
    String logName = ipAddress + "_" + getServiceName() + "_" + updateFWInfo.getUpdateType().toString();
    this.username = username;
    this.password = password;
    client = clientReceiver.createHttpsClient(
            username,
            password,
            logDirPath,
            logName,
            debug
    );
    if (client == null) {
      loggerWriter.appendPath(logDirPath).writeLogs(
              GbtLogLevel.ERROR,
              logName,
              "SSL context initialize fail."
      );
      return false;
    }
    return true;
  }

  @Override
  public boolean closeSession(String ipAddress) {
    if (client != null) {
      sessionData = null;
      client.close();
    }
    return true;
  }
}
