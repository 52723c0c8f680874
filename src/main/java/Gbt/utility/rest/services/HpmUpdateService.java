/*
 * Runs a firmware update on a BMC through its REST API as one RESTServices implementation. The
 * calls must come in this order: readJsonData stores the firmware description, openSession logs in
 * and builds two HTTPS clients, execute runs the update, and closeSession logs out and closes both
 * clients. execute first reads two values from the image header and enters update mode, then
 * prepares components. After that it either uploads, flashes and verifies the image with
 * percentage polling, or, for PLDM images, uploads the image, lists the firmware EIDs and polls
 * each EID until it reports a result. Any step that fails after update mode has started is
 * followed by an exit-update-mode request, and each step's reply or error is appended to the
 * inherited jsonResults list.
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
import Gbt.core.rest.RESTRequestImpl;
import Gbt.core.rest.RESTServices;
import Gbt.core.rest.RESTServicesOptions;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PldmUpdateFWInfo;
import Gbt.utility.Update.fwInfo.ScpUpdateFWInfo;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.models.common.RestErrorData;
import Gbt.utility.rest.models.update.HpmUpdateConfig;
import Gbt.utility.rest.models.update.HpmUpdateData;
import Gbt.utility.rest.models.update.HpmUpdateProgressResponse;
import Gbt.utility.rest.models.update.HpmUpdateResponse;
import Gbt.utility.rest.models.update.PldmFirmwareInfo;
import Gbt.utility.rest.models.update.PldmUpdateConfig;
import Gbt.utility.rest.models.update.PldmUpdateProgressResponse;
import Gbt.utility.rest.options.UpdateServiceOptions;
import Gbt.utility.rest.requests.SessionRequest;

import org.sentrysoftware.ipmi.core.common.TypeConverter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Holds per-run state in fields: the firmware info from readJsonData, the two header values from
 * calculateLengthAndSection and the long-response client from openSession. Each call that sets one
 * of them overwrites the value left by the previous run.
 */
public final class HpmUpdateService extends RESTServices {

    /**
     * Returned by getServiceName and joined into every log name; for example, execute with an
     * option named BIOS logs under <ip>_hpmupdate_BIOS.
     */
    public static final String SERVICE_NAME = "hpmupdate";

    private static final int MAX_RETRY_COUNT = 50;

    /**
     * Limit on consecutive failed progress polls. Both wait methods reset their counter on each
     * usable reply, so five failures in a row end polling with false; five failures spread between
     * good replies do not.
     */
    private static final int MAX_UPDATE_PROGRESS_COUNT = 5;

    /**
     * Passed to the inherited isOverTime check after every polling round in both wait methods;
     * when that check reports true, the wait ends with false.
     */
    private static final int MAX_UPDATE_PROGRESS_TIMEOUT = 30;

    //Uri
    private static final String UPDATE_MODE_URI = "/api/maintenance/hpm/updatemode";

    /**
     * PUT target for the component preparation step; the request is sent on the long-response
     * client and awaited asynchronously in hpmPreUpdate.
     */
    private static final String PRE_UPDATE_URI = "/api/maintenance/hpm/preparecomponents";

    /**
     * Upload endpoint chosen when the update type is BIOS, always paired with the hpmbios form
     * key.
     */
    private static final String UPLOAD_BIOS_URI = "/api/maintenance/hpm/biosfw/raw";

    /**
     * Upload endpoint for every non-PLDM type that is not BIOS, such as SCP, paired with the
     * hpmbootfw form key.
     */
    private static final String UPLOAD_SCP_URI = "/api/maintenance/hpm/bootfw/raw";

    private static final String START_FLASH_URI = "/api/maintenance/hpm/flash";

    /**
     * Polled during flashing with ?COMPONENT_ID=<id> appended; waitProgressComplete reads a
     * progress of 100 as done and -1 as failed.
     */
    private static final String GET_UPDATE_PROGRESS_URI = "/api/maintenance/hpm/upgradestatus";

    private static final String VERIFY_IMAGE_URI = "/api/maintenance/hpm/verifyimage";

    /**
     * Polled during verification in the same way as the flash status, with the same component id
     * query.
     */
    private static final String GET_VERIFY_PROGRESS_URI = "/api/maintenance/hpm/verifyimagestatus";

    private static final String EXIT_UPDATE_MODE_URI = "/api/maintenance/hpm/exitupdatemode";

    /**
     * Requested on the first and every third wait round of an upload, through the regular client,
     * while the upload itself runs on the long-response client.
     */
    private static final String KEEP_ALIVE_URI = "/api/maintenance/fwupdate_keepalived";

    /**
     * Upload endpoint for PLDM images, paired with the pldm form key.
     */
    private static final String UPLOAD_PLDM_URI = "/api/maintenance/pldm/pldmfw";

    /**
     * Queried with ?FIRMWARE_ID=<update id> to list the PLDM firmware entries and their EIDs for
     * this update.
     */
    private static final String GET_PLDM_FWINFO_URI = "/api/maintenance/pldm/getpldmfwinfo";

