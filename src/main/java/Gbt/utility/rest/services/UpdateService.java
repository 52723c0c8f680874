/*
 * Runs a firmware update on a remote device through HTTPS REST calls, as a RESTServices
 * implementation chosen by UpdateServiceOptions. The calls must come in order. readJsonData stores
 * the update description that every later step reads. openSession builds two HTTPS clients, logs
 * in and keeps the session cookies. execute runs the update steps, and closeSession logs out and
 * closes both clients. execute may set the dual image configuration, then switches to flash mode,
 * uploads and verifies the image unless the backup case skips them, starts the upgrade and polls
 * flash progress; each step logs and appends replies or error entries to jsonResults.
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
import Gbt.utility.Update.DualImageConfig;
import Gbt.utility.Update.UpdateType;
import Gbt.utility.Update.fwInfo.BIOSUpdateFWInfo;
import Gbt.utility.Update.fwInfo.BMCUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CPLDUpdateFWInfo;
import Gbt.utility.Update.fwInfo.CommonUpdateFWInfo;
import Gbt.utility.Update.fwInfo.FpgaUpdateFWInfo;
import Gbt.utility.Update.fwInfo.PSUUpdateFWInfo;
import Gbt.utility.Update.fwInfo.SKUUpdateFWInfo;
import Gbt.utility.firmwareBackup.CommandSupportStatus;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.models.common.RestErrorData;
import Gbt.utility.rest.models.update.RestDualImageConfig;
import Gbt.utility.rest.models.update.RestUpdateFlashConfig;
import Gbt.utility.rest.models.update.RestUpdateProgressData;
import Gbt.utility.rest.models.update.RestUpdateVerificationResults;
import Gbt.utility.rest.options.UpdateServiceOptions;
import Gbt.utility.rest.requests.SessionRequest;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;

public final class UpdateService extends RESTServices {

	public static final String SERVICE_NAME = "update";
	
	/**
	 * Upper bound for the dual image and flash mode retry loops and for the progress loop. In the
	 * progress loop it counts polls in a row that are neither complete nor flashing, so at 3 s per
	 * poll, 50 of them take at least 150 s.
	 */
	private static final int MAX_RETRY_COUNT = 50;
	/**
	 * Argument passed to isOverTime at both timed exits of the progress loop.
	 */
	private static final int MAX_UPDATE_PROGRESS_TIMEOUT = 20;
	/**
	 * Read timeout in milliseconds for clientForLongTimeResp when no value above zero was given:
	 * 1000 * 60 * 5 = 300000 ms, five minutes.
	 */
	private static final int DEFAULT_READ_TIMEOUT = 1000 * 60 * 5;
	/**
	 * Connection timeout default on the same terms: 1000 * 20 = 20000 ms.
	 */
	private static final int DEFAULT_CONNECTION_TIMEOUT = 1000 * 20;
	
	private static final String UPDATE_FLASH_URI = "/api/maintenance/flash";
	private static final String UPLOAD_FW_URI = "/api/maintenance/firmware";
	private static final String UPLOAD_HPM_FW_URI = "/api/maintenance/hpm/bmcfw/raw";
	private static final String VERIFY_FW_URI = "/api/maintenance/firmware/verification";
	private static final String UPGRADE_FW_URI = "/api/maintenance/firmware/upgrade";
	private static final String FLASH_PROGRESS_URI = "/api/maintenance/firmware/flash-progress";
	private static final String MAINTENANCE_RESET_URI = "/api/maintenance/reset";
	private static final String DUALIMAGE_CONFIG_URI = "/api/maintenance/dualflashimageconfig";
	private static final String KEEP_ALIVE_URI = "/api/maintenance/fwupdate_keepalived";
	
	/**
	 * Multipart form field name under which the image file is posted.
	 */
	private static final String UPD_IMG_KEY = "fwimage";
	/**
	 * Query key for the verification request; its value is the update type's string form, the same
	 * string the upgrade body uses as flash type.
	 */
	private static final String VERIFY_KEY = "flash_type";
	/**
	 * Either substring marks a progress reply as complete; the check uses contains, not equality.
	 */
	private static final String[] PROGRESS_COMPLETE_TAGS = new String[] {"100%", "Complete"};
	
	/**
	 * -1 means unset for both timeouts; openSession uses the defaults for any value of zero or
	 * below.
	 */
	private int connectionTimeout = -1;
	private int readTimeout = -1;
	
	/**
	 * Set only by readJsonData. execute, openSession and closeSession all dereference it, so a
	 * successful readJsonData must come before any of them.
	 */
	private CommonUpdateFWInfo updateFWInfo;
	/**
	 * Client built with the explicit longer timeouts, used for the dual image, flash mode, upload,
	 * verification and upgrade calls. Login, keep-alive, reset and progress polls go through
	 * client instead.
	 */
	private Client clientForLongTimeResp;
	
	public UpdateService(AbstractLoggerWriter loggerWriter) {
		super(loggerWriter);
	}
	/**
	 * Initial update service with new connection timeout and read timeout.
	 * @param loggerWriter logger writer
	 * @param connectionTimeout connection timeout
	 * @param readTimeout read time out
	 */
	public UpdateService(AbstractLoggerWriter loggerWriter, int connectionTimeout, int readTimeout) {
		super(loggerWriter);
		// Values of zero or below are stored as given, and openSession later replaces them with
		// the defaults.
		this.connectionTimeout = connectionTimeout;
		this.readTimeout = readTimeout;
	}
	
	@Override
	public String getServiceName() {
		return SERVICE_NAME;
	}

	@Override
	public boolean readJsonData(AbstractJSONPOJO jsonData, RESTServicesOptions restServicesOptions) {
		// Options of any other type are refused without touching updateFWInfo. Each case below
		// likewise returns false and keeps the previous value when the data is not the expected
		// subclass.
		if (!(restServicesOptions instanceof UpdateServiceOptions))
			return false;
		UpdateServiceOptions options = (UpdateServiceOptions)restServicesOptions;
		switch (options) {
		case BMC:
			if (!(jsonData instanceof BMCUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(BMCUpdateFWInfo.class);
			return true;
		case BIOS:
			if (!(jsonData instanceof BIOSUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(BIOSUpdateFWInfo.class);
			return true;
		// Both CPLD options accept and store the same info class; only the option value differs.
		case CPLDBPB:
			if (!(jsonData instanceof CPLDUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(CPLDUpdateFWInfo.class);
			return true;
		case CPLDMB:
			if (!(jsonData instanceof CPLDUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(CPLDUpdateFWInfo.class);
			return true;
		case PSU:
			if (!(jsonData instanceof PSUUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(PSUUpdateFWInfo.class);
			return true;
		case SKU:
			if (!(jsonData instanceof SKUUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(SKUUpdateFWInfo.class);
			return true;
		case FPGA:
			if (!(jsonData instanceof FpgaUpdateFWInfo))
				return false;
			updateFWInfo = jsonData.castConcreteJSON(FpgaUpdateFWInfo.class);
			return true;
		default:
			return false;
		}			
	}

	@Override
	public boolean readJsonFiles(List<File> dataFiles, RESTServicesOptions restServicesOptions) {
		// Nothing is read or uploaded ahead of time: execute reads the image path from
		// updateFWInfo and sends the file during the upload step.
		return true;
	}

	@Override
	public boolean uploadFiles(List<File> uploadFiles, RESTServicesOptions restServicesOptions) {
		return true;
	}

	/**
	 * Returns true when the update finishes, or when the device answers flash mode as unsupported.
	 * Returns false on exhausted retries, an interrupt, a failed upload or verification, or a
	 * progress failure or timeout. Every request carries sessionData and uses the clients
	 * openSession built.
	 */
	@Override
	public boolean execute(String ipAddress, RESTServicesOptions restServicesOptions) {
		final String logName = ipAddress + "_" + getServiceName() + "_" 
				+ restServicesOptions.getOptionName();
		Response response = null;
		
		int retry = 0;
		// The dual image step runs only for a known config. A success sets retry back to 0, so
		// retry reaching MAX_RETRY_COUNT afterwards means all 50 attempts failed, and each failure
		// added its own error entry to jsonResults.
		if ((updateFWInfo.getDualImageConfig() != null) && 
				(updateFWInfo.getDualImageConfig() != DualImageConfig.UNKNOWN)) {
			for (retry = 0; retry < MAX_RETRY_COUNT; retry++) {
				if (this.setDualImageConfig(ipAddress, logName)) {
					retry = 0;
					break;
				}
				
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.INFO, logName, 
								"[" + ipAddress + "] Waiting for retry setting dual "
								+ "image configuration...");
			}
			
			if (retry >= MAX_RETRY_COUNT)
				return false;
		}
		
		/* Update step 1 : Switch to flash mode */
		for (retry = 0; retry < MAX_RETRY_COUNT; retry++) {	
			try {
				// switchToFlashMode gives 0 on success, 1 when the device reports the action as
				// unsupported, and -1 otherwise. A 1 ends execute with true and skips every later
				// step, while a -1 leads to another attempt.
				int result = this.switchToFlashMode(ipAddress, logName);
				if (result == 0) {
					retry = 0;
					break;
				}
				else if (result == 1) {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.INFO, logName, 
									"[" + ipAddress + "] End update process.");
					return true;
				}
				
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.INFO, logName, 
								"[" + ipAddress + "] Waiting for retry switch to flash "
								+"mode ...");
			} catch (InterruptedException ie) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.INFO, logName, 
								"[" + ipAddress + "] " + ie.getMessage());
				return false;
			}
		}
		
		// Same reset-on-success rule as above: only 50 results of -1 in a row reach this return.
		if (retry >= MAX_RETRY_COUNT)
			return false;
		
		/* Update step 2 : Upload image firmware */
		if ((updateFWInfo.getBackupFlag() == null) 
				|| ((updateFWInfo.getBackupFlag().intValue() != 1) 
						|| (updateFWInfo.getUpdateType() != UpdateType.BMC))) {
			// Step 2 runs unless the backup flag is 1 and the type is BMC together; a null flag
			// always runs it. The keep-alive result is ignored, so a failure only adds an error
			// entry to jsonResults.
			this.keepUpdateProgressAlive(ipAddress, logName);
			
			String uploadUri = "";
			// isHpmUpdate may return null, which counts as false and selects the ordinary firmware
			// URI.
			if ((updateFWInfo.isHpmUpdate() != null) && (updateFWInfo.isHpmUpdate()))
				uploadUri = UPLOAD_HPM_FW_URI;
			else
				uploadUri = UPLOAD_FW_URI;
						
			// The timeouts are read back from the long-response client's Jersey configuration, so
			// the log shows what that client was built with.
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Start upload FW image (RT=" 
							+ clientForLongTimeResp.getConfiguration()
									.getProperty("jersey.config.client.readTimeout")
							+ ", CT=" 
							+ clientForLongTimeResp.getConfiguration()
									.getProperty("jersey.config.client.connectTimeout") 
							+ ").");
			RESTRequest request = RESTRequest.create()
					.setProtocolHeader(RESTProtocolHeaders.HTTPS)
					.setHostname(ipAddress)
					.setPort(bmcPort)
					.setServiceURI(uploadUri)
					.setHttpMethods(RESTHttpMethods.POST)
					.setFormData(UPD_IMG_KEY, new File(updateFWInfo.getImagePath()))
					.setCookies(sessionData)
					.setContentType("multipart/form-data")
					.build();
			// The upload is sent asynchronously so this thread can keep polling and sending
			// keep-alives while the long POST is in progress.
			Future<Response> responseFuture = clientReceiver.asyncInvoke(clientForLongTimeResp, 
					request, logDirPath, logName);
			// Polls every 4 s; here retry only counts polls. retry % 3 == 0 sends a keep-alive
			// after polls 0, 3, 6 and so on. That is roughly every 14 s: three 4 s sleeps plus the
			// 2 s pause inside the previous keep-alive.
			for (retry = 0; (!responseFuture.isDone()) && (!responseFuture.isCancelled()); retry++) {
				try {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.DEBUG, logName, 
									"[" + ipAddress + "] Wait for uploading FW image......");
					Thread.sleep(1000 * 4);
					if ((retry % 3) == 0)
						this.keepUpdateProgressAlive(ipAddress, logName);
				} catch (InterruptedException ie) {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.WARN, logName, 
									"[" + ipAddress + "] Interrupt upload image firmware.");
					jsonResults.add(new NullJSONData().setError(true)
							.setMessages("Interrupt upload image firmware."));
					return false;
				} finally {
					if (response != null)
						response.close();
				} 
			}
			
			// get returns at once because the loop waited for isDone. An ExecutionException
			// carries the failure of the asynchronous call, and the upload reply body is never
			// read.
			try {
				response = responseFuture.get();
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.DEBUG, logName, 
								"[" + ipAddress +"] Upload firmware success.");
				Thread.sleep(3000);
			} catch (CancellationException | InterruptedException ie) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.WARN, logName, 
								"[" + ipAddress + "] Upload firmware interrupted, "
										+ ie.getMessage());
				return false;
			} catch (ExecutionException ee) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.ERROR, logName, 
								"[" + ipAddress + "] Upload firmware fail, "
										+ ee.getMessage());
				return false;
			} finally {
				if (response != null)
					response.close();
			}	
			
			/* Update step 3 : Verify image firmware */
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Start verify FW image (RT="
							+ clientForLongTimeResp.getConfiguration()
									.getProperty("jersey.config.client.readTimeout")
							+ ", CT=" 
							+ clientForLongTimeResp.getConfiguration()
									.getProperty("jersey.config.client.connectTimeout") 
							+ ").");
			// Verification reuses the request and responseFuture variables, with the update type
			// string as the flash_type query value.
			request = RESTRequest.create()
					.setProtocolHeader(RESTProtocolHeaders.HTTPS)
					.setHostname(ipAddress)
					.setPort(bmcPort)
					.setServiceURI(VERIFY_FW_URI)
					.setHttpMethods(RESTHttpMethods.GET)
					.setQueryPair(VERIFY_KEY, updateFWInfo.getUpdateType().toString())
					.setCookies(sessionData)
					.setContentType("application/json")
					.build(); 
			responseFuture = clientReceiver.asyncInvoke(clientForLongTimeResp, 
					request, logDirPath, logName);
			
			// Same 4 s polling as the upload, but without keep-alives.
			for (retry = 0; (!responseFuture.isDone()) && (!responseFuture.isCancelled()); retry++) {
				try {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.DEBUG, logName, 
									"[" + ipAddress + "] Wait for verifying FW image..."
									+ "...");
					Thread.sleep(1000 * 4);
				} catch (InterruptedException ie) {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.WARN, logName, 
									"[" + ipAddress + "] Interrupt upload image firmware."
									);
					jsonResults.add(new NullJSONData().setError(true)
							.setMessages("Interrupt verify image firmware."));
					return false;
				} finally {
					if (response != null)
						response.close();
				}
			}
			
			try {
				response = responseFuture.get();
				// The reply is a JSON array, and each element is appended to jsonResults in order.
				// A RESTException or ExecutionException raised in this block fails the whole
				// update.
				List<RestUpdateVerificationResults> data = 
						clientReceiver.deserialize(response, 
								new GenericType<List<RestUpdateVerificationResults>>(){});
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.INFO, logName, 
								JacksonCommonUtil.getUtil().getPrettyPrintString(data));
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.DEBUG, logName, 
								"[" + ipAddress + "] Upload firmware verification success.");
				for (RestUpdateVerificationResults _data : data)
					jsonResults.add(_data);
				Thread.sleep(1000 * 2);
			} catch (CancellationException | InterruptedException ie) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.WARN, logName, 
								"[" + ipAddress + "] Upload firmware verification interrupted, "
										+ ie.getMessage());
				return false;
			} catch (ExecutionException | RESTException ee) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.ERROR, logName, 
								"[" + ipAddress + "] Upload firmware verification fail, "
										+ ee.getMessage());
				return false;
			} finally {
				if (response != null)
					response.close();
			}
		}
		else
		{
			// With backup flag 1 on a BMC update, flash mode is followed directly by the upgrade
			// request.
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Skip upload FW and verify FW when "
									+ "updating 2nd BMC SPI.");	
		}
		
		/* Update step 4 : Upgrade firmware */
		loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.DEBUG, logName, 
						"[" + ipAddress + "] Start to upgrade FW image.");
		// The upgrade body repeats the flash type and sets preserveConfig to 1 or 0 from
		// isPreserve, which must be non-null because it is unboxed. flashStatus is 0 for CPLD or
		// FPGA types and 1 for all others, and backupFlag is added only when present.
		RestUpdateFlashConfig flashConfig = new RestUpdateFlashConfig();
		flashConfig.setFlashType(updateFWInfo.getUpdateType().toString());
		flashConfig.setPreserveConfig((updateFWInfo.isPreserve().booleanValue()) ? 1 : 0)
				.setFlashStatus((updateFWInfo.getUpdateType().isCPLD() 
						|| updateFWInfo.getUpdateType().isFPGA()) ? 0 : 1);
		if (updateFWInfo.getBackupFlag() != null)
			flashConfig.setBackupFlag(updateFWInfo.getBackupFlag().intValue());
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setServiceURI(UPGRADE_FW_URI)
				.setHttpMethods(RESTHttpMethods.PUT)
				.setRawJsonData(flashConfig)
				.setCookies(sessionData)
				.setContentType("application/json")
				.build();
		try {
			// Synchronous call on the long-timeout client; the parsed reply is logged and appended
			// to jsonResults.
			response = clientReceiver.syncInvoke(clientForLongTimeResp, request, logDirPath, logName);
			RestUpdateFlashConfig data = 
					clientReceiver.deserialize(response, 
							RestUpdateFlashConfig.class);
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, 
					data.toString());
			jsonResults.add(data);
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Firmware upgrade has started.");
			
			Thread.sleep(1000 * 2);
		} catch (RESTException re) {
			// A RESTException does not end the update by itself. The unexpected body is parsed as
			// RestErrorData, and only code 1307 changes the flow: it records an unsupported status
			// and returns the result of a maintenance reset instead of polling progress.
			try {
				RestErrorData data = 
						JacksonCommonUtil.getUtil().readJsonStrings(re.getUnexpectedBody(), 
								RestErrorData.class);
				if (data.getCode() == 1307) {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.DEBUG, logName, 
									"[" + ipAddress + "] Action is not support.");
					jsonResults.add(new CommandSupportStatus()
							.setSupport(false)
							.setSuccess(false));
					if (this.resetBMCByMaintenance(ipAddress, logName))
						return true;
					else
						return false;
				}
			} catch (Exception e) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.ERROR, logName, 
								"[" + ipAddress + "] Parse unexpected body fail, "
										+ e.getMessage());
			}
			
			// Any other error code, or a body that fails to parse, falls through, so the progress
			// poll below decides the outcome.
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, 
							"[" + ipAddress + "] Keep checking progress...");
		} catch (InterruptedException ie) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.WARN, logName, 
							"[" + ipAddress + "] Interrupt FW update process.");
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Interrupt FW update process."));
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		
		/* Update step 5 : Check update progress */
		boolean updateProgress = true;
		// From here retry counts bad polls in a row, starting at 0 whatever happened in earlier
		// steps.
		retry = 0;
		// Built once and reused for every progress poll.
		request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setServiceURI(FLASH_PROGRESS_URI)
				.setHttpMethods(RESTHttpMethods.GET)
				.setCookies(sessionData)
				.setContentType("application/json")
				.build();
		while (true) {
			try {
				// Each poll waits 3 s first and uses client, which was built without the explicit
				// timeouts given to clientForLongTimeResp.
				Thread.sleep(1000 * 3);
				response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
				RestUpdateProgressData progressData = 
						clientReceiver.deserialize(response, 
								RestUpdateProgressData.class);
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.DEBUG, logName, 
								"[" + ipAddress + "] " + progressData.getAction() 
										+ ", progress : " + progressData.getProgress());
				// A progress string containing either tag counts as complete, so "100% done" also
				// matches. Without a dual image config this is final success. With one, success
				// waits for state 2. Any other completed poll checks the timeout and loops back
				// through continue, which skips the retry check below.
				if (progressData.getProgress().contains(PROGRESS_COMPLETE_TAGS[0]) 
						|| progressData.getProgress().contains(PROGRESS_COMPLETE_TAGS[1])) {
					Thread.sleep(1000 * 3);
					if (updateFWInfo.getDualImageConfig() == null 
							|| (updateFWInfo.getDualImageConfig() == DualImageConfig.UNKNOWN)) {
						return updateProgress;
					}
					if (progressData.getState() == 2) {
						loggerWriter.appendPath(logDirPath)
								.writeLogs(GbtLogLevel.DEBUG, logName, 
										"[" + ipAddress + "] Get the dual image "
												+ "update complete message.");
						return updateProgress;
					}
					
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.DEBUG, logName, 
									"[" + ipAddress + "] Wait for the second time "
											+ "complete message...");
					if (isOverTime(MAX_UPDATE_PROGRESS_TIMEOUT))
						break;
					continue;
				} 
				else if (!progressData.getAction().contains("Flashing"))
					retry++;
				else 
					retry = 0;
			} catch(RESTException re) {
				// A failed poll counts toward MAX_RETRY_COUNT just like a reply whose action lacks
				// "Flashing"; restExceptionMessages adds the exception details to the log.
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.ERROR, logName, 
								"[" + ipAddress + "] Get progress fail.");
				restExceptionMessages(re, ipAddress, logName);
				retry++;
			} catch(InterruptedException ie) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.WARN, logName, 
								"[" + ipAddress + "] Interrupt get upgrade progress.");
				jsonResults.add(new NullJSONData().setError(true)
						.setMessages("Interrupt get upgrade progress."));
				return false;
			} finally {
				if (response != null)
					response.close();
			}
			
			// Example: a reply with "Flashing" in its action resets retry to 0, so only 50
			// non-flashing or failed polls in a row end the loop here with false.
			if (retry >= MAX_RETRY_COUNT) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.ERROR, logName, 
								"[" + ipAddress + "] Update progress over retry times!!");
				updateProgress = false;
				return updateProgress;
			}
			
			// The polling loop's timed exit for polls that are not complete. Once isOverTime reports true, the update is
			// reported as timed out and fails.
			if (isOverTime(MAX_UPDATE_PROGRESS_TIMEOUT))
				break;
		}
		
		// Reached only through a break from one of the two isOverTime checks.
		loggerWriter.appendPath(logDirPath)
				.writeLogs(GbtLogLevel.ERROR, logName, 
						"[" + ipAddress + "] Update progress timeout!");
		updateProgress = false;
		
		return updateProgress;
	}

	/**
	 * Creates both clients before logging in, posts the credentials as a form, and stores the
	 * returned session as sessionData for every later request. The username and password are also
	 * kept in the inherited fields.
	 */
	@Override
	public boolean openSession(String ipAddress, String username, String password, boolean debug) {
		final String logName = 
				ipAddress + "_" + this.getServiceName() + "_" + updateFWInfo.getUpdateType().toString();
		this.username = username;
		this.password = password;
		
		client = clientReceiver.createHttpsClient(username, password, logDirPath, logName, debug);
		// Constructor values are used only when above zero. With the one-argument constructor's -1
		// values, the client gets 20000 ms to connect and 300000 ms to read.
		clientForLongTimeResp = clientReceiver.createHttpsClient(
				username, password, logDirPath, logName, 
				(connectionTimeout > 0)? connectionTimeout : DEFAULT_CONNECTION_TIMEOUT, 
				(readTimeout > 0)? readTimeout : DEFAULT_READ_TIMEOUT, debug);
		if (client == null) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, "SSL context initialize fail.");
			return false;
		}
		if (clientForLongTimeResp == null) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, "SSL context initialize fail.");
			return false;
		}
		
		RESTRequest request = 
				new SessionRequest.Builder()
				.setHttpMethods(RESTHttpMethods.POST)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setContentType("application/x-www-form-urlencoded")
				.setFormData("username", username)
				.setFormData("password", password)
				.build();
		Response response = null;
		try {
			// Login goes through client; the session reply is deserialized into the session model
			// and logged only at TRACE level.
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			sessionData = clientReceiver.deserialize(response, 
					new GenericType<AMIRestSessionData>(){});

			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Open session success.");	
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.TRACE, logName, sessionData.toString());
			
			return true;
		} catch (RESTException re) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, 
							"[" + ipAddress + "] Open session fail.");
			// restExceptionMessages is called only when a response object was obtained. Both
			// clients are closed on failure, so openSession has to run again before execute.
			if (response != null)
				restExceptionMessages(re, ipAddress, logName);
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Open session fail."));
			client.close();
			clientForLongTimeResp.close();
			return false;
		} finally {
			if (response != null)
				response.close();
		}
	}

	/**
	 * Sends DELETE with the session cookies, and the reply replaces sessionData before finally
	 * clears it. Both clients are closed whatever the outcome, so the service needs openSession
	 * again before further use.
	 */
	@Override
	public boolean closeSession(String ipAddress) {
		final String logName = 
				ipAddress + "_" + this.getServiceName() + "_" + updateFWInfo.getUpdateType().toString();
		
		RESTRequest request = 
				new SessionRequest.Builder()
				.setHttpMethods(RESTHttpMethods.DELETE)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setContentType("application/x-www-form-urlencoded")
				.setCookies(sessionData)
				.build();		
		Response response = null;
		try {
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			sessionData = clientReceiver.deserialize(response, 
					new GenericType<AMIRestSessionData>(){});
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Close session success.");
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.TRACE, logName, sessionData.toString());
			return true;
		} catch (RESTException re) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.TRACE, logName, 
							"[" + ipAddress + "] Close session fail.");
			return false;
		} finally {
			if (response != null)
				response.close();
			// sessionData is cleared only when client exists, which is the case after openSession
			// has built it.
			if (client != null) {
				sessionData = null;
				client.close();
			}
			if (clientForLongTimeResp != null)
				clientForLongTimeResp.close();
		}
	}
	
	/**
	 * Sends the configured dual image code with a PUT on the long-timeout client. Returns true
	 * after a 2 s pause, or false with an error entry in jsonResults on a REST failure or
	 * interrupt. The interrupt is not rethrown, so execute's retry loop keeps going after it.
	 */
	private boolean setDualImageConfig(String ipAddress, String logName) {
		Response response = null;
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setServiceURI(DUALIMAGE_CONFIG_URI)
				.setHttpMethods(RESTHttpMethods.PUT)
				.setRawJsonData(new RestDualImageConfig()
						.setImageUpdate(updateFWInfo.getDualImageConfig().getCode()))
				.setCookies(sessionData)
				.setContentType("application/json")
				.build();
		
		try {
			response = clientReceiver.syncInvoke(clientForLongTimeResp, request, logDirPath, logName);
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Set dual image configuration complete.");
			Thread.sleep(1000 * 2);
		} catch (RESTException re) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, 
							"[" + ipAddress + "] Set dual image configuration fail!");
			restExceptionMessages(re, ipAddress, logName);
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Set dual image configuration fail!"));
			return false;
		} catch (InterruptedException ie) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.WARN, logName, 
							"[" + ipAddress + "] Interrupt FW update process.");
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Interrupt FW update process."));
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		
		return true;
	}
	
	/**
	 * Requests flash mode with the flash type and the optional backup flag, sent asynchronously
	 * and polled every 6 s. InterruptedException and CancellationException are logged and rethrown
	 * to the caller.
	 */
	private int switchToFlashMode(String ipAddress, String logName) throws InterruptedException {
		RestUpdateFlashConfig flashConfig = new RestUpdateFlashConfig();
		flashConfig.setFlashType(updateFWInfo.getUpdateType().toString());
		if (updateFWInfo.getBackupFlag() != null)
			flashConfig.setBackupFlag(updateFWInfo.getBackupFlag().intValue());
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setServiceURI(UPDATE_FLASH_URI)
				.setHttpMethods(RESTHttpMethods.PUT)
				.setRawJsonData(flashConfig)
				.setCookies(sessionData)
				.setContentType("application/json")
				.build();
		Future<Response> responseFuture = clientReceiver.asyncInvoke(clientForLongTimeResp, 
				request, logDirPath, logName);
		
		while ((!responseFuture.isDone()) && (!responseFuture.isCancelled())) {
			try {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.DEBUG, logName, 
								"[" + ipAddress + "] Wait for switching to flash mode.......");
				Thread.sleep(1000 * 6);
			} catch (InterruptedException ie) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.WARN, logName, 
								"[" + ipAddress + "] Interrupt flash chip.");
				jsonResults.add(new NullJSONData().setError(true)
						.setMessages("Interrupt flash chip."));
				throw ie;
			}
		}
		
		Response response = null;
		try {
			// Reached once the future is done or cancelled; on a cancelled future, get throws
			// CancellationException, which is handled below.
			response = responseFuture.get();
			
			RestUpdateFlashConfig data = 
					clientReceiver.deserialize(response, 
							RestUpdateFlashConfig.class);
			loggerWriter.appendPath(logDirPath).writeLogs(GbtLogLevel.INFO, logName, 
					data.toString());
			// The parsed flash-mode reply is kept in jsonResults before the 2 s pause that
			// precedes the next step.
			jsonResults.add(data);
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Flash chip success.");
			Thread.sleep(1000 * 2);
			return 0;
		} catch (CancellationException | InterruptedException ie) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.WARN, logName, 
							"[" + ipAddress + "] Flash chip interrupted, "
									+ ie.getMessage());
			throw ie;
		} catch (ExecutionException | RESTException ee) {
			// The error body is checked for an unsupported-action reply. A message containing "not
			// support" or code 90000 returns 1 and adds a CommandSupportStatus with support and
			// success false. Any exception while parsing is only logged, and the method returns
			// -1.
			try {
				RestErrorData data = 
						JacksonCommonUtil.getUtil().readJsonStrings(((RESTException) ee).getUnexpectedBody(), 
								RestErrorData.class);
				if (data.getErrorMsg().contains("not support") 
						|| (data.getCode() == 90000)) {
					loggerWriter.appendPath(logDirPath)
							.writeLogs(GbtLogLevel.DEBUG, logName, 
									"[" + ipAddress + "] Action is not support.");
					jsonResults.add(new CommandSupportStatus()
							.setSupport(false)
							.setSuccess(false));
					return 1;
				}
			} catch (Exception e) {
				loggerWriter.appendPath(logDirPath)
						.writeLogs(GbtLogLevel.ERROR, logName, 
								"[" + ipAddress + "] Parse unexpected body fail, "
										+ e.getMessage());
			}
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, 
							"[" + ipAddress + "] Flash chip fail, "
									+ ee.getMessage());
			return -1;
		} finally {
			if (response != null)
				response.close();
		}
	}
	
	/**
	 * Posts an empty JSON object to the maintenance reset endpoint through client. Returns true
	 * once the request succeeds, or false with an error entry otherwise; execute calls it when the
	 * upgrade reports code 1307.
	 */
	private boolean resetBMCByMaintenance(String ipAddress, String logName) {
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHttpMethods(RESTHttpMethods.POST)
				.setServiceURI(MAINTENANCE_RESET_URI)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setRawJsonData("{}")
				.setCookies(sessionData)
				.setContentType("application/json")
				.build();
		Response response = null;
		try {
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Reset BMC success.");
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Please waiting 300 sec for BMC "
									+ "reinitialize complete.");
			Thread.sleep(1000 * 2);
		} catch (RESTException re) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, 
							"[" + ipAddress + "] Reset BMC fail.");
			restExceptionMessages(re, ipAddress, logName);
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Reset BMC fail."));
			return false;
		} catch (InterruptedException ie) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.WARN, logName, 
							"[" + ipAddress + "] Interrupt FW update process.");
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Interrupt FW update process."));
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		return true;
	}
	
	/**
	 * GET on the keep-alive endpoint through client, followed by a 2 s pause on success. The only
	 * caller ignores the boolean, so failures show only as log lines and error entries in
	 * jsonResults.
	 */
	private boolean keepUpdateProgressAlive(String ipAddress, String logName) {
		RESTRequest request = RESTRequest.create()
				.setProtocolHeader(RESTProtocolHeaders.HTTPS)
				.setHttpMethods(RESTHttpMethods.GET)
				.setServiceURI(KEEP_ALIVE_URI)
				.setHostname(ipAddress)
				.setPort(bmcPort)
				.setCookies(sessionData)
				.setContentType("application/json")
				.build();
		Response response = null;
		try {
			response = clientReceiver.syncInvoke(client, request, logDirPath, logName);
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.DEBUG, logName, 
							"[" + ipAddress + "] Keep update progress alive "
									+ "success.");
			Thread.sleep(1000 * 2);
		} catch (RESTException re) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.ERROR, logName, 
							"[" + ipAddress + "] Keep update progress alive fail."
							);
			restExceptionMessages(re, ipAddress, logName);
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Keep update progress alive fail."));
			return false;
		} catch (InterruptedException ie) {
			loggerWriter.appendPath(logDirPath)
					.writeLogs(GbtLogLevel.WARN, logName, 
							"[" + ipAddress + "] Interrupt FW update process.");
			jsonResults.add(new NullJSONData().setError(true)
					.setMessages("Interrupt FW update process."));
			return false;
		} finally {
			if (response != null)
				response.close();
		}
		return true;
	}
}