    /**
     * Receives a PUT with a PldmUpdateConfig that starts the PLDM update for the listed EIDs.
     */
    private static final String DO_PLDM_UPDATE_URI = "/api/maintenance/pldm/fwupdatestatus";

    /**
     * Polled once per pending EID on each pass, with ?FW_EID=<eid> appended.
     */
    private static final String GET_PLDM_UPDATE_PROGRESS_STATUS_URI = "/api/maintenance/pldm/fwupdateprogress";

    //Key
    private static final String UPD_BIOS_KEY = "hpmbios";

    /**
     * Multipart form field name for boot-firmware uploads; hpmUploadBiosFirmware picks each key
     * together with its URI, so the pairs stay matched.
     */
    private static final String UPD_SCP_KEY = "hpmbootfw";

    /**
     * Form field name used with the PLDM upload URI.
     */
    private static final String UPD_PLDM_KEY = "pldm";


    /**
     * Set only by readJsonData and read by execute, openSession, closeSession and the upload step.
     * openSession and closeSession build their log name from its update type, so readJsonData has
     * to succeed before them.
     */
    private CommonUpdateFWInfo updateFWInfo;

    /**
     * Image data length taken from header bytes 65–68, written by calculateLengthAndSection at the
     * start of each execute and sent as componentDataLength in the prepare, flash and verify
     * configs.
     */
    private long dataLength = 0;

    /**
     * Section value taken from header bytes 73–76; only the flash config sends it.
     */
    private long sectionFlash = 0;

    /**
     * Second HTTPS client with larger time arguments, used for the asynchronous prepare, upload
     * and flash calls. Status polls, keep-alives and the short PUTs go through the inherited
     * client instead.
     */
    private Client clientForLongTimeResp;

    /**********************************************************************************************
     * Constructors
     *********************************************************************************************/
    public HpmUpdateService(AbstractLoggerWriter loggerWriter) {
        // Only forwards the logger; the clients, session and firmware info stay unset until
        // openSession and readJsonData run.
        super(loggerWriter);
    }

    /**
     * Service name
     */
    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Read JsonData, and formate to target instance
     */
    @Override
    public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
        // Any options object that is not an UpdateServiceOptions is rejected before the switch,
        // and updateFWInfo keeps its earlier value.
        if (!(restServicesOptions instanceof UpdateServiceOptions)) {
            return false;
        }

        UpdateServiceOptions options = (UpdateServiceOptions) restServicesOptions;

        // Each option accepts only its matching info class, and EROT and VBIOS both take
        // PldmUpdateFWInfo. A mismatch, such as BIOS given a ScpUpdateFWInfo, returns false and
        // leaves updateFWInfo unchanged.
        switch (options) {
            case BIOS:
                if (!(jsonData instanceof BIOSUpdateFWInfo)) {
                    return false;
                }
                updateFWInfo = jsonData.castConcreteJSON(BIOSUpdateFWInfo.class);
                return true;
            case SCP:
                if (!(jsonData instanceof ScpUpdateFWInfo)) {
                    return false;
                }
                updateFWInfo = jsonData.castConcreteJSON(ScpUpdateFWInfo.class);
                return true;
            case EROT:
            case VBIOS:
                if (!(jsonData instanceof PldmUpdateFWInfo)) {
                    return false;
                }
                updateFWInfo = jsonData.castConcreteJSON(PldmUpdateFWInfo.class);
                return true;
            default:
                // Options without a case here are not supported by this service and return false.
                return false;
        }


    }

    /**
     * Read Json files, and formate to target instance
     */
    @Override
    public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {
        // Not used..
        return true;
    }

    /**
     * Upload files
     */
    @Override
    public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
        // Not used..
        return true;
    }

    /**
     * Execute Service
     */
    @Override
    public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {
        // The log name joins the address, service name and option name, so each host and option
        // pair writes to its own log.
        String logName = ipAddress + "_" + getServiceName() + "_" + restServicesOptions.getOptionName();

        Response response = null;
        HpmUpdateResponse hpmUpdateResponse = null;
        int componentId;
        //set componentId (PLDM = 0x10, BIOS = 0x2, otherwise 0x7)
        if (updateFWInfo != null && updateFWInfo.isPldmCase()) {
            componentId = 0x10;
        } else {
            // Any non-PLDM type other than BIOS, such as SCP, gets 0x7. The chosen id goes into
            // the prepare, flash and verify configs and into both progress query strings.
            componentId = updateFWInfo.getUpdateType() == UpdateType.BIOS ? 0x2 : 0x7;
        }

        //Get upgrade image data length
        if (!calculateLengthAndSection(updateFWInfo.getImagePath(), ipAddress, logName)) {
            // The header is read before any request is sent, so a bad image path or a short image
            // fails here without the device entering update mode.
            return false;
        }

        //Start HPM update mode
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Starting HPM update mode.");
        // PLDM images enter update mode with an empty JSON object. Other types send HpmUpdateData
        // whose imageUpdate is one more than the type's HPM code, so a code of 2 sends 3. The
        // cookies from openSession authenticate the call.
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress).setPort(bmcPort)
                .setServiceURI(UPDATE_MODE_URI)
                .setHttpMethods(RESTHttpMethods.PUT)
                .setRawJsonData(updateFWInfo.isPldmCase() ? "{}" : new HpmUpdateData().setImageUpdate(1 + updateFWInfo.getUpdateType().getHpmCode()))
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

            // The reply's uniqueId becomes the fwUpdateId of every later config, which ties the
            // following requests to this update-mode session.
            hpmUpdateResponse = clientReceiver.deserialize(response, HpmUpdateResponse.class);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
                    hpmUpdateResponse.toString());
            // Success replies go into jsonResults alongside error entries, so the caller sees each
            // step's output in order.
            this.jsonResults.add(hpmUpdateResponse);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] HPM update mode has started.");
            // Two-second pause before the next request; most of the later steps end with the same
            // pause.
            Thread.sleep(2000);

        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Stating HPM update mode fail!");
            restExceptionMessages(re, ipAddress, logName);
            // Errors from deserializing the reply also land here, so an unreadable reply fails the
            // run the same way as a failed request.
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Upgrade firmware fail."));
            return false;
        } catch (InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Interrupt FW update process.");
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Interrupt FW update process."));
            return false;
        } finally {
            // Runs on success and on both failure paths, so the connection is released before the
            // next request.
            if (response != null) {
                response.close();
            }
        }

        //Config for pre-update
        HpmUpdateConfig hpmPreUpdateConfig = new HpmUpdateConfig()
                .setFwUpdateId(hpmUpdateResponse.getUniqueId())
                .setComponentId(componentId)
                .setComponentDataLength(dataLength)
                .setIdimageUpdate(0x01)
                .setIsMmc(0);

        // Carries only the update id; the same object is reused by every failure path below and by
        // the final exit.
        HpmUpdateConfig hpmExitConfig = new HpmUpdateConfig()
                .setFwUpdateId(hpmUpdateResponse.getUniqueId());
        // Start HPM update
        if (!hpmPreUpdate(ipAddress, hpmPreUpdateConfig, logName)) {
            // pre-update fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            // The exit request is still sent after a failed preparation; its own result is
            // ignored, so false reports the preparation failure.
            return false;
        }

        // if is PLDM case, jump to updatePldmCase.
        if (updateFWInfo.isPldmCase()) {
            // PLDM images leave the HPM flow here. updatePldmCase handles the upload, the start,
            // the polling and the exit request, and its result becomes execute's result.
            return updatePldmCase(ipAddress, hpmUpdateResponse.getUniqueId(), hpmExitConfig, logName);
        }

        // Upload firmware image
        if (!hpmUploadBiosFirmware(ipAddress, logName)) {
            // upload firmware fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            // An upload failure or interruption also exits update mode before returning false.
            return false;
        }

        //hpm configuration
        HpmUpdateConfig hpmUpdateConfig = new HpmUpdateConfig()
                .setFwUpdateId(hpmUpdateResponse.getUniqueId())
                .setComponentId(componentId)
                .setComponentDataLength(dataLength)
                .setIdimageUpdate(0x01)
                .setSectionFlash(sectionFlash);

        //Start flash
        if (!hpmStartFlash(ipAddress, hpmUpdateConfig, logName)) {
            // start flash fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            // Unlike the prepare config, the flash config adds sectionFlash and does not set
            // isMmc.
            return false;
        }

        //get upgrade progress
        if (!waitProgressComplete(ipAddress, GET_UPDATE_PROGRESS_URI, "Flash", componentId, logName)) {
            // get flash progress fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            // Flash polling uses the same consecutive-failure limit and timeout check as the
            // verify polling below.
            return false;
        }

        //hpm configuration
        HpmUpdateConfig hpmVerifyConfig = new HpmUpdateConfig()
                .setFwUpdateId(hpmUpdateResponse.getUniqueId())
                .setComponentId(componentId)
                .setComponentDataLength(dataLength);

        // The verify config holds only the id, component and length, with no image flag or section
        // value.
        if (!hpmStartVerify(ipAddress, hpmVerifyConfig, logName)) {
            // start verify fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            return false;
        }

        // get verify image progress
        if (!waitProgressComplete(ipAddress, GET_VERIFY_PROGRESS_URI, "Verify", componentId, logName)) {
            // get verify progress fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            // Verify failures, including -1 progress, follow the same exit-then-false path as
            // flash failures.
            return false;
        }

        // Update mode is also exited on success; if that request fails, execute returns false even
        // though flash and verify both reached 100.
        if (!exitUpdateMode(ipAddress, hpmExitConfig, logName)) {
            return false;
        }

        return true;
    }

    /**
     * Open session
     */
    @Override
    public boolean openSession(String ipAddress, String username, String password, boolean debug) {
        // Reads the update type of updateFWInfo for the log name, so firmware info must already be
        // stored by readJsonData.
        String logName = ipAddress + "_" + getServiceName() + "_" + updateFWInfo.getUpdateType().toString();
        // local save username and password
        this.username = username;
        this.password = password;

        client = clientReceiver.createHttpsClient(username, password, logDirPath, logName, debug);
        // The long-response client gets 20 000 and 300 000 as its two extra time arguments. It is
        // built even when the first client failed, which is why the next block closes it in that
        // case.
        clientForLongTimeResp = clientReceiver.createHttpsClient(username, password, logDirPath, logName, 20 * 1000, 300 * 1000, debug);
        if (client == null) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "SSL context initialize fail.");
            if (clientForLongTimeResp != null) {
                clientForLongTimeResp.close();
            }
            return false;
        }

        // Both clients must exist before login; either one missing returns false without sending
        // any request.
        if (clientForLongTimeResp == null) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "SSL context initialize fail.");
            return false;
        }

        // Login posts the username and password as URL-encoded form fields. No service URI is set
        // here, so the path comes from SessionRequest.Builder.
        RESTRequest request = new SessionRequest.Builder().setHttpMethods(RESTHttpMethods.POST)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setContentType(MediaType.APPLICATION_FORM_URLENCODED)
                .setFormData("username", username).setFormData("password", password)
                .build();

        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            // The deserialized session becomes the cookie set that every later request in this
            // class sends.
            sessionData = clientReceiver.deserialize(response, new GenericType<AMIRestSessionData>() {
            });
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Open session success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName,
                    sessionData.toString());
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Open session fail.");
            if (response != null) {
                // The exception details are logged only when a response object was assigned before
                // the failure.
                restExceptionMessages(re, ipAddress, logName);

            }
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Open session fail."));
            // A failed login closes both clients, so execute needs a successful openSession before
            // it can run.
            client.close();
            clientForLongTimeResp.close();
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Close session
     */
    @Override
    public boolean closeSession(String ipAddress) {
        String logName = ipAddress + "_" + getServiceName() + "_" + updateFWInfo.getUpdateType().toString();
        // A DELETE with the session cookies on the regular client ends the login.
        RESTRequest request = new SessionRequest.Builder().setHttpMethods(RESTHttpMethods.DELETE)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setContentType(MediaType.APPLICATION_FORM_URLENCODED)
                .setCookies(sessionData).build();

        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            // The logout reply overwrites sessionData briefly; the finally block clears it again.
            sessionData = clientReceiver.deserialize(response, new GenericType<AMIRestSessionData>() {
            });
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Close session success.");
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.TRACE, logName,
                    sessionData.toString());
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Close session fail.");
            if (response != null) {
                restExceptionMessages(re, ipAddress, logName);
            }
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Close session fail."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
            // Service control : Clear cookies
            if (client != null) {
                sessionData = null;
                client.close();
            }

            if (clientForLongTimeResp != null) {
                clientForLongTimeResp.close();
            }
        }
    }

    /**
     * Pre update
     */
    private boolean hpmPreUpdate(String ipAddress, HpmUpdateConfig preUpdateConfig, String logName) {
        // PUT of the prepare config, which carries the update id, component id, data length and
        // the image and MMC flags.
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(PRE_UPDATE_URI)
                .setHttpMethods(RESTHttpMethods.PUT)
                .setRawJsonData(preUpdateConfig)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        // asyncInvoke
        Future<Response> responseFuture = clientReceiver.asyncInvoke(clientForLongTimeResp, request, logDirPath, logName);

        // Checks the future every 6 s and logs each round until the call completes or is
        // cancelled; this loop has no round limit.
        while (!responseFuture.isDone() && !responseFuture.isCancelled()) {
            try {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                        "[" + ipAddress + "] Wait for preparing components.......");
                Thread.sleep(6000);
            } catch (InterruptedException ie) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                        "[" + ipAddress + "] Interrupt prepare components.");
                this.jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Interrupt prepare components."));
                // An interrupt while waiting records an error entry in jsonResults and fails the
                // step.
                return false;
            }
        }

        Response response = null;
        try {
            // The future is already done, so get returns at once. A failed call shows up as
            // ExecutionException and a cancelled one as CancellationException.
            response = responseFuture.get();
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Prepare components success.");
            Thread.sleep(2000);
        } catch (CancellationException | InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Prepare components interrupted, " + ie.getMessage());
            return false;
        } catch (ExecutionException ee) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Prepare components fail, " + ee.getMessage());
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return true;
    }

    /**
     * upload firmware image (BIOS, SCP or PLDM)
     */
    private boolean hpmUploadBiosFirmware(String ipAddress, String logName) {
        int retry = 0;
        String url = "";
        String key = "";

        // The URI and form key are picked together: PLDM first, then BIOS, and every other type
        // uses the boot-firmware pair.
        if (updateFWInfo.isPldmCase()) {
            url = UPLOAD_PLDM_URI;
            key = UPD_PLDM_KEY;
        } else if (updateFWInfo.getUpdateType() == UpdateType.BIOS) {
            url = UPLOAD_BIOS_URI;
            key = UPD_BIOS_KEY;
        } else {
            url = UPLOAD_SCP_URI;
            key = UPD_SCP_KEY;
        }

        // Multipart POST that sends the image file under the chosen key, with the header name
        // "Expect:" set to an empty value, carried by the long-response client.
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(url)
                .setHttpMethods(RESTHttpMethods.POST)
                .setFormData(key, new File(updateFWInfo.getImagePath()))
                .setHeaders("Expect:", "")
                .setCookies(this.sessionData)
                .setContentType(MediaType.MULTIPART_FORM_DATA).build();

        // asyncInvoke
        Future<Response> responseFuture = clientReceiver.asyncInvoke(clientForLongTimeResp, request, logDirPath, logName);

        // Each round sleeps 6 s, and the finally block counts every round, including an
        // interrupted one. A keep-alive fires when the count is 0, 3, 6 and so on, so a four-round
        // upload sends keep-alives after the first and fourth sleeps.
        while (!responseFuture.isDone() && !responseFuture.isCancelled()) {
            try {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                        "[" + ipAddress + "] Wait for uploading " + updateFWInfo.getUpdateType() + " firmware.......");
                Thread.sleep(6000);

                if (retry % 3 == 0) {
                    // The keep-alive result is not checked here, and its own 2 s pause makes that
                    // round last about 8 s.
                    keepUpdateProgressAlive(ipAddress, logName);
                }

            } catch (InterruptedException ie) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                        "[" + ipAddress + "] Interrupt upload " + updateFWInfo.getUpdateType() + " firmware.");
                this.jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Interrupt upload " + updateFWInfo.getUpdateType() + " firmware."));
                return false;
            } finally {
                retry++;
            }
        }

        Response response = null;
        try {
            // The future is already done here; a failed upload comes back as ExecutionException
            // and fails the step.
            response = responseFuture.get();
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Upload " + updateFWInfo.getUpdateType() + " firmware success.");
            Thread.sleep(2000);
        } catch (CancellationException | InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Upload " + updateFWInfo.getUpdateType() + " firmware interrupted, " +
                            ie.getMessage());
            return false;
        } catch (ExecutionException ee) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Upload " + updateFWInfo.getUpdateType() + " firmware fail, " + ee.getMessage());
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return true;
    }

    /**
     * start flash
     */
    private boolean hpmStartFlash(String ipAddress, HpmUpdateConfig hpmUpdateConfig, String logName) {
        // PUT of the flash config (update id, component, length, image flag and section) through
        // the long-response client.
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(START_FLASH_URI)
                .setHttpMethods(RESTHttpMethods.PUT)
                .setRawJsonData(hpmUpdateConfig)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        // asyncInvoke
        Future<Response> responseFuture = clientReceiver.asyncInvoke(clientForLongTimeResp, request, logDirPath, logName);

        // Same 6 s wait loop as the preparation step, without keep-alives.
        while (!responseFuture.isDone() && !responseFuture.isCancelled()) {
            try {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                        "[" + ipAddress + "] Wait for starting flash.......");
                Thread.sleep(6000);
            } catch (InterruptedException ie) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                        "[" + ipAddress + "] Interrupt starting flash firmware.");
                this.jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Interrupt starting flash."));
                return false;
            }
        }

        Response response = null;
        try {
            response = responseFuture.get();

            // A 500 reply is read as RestErrorData, stored in jsonResults and fails the step;
            // every other status counts as a started flash.
            if (response.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                RestErrorData errData = clientReceiver.deserialize(response, RestErrorData.class);
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                        errData.toString());
                this.jsonResults.add(errData);
                return false;
            }

            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Starting flash success.");
            Thread.sleep(2000);
        } catch (CancellationException | InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Starting flash interrupted, " + ie.getMessage());
            return false;
        } catch (ExecutionException ee) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Starting flash fail, " + ee.getMessage());
            return false;
        } catch (RESTException e) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Starting flash fail, " + e.getMessage());
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return true;
    }

    /**
     * Polls a progress URI for one component and returns true when it reports 100. It returns
     * false on -1, after five consecutive failed requests, when the timeout check fires, or on an
     * interrupt. Each round starts with a 3 s sleep; for example, the replies 40, error, 70, 100
     * end with true, because the 70 reset the failure count.
     */
    private boolean waitProgressComplete(String ipAddress, String url, String action, int componentId, String logName) {
        boolean progressResult = true;
        Response response = null;
        int retry = 0;

        // Built once and sent again each round; componentId 2 on the flash URI queries
        // /api/maintenance/hpm/upgradestatus?COMPONENT_ID=2.
        RESTRequest request = RESTRequest.create()
                .setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(url + "?COMPONENT_ID=" + componentId)
                .setHttpMethods(RESTHttpMethods.GET)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        do {
            try {
                Thread.sleep(3000);
                response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

                HpmUpdateProgressResponse progressData = clientReceiver.deserialize(response, HpmUpdateProgressResponse.class);
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                        "[" + ipAddress + "] " + action + " Progress : " + progressData.getProgress() + "%");

                // A progress of 100 ends polling with success after another 3 s pause.
                if (progressData.getProgress() == 100) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                            "[" + ipAddress + "] " + action + " is success.");
                    progressResult = true;
                    Thread.sleep(3000);
                    break;
                }

                // A progress of -1 ends polling with failure; any other value keeps polling.
                if (progressData.getProgress() == -1) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                            "[" + ipAddress + "] " + action + " is fail! " + "Progress: " + progressData.getProgress() + "%");
                    progressResult = false;
                    Thread.sleep(3000);
                    break;
                }
                // A usable reply with an intermediate value resets the failure count, so only
                // consecutive errors count toward the limit.
                retry = 0;
            } catch (RESTException re) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                        "[" + ipAddress + "] Get " + action + " progress fail.");
                restExceptionMessages(re, ipAddress, logName);
                // Each failed request or unreadable reply adds one toward
                // MAX_UPDATE_PROGRESS_COUNT.
                retry++;
            } catch (InterruptedException ie) {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                        "[" + ipAddress + "] Interrupt get upgrade progress.");
                this.jsonResults.add(new NullJSONData().setError(true)
                        .setMessages("Interrupt get " + action + " progress."));
                // An interrupt during the sleep or the request stops polling at once and adds an
                // error entry.
                return false;
            } finally {
                if (response != null) {
                    response.close();
                }
            }

            // Checked after every round, so the fifth consecutive failure ends the wait without
            // another sleep.
            if (retry >= MAX_UPDATE_PROGRESS_COUNT) {
                progressResult = false;
                break;
            }

            // isOverTime is called with 30; the point it measures from is not set anywhere in this
            // class.
            if (isOverTime(MAX_UPDATE_PROGRESS_TIMEOUT)) {
                progressResult = false;
                break;
            }
        } while (true);
        // Reached only through a break, so progressResult holds the outcome of the round that
        // ended the loop.
        return progressResult;
    }

    /**
     * start verify image
     */
    private boolean hpmStartVerify(String ipAddress, HpmUpdateConfig hpmVerifyConfig, String logName) {
        Response response = null;

        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Starting HPM verify firmware.");
        // A synchronous PUT on the regular client, unlike the asynchronous flash start.
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(VERIFY_IMAGE_URI)
                .setHttpMethods(RESTHttpMethods.PUT)
                .setRawJsonData(hpmVerifyConfig)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

            // As with the flash start, a 500 reply is read as RestErrorData, stored in jsonResults
            // and fails the step.
            if (response.getStatus() == Response.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
                RestErrorData errData = clientReceiver.deserialize(response, RestErrorData.class);
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                        errData.toString());
                this.jsonResults.add(errData);
                return false;
            }

            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] HPM verify firmware has started.");
            Thread.sleep(2000);

        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Stating HPM verify firmware fail!");
            restExceptionMessages(re, ipAddress, logName);
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Start HPM verify firmware fail."));
            return false;
        } catch (InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Interrupt HPM verify firmware process.");
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Interrupt HPM verify firmware process."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return true;
    }

    /**
     * exit HPM update mode
     */
    private boolean exitUpdateMode(String ipAddress, HpmUpdateConfig hpmExitConfig, String logName) {
        Response response = null;

        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Exit HPM update mode.");
        // PUT with only the update id; used for normal completion and for every failure after
        // update mode has started.
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(EXIT_UPDATE_MODE_URI)
                .setHttpMethods(RESTHttpMethods.PUT)
                .setRawJsonData(hpmExitConfig)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Exit HPM update mode success.");
            Thread.sleep(2000);

        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Exit HPM update mode fail!");
            restExceptionMessages(re, ipAddress, logName);
            // A failed exit adds its own error entry; on failure paths the caller ignores this
            // method's return value.
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Exit HPM update mode fail."));
            return false;
        } catch (InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Interrupt Exit HPM update mode process.");
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Interrupt Exit HPM update mode process."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return true;
    }

    /**
     * calculate image data length and section flash
     */
    private boolean calculateLengthAndSection(String imagePath, String ipAddress, String logName) {
        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Calculate HPM image data length and section flash.");

        InputStream is = null;
        DataInputStream dis = null;
        byte[] buf;
        // Reads the whole image into memory, then copies out two 4-byte little-endian header
        // fields.
        try {
            // An image shorter than 77 bytes makes the copy from offset 73 throw; the catch below
            // turns that into false.
            byte[] dataLengthByteArray = new byte[4];
            byte[] sectionFlashByteArray = new byte[4];
            is = new FileInputStream(imagePath);
            dis = new DataInputStream(is);
            // available() sets the buffer size, and readFully then needs that many bytes or
            // throws.
            int length = dis.available();
            buf = new byte[length];
            dis.readFully(buf);
            is.close();
            dis.close();
            //data length offset:0x41 ~ 0x44 (4 bytes)
            System.arraycopy(buf, 65, dataLengthByteArray, 0, dataLengthByteArray.length);
            //section Flash offset:0x49 ~ 0x4C (4 bytes)
            System.arraycopy(buf, 73, sectionFlashByteArray, 0, sectionFlashByteArray.length);
            //DataLength: little-endian byte order
            dataLength = TypeConverter.littleEndianByteArrayToInt(dataLengthByteArray);
            // Example: header bytes 00 10 00 00 at offset 65 give 0x00001000 = 4096, because the
            // first byte is the least significant.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Calculate HPM image data length :" + dataLength);
            //sectionFlash
            sectionFlash = TypeConverter.littleEndianByteArrayToInt(sectionFlashByteArray);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Calculate HPM image section flash :" + sectionFlash);
            return true;
        } catch (Exception e) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Calculate HPM image data length fail!", e);
        }
        return false;
    }

    /**
     * GET on the keep-alive URI through the regular client while an upload runs on the other
     * client. A failure adds an error entry, but the upload loop carries on.
     */
    private boolean keepUpdateProgressAlive(String ipAddress, String logName) {
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS).setHttpMethods(RESTHttpMethods.GET)
                .setServiceURI(KEEP_ALIVE_URI).setHostname(ipAddress)
                .setPort(bmcPort)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        Response response = null;
        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);

            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] Keep update progress alive success.");

            // Adds a 2 s pause to the upload round that triggered it.
            Thread.sleep(2000);
            return true;
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Keep update progress alive fail.");
            restExceptionMessages(re, ipAddress, logName);
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Keep update progress alive fail."));
            return false;
        } catch (InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Interrupt FW update process.");
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Interrupt FW update process."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }


    /**
     * PLDM branch after preparation: upload, read the EID list, start the update, poll each EID,
     * then exit update mode. Each failure sends the exit request, ignores its result and returns
     * false.
     */
    private boolean updatePldmCase(String ipAddress, Long uniqueId, HpmUpdateConfig hpmExitConfig, String logName) {
        // Upload PLDM firmware image
        if (!hpmUploadBiosFirmware(ipAddress, logName)) {
            // upload firmware fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            return false;
        }

        //get EID info
        List<PldmFirmwareInfo> pldmFirmwareInfoList = getPldmFirmwareInfo(ipAddress, uniqueId, logName);
        // null means the list request failed or returned no entries.
        if (pldmFirmwareInfoList == null) {
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            return false;
        }

        // The boxed uniqueId is unboxed to long for this call and for getPldmFirmwareInfo.
        if (!startPldmFirmwareUpdate(ipAddress, pldmFirmwareInfoList, uniqueId, logName)) {
            // start PLDM update fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            return false;
        }

        // The same list objects are passed on, because startPldmFirmwareUpdate reads their EIDs
        // and the wait method records each entry's result on them.
        if (!waitPldmUpdateProgressComplete(ipAddress, pldmFirmwareInfoList, logName)) {
            // get PLDM update progress fail, then exit update mode
            exitUpdateMode(ipAddress, hpmExitConfig, logName);
            return false;
        }

        // Update mode is exited on success too, and a failed exit turns the whole PLDM run into
        // false.
        if (!exitUpdateMode(ipAddress, hpmExitConfig, logName)) {
            // exit update mode fail
            return false;
        }

        return true;
    }

    /**
     * Lists the PLDM firmware entries for this update id and returns them only when the list is
     * non-empty.
     */
    private List<PldmFirmwareInfo> getPldmFirmwareInfo(String ipAddress, long uniqueId, String logName) {
        Response response = null;
        RESTRequest request = RESTRequest.create()
                .setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(GET_PLDM_FWINFO_URI + "?FIRMWARE_ID=" + uniqueId)
                .setHttpMethods(RESTHttpMethods.GET)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            List<PldmFirmwareInfo> fwInfoList = clientReceiver.deserialize(response, new GenericType<List<PldmFirmwareInfo>>() {
            });
            // An empty list is logged and turned into null, so callers get either a non-empty list
            // or null.
            if (!fwInfoList.isEmpty()) {
                for (PldmFirmwareInfo info : fwInfoList) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
                            "[" + ipAddress + "] Get FW EID:" + info.getFw_eid());
                }
                return fwInfoList;
            } else {
                loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                        "[" + ipAddress + "] PLDM firmware info is empty!");
            }
        } catch (RESTException re) {
            // Failures here add no jsonResults entry, unlike most other steps.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Get PLDM firmware info fail.");
            restExceptionMessages(re, ipAddress, logName);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    private boolean startPldmFirmwareUpdate(String ipAddress, List<PldmFirmwareInfo> fwInfoList, long uniqueId, String logName) {
        Response response = null;

        loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                "[" + ipAddress + "] Starting PLDM firmware update.");
        PldmUpdateConfig pldmUpdateConfig = new PldmUpdateConfig();
        // The config gets the update id, and autoSetFw_eid fills it from the EID list.
        pldmUpdateConfig.setFwUpdateId(uniqueId).autoSetFw_eid(fwInfoList);
        RESTRequest request = RESTRequest.create().setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(DO_PLDM_UPDATE_URI)
                .setHttpMethods(RESTHttpMethods.PUT)
                .setRawJsonData(pldmUpdateConfig)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            // A synchronous PUT on the regular client; the reply body is not read.
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] PLDM update firmware progress has started.");
            Thread.sleep(2000);

        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Stating PLDM firmware update fail!");
            restExceptionMessages(re, ipAddress, logName);
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Start HPM verify firmware fail."));
            return false;
        } catch (InterruptedException ie) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                    "[" + ipAddress + "] Interrupt PLDM firmware update process.");
            this.jsonResults.add(new NullJSONData().setError(true).setMessages("Interrupt PLDM firmware update process."));
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return true;
    }

    /**
     * Polls each pending EID once per pass and records its final status on the list entry. It
     * returns true only if every EID ends with status 1. Example with EIDs A and B: pass one gives
     * A status 0 and B status 1, so B becomes true; pass two gives A status 2, so A becomes false;
     * pass three finds none pending, and the result is false.
     */
    private boolean waitPldmUpdateProgressComplete(String ipAddress, List<PldmFirmwareInfo> fwInfoList, String logName) {
        boolean progressResult = true;
        int retry = 0;
        boolean allComplete;

        do {
            allComplete = true;

            for (PldmFirmwareInfo fwInfo : fwInfoList) {
                if (fwInfo.getUpdateStatus() != null) {
                    // if it's not null, this FW has complete. just continue the loop.
                    continue;
                }

                allComplete = false;

                PldmUpdateProgressResponse response = getPldmEidUpdateProgress(ipAddress, fwInfo, logName);

                if (response != null) {
                    // not null
                    if (response.getUpdate_status() != null && response.getUpdate_status() != 0) {
                        // Status 1 marks success and any other non-zero value marks failure; 0 or
                        // null leaves the entry pending for the next pass.
                        fwInfo.setUpdateStatus(response.getUpdate_status() == 1);
                    }
                    // retry is shared across EIDs, so it counts consecutive failed polls over the
                    // whole pass, not per EID.
                    retry = 0;
                } else {
                    retry++;
                }
                try {
                    // Each pending EID adds 3 s per pass, so three pending EIDs make a pass of at
                    // least 9 s. An interrupt during this sleep stops polling and returns false.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.WARN, logName,
                            "[" + ipAddress + "] Interrupt get PLDM update progress.");
                    this.jsonResults.add(new NullJSONData().setError(true)
                            .setMessages("Interrupt get PLDM update progress."));
                    return false;
                }
            }

            // Checked once per pass rather than per EID, so one pass can hold several failures
            // before the limit applies.
            if (retry >= MAX_UPDATE_PROGRESS_COUNT) {
                progressResult = false;
                break;
            }

            // Same timeout check as waitProgressComplete, evaluated after each full pass.
            if (isOverTime(MAX_UPDATE_PROGRESS_TIMEOUT)) {
                progressResult = false;
                break;
            }
        } while (!allComplete);

        // A failure limit or timeout reports a timeout here and skips the per-EID summary.
        if (!progressResult) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Update progress timeout!");
            return false;
        }

        for (PldmFirmwareInfo fwInfo : fwInfoList) {
            // Every entry has a non-null status at this point, because the loop ended on a pass
            // with no pending entries.
            if (!fwInfo.getUpdateStatus()) {
                progressResult = false;
            }
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName,
                    "[" + ipAddress + "] EID: " + fwInfo.getFw_eid() + " update result: " + (fwInfo.getUpdateStatus() ? "Success" : "Fail"));
        }

        return progressResult;
    }

    /**
     * Returns the parsed progress for one EID, or null on RESTException; the caller counts null as
     * a failed poll.
     */
    private PldmUpdateProgressResponse getPldmEidUpdateProgress(String ipAddress, PldmFirmwareInfo fwInfo, String logName) {
        PldmUpdateProgressResponse progressData = null;
        Response response = null;
        RESTRequest request = RESTRequest.create()
                .setProtocolHeader(RESTProtocolHeaders.HTTPS)
                .setHostname(ipAddress)
                .setPort(bmcPort)
                .setServiceURI(GET_PLDM_UPDATE_PROGRESS_STATUS_URI + "?FW_EID=" + fwInfo.getFw_eid())
                .setHttpMethods(RESTHttpMethods.GET)
                .setCookies(this.sessionData)
                .setContentType(MediaType.APPLICATION_JSON).build();

        try {
            response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
            progressData = clientReceiver.deserialize(response, PldmUpdateProgressResponse.class);
            // Logs status, state, progress and activation method together; only the status is used
            // for decisions.
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.DEBUG, logName,
                    "[" + ipAddress + "] EID:" + fwInfo.getFw_eid() + " - " +
                            "Update Status: " + progressData.getUpdate_status() +
                            ", Update State:" + progressData.getUpdate_state() +
                            ", Progress: " + progressData.getProgress() +
                            ", Activation Method: " + progressData.getActivation_method()
            );
        } catch (RESTException re) {
            loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.ERROR, logName,
                    "[" + ipAddress + "] Get " + fwInfo.getFw_eid() + " progress fail.");
            restExceptionMessages(re, ipAddress, logName);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return progressData;
    }

}
